/*
 * Hosts TabBatteryFragment in MainActivity with a fixed battery reading of 40% and discharging,
 * and checks the readings, the title bar entries, and the timed detect-then-repair flow. What the
 * tab offers is chosen from SPUtils keys read when a fragment is hosted: detect_batter_score,
 * last_detect_batter_time, last_fix_batter_time, free_times_1 and battery_mode_open. Tests
 * therefore write those keys first and then call host() again to get a fresh fragment. Timed steps
 * run by advancing the main looper's clock rather than waiting in real time.
 */
package com.galvenia.charging.tabs;

import static com.galvenia.charging.AppTestSupport.lastToast;
import static com.galvenia.charging.AppTestSupport.nextStarted;
import static com.galvenia.charging.AppTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.BatteryModeActivity;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.fragment.TabBatteryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 10: the battery tab hosted in MainActivity's fragment container. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTabTest extends BackendTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Granted up front so any permission check in MainActivity finds them granted and no
        // request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The battery state is set before the activity is built so its first reading is already
        // there.
        AppTestSupport.battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private View host() {
        // Each call hosts a new fragment, which reads the stored values again.
        return AppTestSupport.host(main, new TabBatteryFragment()).getView();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void readingsAndTitleEntries() {
        // MainActivity has the readings already (the home tab reported them) when the tab is hosted
        View tab = host();
        assertEquals("40%", text(tab, R.id.dianliang));
        assertEquals("32.5°C", text(tab, R.id.wendu));
        assertEquals("4.123V", text(tab, R.id.dianya));
        // Screen-on time is shown as hours and minutes, for example 2小时15分钟.
        assertTrue(text(tab, R.id.pingmukaiqi).matches("\\d+小时\\d+分钟"));

        ViewGroup title = tab.findViewById(R.id.titleBar);
        assertEquals("电池修复 | 普通模式", shownText(title));
        // Child 0 of the title bar opens settings and child 2 opens battery mode; nextStarted
        // reads the intent each click started.
        title.getChildAt(0).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));
        title.getChildAt(2).performClick();
        assertEquals(BatteryModeActivity.class.getName(), nextStarted(main));
        SPUtils.getInstance().put("battery_mode_open", true);
        // The mode flag is read on resume, so a pause and resume is what makes the title switch.
        controller.pause().resume();
        assertEquals("电池修复 | 省电模式", shownText(title));
    }

    @Test
    public void detectThenRepairThroughTheGate() {
        View tab = host();
        assertEquals("您还没有检测过电池", text(tab, R.id.status));
        tab.findViewById(R.id.lijixiufu).performClick();
        assertEquals("检测中......", text(tab, R.id.status));
        assertEquals("正在检测", text(tab, R.id.lijixiufu));
        // Advancing the looper clock 13 seconds runs every posted step of the detection, which
        // ends with a score saved to preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("电池存在问题！建议修复", text(tab, R.id.status));
        int detected = SPUtils.getInstance().getInt("detect_batter_score", 0);
        // The detected score is random within BEFORE_MIN to BEFORE_MAX; the score is added to the
        // message so a failure shows it.
        assertTrue(detected + "", detected >= TabBatteryFragment.BEFORE_MIN && detected <= TabBatteryFragment.BEFORE_MAX);
        assertEquals(String.valueOf(detected), text(tab, R.id.leftText));

        tab.findViewById(R.id.lijixiufu).performClick();
        // Each repair spends one free use, so the count goes from 0 to 1.
        assertEquals(1, SPUtils.getInstance().getInt("free_times_1", 0));
        assertEquals("修复中......", text(tab, R.id.status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("电池状态良好，无需修复", text(tab, R.id.status));
        assertEquals("修复完成", text(tab, R.id.lijixiufu));
        int repaired = SPUtils.getInstance().getInt("detect_batter_score", 0);
        // After the repair the stored score is replaced by one within AFTER_MIN to AFTER_MAX.
        assertTrue(repaired + "", repaired >= TabBatteryFragment.AFTER_MIN && repaired <= TabBatteryFragment.AFTER_MAX);

        // the free uses spent, a repair is refused and sends to login
        SPUtils.getInstance().put("free_times_1", 3);
        // A stored score of 70 makes a fresh tab offer a repair, as it did after detection.
        SPUtils.getInstance().put("detect_batter_score", 70);
        tab = host();
        assertEquals("立即修复", text(tab, R.id.lijixiufu));
        tab.findViewById(R.id.lijixiufu).performClick();
        assertEquals("登录后使用不限次数", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        // The refused repair leaves the status as it was.
        assertEquals("电池存在问题！建议修复", text(tab, R.id.status));
    }

    @Test
    public void theStoredResultDecidesWhatTheTabOffers() {
        long now = System.currentTimeMillis();
        SPUtils.getInstance().put("detect_batter_score", 70);
        // A score of 70 with the last detection 13 hours ago makes the tab suggest detecting
        // again.
        SPUtils.getInstance().put("last_detect_batter_time", now - 13 * 3600_000L);
        View tab = host();
        assertEquals("很久没有检测了，建议检测 | 立即检测", text(tab, R.id.status) + " | " + text(tab, R.id.lijixiufu));

        SPUtils.getInstance().put("detect_batter_score", 90);
        // A good score of 90 and a fix 2 hours ago shows the last score and offers another
        // detection.
        SPUtils.getInstance().put("last_fix_batter_time", now - 2 * 3600_000L);
        tab = host();
        assertEquals("上次电池检测：90分 | 再次检测", text(tab, R.id.status) + " | " + text(tab, R.id.lijixiufu));
        tab.findViewById(R.id.lijixiufu).performClick();
        assertEquals("检测中......", text(tab, R.id.status));

        // A fix just now makes the tab report a good battery, with the button showing the repair
        // as done.
        SPUtils.getInstance().put("last_fix_batter_time", now);
        tab = host();
        assertEquals("电池状态良好，无需修复 | 修复完成", text(tab, R.id.status) + " | " + text(tab, R.id.lijixiufu));
        tab.findViewById(R.id.lijixiufu).performClick();
        // In that state a tap starts nothing and the status stays the same.
        assertEquals("电池状态良好，无需修复", text(tab, R.id.status));
    }
}
