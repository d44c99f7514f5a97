/*
 * Acts as a notification filter: once connected it cancels the notifications of other apps that
 * are already showing, and cancels each new one from another app as it is posted. The cancellation
 * makes the system report a removal to onNotificationRemoved. That method stores the notification
 * through DbUtils when its package is a selected AppInfo and the "tzltx" preference is on. After
 * each removal from another app it posts an EventNotification and refreshes one ongoing summary
 * notification, id 4, that shows the stored count. mRemoteViews and mNotificationUtils are built
 * for the first summary and reused afterwards.
 */
package com.galvenia.charging.mvp.ui.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DbUtils;
import com.galvenia.charging.app.utils.NotificationUtils;
import com.galvenia.charging.mvp.model.entity.AppInfo;
import com.galvenia.charging.mvp.model.entity.NotificationInfo;
import com.galvenia.charging.mvp.model.event.EventNotification;
import com.galvenia.charging.mvp.ui.activity.NotificationInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class NLService extends NotificationListenerService {

    /**
     * Summary layout shared between the first post and later refreshes; only its count text
     * changes after it is created.
     */
    private RemoteViews mRemoteViews;
    /**
     * Null until the first summary is shown; its null check decides whether the summary is built
     * or only updated.
     */
    private NotificationUtils mNotificationUtils;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Keys are gathered first and cancelled in one call, and this app's own notifications,
        // such as the summary, are kept.
        List<String> keyList = new ArrayList<>();
        for (int i = 0; i < getActiveNotifications().length; i++) {
            StatusBarNotification sbn = getActiveNotifications()[i];
            if (!sbn.getPackageName().equals(getPackageName()))
                keyList.add(sbn.getKey());
        }
        //清空其他应用的通知
        cancelNotifications(keyList.toArray(new String[keyList.size()]));
    }

    //接收通知
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Cancelling here removes it from the shade; the matching onNotificationRemoved call is
        // where its content gets stored.
        if (!sbn.getPackageName().equals(getPackageName())) {
            //清除通知
            cancelNotification(sbn.getKey());
        }
    }

    //接收到通知移除的通知
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        //忽略本应用自身的通知
        if (!sbn.getPackageName().equals(getPackageName())) {
            Notification notification = sbn.getNotification();
            String packageName = sbn.getPackageName(); // 包名
            long when = sbn.getPostTime(); // 发送时间
            // These extras are CharSequences (often styled), which getString would turn into null.
            CharSequence titleCs = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence textCs = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            String title = titleCs == null ? null : titleCs.toString(); // 标题
            String text = textCs == null ? null : textCs.toString(); // 其他的文本
            // Only resource-type icons carry a resource id of the posting app; bitmap or URI icons
            // store 0, and the list shows this app's icon for them.
            int img = ((notification.getSmallIcon().getType() == Icon.TYPE_RESOURCE)) ? (notification.getSmallIcon()).getResId() : 0;  //图标


            // A notification is stored once for each AppInfo entry that has its package and is
            // selected, and only while the "tzltx" preference is true; the preference reads as
            // true when it is unset.
            List<AppInfo> app = DbUtils.getApp();
            boolean tzltx = SPUtils.getInstance().getBoolean("tzltx", true);
            if (app.size() != 0) {
                for (int i = 0; i < app.size(); i++) {
                    String currentPackageName = app.get(i).getPackageName();
                   boolean isChecked = app.get(i).isSelected();
                    if (currentPackageName.equals(sbn.getPackageName()) && isChecked && tzltx) {
                        DbUtils.saveNotification(new NotificationInfo(packageName, title, text, when, img));
                    }

                }
            }

            // Posted for every removal from another app, whether or not anything was stored.
            EventBus.getDefault().post(new EventNotification());

            // The total stored count drives the summary, so with nothing stored no summary is
            // posted or updated.
            long count = DbUtils.getCount();
            if (count == 0) {
                return;
            }
            
            if (mNotificationUtils == null) {
                mNotificationUtils = new NotificationUtils(this);
                mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_filter);
                Intent intent = new Intent(this, NotificationInfoActivity.class);
                // The service is not an activity, so starting one from it needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 3 with FLAG_UPDATE_CURRENT keeps one PendingIntent for this
                // activity and refreshes it if it already exists.
                PendingIntent pi = PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.ll_root, pi);
                // With 5 stored notifications, tv_num reads "5条通知消息".
                mRemoteViews.setTextViewText(R.id.tv_num, (count + "条通知消息"));
                // Id 4 is reused in the else branch, so later posts replace this notification
                // instead of adding new ones.
                mNotificationUtils.setOngoing(true)
                        .setTicker("来通知消息啦")
                        .setContent(mRemoteViews)
                        .setVibrate(new long[]{})
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .sendNotification(4, "这个是标题4", "这个是内容4", R.mipmap.app_icon);
            } else {
                // Reposting under id 4 replaces the summary in place with the new count.
                mRemoteViews.setTextViewText(R.id.tv_num, (count + "条通知消息"));
                mNotificationUtils.setContent(mRemoteViews);
                Notification summary = mNotificationUtils.getNotification("这个是标题4", "这个是内容4", R.mipmap.app_icon);
                mNotificationUtils.getManager().notify(4, summary);
            }


        }
    }

}
