package androidx.appcompat.widget;

/** The app's internal dispatch runnable: {@code kind} picks what {@link #run()} does with {@code target}. */
public final class cbbPUiE_2 implements Runnable {
    private final int kind;
    private final Object target;

    public cbbPUiE_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // kinds 4, 7: servers/map screens (refresh minute over)
            case 4: {
                // The map's refresh minute is over: the refresh icon is restored.
                com.peldator.hlonglangvpn.a.MapActivity mapActivity =
                        (com.peldator.hlonglangvpn.a.MapActivity) ((app.handlers.ActionCountDownTimer) target).owner;
                try {
                    mapActivity.countDownTimer = null;
                    mapActivity.binding.refreshIcon.setImageDrawable(compat.DrawableLoader.getDrawable(mapActivity,
                            com.peldator.hlonglangvpn.R.drawable.refresh_icon));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                // The servers' refresh minute is over: the refresh icon is restored from
                // cant_refresh_icon.
                com.peldator.hlonglangvpn.a.ServersActivity serversActivity =
                        (com.peldator.hlonglangvpn.a.ServersActivity) ((app.handlers.ActionCountDownTimer) target).owner;
                try {
                    serversActivity.countDownTimer = null;
                    serversActivity.binding.refreshIcon.setImageDrawable(compat.DrawableLoader.getDrawable(serversActivity,
                            com.peldator.hlonglangvpn.R.drawable.refresh_icon));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // kinds 10-19: ads
            case 10: {
                // The map's interstitial (place 6) load that MapAdPreloader.load() prepared.
                ads.preload.MapAdPreloader loader = (ads.preload.MapAdPreloader) target;
                try {
                    interstitial.CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest,
                            new ads.preload.AdResultHandler(0, loader));
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.isLoading = false;
                }
                break;
            }
            case 11:
                // The map ad's impression (kjh_2 kind 1): it reports nothing more.
                break;
            case 12:
            case 13: {
                // AdPreloader mode 0 (place 7) answers into AdResultHandler 1, mode 1 (place 5)
                // into AdResultHandler 2.
                ads.preload.AdPreloader loader = (ads.preload.AdPreloader) target;
                try {
                    interstitial.CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest,
                            new ads.preload.AdResultHandler(kind == 12 ? 1 : 2, loader));
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.isLoading = false;
                }
                break;
            }
            case 14: {
                // Retry of the splash interstitial load; the same handler keeps counting retries.
                ads.preload.AdResultHandler handler = (ads.preload.AdResultHandler) target;
                ads.preload.SplashAdManager mgr = (ads.preload.SplashAdManager) handler.target;
                try {
                    interstitial.CallbackHolder.load(mgr.app, mgr.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)), handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                }
                break;
            }
            case 15: {
                // Retry of the background app-open load.
                ads.preload.AppOpenListener listener = (ads.preload.AppOpenListener) target;
                ads.preload.SplashAdManager mgr = listener.controller;
                try {
                    com.google.android.gms.internal.ads.abhCbwbSyqIWLMGumcz.vcx(mgr.app, mgr.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                }
                break;
            }
            case 16: {
                // Retry of the splash screen's interstitial load.
                ads.preload.SplashInterstitialListener listener = (ads.preload.SplashInterstitialListener) target;
                ads.preload.SplashAdManager mgr = listener.controller;
                try {
                    interstitial.CallbackHolder.load(mgr.app, mgr.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                    listener.activity.setAdState(3);
                }
                break;
            }
            case 17: {
                // Retry of the splash screen's app-open load.
                ads.preload.SplashAppOpenListener listener = (ads.preload.SplashAppOpenListener) target;
                ads.preload.SplashAdManager mgr = listener.controller;
                try {
                    com.google.android.gms.internal.ads.abhCbwbSyqIWLMGumcz.vcx(mgr.app, mgr.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr.loading = false;
                    listener.activity.setAdState(3);
                }
                break;
            }
            case 18: {
                // The load (place 1) that AppOpenPreloader.load() prepared.
                ads.preload.AppOpenPreloader loader = (ads.preload.AppOpenPreloader) target;
                try {
                    interstitial.CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest,
                            new ads.preload.AdResultHandler(4, loader));
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.isLoading = false;
                }
                break;
            }
            case 19: {
                // Retry of the AppOpenPreloader load; the same handler keeps counting retries.
                ads.preload.AdResultHandler handler = (ads.preload.AdResultHandler) target;
                ads.preload.AppOpenPreloader loader = (ads.preload.AppOpenPreloader) handler.target;
                try {
                    loader.isLoading = true;
                    interstitial.CallbackHolder.load(loader.context, loader.pojo.getAdId(), loader.adRequest, handler);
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
                app.tester.ConnectionTester tester = (app.tester.ConnectionTester) target;
                try {
                    while (!tester.stopped && tester.thread == Thread.currentThread()
                            && com.peldator.hlonglangvpn.core.App.launchCount == 2) {
                        com.peldator.hlonglangvpn.m.NodePojo node = com.peldator.hlonglangvpn.a.MainActivity.selectedNode;
                        if (node != null) {
                            new vpntest.VpnTestSession(tester, node).run();
                        }
                        Thread.sleep(app.tester.ConnectionTester.CHECK_PERIOD);
                    }
                } catch (InterruptedException e) {
                    // a newer check thread took over, or the checks were stopped
                }
                break;
            }
            case 22: {
                // The connect dialog's close button shows (posted 3 s after the dialog is built).
                app.crashlytics.settings.SettingsRequest request = (app.crashlytics.settings.SettingsRequest) target;
                try {
                    ((com.google.android.gms.internal.ads.EgNgBKeiPh_2) request.headers).vcx.setVisibility(android.view.View.VISIBLE);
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
