/*
 * A bound service that, on API 26 and above, moves itself to the foreground with an ongoing
 * notification while a match runs. Clients bind to it and get the instance through MyBinder, then
 * register a googleplayinterface with setGoogleIntstance. When the app's task is removed, it
 * reports the disconnect through that interface, leaves the foreground and stops itself.
 */
package com.velreza.checkers.board.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

/*Service which runs on foreground*/
public class FGIntentService extends Service {
    private static String LOG_TAG = "BoundService";
    private IBinder mBinder = new MyBinder();
    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return mBinder;
    }
    public class MyBinder extends Binder {
        /**
         * Gives a bound client in the same process the service instance directly, so it can call
         * methods such as setGoogleIntstance.
         */
        FGIntentService getService() {
            return FGIntentService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground() is called only on API 26 and above, so on older versions the service
        // runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground();
        }
        GooglePlay.logRC("in onCreate");
    }

    @Override
    public void onRebind(Intent intent) {
        GooglePlay.logRC("in onRebind");
        super.onRebind(intent);
    }
    @Override
    public boolean onUnbind(Intent intent) {
        GooglePlay.logRC("in onUnbind");
        // Returning true asks the system to call onRebind, rather than onBind, when a client binds
        // again.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private googleplayinterface googlePlay;
    /**
     * Must be called before the task can be removed, because onTaskRemoved calls googlePlay
     * without a null check.
     */
    public void setGoogleIntstance(googleplayinterface googlePlay){
        this.googlePlay = googlePlay;
    }

    public void leaveMatch() {
    }
    @Override
    public void onTaskRemoved(Intent rootIntent){
        // The disconnect is reported first, then the notification is removed and the service stops
        // itself.
        googlePlay.onPlayerDisconnected();
        super.onTaskRemoved(rootIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopSelf();
    }

    private void startForeground() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);    //Returns a handle to a system-level service by its name, the system will return an instance that matches the name.
        String channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = getNotificationChannel(notificationManager);
        } else {
            channelId = "";
        }
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("Checkers match is running")
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // The platform requires a nonzero notification id for a foreground service.
        startForeground(110, notification);
    }
    /*for notification ONLY IF ANDROID OREO*/
    @RequiresApi(Build.VERSION_CODES.O)
    private String getNotificationChannel(NotificationManager notificationManager) {
        String channelId = "channelid";
        String channelName = getResources().getString(R.string.app_name);
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        // The channel is registered with the NONE importance set here, not the HIGH value passed
        // to the constructor. Creating a channel whose id already exists does not change its
        // importance.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }
}
