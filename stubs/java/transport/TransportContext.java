// Stand-in for the Firebase transport context (here only its priority).
package transport;

import priority.Priority;

public final class TransportContext {
    public final Priority priority;

    public TransportContext(Priority priority) {
        this.priority = priority;
    }

    public TransportContext withPriority(Priority priority) {
        return new TransportContext(priority);
    }
}
