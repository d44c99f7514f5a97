/*
 * Exercises the network boost, camera check and phone check screens as a user reaches them: from a
 * home card, or from a card on the result screen each tool opens when it finishes. Every screen
 * goes through open, which records its controller so close can tear all of them down after each
 * test. Timed progress is advanced with the main looper's idleFor. The host's network, Wi-Fi and
 * battery state are faked through shadows and sticky broadcasts before a screen opens or
 * re-checks.
 */
package com.galvenia.charging.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.CheckCameraActivity;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.MobileInfoActivity;
import com.galvenia.charging.mvp.ui.activity.NetPowerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Jobs 6, 8 and 9: network boost, camera check and phone check, opened from the home cards and the result screen's cards. */
@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest extends BackendTest {
    /**
     * Controllers of every screen the current test opened, kept for close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Runs each opened screen through pause, stop and destroy, so no activity outlives its
        // test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * Builds and fully sets up the activity with the given intent, which may be null, and records
     * its controller.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens the main screen and clicks the card at the given position in the given row of the
     * fragment tagged fragment_A. It returns the intent that click starts; the main screen stays
     * open until close.
     */
    private Intent fromHome(int row, int position) {
        MainActivity main = open(MainActivity.class, null);
        return AppTestSupport.clickCard(main, main.getSupportFragmentManager().findFragmentByTag("fragment_A").getView().findViewById(row), position);
    }

    /** The result screen the activity opened on finishing, and the intent its card at the position starts. */
    private Intent resultThen(Activity done, String title, int position) {
        // Waits for the tool to finish, then opens the result screen from the intent it started
        // and checks that the title is the tool's title followed by 完成.
        AppTestSupport.idleUntil("the result of " + title, done::isFinishing);
        CheckResultActivity result = open(CheckResultActivity.class, shadowOf(done).getNextStartedActivity());
        assertEquals(title + "完成", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        return AppTestSupport.clickCard(result, result.findViewById(R.id.rv), position);
    }

    /**
     * Runs the main looper tasks due within the next ms milliseconds of Robolectric's clock, which
     * drives the tools' timed progress.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the host's active network (null for none) and the Wi-Fi connection's SSID. */
    private static void connect(Integer type, String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        // A null type clears the active network; any other type sets a connected NetworkInfo of
        // that type. The SSID is set on the Wi-Fi info separately, so a mobile or absent network
        // can still carry one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void networkBoostRunsOnceInTenMinutes() throws Exception {
        // The boost entry is the card at position 2 of the second home row. The same intent is
        // reused for the later run.
        Intent entry = fromHome(R.id.rv_2, 2);
        NetPowerActivity boost = open(NetPowerActivity.class, entry);
        idleFor(1000);
        // One second in, the score is partway: strictly between 50 and 100.
        int score = Integer.parseInt(text(boost, R.id.tvScore));
        assertTrue(score + "", score > 50 && score < 100);
        // Five more seconds finish the boost at 100 with the success status.
        idleFor(5000);
        assertEquals("100", text(boost, R.id.tvScore));
        assertEquals("增强成功", text(boost, R.id.tvStatus));
        // The run stores its time under last_wangluozengqiang_time in yyyyMMddHHmmss form. It must
        // parse and lie within a minute of now.
        Date stored = new SimpleDateFormat("yyyyMMddHHmmss").parse(SPUtils.getInstance().getString("last_wangluozengqiang_time"));
        assertTrue(Math.abs(System.currentTimeMillis() - stored.getTime()) < 60_000);

        // again from the result screen's 立即增强 card: within 10 minutes it only says so
        NetPowerActivity again = open(NetPowerActivity.class, resultThen(boost, "网络增强", 1));
        assertEquals("网络已增强", AppTestSupport.lastToast());
        assertEquals("100", text(again, R.id.tvScore));
        resultThen(again, "网络增强", 1);

        // 11 minutes later it runs again
        SPUtils.getInstance().put("last_wangluozengqiang_time",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 11 * 60_000)));
        NetPowerActivity later = open(NetPowerActivity.class, entry);
        idleFor(1000);
        assertFalse(later.isFinishing());
        assertTrue(Integer.parseInt(text(later, R.id.tvScore)) < 100);
    }

    @Test
    public void cameraCheckShowsTheConnectionAndRunsTo100() {
        // The camera check is the card at position 1 of the third home row.
        Intent entry = fromHome(R.id.rv_3, 1);
        connect(ConnectivityManager.TYPE_WIFI, "Office");
        // With Wi-Fi the label shows the type and the SSID. With no network it shows NONE, and
        // with mobile it shows MOBILE; neither prints the SSID, even though one is set.
        assertEquals("当前连接WIFI：Office", text(open(CheckCameraActivity.class, entry), R.id.tv_ssid));
        connect(null, "Office");
        assertEquals("当前连接NONE：", text(open(CheckCameraActivity.class, entry), R.id.tv_ssid));
        connect(ConnectivityManager.TYPE_MOBILE, "Office");
        CheckCameraActivity camera = open(CheckCameraActivity.class, entry);
        assertEquals("当前连接MOBILE：", text(camera, R.id.tv_ssid));

        // Just after setup the percentage is strictly between 0 and 100.
        int progress = Integer.parseInt(text(camera, R.id.tv_progress).replace("%", ""));
        assertTrue(progress + "%", progress > 0 && progress < 100);
        // 7.2 seconds of looper time bring both the text and the progress bar to 100.
        idleFor(7200);
        assertEquals("100%", text(camera, R.id.tv_progress));
        assertEquals(100, ((ProgressBar) camera.findViewById(R.id.progress_bar)).getProgress());
        // and from the result screen's 立即检测 card
        assertEquals(CheckCameraActivity.class.getName(), resultThen(camera, "摄像头检测", 4).getComponent().getClassName());
    }

    @Test
    public void phoneCheckShowsTheDevicesValuesAndChecksAgain() {
        // The phone check is the first card of the first home row.
        Intent entry = fromHome(R.id.rv_1, 0);
        connect(ConnectivityManager.TYPE_WIFI, "Office");
        // The screen reads this sticky battery broadcast. Temperature 312 and voltage 4123 are
        // expected as 31.2°C and 4.12V, following BatteryManager's tenths of a degree and
        // millivolts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        MobileInfoActivity phone = open(MobileInfoActivity.class, entry);
        assertEquals(Build.BRAND + " " + Build.MODEL, text(phone, R.id.tvMobileName));
        assertEquals("Android " + Build.VERSION.RELEASE, text(phone, R.id.tvMobileVersion));
        // The five battery views are joined with spaces into one assertion: status, level 57 of
        // 100, temperature, voltage and technology.
        assertEquals("充电中 57% 31.2°C 4.12V Li-ion", text(phone, R.id.tvDianchizhaungtai) + " " + text(phone, R.id.tvDianchidianliang)
                + " " + text(phone, R.id.tvDianchiwendu) + " " + text(phone, R.id.tvDianchidianya) + " " + text(phone, R.id.tvDianchiPinpai));
        // The expected core count is the JVM's available processor count followed by 核.
        assertEquals(Runtime.getRuntime().availableProcessors() + "核", text(phone, R.id.tvYingjianHeshu));
        assertEquals("WIFI", text(phone, R.id.tvWangluoleixing));
        // The check animation shows at first; after 3 seconds it is hidden and the header reads
        // 检测完成.
        assertTrue(phone.findViewById(R.id.llAnim).isShown());
        idleFor(3000);
        assertEquals("检测完成", text(phone, R.id.tv1));
        assertFalse(phone.findViewById(R.id.llAnim).isShown());

        // 重新检测 reads again
        connect(null, "");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        phone.findViewById(R.id.btnCheck).performClick();
        assertEquals("80% 未连接", text(phone, R.id.tvDianchidianliang) + " " + text(phone, R.id.tvWangluoleixing));
        assertTrue(phone.findViewById(R.id.llAnim).isShown());
        // During the re-check's 3 second animation the button stays disabled, then it is enabled
        // again.
        assertFalse(phone.findViewById(R.id.btnCheck).isEnabled());
        idleFor(3000);
        assertTrue(phone.findViewById(R.id.btnCheck).isEnabled());

        // tvSure finishes the screen and starts the result screen titled 手机检测.
        phone.findViewById(R.id.tvSure).performClick();
        assertTrue(phone.isFinishing());
        assertEquals("手机检测", shadowOf(phone).getNextStartedActivity().getStringExtra("title"));
    }
}

