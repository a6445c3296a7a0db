/*
 * Gives subclasses a SplashActivity in splash, built only after network access is turned off.
 */
package app.handlers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Setup of the splash handler tests: a splash started without a network, so it asks the API nothing. */
abstract class QuietSplash {
    SplashActivity splash;

    @Before
    public void quietSplash() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the splash is built, so the network is already absent when the activity
        // starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Zeroed so every test starts from 0 whatever the start left there.
        splash.errorState = 0;
    }
}
