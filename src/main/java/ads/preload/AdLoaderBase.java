/*
 * Holds the state and stat reporting shared by the ad preloaders: a context, the requestTime and
 * showTime stamps, and the isLoading and isShowing flags that each subclass sets around its own
 * loads. loadPojo and resolveAdId look configs up by place number in the adPojos map of
 * App.instance's ad manager. Each report method resolves the place's ad id, computes a latency
 * from the stored stamps and passes the event to the app's stats reporter. It logs and swallows
 * any exception, so a report can never break the ad callback that called it.
 */
package ads.preload;

import android.content.Context;

import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.AdPojo;

public abstract class AdLoaderBase {
    public Context context;

    /**
     * Each subclass sets this when it starts a load; load, load-error and show-error latencies are
     * all measured from it.
     */
    public long requestTime = 0;
    /**
     * reportClick measures from this stamp, and reportShown uses it as the end point.
     */
    public long showTime = 0;

    public boolean isShowing = false;
    public boolean isLoading = false;

    public static AdPojo loadPojo(int kind) {
        AdPojo config = (AdPojo) App.instance.getAdManager().adPojos.get(kind);
        // A config already in adPojos is returned unchanged; only a pojo built below gets its
        // platform and ad id set.
        if(config != null) return config;

        // The fallback builds a pojo only when resolveAdId yields an ad id for the same place.
        String adId = resolveAdId(kind);
        if(adId == null) return null;

        AdPojo pojo = null;

        if(kind == 0) {
            pojo = new AdPojo();
            pojo.setAdPlace(kind);
            pojo.setAdType(2);
        } else if(kind == 1) {
            pojo = new AdPojo();
            pojo.setAdPlace(kind);
            pojo.setAdType(2);
        } else if(kind == 2) {
            pojo = new AdPojo();
            pojo.setAdPlace(kind);
            pojo.setAdType(3);
        } else if(kind == 3) {
            pojo = new AdPojo();
            pojo.setAdPlace(kind);
            pojo.setAdType(3);
        } else if(kind == 7) {
            pojo = new AdPojo();
            pojo.setAdPlace(kind);
            pojo.setAdType(2);
        }

        if(pojo != null){
            pojo.setPlatForm("admob");
            pojo.setAdId(adId);
        }
        return pojo;
    }

    /**
     * Returns null for any place other than 0, 1, 2, 3 and 7, even when adPojos holds an entry for
     * it, and the report methods then send a null ad id.
     */
    public static String resolveAdId(int kind) {
        AdPojo config;
        if(kind == 0) {
            config = (AdPojo) App.instance.getAdManager().adPojos.get(kind);
            if(config != null) return config.getAdId();
        } else if(kind == 1) {
            config = (AdPojo) App.instance.getAdManager().adPojos.get(kind);
            if(config != null) return config.getAdId();
        } else if(kind == 2) {
            config = (AdPojo) App.instance.getAdManager().adPojos.get(kind);
            if(config != null) return config.getAdId();
        } else if(kind == 3) {
            config = (AdPojo) App.instance.getAdManager().adPojos.get(kind);
            if(config != null) return config.getAdId();
        } else if(kind == 7) {
            config = (AdPojo) App.instance.getAdManager().adPojos.get(kind);
            if(config != null) return config.getAdId();
        }
        return null;
    }

    /**
     * Latency is showTime - requestTime, e.g. a request at 1 000 ms and an impression at 4 200 ms
     * sends 3 200.
     */
    public final void reportShown(int adPlace, int eventType, adsdk.Payload adValue) {
        try {
            String adId = resolveAdId(adPlace);
            App.instance
                    .getStatsReporter()
                    .reportStat(adId,
                            eventType,
                            showTime - requestTime,
                            adValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success goes out as status 0 with code 200 and the time since requestTime.
     */
    public final void reportLoaded(int adPlace, int eventType) {
        try {
            String adId = resolveAdId(adPlace);
            App.instance
                    .getStatsReporter()
                    .reportIds(adId,
                            eventType,
                            0,
                            200,
                            System.currentTimeMillis() - requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measured from showTime, so a click 1 500 ms after the impression sends 1 500.
     */
    public final void reportClick(int adPlace, int eventType) {
        try {
            String adId = resolveAdId(adPlace);
            App.instance
                    .getStatsReporter()
                    .reportIds(adId,
                            eventType,
                            0,
                            200,
                            System.currentTimeMillis() - showTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure is sent as status 1 with the SDK error code. reportShowError sends the same fields.
     */
    public final void reportLoadError(int adPlace, int eventType, int errorCode) {
        try {
            String adId = resolveAdId(adPlace);
            App.instance
                    .getStatsReporter()
                    .reportIds(adId,
                            eventType,
                            1,
                            errorCode,
                            System.currentTimeMillis() - requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measured from requestTime rather than showTime, so the value covers the whole span since the
     * load request.
     */
    public final void reportShowError(int adPlace, int eventType, int errorCode) {
        try {
            String adId = resolveAdId(adPlace);
            App.instance
                    .getStatsReporter()
                    .reportIds(adId,
                            eventType,
                            1,
                            errorCode,
                            System.currentTimeMillis() - requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
