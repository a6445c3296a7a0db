/*
 * Runs one deferred step chosen by kind, after casting target to the type that kind expects; most
 * casts sit outside the try blocks, so a mismatched target throws ClassCastException. Kinds 4 and
 * 7 end a refresh countdown on the map and servers screens. Kinds 10 to 19 start or retry ad loads
 * and clear the owner's loading flag when the load call throws. Kind 20 is ConnectionTester's
 * check loop and kind 22 shows the connect dialog's close button. Unknown kinds do nothing.
 */
package app.dispatch;

import android.view.View;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.MapActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.NodePojo;

import ads.preload.AdPreloader;
import ads.preload.AdResultHandler;
import ads.preload.AppOpenListener;
import ads.preload.AppOpenPreloader;
import ads.preload.MapAdPreloader;
import ads.preload.SplashAdManager;
import ads.preload.SplashAppOpenListener;
import ads.preload.SplashInterstitialListener;
import adsdk.AdLoadRequest;
import adsdk.RequestPayload;
import app.crashlytics.settings.SettingsRequest;
import app.handlers.ActionCountDownTimer;
import app.tester.ConnectionTester;
import app.ui.binding.ConnectDialogBinding;
import compat.DrawableLoader;
import interstitial.CallbackHolder;
import vpntest.VpnTestSession;

/** The app's internal dispatch runnable: {@code kind} picks what {@link #run()} does with {@code target}. */
public final class DispatchRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // kinds 4, 7: servers/map screens (refresh minute over)
            case 4: {
                // The map's refresh minute is over: the refresh icon is restored.
                MapActivity mapActivity = (MapActivity) ((ActionCountDownTimer) target).owner;
                try {
                    // The timer is cleared before the icon is set, so it is null even if the
                    // drawable lookup throws.
                    mapActivity.countDownTimer = null;
                    mapActivity.binding.refreshIcon.setImageDrawable(DrawableLoader.getDrawable(mapActivity,
                            R.drawable.refresh_icon));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                // The servers' refresh minute is over: the refresh icon is restored from
                // cant_refresh_icon.
                ServersActivity serversActivity = (ServersActivity) ((ActionCountDownTimer) target).owner;
                try {
                    serversActivity.countDownTimer = null;
                    // Sets refresh_icon, the same drawable kind 4 uses.
                    serversActivity.binding.refreshIcon.setImageDrawable(DrawableLoader.getDrawable(serversActivity,
                            R.drawable.refresh_icon));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // kinds 10-19: ads
            case 10: {
                // The map's interstitial (place 6) load that MapAdPreloader.load() prepared.
                MapAdPreloader loader = (MapAdPreloader) target;
                try {
                    CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest,
                            new AdResultHandler(0, loader));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A load call that throws reports to no handler, so isLoading is reset here
                    // rather than left set.
                    loader.isLoading = false;
                }
                break;
            }
            case 11:
                // The map ad's impression (InterstitialContentCallback kind 1): it reports nothing more.
                break;
            case 12:
            case 13: {
                // AdPreloader mode 0 (place 7) answers into AdResultHandler 1, mode 1 (place 5)
                // into AdResultHandler 2.
                AdPreloader loader = (AdPreloader) target;
                try {
                    CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest,
                            new AdResultHandler(kind == 12 ? 1 : 2, loader));
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.isLoading = false;
                }
                break;
            }
            case 14: {
                // Retry of the splash interstitial load; the same handler keeps counting retries.
                AdResultHandler handler = (AdResultHandler) target;
                SplashAdManager mgr = (SplashAdManager) handler.target;
                try {
                    // Each retry builds a new request with payload 7 but reuses the same handler.
                    CallbackHolder.load(mgr.app, mgr.ad.getAdId(), new AdLoadRequest(new RequestPayload(7)), handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                }
                break;
            }
            case 15: {
                // Retry of the background app-open load.
                AppOpenListener listener = (AppOpenListener) target;
                SplashAdManager mgr = listener.controller;
                try {
                    // App-open ads load through AppOpenAd.load with the listener as the callback,
                    // not through CallbackHolder.
                    AppOpenAd.load(mgr.app, mgr.ad.getAdId(),
                            new AdLoadRequest(new RequestPayload(7)), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                }
                break;
            }
            case 16: {
                // Retry of the splash screen's interstitial load.
                SplashInterstitialListener listener = (SplashInterstitialListener) target;
                SplashAdManager mgr = listener.controller;
                try {
                    CallbackHolder.load(mgr.app, mgr.ad.getAdId(), new AdLoadRequest(new RequestPayload(7)), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                    // The splash activity is also moved to ad state 3, which the background
                    // retries of kinds 14 and 15 do not do.
                    listener.activity.setAdState(3);
                }
                break;
            }
            case 17: {
                // Retry of the splash screen's app-open load.
                SplashAppOpenListener listener = (SplashAppOpenListener) target;
                SplashAdManager mgr = listener.controller;
                try {
                    AppOpenAd.load(mgr.app, mgr.ad.getAdId(),
                            new AdLoadRequest(new RequestPayload(7)), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                    listener.activity.setAdState(3);
                }
                break;
            }
            case 18: {
                // The load (place 1) that AppOpenPreloader.load() prepared.
                AppOpenPreloader loader = (AppOpenPreloader) target;
                try {
                    CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest,
                            new AdResultHandler(4, loader));
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.isLoading = false;
                }
                break;
            }
            case 19: {
                // Retry of the AppOpenPreloader load; the same handler keeps counting retries.
                AdResultHandler handler = (AdResultHandler) target;
                AppOpenPreloader loader = (AppOpenPreloader) handler.target;
                try {
                    // The flag is set here because a retry does not pass through
                    // AppOpenPreloader.load(), which kind 18 follows.
                    loader.isLoading = true;
                    CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.isLoading = false;
                }
                break;
            }
            // kinds 20, 22: main screen / VPN
            case 20: {
                // The connected-state check loop of ConnectionTester: while this is the tester's
                // thread and the tunnel is up, each round checks the connected node through a
                // VpnTestSession (whose timeout tears the tunnel down), then waits for the next.
                ConnectionTester tester = (ConnectionTester) target;
                try {
                    // The loop ends when stop() has set stopped, when another thread has replaced
                    // tester.thread, or when App.connectionState is no longer 2. These are checked
                    // only between rounds, so a round already running finishes.
                    while (!tester.stopped && tester.thread == Thread.currentThread() && App.connectionState == 2) {
                        NodePojo node = MainActivity.selectedNode;
                        // With no selected node the round is skipped, but the wait still happens.
                        if (node != null) {
                            // run() is called directly, so each check runs synchronously on this
                            // worker thread.
                            new VpnTestSession(tester, node).run();
                        }
                        // stop() interrupts this sleep, so the loop ends without waiting out the
                        // 30 s.
                        Thread.sleep(ConnectionTester.CHECK_PERIOD);
                    }
                } catch (InterruptedException e) {
                    // a newer check thread took over, or the checks were stopped
                }
                break;
            }
            case 22: {
                // The connect dialog's close button shows (posted 3 s after the dialog is built).
                SettingsRequest request = (SettingsRequest) target;
                // The cast is inside the try, so a headers object of another type is caught and
                // printed.
                try {
                    ((ConnectDialogBinding) request.headers).closeImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }
}
