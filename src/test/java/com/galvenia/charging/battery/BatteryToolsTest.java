/*
 * Opens the battery tool screens as real activities under Robolectric and acts on them through
 * their views. Each test then checks what the screens show and what they leave in SPUtils, system
 * settings, Wi-Fi and the notification manager. Every activity is opened through open, which takes
 * it to the resumed state and records its controller, and close tears all of them down after each
 * test. Screens that go on to a result screen start it from a thread of their own, so result waits
 * for that start before it reads the title. Time is moved on with ShadowSystemClock and the main
 * looper instead of being waited for.
 */
package com.galvenia.charging.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.BatteryActivity;
import com.galvenia.charging.mvp.ui.activity.BatteryModeActivity;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.CleanRubbishActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.NetPowerActivity;
import com.galvenia.charging.mvp.ui.activity.ReduceTemperatureActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.activity.SystemBetterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Issue 9, jobs 1 to 5: battery repair, power-saving modes, cooling, system optimisation, the shortcut notification. */
@RunWith(RobolectricTestRunner.class)
public class BatteryToolsTest extends BackendTest {
    /**
     * Controllers in the order they were opened, with one list per test instance; the optimisation
     * test relies on index 0 being the first screen it opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before every test, so no screen opened by a test ever shows a storage or phone-state
     * request.
     */
    @Before
    public void setUp() {
        // granted earlier, so MainActivity asks for nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Ends each screen in lifecycle order so its timers and listeners stop before the next
            // test, including screens a test left running.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be read and clicked at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A screen as the home cards, the result cards and the notification open it: a plain intent. */
    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static String text(Activity activity, int id) {
        // Reads any TextView by id; a wrong id fails with a ClassCastException or
        // NullPointerException instead of an assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock on and runs every task that falls due in that span, so
        // steps that take seconds in the app finish at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The result screen the activity opens (from a thread of its own), with its title. */
    private static Intent result(Activity activity, String title) {
        // peek leaves the start queued so that get below can take it; taking it means a later call
        // sees only a newer start.
        AppTestSupport.idleUntil("the result", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckResultActivity.class.getName(), next.getComponent().getClassName());
        // Each tool names itself through the title extra, which is checked against the name the
        // test expects.
        assertEquals(title, next.getStringExtra("title"));
        return next;
    }

    /** The write-settings permission, which the user grants on the system's settings screen. */
    private static void allowWriteSettings(boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the op only for this app's own uid and package: MODE_ALLOWED when allowed,
        // MODE_ERRORED when refused.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void batteryRepairShowsReadingsDetectsAndRepairs() {
        // The clock moves 125 minutes, and 90 minutes of deep sleep come on top; the screen
        // reports the first span as 2小时5分钟 and the second as 1小时30分钟.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(125));
        ShadowSystemClock.simulateDeepSleep(Duration.ofMinutes(90));
        // The sticky battery broadcast is what the screen reads: level 114 of scale 200 shows as
        // 57%, temperature 315 in tenths of a degree shows as 31.5°C, and voltage 4123 mV shows as
        // 4.123V.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 114).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        MainActivity main = open(MainActivity.class);
        // The home screen is the fragment tagged fragment_A. The second card of its rv_2 opens the
        // battery screen, and the intent it started is reused so the screen opens as the card
        // opened it.
        View home = main.getSupportFragmentManager().findFragmentByTag("fragment_A").getView();
        ((RecyclerView) home.findViewById(R.id.rv_2)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(BatteryActivity.class.getName(), card.getComponent().getClassName());
        BatteryActivity battery = open(BatteryActivity.class, card);
        // Runs what the screen posted while resuming, so the readings are filled in before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57%", text(battery, R.id.dianliang));
        assertEquals("31.5°C", text(battery, R.id.wendu));
        assertEquals("4.123V", text(battery, R.id.dianya));
        assertEquals("2小时5分钟", text(battery, R.id.pingmukaiqi));
        assertEquals("1小时30分钟", text(battery, R.id.pingmuguanbi));
        // 0.278 x 5400 s is about 1501 s, so the total is 9001 s; in whole minutes that is 150,
        // shown as 2 hours 30 minutes.
        assertEquals("2小时30分钟", text(battery, R.id.zongheshiyong)); // 7500 s + 0.278 x 5400 s
        assertEquals("您还没有检测过电池", text(battery, R.id.status));

        // The first tap starts a detection, and the label changes while it runs. Twelve seconds of
        // looper time let it end and store a score from BEFORE_MIN to BEFORE_MAX, together with a
        // detection time.
        battery.findViewById(R.id.lijixiufu).performClick();
        assertEquals("正在检测", text(battery, R.id.lijixiufu));
        idleFor(12);
        int detected = SPUtils.getInstance().getInt("detect_batter_score");
        assertTrue(detected >= BatteryActivity.BEFORE_MIN && detected <= BatteryActivity.BEFORE_MAX);
        assertTrue(SPUtils.getInstance().getLong("last_detect_batter_time") > 0);
        assertEquals("电池存在问题！建议修复", text(battery, R.id.status));
        assertEquals("立即修复", text(battery, R.id.lijixiufu));

        // A second tap on the same button now repairs. After 10 seconds the stored score lies from
        // AFTER_MIN to AFTER_MAX, and the fix time is within a minute of now.
        battery.findViewById(R.id.lijixiufu).performClick();
        idleFor(10);
        int repaired = SPUtils.getInstance().getInt("detect_batter_score");
        assertTrue(repaired >= BatteryActivity.AFTER_MIN && repaired <= BatteryActivity.AFTER_MAX);
        assertTrue(System.currentTimeMillis() - SPUtils.getInstance().getLong("last_fix_batter_time") < 60_000);
        assertEquals("修复完成", text(battery, R.id.lijixiufu));
        // The repair ends by opening the result screen titled 电池修复.
        result(battery, "电池修复");
    }

    @Test
    public void batteryRepairOffersWhatTheStoredStateCallsFor() {
        long now = System.currentTimeMillis();
        // A score of 90 with a fix 30 minutes ago counts as freshly repaired: the screen toasts,
        // shows the done label and goes straight on to the result.
        SPUtils.getInstance().put("detect_batter_score", 90);
        SPUtils.getInstance().put("last_fix_batter_time", now - 30 * 60_000L);
        BatteryActivity fresh = open(BatteryActivity.class);
        assertEquals("电池状态良好，无需修复", AppTestSupport.lastToast());
        assertEquals("修复完成", text(fresh, R.id.lijixiufu));
        result(fresh, "电池修复");

        // The same score with the fix two hours back no longer counts as fresh, so the screen
        // shows the last score and offers to check again.
        SPUtils.getInstance().put("last_fix_batter_time", now - 2 * 3600_000L);
        BatteryActivity oldFix = open(BatteryActivity.class);
        assertEquals("上次电池检测：90分", text(oldFix, R.id.status));
        assertEquals("再次检测", text(oldFix, R.id.lijixiufu));

        // A lower score whose detection is 13 hours old makes the screen ask for a new detection
        // instead.
        SPUtils.getInstance().put("detect_batter_score", 70);
        SPUtils.getInstance().put("last_detect_batter_time", now - 13 * 3600_000L);
        BatteryActivity oldDetection = open(BatteryActivity.class);
        assertEquals("很久没有检测了，建议检测", text(oldDetection, R.id.status));
        assertEquals("立即检测", text(oldDetection, R.id.lijixiufu));
    }

    @Test
    public void powerSavingModesStoreTheLevelAndSetBrightnessAndWifi() {
        // The starting state is brightness 100 in automatic mode, Wi-Fi off and write-settings
        // refused, so every later change can be told apart from it.
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        allowWriteSettings(false);
        BatteryModeActivity mode = open(BatteryModeActivity.class);
        assertEquals("当前模式：普通模式", text(mode, R.id.tvCurrentModel));
        // Switching on stores battery_mode_open and shows the group of levels.
        mode.findViewById(R.id.modeSwitch).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("battery_mode_open"));
        assertEquals("当前模式：省电模式", text(mode, R.id.tvCurrentModel));
        assertTrue(mode.findViewById(R.id.radioGroup).isShown());

        mode.findViewById(R.id.radioLayoutA).performClick(); // no permission: asks, then is refused
        // Level 1 is stored and Wi-Fi is turned on even while write-settings is refused; only the
        // brightness waits for the permission.
        assertEquals(1, SPUtils.getInstance().getInt("battery_model_level"));
        assertTrue(wifi.isWifiEnabled());
        // The request is the system's write-settings screen for this package, started for a
        // result.
        Intent ask = shadowOf(mode).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:" + mode.getPackageName(), ask.getDataString());
        // A cancelled result brings a toast and leaves brightness at the starting 100.
        shadowOf(mode).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("您拒绝了权限", AppTestSupport.lastToast());
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));

        mode.findViewById(R.id.radioLayoutC).performClick(); // asks, granted on the settings screen
        assertEquals(3, SPUtils.getInstance().getInt("battery_model_level"));
        assertFalse(wifi.isWifiEnabled());
        ask = shadowOf(mode).getNextStartedActivityForResult().intent;
        // The op is allowed before the result is delivered, as if the user had granted it on the
        // settings screen. Level 3 then sets brightness to 25 in manual mode, and Wi-Fi is already
        // off.
        allowWriteSettings(true);
        shadowOf(mode).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(25, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        mode.findViewById(R.id.radioLayoutB).performClick(); // allowed: applied at once
        assertNull(shadowOf(mode).getNextStartedActivityForResult());
        assertEquals(2, SPUtils.getInstance().getInt("battery_model_level"));
        // With the permission held, level 2 sets brightness 127, and level 1 sets 255 and turns
        // Wi-Fi back on, so the three levels give 255, 127 and 25.
        assertEquals(127, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        mode.findViewById(R.id.radioLayoutA).performClick();
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void coolingLowersAndKeepsTheTemperatures() {
        ReduceTemperatureActivity cooling = open(ReduceTemperatureActivity.class);
        // The three readings appear as plain numbers. The screen value must be 2 to 8 degrees
        // below the core and the back case at least 2 below, with 0.01 of slack for the rounded
        // display.
        float core = Float.parseFloat(text(cooling, R.id.tvHexinwendu));
        float screen = Float.parseFloat(text(cooling, R.id.tvPingmuwendu));
        assertTrue(core >= 30 && core < 45);
        assertTrue(screen >= core - 8.01 && screen < core - 1.99);
        assertTrue(Float.parseFloat(text(cooling, R.id.tvHoukewendu)) < core - 1.99);
        ViewGroup snow = cooling.findViewById(R.id.xuehua_view);
        // While cooling runs, the snow view is shown and its first child is animating.
        assertTrue(snow.isShown() && snow.getChildAt(0).getAnimation() != null);
        assertEquals("正在降温~", text(cooling, R.id.btnStart));

        result(cooling, "一键降温"); // after the 4 s timer
        assertFalse(snow.isShown());
        // Afterwards the stored core is up to 4 degrees below the value shown before, the stored
        // screen value is at least 1 degree lower, and a back-case value is kept.
        float stored = SPUtils.getInstance().getFloat("last_hexinwendu");
        assertTrue(stored < core && stored >= core - 4.01);
        assertTrue(SPUtils.getInstance().getFloat("last_pingmuwendu") < screen - 0.99);
        assertTrue(SPUtils.getInstance().getFloat("last_houkewendu") > 0);

        // Reopening straight away skips the cooling and shows a toast, then the result screen.
        ReduceTemperatureActivity again = open(ReduceTemperatureActivity.class);
        assertEquals("刚刚完成降温，静置可达更好效果", AppTestSupport.lastToast());
        result(again, "一键降温");

        // Backdating the stored time by 11 minutes, in the yyyyMMddHHmmss form the screen keeps,
        // lets the cooling run again. The core then starts from the stored value with two
        // decimals, so 36.5 would show as 36.50.
        SPUtils.getInstance().put("last_temperature_time",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 11 * 60_000L)));
        ReduceTemperatureActivity later = open(ReduceTemperatureActivity.class);
        assertEquals(new DecimalFormat("##0.00").format(stored), text(later, R.id.tvHexinwendu));
        assertEquals("正在降温~", text(later, R.id.btnStart));
    }

    @Test
    public void systemOptimisationRisesTo100AndLeavesTheNetworkBoostAlone() {
        SystemBetterActivity better = open(SystemBetterActivity.class);
        int score = Integer.parseInt(text(better, R.id.tvScore));
        // A fresh screen scores from 60 to 80 and calls the score low.
        assertTrue(score >= 60 && score <= 80);
        assertEquals("综合得分较低，建议优化", text(better, R.id.tvStatus));
        better.findViewById(R.id.btnStart).performClick();
        assertEquals("优化中...", text(better, R.id.btnStart));
        // Two seconds in, partway through the run; opened.get(0) below is this screen, the first
        // one the test opened.
        idleFor(2);
        opened.get(0).pause().resume(); // the user leaves and comes back: it goes on
        // Nine more seconds, eleven in all, bring the score to 100 with the done status; the
        // result screen is then opened from the intent it started.
        idleFor(9);
        assertEquals("100", text(better, R.id.tvScore));
        assertEquals("优化完成，又元气满满啦", text(better, R.id.tvStatus));
        CheckResultActivity done = open(CheckResultActivity.class, result(better, "系统优化"));

        // A second screen opened right after keeps the 100 and offers to continue, but a tap only
        // toasts and moves on to the result.
        SystemBetterActivity again = open(SystemBetterActivity.class);
        assertEquals("100", text(again, R.id.tvScore));
        assertEquals("继续优化", text(again, R.id.btnStart));
        again.findViewById(R.id.btnStart).performClick();
        assertEquals("刚刚已经优化咯，快体验下其他功能吧", AppTestSupport.lastToast());
        result(again, "系统优化");

        // the result's 立即增强 card: the network boost still runs
        ((RecyclerView) done.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The card at position 1 of the result opens NetPowerActivity. Neither its status nor the
        // last toast may say the network is already boosted, so the optimisation must not have
        // done the boost.
        NetPowerActivity boost = open(NetPowerActivity.class, shadowOf(done).getNextStartedActivity());
        assertNotEquals("增强成功", text(boost, R.id.tvStatus));
        assertNotEquals("网络已增强", AppTestSupport.lastToast());
    }

    @Test
    public void shortcutNotificationOpensFiveScreensUntilSwitchedOff() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        MainActivity main = open(MainActivity.class);
        // MainActivity posts the shortcut with id 3 while it opens.
        Notification shortcut = shadowOf(manager).getNotification(3);
        // Inflating the notification's RemoteViews into a throwaway FrameLayout gives real views
        // whose clicks fire each slot's pending intent.
        View slots = shortcut.contentView.apply(main, new FrameLayout(main));
        int[] ids = {R.id.llChongdian, R.id.llQingli, R.id.llYouhua, R.id.llShengdian, R.id.llJiangwen};
        Class<?>[] targets = {MainActivity.class, CleanRubbishActivity.class, SystemBetterActivity.class,
                BatteryModeActivity.class, ReduceTemperatureActivity.class};
        // Slots and targets pair by index. The starts come from the notification, not an activity,
        // so they are read from the application.
        for (int i = 0; i < ids.length; i++) {
            slots.findViewById(ids[i]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
        }

        SettingActivity setting = open(SettingActivity.class);
        // Switching the setting off stores cdcztzl as false, with true read as the default when
        // unset, and cancels notification 3.
        setting.findViewById(R.id.modeSwitch).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("cdcztzl", true));
        assertNull(shadowOf(manager).getNotification(3));
        // A newly opened MainActivity must not post the notification again while the setting stays
        // off.
        open(MainActivity.class);
        assertNull(shadowOf(manager).getNotification(3));
    }
}
