/*
 * A process-wide relay: each updateState call is passed straight through to every listener, in the
 * order they were added. Nothing is stored, so a listener added later does not hear earlier
 * states.
 */
package vpn.openvpn;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tunnel's state as the VPN service and the OpenVPN runner report it. Every update is handed
 * to each listener on the reporting thread, so listeners that touch the UI post to their own
 * handler.
 */
public final class LogStatus {

    /** Told of every state update. */
    public interface StateListener {
        void updateState(String state, String message, int messageRes, ConnectionLevel level);
    }

    /**
     * Copy-on-write lets listeners be added or removed from any thread, even mid-update, without
     * ConcurrentModificationException; a running loop sees the list as it was when it began.
     */
    private static final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();

    private LogStatus() {
    }

    public static void updateState(String state, String message, int messageRes, ConnectionLevel level) {
        for (StateListener listener : listeners) {
            listener.updateState(state, message, messageRes, level);
        }
    }

    /** Adds the listener once; a listener already added is not added again. */
    public static void addStateListener(StateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }
}
