// Stand-in for the ad SDK's paid-event listener.
package adsdk;

public interface PaidEventListener {
    void onPaidEvent(Payload value);
}
