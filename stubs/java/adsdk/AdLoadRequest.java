// Stand-in for the ad SDK's ad request.
package adsdk;

public class AdLoadRequest {
    public final RequestPayload payload;

    public AdLoadRequest(RequestPayload payload) {
        this.payload = payload;
    }
}
