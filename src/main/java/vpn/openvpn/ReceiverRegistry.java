/*
 * A static set shared across the process and usable from any thread. Adding the same receiver
 * twice keeps one entry, and iteration works on a snapshot.
 */
package vpn.openvpn;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The network receivers that are registered right now, so a later start can find and drop them.
 */
public final class ReceiverRegistry {
    public static final Set<ReceiverState> receivers = new CopyOnWriteArraySet<>();

    private ReceiverRegistry() {
    }

    public static void register(ReceiverState receiver) {
        receivers.add(receiver);
    }

    public static void unregister(ReceiverState receiver) {
        receivers.remove(receiver);
    }
}
