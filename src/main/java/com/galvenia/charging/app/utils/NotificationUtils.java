/*
 * Wraps a Context to build and post notifications on the channel Configs.CHANNEL_ID. The setters
 * store options on the instance and return it for chaining, and getNotification applies them when
 * building. sendNotification and clearNotification go through the lazily fetched
 * NotificationManager. Options persist on the instance, so reusing one object carries earlier
 * settings into later notifications.
 */
package com.galvenia.charging.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galvenia.charging.mvp.base.Configs;

/**
 * 发送和清除通知；链式设置常驻、提示文字、自定义布局、优先级和震动
 */
public class NotificationUtils extends ContextWrapper {
    private NotificationManager mManager;
    private boolean ongoing;
    private String ticker;
    private RemoteViews content;
    /**
     * Used on systems before O; from O on, the channel importance decides how the notification is
     * shown.
     */
    private int priority = Notification.PRIORITY_DEFAULT;
    private long[] vibrate;

    public NotificationUtils(Context context) {
        super(context);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so constructing the helper repeatedly leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager().createNotificationChannel(new NotificationChannel(Configs.CHANNEL_ID,
                    Configs.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public NotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationUtils setContent(RemoteViews content) {
        this.content = content;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public Notification getNotification(String title, String content, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Configs.CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(ongoing)
                .setTicker(ticker)
                .setPriority(priority);
        // A custom RemoteViews replaces the standard title-and-text layout; without one, the
        // default layout is used.
        if (this.content != null) {
            builder.setContent(this.content);
        }
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        return builder.build();
    }

    public void sendNotification(int id, String title, String content, int icon) {
        // Posting with an id that is already shown replaces that notification rather than adding
        // another.
        getManager().notify(id, getNotification(title, content, icon));
    }

    public void clearNotification(int id) {
        getManager().cancel(id);
    }
}
