/*
 * Callback for MainActivity that handles two things. As an activity-result callback it acts on a
 * returned string key. As a native-ad loader callback it queues each loaded ad and renders one if
 * the activity is waiting for it. Both paths work on shared activity fields such as nativeAds,
 * waitingForAd and handler, and use the static MainActivity.instance for lifecycle checks and
 * resources.
 */
package app.handlers;

import com.google.android.gms.ads.nativead.NativeAd;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.NativeAdPojo;

import java.util.Date;
import java.util.Iterator;

import nativead.NativeAdLoader;
import razerdp.basepopup.BasePopupWindow;

public final class MainActivityCallback implements androidx.activity.result.ActivityResultCallback, NativeAdLoader.ResultCallback {
    /**
     * Read only by onAdLoaded, where code 1 and every other value run identical steps.
     */
    public final int action;
    public final MainActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        // A null result is ignored, and unknown keys fall to the default case and do nothing.
        String str = (String) obj;
        MainActivity mainActivity = this.activity;
        if (str != null) {
            switch (str) {
                case "app":
                    try {
                        // Connection state 0 skips everything; 2 passes true to refreshState and any
                        // other nonzero value passes false.
                        if (App.connectionState != 0) {
                            // The popup is dismissed only if it was created.
                            BasePopupWindow waitPopup = mainActivity.waitPopup;
                            if (waitPopup != null) {
                                waitPopup.dismiss();
                            }
                            mainActivity.refreshState(App.connectionState == 2);
                            // Schedules a MainUiUpdater with code 5 two seconds later, then posts
                            // a dialog that shows the enable_set text with a MainDialogAction of
                            // code 0.
                            mainActivity.handler.postDelayed(new MainUiUpdater(mainActivity, 5), 2000);
                            String string = MainActivity.instance.getString(R.string.enable_set);
                            MainDialogAction dialogAction = new MainDialogAction(mainActivity, 0);
                            mainActivity.handler.post(new MainDialogRunnable(mainActivity, dialogAction, string, 6));
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case "vpn":
                    // Reapplies the activity's current vpnMode.
                    mainActivity.updateConnectionMode(mainActivity.vpnMode);
                    return;
                case "node":
                    try {
                        // If selecting the static current node throws, the exception is printed
                        // and swallowed, and mode 1 is not set.
                        mainActivity.selectNode(MainActivity.currentNode);
                        mainActivity.updateConnectionMode(1);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        switch (this.action) {
            case 1:
                MainActivity mainActivity = this.activity;
                try {
                    // If the activity is destroyed, finishing or being recreated, the ad is
                    // destroyed and flagged instead of being queued.
                    if (MainActivity.instance.isDestroyed() || MainActivity.instance.isFinishing() || MainActivity.instance.isChangingConfigurations()) {
                        nativeAd.destroy();
                        mainActivity.nativeAdDestroyed = true;
                        return;
                    }
                    // Each ad is queued with its load time in milliseconds and an unused flag.
                    mainActivity.nativeAds.add(new NativeAdPojo(nativeAd, new Date().getTime(), false, 2));
                    // Becomes true only when the loader reports no load still in progress.
                    mainActivity.adLoadFinished = !mainActivity.adLoader.isLoading();
                    // While waiting, the first queued ad that is non-null and unused is marked
                    // used and rendered, and waiting is cleared. If no ad qualifies, waiting stays
                    // true for the next load.
                    if (mainActivity.waitingForAd) {
                        Iterator it = mainActivity.nativeAds.iterator();
                        while (it.hasNext()) {
                            NativeAdPojo nativeAdPojo = (NativeAdPojo) it.next();
                            if (nativeAdPojo.getNativeAd() != null && !nativeAdPojo.isAdHaveUsed()) {
                                mainActivity.waitingForAd = false;
                                nativeAdPojo.setAdHaveUsed(true);
                                mainActivity.renderNativeAd(nativeAdPojo.getNativeAd());
                                return;
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Same steps as action 1, applied for every other action value.
                MainActivity mainActivity2 = this.activity;
                try {
                    if (MainActivity.instance.isDestroyed() || MainActivity.instance.isFinishing() || MainActivity.instance.isChangingConfigurations()) {
                        nativeAd.destroy();
                        mainActivity2.nativeAdDestroyed = true;
                        return;
                    }
                    mainActivity2.nativeAds.add(new NativeAdPojo(nativeAd, new Date().getTime(), false, 2));
                    mainActivity2.adLoadFinished = !mainActivity2.adLoader.isLoading();
                    if (mainActivity2.waitingForAd) {
                        Iterator it2 = mainActivity2.nativeAds.iterator();
                        while (it2.hasNext()) {
                            NativeAdPojo nativeAdPojo2 = (NativeAdPojo) it2.next();
                            if (nativeAdPojo2.getNativeAd() != null && !nativeAdPojo2.isAdHaveUsed()) {
                                mainActivity2.waitingForAd = false;
                                nativeAdPojo2.setAdHaveUsed(true);
                                mainActivity2.renderNativeAd(nativeAdPojo2.getNativeAd());
                                return;
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    public MainActivityCallback(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
