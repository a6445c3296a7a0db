// Stand-in for a Firebase telemetry holder of its transport.
package telemetry;

import transport.TransportImpl;

public class TransportBinding {
    public final TransportImpl transport;

    public TransportBinding(TransportImpl transport) {
        this.transport = transport;
    }
}
