/*
 * Each helper applies one setting to a NotificationChannel or a Notification.Builder. A caller
 * creates the low-importance channel, applies the options it wants, registers it with
 * NotificationManager, and then points each builder at it. Lights, vibration and badge settings
 * cannot be changed by the app once the channel is registered, so those steps must come before
 * registration. Using ChannelSetup.channelId for both the channel and the builder is what ties the
 * notification to the channel. NotificationChannel needs API 26 or later.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import channels.ChannelSetup;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;

/**
 * Builds the background notification channel step by step and ties notifications to it. The
 * channel id is ChannelSetup.channelId, so call ChannelSetup.prepare() first.
 */
public final class ShapeEdges {

    /** A quiet channel: the refresh notice needs no sound or pop-up. */
    public static NotificationChannel create(String name) {
        return new NotificationChannel(ChannelSetup.channelId, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createDefault() {
        return create(App.instance.getString(R.string.channel_name_background));
    }

    public static void setDescription(NotificationChannel channel) {
        channel.setDescription(App.instance.getString(R.string.channel_name_background));
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /** Puts the builder on the same channel id the channel was created with. */
    public static Notification.Builder useChannel(Notification.Builder builder) {
        return builder.setChannelId(ChannelSetup.channelId);
    }

    /** Shows the foreground notification at once, without the system's grace delay. */
    public static void showImmediately(Notification.Builder builder) {
        // setForegroundServiceBehavior exists only from API 31. Below that the builder is left
        // unchanged, since older versions show foreground notifications without the delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }
    }
}
