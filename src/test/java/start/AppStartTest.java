/*
 * Checks that Robolectric builds the App class from the manifest and that SplashActivity starts on
 * it with its version text shown. The stub API server runs around the test, so calls made during
 * startup have something to reach.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app starts under Robolectric: the manifest's application and launcher activity come up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void startServer() throws Exception {
        // Started before each test, so the splash's network calls made during setup get answers.
        stubserver.StubApiServer.start();
    }

    @After
    public void stopServer() {
        stubserver.StubApiServer.stop();
    }

    @Test
    public void launcherActivityStartsOnTheManifestsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the splash 500 ms of looper time to fill in and show the version view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View version = splash.findViewById(R.id.versionText);
        assertEquals(View.VISIBLE, version.getVisibility());
    }
}
