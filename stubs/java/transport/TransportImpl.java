// Stand-in for the Firebase transport implementation, bound to one context.
package transport;

public class TransportImpl {
    public final TransportContext context;

    public TransportImpl(TransportContext context) {
        this.context = context;
    }
}
