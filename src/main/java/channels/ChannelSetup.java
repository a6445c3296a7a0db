/*
 * Lazily fixes one static channel id from the package name. Later prepare calls keep the first
 * value, and channelId stays null until prepare runs.
 */
package channels;

import com.peldator.hlonglangvpn.core.App;

/**
 * Picks the id of the app's background notification channel before a channel or a notification
 * uses it; App and HLLService call prepare() first, so both use the same id.
 */
public final class ChannelSetup {

    public static volatile String channelId;

    public static void prepare() {
        if (channelId == null) {
            channelId = App.instance.getPackageName() + ".background";
        }
    }
}
