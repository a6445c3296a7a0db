// Stand-in for the ad SDK's ad request payload (what an ad request is built from).
package adsdk;

public class RequestPayload {
    public RequestPayload(int flags) {
    }
}
