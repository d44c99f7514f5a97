/*
 * Covers notification cleaning end to end. The entry screen stores the installed user apps and
 * asks for notification listener access. NLService catches posted notifications into the database
 * read through DbUtils, the caught list shows and clears them, and the settings screen switches
 * the catching off. cleanPhone wipes SPUtils and installs two user apps and one system app before
 * each test, so each test starts as a first use with a known app set. post imitates the host
 * delivering a notification to the service, and events collects EventNotification posts while the
 * test is registered on the EventBus.
 */
package com.galvenia.charging.notification;

import static com.galvenia.charging.AppTestSupport.idleUntil;
import static com.galvenia.charging.AppTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DbUtils;
import com.galvenia.charging.mvp.model.entity.NotificationInfo;
import com.galvenia.charging.mvp.model.event.EventNotification;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.NotificationActivity;
import com.galvenia.charging.mvp.ui.activity.NotificationInfoActivity;
import com.galvenia.charging.mvp.ui.activity.NotificationSettingActivity;
import com.galvenia.charging.mvp.ui.service.NLService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** Issue 10, jobs 4 to 7: the notification cleaning entry, NLService, the caught list and its settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleaningTest {
    /**
     * Package names of the two user apps installed before each test; the one labelled Chat is
     * found by its row text in the settings test.
     */
    private static final String CHAT = "com.example.chat";
    private static final String MAIL = "com.example.mail";
    /**
     * bar is the NotificationManager where the service's summary notification with id 4 is looked
     * up.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager bar = app.getSystemService(NotificationManager.class);
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * EventNotification objects received while this test instance is registered on the EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void cleanPhone() {
        // With the preferences wiped, every test begins as a first use of the entry screen.
        SPUtils.getInstance().clear();
        install(CHAT, "Chat", 0);
        install(MAIL, "Mail", 0);
        // The system-flagged app lets the tests check that system apps are left out of the stored
        // list and not caught.
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Unregistering after each test stops this instance from receiving events meant for later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The EventBus calls this for each EventNotification while the test is registered. The counts
     * include notifications that are not stored, such as the system app's.
     */
    @Subscriber
    public void caught(EventNotification event) {
        events.add(event);
    }

    /**
     * Adds a package with a fixed label and the given flags to the shadow package manager, so
     * label and system flag are what the app scan sees.
     */
    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void grant() {
        // Writing the service's component into enabled_notification_listeners grants listener
        // access. Screens opened after this treat access as on.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.galvenia.charging/com.galvenia.charging.mvp.ui.service.NLService");
    }

    /**
     * Builds and sets up the screen, then records the controller for close.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Waits for the screen the activity starts next and checks its class; returns its intent. */
    private static Intent next(Activity from, Class<?> type) {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // consumes the intent, so the last non-null poll must be the one returned.
        Intent[] next = new Intent[1];
        idleUntil(type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The first use of the entry, as on a phone without listener access: the user apps are stored. */
    private ActivityController<NotificationActivity> firstUse() {
        // The entry shows a dialog while it scans the apps; once that dialog closes, the apps are
        // stored.
        ActivityController<NotificationActivity> entry = open(NotificationActivity.class, null);
        idleUntil("the app scan", () -> !ShadowDialog.getLatestDialog().isShowing());
        return entry;
    }

    /** The host hands NLService a notification of the app on the bar, then its removal after the cancel. */
    private static void post(NLService service, String pkg, CharSequence title, String text, long when) {
        // The small icon is a resource icon of the posting package; the service stores its id as
        // resId.
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText(text).setSmallIcon(Icon.createWithResource(pkg, 0x7f010001)).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, 0, notification,
                Process.myUserHandle(), when);
        // The notification joins the shadow's active list before the callback. If the service
        // cancelled it from that list, the removal callback follows, as the host would send it.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        if (!Arrays.asList(service.getActiveNotifications()).contains(sbn)) {
            service.onNotificationRemoved(sbn);
        }
    }

    private static String caughtText() {
        // Lists the stored notifications as "package title text", joined with commas in DbUtils
        // order, which the assertions show is newest first.
        return DbUtils.getNotification().stream().map(n -> n.getPackageName() + " " + n.getTitle() + " " + n.getText())
                .collect(Collectors.joining(", "));
    }

    @Test
    public void entryStoresUserAppsAndAsksForListenerAccessThenNoticesTheGrant() {
        ActivityController<NotificationActivity> entry = firstUse();
        // new apps start ticked
        List<String> apps = DbUtils.getApp().stream().map(a -> a.getPackageName() + (a.isSelected() ? "" : "-"))
                .collect(Collectors.toList());
        // Each stored package gets a trailing minus when unticked. CHAT and MAIL appear without
        // one, so they are ticked, and the system app is not stored at all.
        assertTrue(apps.toString(), apps.contains(CHAT) && apps.contains(MAIL) && !apps.contains("com.android.phone"));

        // Without access, the clean button opens a dialog. Its confirm closes the dialog and opens
        // the listener settings.
        entry.get().findViewById(R.id.tv_clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(entry.get()).getNextStartedActivity().getAction());

        // Stopping, granting and then restarting imitates the user coming back from settings. On
        // resume the entry sees access and opens the result screen titled 通知栏清理.
        entry.pause().stop();
        grant();
        entry.restart().resume();
        assertEquals("通知栏清理", next(entry.get(), CheckResultActivity.class).getStringExtra("title"));
        idleUntil("the screen to close", entry.get()::isFinishing); // closed by the opening thread
    }

    @Test
    public void serviceStoresOtherAppsNotificationsAndKeepsACountOnTheBar() {
        firstUse();
        // Registered only after the scan, so events counts only what the service posts from here
        // on.
        EventBus.getDefault().register(this);
        NLService service = Robolectric.setupService(NLService.class);
        // The system app's notification raises an event, but it is not stored, and no summary with
        // id 4 appears on the bar.
        post(service, "com.android.phone", "Missed call", "Mum", 1000L);
        assertEquals(1, events.size());
        assertEquals("", caughtText());
        assertNull(shadowOf(bar).getNotification(4));

        // A bold span on the title checks that the stored title is plain text.
        SpannableString bold = new SpannableString("Anna");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        post(service, CHAT, bold, "lunch?", 2000L);
        // Notifications from ticked apps are taken off the bar, leaving no active ones.
        assertEquals(0, service.getActiveNotifications().length);
        NotificationInfo caught = DbUtils.getNotification().get(0);
        // Package, plain title, text and post time all come through; 2000 is the when passed to
        // post.
        assertEquals(CHAT + " Anna lunch? 2000", caught.getPackageName() + " " + caught.getTitle() + " " + caught.getText() + " " + caught.getWhen());
        assertEquals(0x7f010001, caught.getResId());
        post(service, MAIL, "Bill", "due", 3000L);
        assertEquals(3, events.size());

        // The app's own notification stays active and is not stored. Even after its removal is
        // delivered by hand, the event count stays at 3.
        post(service, app.getPackageName(), "own", "kept", 4000L);
        assertEquals(1, service.getActiveNotifications().length);
        service.onNotificationRemoved(service.getActiveNotifications()[0]);
        assertEquals(3, events.size());
        assertEquals(MAIL + " Bill due, " + CHAT + " Anna lunch?", caughtText());

        // The ongoing summary with id 4 counts the two stored notifications.
        Notification summary = shadowOf(bar).getNotification(4);
        assertTrue((summary.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Its RemoteViews are inflated to read the count and click the root, which starts
        // NotificationInfoActivity.
        View shown = summary.contentView.apply(app, null);
        assertEquals("2条通知消息", ((TextView) shown.findViewById(R.id.tv_num)).getText().toString());
        shown.findViewById(R.id.ll_root).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationInfoActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void caughtListShowsRefreshesCleansAndOpensTheSettings() {
        firstUse();
        NLService service = Robolectric.setupService(NLService.class);
        // Two notifications are caught before access is granted, so the entry, now with access,
        // skips the dialog and opens the list.
        post(service, CHAT, "Anna", "lunch?", 2000L);
        post(service, MAIL, "Bill", "due", 3000L);
        grant();
        // Counting the shown dialogs before and after opening proves that no dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        NotificationActivity entry = open(NotificationActivity.class, null).get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        NotificationInfoActivity list = open(NotificationInfoActivity.class, next(entry, NotificationInfoActivity.class)).get();
        assertTrue(entry.isFinishing());
        TextView total = list.findViewById(R.id.tv_total_num);
        assertEquals("2", total.getText().toString());
        // Each row shows title then text, newest first; shownText joins all shown texts with bars.
        assertEquals("Bill | due | Anna | lunch?", shownText(list.findViewById(R.id.rv)));

        // A new notification updates the total at once, but the rows change only after the main
        // looper runs its queued work.
        post(service, CHAT, "Anna", "at noon", 5000L);
        assertEquals("3", total.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anna | at noon | Bill | due | Anna | lunch?", shownText(list.findViewById(R.id.rv)));

        list.findViewById(R.id.img_setting).performClick();
        next(list, NotificationSettingActivity.class);
        // Opening the settings leaves the summary on the bar.
        assertNotNull(shadowOf(bar).getNotification(4));
        // Cleaning empties the database, removes the summary with id 4 and opens the result screen
        // titled 通知栏清理.
        list.findViewById(R.id.tv_clean).performClick();
        assertEquals("通知栏清理", next(list, CheckResultActivity.class).getStringExtra("title"));
        assertEquals(0, DbUtils.getCount());
        assertNull(shadowOf(bar).getNotification(4));
    }

    @Test
    public void settingsSwitchAndUntickedAppsStopTheStoring() {
        firstUse();
        EventBus.getDefault().register(this);
        NLService service = Robolectric.setupService(NLService.class);
        post(service, CHAT, "Anna", "lunch?", 2000L);
        post(service, MAIL, "Bill", "due", 3000L);
        NotificationSettingActivity settings = open(NotificationSettingActivity.class, null).get();
        Switch master = settings.findViewById(R.id.switch_notice);
        View filter = settings.findViewById(R.id.ll_filter);
        // The settings screen opens with the master switch on and the app filter visible.
        assertTrue(master.isChecked());

        // Switching off stores false under tzltx and hides the filter. The final check shows that
        // the MAIL notification posted while off was not stored.
        master.performClick();
        assertFalse(SPUtils.getInstance().getBoolean("tzltx", true));
        assertEquals(View.GONE, filter.getVisibility());
        post(service, MAIL, "Bill", "again", 4000L);
        // Switching on again stores true and shows the filter.
        master.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("tzltx", false));
        assertEquals(View.VISIBLE, filter.getVisibility());

        RecyclerView rows = settings.findViewById(R.id.rv);
        View chat = null;
        // Finds the Chat row by its shown text among the rows laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownText(rows.getChildAt(i)).equals("Chat")) {
                chat = rows.getChildAt(i);
            }
        }
        // Clearing events first isolates what unticking Chat sends.
        events.clear();
        // Unticking an app posts one event and deletes its stored notifications, leaving only the
        // earlier MAIL one.
        chat.performClick();
        assertEquals(1, events.size());
        assertEquals(MAIL + " Bill due", caughtText());
        // While Chat is unticked, its new notifications are not stored.
        post(service, CHAT, "Anna", "at noon", 5000L);
        assertEquals(MAIL + " Bill due", caughtText());
    }
}
