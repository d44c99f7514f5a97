/*
 * Hosts TabChargingFragment in MainActivity and follows how the level, the state line, the time
 * line, the bubble view and the fast-charge button react. The inputs are battery readings set
 * through AppTestSupport.battery, power connect and disconnect broadcasts, stored mode settings,
 * and a full charge. setUp only grants permissions, so every test calls start() first, which sets
 * the battery before the activity exists so a status is present when the tab is hosted. Shared
 * state is the SPUtils keys free_times_0, last_charging_time, battery_mode_open,
 * battery_model_level and txsz, along with ShadowMediaPlayer's static listeners, which capture
 * every player the tab creates.
 */
package com.galvenia.charging.tabs;

import static com.galvenia.charging.AppTestSupport.battery;
import static com.galvenia.charging.AppTestSupport.lastToast;
import static com.galvenia.charging.AppTestSupport.nextStarted;
import static com.galvenia.charging.AppTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.BatteryModeActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.fragment.TabBatteryFragment;
import com.galvenia.charging.mvp.ui.fragment.TabChargingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Job 8: the charging tab hosted in MainActivity's fragment container. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTabTest extends BackendTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** The tab as a phone shows it: a battery status is always present when it is hosted. */
    private void start(int level, int status) {
        battery(level, status);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tab = AppTestSupport.host(main, new TabChargingFragment()).getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The line under the state: the time to full, or the hours since the last charge. */
    private String time() {
        // The time line is split across several views under lastTime1's parent; shownText joins
        // the shown parts with " | ".
        return shownText((View) tab.findViewById(R.id.lastTime1).getParent());
    }

    private static void power(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Idling the main looper lets the broadcast receivers run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void levelStateAndTimeFollowTheBatteryAndReachTheBatteryTab() {
        start(40, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("40", text(R.id.tvPercent));
        assertEquals("正在充电……", text(R.id.tvState));
        assertEquals("预计充满需要 | 1 | 小时 | 30 | 分钟", time());
        assertTrue(tab.findViewById(R.id.bubbleView).isShown());

        // the charging tab alone reports to MainActivity now; the battery tab shows what it reports
        FragmentManager fm = main.getSupportFragmentManager();
        // Removing the fragment tagged fragment_A leaves the charging tab as the only one
        // reporting readings to MainActivity.
        fm.beginTransaction().remove(fm.findFragmentByTag("fragment_A")).commitNow();
        View batteryTab = AppTestSupport.host(main, new TabBatteryFragment()).getView();
        // The last charge was 181 minutes ago, which the time line shows as 3 whole hours.
        SPUtils.getInstance().put("last_charging_time", System.currentTimeMillis() - (3 * 60 + 1) * 60_000L);
        battery(55, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("55%", ((TextView) batteryTab.findViewById(R.id.dianliang)).getText().toString());
        assertEquals("55", text(R.id.tvPercent));
        assertEquals("正在耗电，预计可用", text(R.id.tvState));
        // The estimate at 55% is 11 hours, just as 50% gives 10 hours in the test below.
        assertEquals("11小时0分钟", text(R.id.tvLast));
        assertEquals("上次充电到现在已经 | 3 | 小时", time());
        assertEquals(View.GONE, tab.findViewById(R.id.bubbleView).getVisibility());

        // unplugging restarts the hours; a full level while charging is complete
        power(Intent.ACTION_POWER_DISCONNECTED);
        // Right after unplugging, the hours since the last charge read 1, not 0.
        assertEquals("上次充电到现在已经 | 1 | 小时", time());
        battery(100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("充电已完成", text(R.id.tvState));
        // A full level while charging changes the state but leaves the hours since unplugging as
        // they were.
        assertEquals("上次充电到现在已经 | 1 | 小时", time());
    }

    @Test
    public void fastChargingOnlyWhilePluggedInAndOffOnUnplug() {
        start(40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        View fast = tab.findViewById(R.id.btnStart);
        fast.performClick();
        assertEquals("开启极速充电：请先链接电源", lastToast());
        // A refused start spends no free use.
        assertEquals(0, SPUtils.getInstance().getInt("free_times_0", 0));

        power(Intent.ACTION_POWER_CONNECTED);
        fast.performClick();
        assertEquals("加速已开启", lastToast());
        // Each start of fast charging counts one free use under free_times_0.
        assertEquals(1, SPUtils.getInstance().getInt("free_times_0", 0));
        assertEquals("停止极速充电", text(R.id.btnStart));
        // Fast charging shortens the estimate at 40% from 90 minutes to 72, that is 1 hour 12
        // minutes.
        assertEquals("预计充满需要 | 1 | 小时 | 12 | 分钟", time());
        assertTrue(tab.findViewById(R.id.fastAnimView).isShown());
        assertEquals(View.GONE, tab.findViewById(R.id.bubbleView).getVisibility());
        fast.performClick();
        assertEquals("加速已关闭", lastToast());
        assertEquals("开启极速充电", text(R.id.btnStart));
        assertEquals("预计充满需要 | 1 | 小时 | 30 | 分钟", time());
        assertTrue(tab.findViewById(R.id.bubbleView).isShown());

        fast.performClick();
        // Fast charging is switched on again so the disconnect can be seen switching it off.
        power(Intent.ACTION_POWER_DISCONNECTED);
        assertEquals("开启极速充电", text(R.id.btnStart));
        assertEquals(View.GONE, tab.findViewById(R.id.fastAnimView).getVisibility());
        battery(100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        fast.performClick();
        // With a full battery the start is refused with a toast instead.
        assertEquals("电量已充满", lastToast());
    }

    @Test
    public void titleEntriesAndTheBatteryModeEstimate() {
        start(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ViewGroup title = tab.findViewById(R.id.titleBar);
        assertEquals("充电加速 | 普通模式", shownText(title));
        assertEquals("10小时0分钟", text(R.id.tvLast));
        title.getChildAt(0).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));
        title.getChildAt(2).performClick();
        assertEquals(BatteryModeActivity.class.getName(), nextStarted(main));

        // the saving mode's level stretches the estimate: 1 by 1.3, 2 by 1.6, any other by 2.1
        SPUtils.getInstance().put("battery_mode_open", true);
        // At 50% the plain estimate is 10 hours, so the factors give 13, 16 and 21 hours.
        String[] estimates = {"13小时0分钟", "16小时0分钟", "21小时0分钟"};
        for (int level = 1; level <= 3; level++) {
            SPUtils.getInstance().put("battery_model_level", level);
            // The mode and its level are read on resume.
            controller.pause().resume();
            assertEquals("充电加速 | 省电模式", shownText(title));
            assertEquals(estimates[level - 1], text(R.id.tvLast));
        }
    }

    @Test
    public void theChosenToneStartsWhenTheBatteryIsFull() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player the tab creates is captured in order, so the last entry is the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every source reports a 60,000 ms duration and no preparation delay, so preparing
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // an asset is told by where it starts in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        start(99, BatteryManager.BATTERY_STATUS_CHARGING);
        // At 99% and still charging, no tone is prepared yet.
        assertEquals(0, players.size());

        String[] tones = {"完成提示音", "清新自然", "开心每一天"};
        String[] assets = {"audio/audio1.wav", "audio/audio2.mp3", "audio/audio3.mp3"};
        for (int i = 0; i < tones.length; i++) {
            // txsz holds the chosen tone's name, and the resume below creates a player for that
            // tone's asset.
            SPUtils.getInstance().put("txsz", tones[i]);
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowMediaPlayer player = players.get(players.size() - 1);
            // Each asset's data source is compared through its start offset in the package, which
            // the transform above turned into a string.
            assertEquals(DataSource.toDataSource("asset at " + main.getAssets().openFd(assets[i]).getStartOffset()),
                    player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
            battery(100, BatteryManager.BATTERY_STATUS_FULL);
            // Reaching a full status starts the prepared player; the tone's name is the assertion
            // message.
            assertEquals(tones[i], ShadowMediaPlayer.State.STARTED, player.getState());
        }
        // each resume released the player of the one before
        for (ShadowMediaPlayer old : players.subList(0, players.size() - 1)) {
            // END is the state of a released player.
            assertEquals(ShadowMediaPlayer.State.END, old.getState());
        }
    }
}
