/*
 * Holds two TrafficSample references, fixed in the constructor; nothing here checks them for null.
 */
package traffic;

import vpn.openvpn.TrafficSample;

/**
 * A pair of traffic samples, as TrafficTracker.pairFor gives them.
 */
public final class AlertDialogBuilder {
    public final TrafficSample first;
    public final TrafficSample second;

    public AlertDialogBuilder(TrafficSample first, TrafficSample second) {
        this.first = first;
        this.second = second;
    }
}
