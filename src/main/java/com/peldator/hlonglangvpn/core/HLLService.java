/*
 * Runs as a started foreground service that posts a notification about refreshing the server list
 * and schedules a repeating RefreshTask on a Timer. Each onStartCommand builds the notification,
 * using a channel on Android O and later, posts it and enters the foreground under the same id. It
 * then cancels any earlier task and schedules a new one whose delay and period are both
 * App.refreshMinutes minutes. Each of the two stages catches its own exceptions, so a failure in
 * the first does not stop the second. onDestroy cancels the timer and leaves the foreground state.
 */
package com.peldator.hlonglangvpn.core;

import tasks.RefreshTask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.peldator.hlonglangvpn.R;

import notifications.ShapeEdges;

import channels.ChannelSetup;

import java.util.Timer;

public class HLLService extends Service {

    public static final int DEFAULT_STATE = 0;
    public NotificationManager notificationManager;
    public Timer refreshTimer;
    /** The repeating task now scheduled; a later start cancels it before scheduling its own. */
    public RefreshTask refreshTask;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            Notification.Builder builder = new Notification.Builder(this)
                    .setContentText("We will refresh the server list regularly.")
                    .setOnlyAlertOnce(true)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelSetup.prepare();
                NotificationChannel notificationChannel = ShapeEdges.createDefault();

                ShapeEdges.setDescription(notificationChannel);
                ShapeEdges.disableLights(notificationChannel);

                ShapeEdges.disableVibration(notificationChannel);
                ShapeEdges.hideBadge(notificationChannel);
                notificationManager.createNotificationChannel(notificationChannel);
                ShapeEdges.showImmediately(ShapeEdges.useChannel(builder));
            }

            Notification notification = builder.build();
            // notify and startForeground use the same id, so both refer to one notification.
            notificationManager.notify(-275859272, notification);
            startForeground(-275859272, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }
            // Timer.schedule throws IllegalArgumentException for a period of 0, so a zero value is
            // replaced first.
            if (App.refreshMinutes == 0) {
                App.refreshMinutes = 10;
            }
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new RefreshTask(3, this);
            // Example: with refreshMinutes 10 the first run comes after 600000 ms and then repeats
            // every 600000 ms. The 1000L literal turns the final multiplication into long
            // arithmetic.
            refreshTimer.schedule(refreshTask, App.refreshMinutes * 60 * 1000L, App.refreshMinutes * 60 * 1000L);
        }catch (Exception e){
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            if (refreshTimer != null) {
                // Timer.cancel discards every task scheduled on this timer, including the current
                // RefreshTask.
                refreshTimer.cancel();
            }
            stopForeground(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
