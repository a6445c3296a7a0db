// Stand-in for the ad SDK's ad request.
package adsdk;

public class AdLoadRequest {
    public AdLoadRequest(RequestPayload payload) {
    }
}
