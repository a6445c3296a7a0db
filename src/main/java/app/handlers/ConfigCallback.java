/*
 * Handles the Retrofit response for one of two splash-screen requests, chosen by mode: mode 0 the
 * server list, any other mode the ad configuration. Each body is read as a String that must not
 * contain "{"; AesUtil decrypts it, fastjson parses it into a response object, and code 200 counts
 * as success. Mode 0 stores nodes and certificates, keeps the update info, routes the activity to
 * 4 and starts HLLService, and routes to 3 on every failure path. Other modes copy timing settings
 * into HostActivity and App, register ads with the ad manager, then start the ad timer and
 * proceed; a missing, unreadable or throwing body instead moves to the next screen. Each outcome
 * is reported through SplashActivity.logResult with the time elapsed since startTime.
 */
package app.handlers;

import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.core.HLLService;
import com.peldator.hlonglangvpn.m.AdParentPojo;
import com.peldator.hlonglangvpn.m.AdResponsePojo;
import com.peldator.hlonglangvpn.m.GlobalPojo;
import com.peldator.hlonglangvpn.m.ServerParentPojo;
import com.peldator.hlonglangvpn.m.ServerResponsePojo;
import com.peldator.hlonglangvpn.utils.AesUtil;

import app.updatechecker.HostActivity;
import app.util.CommonUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Mode 0 handles the server list response, any other mode the ad configuration response.
public final class ConfigCallback implements Callback {
    /**
     * Selects the branch in both callbacks: 0 for the server list, anything else for the ad
     * config. It also fixes the first argument passed to logResult, which is 2 for mode 0 and 1
     * otherwise.
     */
    public final int mode;
    public final SplashActivity activity;
    /**
     * Baseline on the System.currentTimeMillis clock, and each logResult receives now minus this
     * value. For example, a start of 1000 and a response at 1850 reports 850.
     */
    public final long startTime;

    public ConfigCallback(SplashActivity activity, long startTime, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            case 0:
                try {
                    // The body is cast to String, so any other body type throws
                    // ClassCastException, which the outer catch turns into route 3 without
                    // logging.
                    String responseBody = (String) response.body();
                    int statusCode;
                    long elapsed;
                    // A body containing "{" is never decrypted; like a null body, it fails as
                    // status 500.
                    if (responseBody == null || responseBody.contains("{")) {
                        activity.router.route(3);
                        statusCode = 500;
                        elapsed = System.currentTimeMillis() - startTime;
                        SplashActivity.logResult(activity, 2, 1, statusCode, elapsed);
                    } else {
                        // A null result from decrypt takes the same 500 failure path as a null
                        // body.
                        String decrypted = AesUtil.decrypt(responseBody);
                        if (decrypted != null) {
                            // A null parse result throws on getCode, and the outer catch routes to
                            // 3 without logging.
                            ServerResponsePojo result = JSON.parseObject(decrypted, ServerResponsePojo.class);
                            if (result.getCode() == 200) {
                                long duration = System.currentTimeMillis() - startTime;
                                // Success is logged before data is checked, so a 200 with null
                                // data logs success and still routes to 3.
                                SplashActivity.logResult(activity, 2, 0, 200, duration);
                                if (result.getData() != null) {
                                    ServerParentPojo data = result.getData();
                                    // Nodes and certificates are saved, and updateInfo is set,
                                    // before route(4) is called.
                                    CommonUtils.saveNodeLists(data.getServerList(), data.getPriorityCountry());
                                    CommonUtils.saveCertificates(data.getCertificateList());
                                    activity.updateInfo = data.getUpdate();
                                    activity.router.route(4);

                                    try {
                                        Intent svcIntent = new Intent(activity.context, HLLService.class);
                                        // From Android 8.0 (API 26), a background start must use
                                        // startForegroundService, and the service must then call
                                        // startForeground promptly. Older versions use
                                        // startService.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            activity.context.startForegroundService(svcIntent);
                                        } else {
                                            activity.context.startService(svcIntent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    activity.router.route(3);
                                }
                                // Returning here skips the failure logging below, which serves
                                // only non-200 codes.
                                return;
                            }
                            // A non-200 reply is logged with the server's own code, for example
                            // 403, rather than 500.
                            activity.router.route(3);
                            statusCode = result.getCode();
                            elapsed = System.currentTimeMillis() - startTime;
                            SplashActivity.logResult(activity, 2, 1, statusCode, elapsed);
                        } else {
                            activity.router.route(3);
                            statusCode = 500;
                            elapsed = System.currentTimeMillis() - startTime;
                            SplashActivity.logResult(activity, 2, 1, statusCode, elapsed);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this branch, such as a parse error, routes to 3 but logs
                    // nothing.
                    activity.router.route(3);
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    String rawResponse = (String) response.body();
                    // The same acceptance rule as mode 0 applies: the body must be non-null and
                    // contain no "{".
                    if (rawResponse != null && !rawResponse.contains("{")) {
                        String decrypted = AesUtil.decrypt(rawResponse);
                        if (decrypted != null) {
                            AdResponsePojo parsed = JSON.parseObject(decrypted, AdResponsePojo.class);
                            // This is the value handed to TimerStarter. It stays 0 unless an item
                            // has a global block, in which case it ends as that item's
                            // openStayTime, not its loadingTime.
                            long delay = 0;
                            if (parsed.getCode() == 200) {
                                long duration = System.currentTimeMillis() - startTime;
                                SplashActivity.logResult(activity, 1, 0, 200, duration);
                                ArrayList<AdParentPojo> items = parsed.getData();
                                // A null data list throws here and is caught below, which goes on
                                // without the ad, as a failed decryption does.
                                if (items.size() > 0) {
                                    for (AdParentPojo item : items) {
                                        if (item.getGlobal() != null) {
                                            delay = item.getGlobal().getLoadingTime();
                                            // values under 60 are seconds, values over 1000 milliseconds
                                            if (delay != 0) {
                                                // For example, 5 sets minDelay to 5000 ms and 1500
                                                // sets it to 1500. A value from 60 to 1000 leaves
                                                // minDelay unchanged.
                                                if (delay < 60) {
                                                    HostActivity.minDelay = delay * 1000L;
                                                }
                                                if (delay > 1000) {
                                                    HostActivity.minDelay = delay;
                                                }
                                            }
                                            GlobalPojo config = item.getGlobal();
                                            if (config != null) {
                                                try {
                                                    // connectTime is in seconds, so 10 gives a
                                                    // connectTimeout of 10000 ms. splashTime and
                                                    // disconnectTime are copied unconverted. The inner
                                                    // catch lets a failure here skip only these
                                                    // settings, not the rest of the item.
                                                    HostActivity.connectTimeout = config.getConnectTime() * 1000L;
                                                    App.instance.splashTime = config.getSplashTime();
                                                    App.instance.disconnectSeconds = config.getDisconnectTime();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                            // This overwrites the loadingTime held in delay. With
                                            // several items, the last one that has a global block
                                            // decides the timer delay.
                                            delay = item.getGlobal().getOpenStayTime();
                                            App.refreshMinutes = item.getGlobal().getFlushTime();
                                        }
                                        // Ads are registered under their ad place whether or not
                                        // the same item had a global block.
                                        if (item.getAds() != null) {
                                            App.instance.getAdManager().adPojos.put(item.getAds().getAdPlace(), item.getAds());
                                        }
                                    }
                                }
                            } else {
                                // A non-200 code is logged as a failure, but the timer still
                                // starts with delay 0 (15000 ms in TimerStarter) and proceed still
                                // runs.
                                int statusCode = parsed.getCode();
                                long duration = System.currentTimeMillis() - startTime;
                                SplashActivity.logResult(activity, 1, 1, statusCode, duration);
                            }
                            // The timer starts only when the handler runs this task, so when the
                            // handler is on the calling thread, proceed below runs first.
                            activity.handler.post(new TimerStarter(activity, delay));
                            activity.proceed();
                        } else {
                            long duration = System.currentTimeMillis() - startTime;
                            // Decryption failure is logged as 500 and skips the ad timer entirely.
                            SplashActivity.logResult(activity, 1, 1, 500, duration);
                            SplashActivity.navigateNext(activity);
                        }
                    } else {
                        long duration = System.currentTimeMillis() - startTime;
                        SplashActivity.logResult(activity, 1, 1, 500, duration);
                        SplashActivity.navigateNext(activity);
                    }
                } catch (Exception e) {
                    // An exception thrown after a logged success still ends in navigateNext,
                    // without posting the timer.
                    e.printStackTrace();
                    SplashActivity.navigateNext(activity);
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Retrofit calls onFailure when there is no usable HTTP reply, so both branches report
        // 500.
        switch (mode) {
            case 0:
                try {
                    activity.router.route(3);
                    long elapsed = System.currentTimeMillis() - startTime;
                    SplashActivity.logResult(activity, 2, 1, 500, elapsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Unlike mode 0, this branch has no try, so an exception from logResult or
                // navigateNext leaves onFailure.
                long duration = System.currentTimeMillis() - startTime;
                SplashActivity.logResult(activity, 1, 1, 500, duration);
                SplashActivity.navigateNext(activity);
                break;
        }
    }
}
