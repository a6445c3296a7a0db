// Stand-in for a Firebase components event waiting for its handler.
package handlers;

public class PendingEvent {
    public final Object source;
    public final Object data;

    public PendingEvent(Object source, Object data) {
        this.source = source;
        this.data = data;
    }
}
