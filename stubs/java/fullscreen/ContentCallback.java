// Stand-in for the ad SDK's full-screen content callback (the events of a shown full-screen ad).
package fullscreen;

public abstract class ContentCallback {
    public void onAdShowed() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(adsdk.ShowError error) {
    }
}
