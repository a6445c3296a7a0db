package ads.preload;

import android.app.Activity;

import app.updatechecker.HostActivity;

import com.peldator.hlonglangvpn.core.App;

/**
 * Runs on the manager's main-looper handler. Variants 0 and 1 show loadedAd, and variants 2 and 3
 * show appOpenAd.
 */
public final class AdShowTask implements Runnable {

    // Variants 0 and 2 only show the ad while the app allows it.
    public final int variant;
    public final SplashAdManager manager;
    public final Activity activity;

    public AdShowTask(SplashAdManager manager, HostActivity activity, int variant) {
        super();
        this.variant = variant;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(this.variant) {
            case 0:
                try {
                    // When inForeground is false the task does nothing. It passes no result to the
                    // host itself.
                    if (App.instance.inForeground) {
                        manager.loadedAd.show(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                try {
                    // Variants 1 and 3 come from showInActivity and skip the inForeground check. A
                    // null ad field throws inside the try and is only printed.
                    manager.loadedAd.show(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                try {
                    if (App.instance.inForeground) {
                        manager.appOpenAd.show(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    manager.appOpenAd.show(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
