// Stand-in for the ad SDK's load callback (told once whether an ad load succeeded).
package callback;

public abstract class LoadCallback {
    public void onLoaded(Object ad) {
    }

    public void onLoadFailed(adsdk.LoadError error) {
    }
}
