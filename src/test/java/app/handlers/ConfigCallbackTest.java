/*
 * Calls ConfigCallback directly on a quiet SplashActivity with Response.success bodies that are
 * AesUtil ciphertext or are not. With a third argument of 0 it handles the server list and reports
 * through listState and errorState. With 1 it handles configuration and reports through adState,
 * adDone and adTimer. Static results such as CommonUtils.serverList, HostActivity timings and
 * App.refreshMinutes are read back afterwards.
 */
package app.handlers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.core.HLLService;
import com.peldator.hlonglangvpn.utils.AesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.updatechecker.HostActivity;
import app.util.CommonUtils;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ConfigCallbackTest extends QuietSplash {
    void list(String json) {
        splash.listState = 0;
        splash.errorState = 0;
        // Both states are reset so each call's outcome shows on its own. A null json sends a body
        // that is not AesUtil output, the bad-body case.
        new ConfigCallback(splash, 0, 0).onResponse(null, Response.success(json == null ? "notcipher" : AesUtil.encrypt(json)));
    }

    /** Server list: 200 with data stores it, routes 4 and starts HLLService; other code, null data, bad body, failure give no data. */
    @Test
    public void serverListBranches() {
        list("{\"code\":200,\"data\":{\"update\":\"u\",\"priorityCountry\":[\"jp\"],\"serverList\":[{\"country\":\"de\"},{\"country\":\"jp\"}]}}");
        assertEquals(4, splash.listState);
        assertEquals("u", splash.updateInfo);
        // jp comes first although the list gives de first, because jp is in priorityCountry.
        assertEquals("jp", CommonUtils.serverList.get(0).getCountry());
        assertEquals(HLLService.class.getName(), shadowOf(App.instance).getNextStartedService().getComponent().getClassName());
        // A failure after a good list leaves listState at 4, so the stored list is kept.
        new ConfigCallback(splash, 0, 0).onFailure(null, new Exception());
        assertEquals(4, splash.listState);
        for (String bad : new String[]{"{\"code\":500}", "{\"code\":200}", null}) {
            list(bad);
            assertEquals(bad, 3, splash.listState);
            assertEquals(3, splash.errorState);
        }
        splash.listState = 0;
        splash.errorState = 0;
        new ConfigCallback(splash, 0, 0).onFailure(null, new Exception());
        assertEquals(3, splash.errorState);
    }

    /** Config 200: timings, flushTime and ad places are taken, the ad wait starts and the splash ad is asked for. */
    @Test
    public void configSuccessAppliesGlobalsAndStartsAdWait() {
        String json = "{\"code\":200,\"data\":[{\"global\":{\"loadingTime\":5,\"connectTime\":20,\"flushTime\":7,\"openStayTime\":8}},{\"ads\":{\"adPlace\":0,\"adType\":2,\"adId\":\"x\"}}]}";
        new ConfigCallback(splash, 0, 1).onResponse(null, Response.success(AesUtil.encrypt(json)));
        // Idling the main looper runs what the callback posted before the values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Seconds become milliseconds: loadingTime 5 gives 5000 and connectTime 20 gives 20000,
        // while flushTime 7 is kept as is.
        assertEquals(5000L, HostActivity.minDelay);
        assertEquals(20000L, HostActivity.connectTimeout);
        assertEquals(7, App.refreshMinutes);
        assertNotNull(App.instance.getAdManager().adPojos.get(0));
        assertNotNull(splash.adTimer);
        // adState 2 with adDone still false: the wait has started and is not over.
        assertEquals(2, splash.adState);
        assertFalse(splash.adDone);
    }

    /** Config other code: no ad places, ad wait still starts; bad body, 200 without data and failure go on without the ad. */
    @Test
    public void configFailuresGoOnWithoutAd() {
        new ConfigCallback(splash, 0, 1).onResponse(null, Response.success(AesUtil.encrypt("{\"code\":403}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash.adTimer);
        assertEquals(3, splash.adState);
        splash.adDone = false;
        // Each of these ends the wait at once: adDone is reset before the call and is true right
        // after it, without idling the looper.
        new ConfigCallback(splash, 0, 1).onResponse(null, Response.success("notcipher"));
        assertTrue(splash.adDone);
        splash.adDone = false;
        new ConfigCallback(splash, 0, 1).onResponse(null, Response.success(AesUtil.encrypt("{\"code\":200}")));
        assertTrue(splash.adDone);
        splash.adDone = false;
        new ConfigCallback(splash, 0, 1).onFailure(null, new Exception());
        assertTrue(splash.adDone);
        assertEquals(3, splash.adState);
    }
}
