/*
 * Drives the network speed screen against the backend that BackendTest provides. The first test
 * opens it from the result screen and lets the 8 second window close on Robolectric's clock, which
 * opens the result screen. The second runs once offline, where the download fails, and then
 * online, where the download completes before the window ends. The helpers read TextViews by id
 * and convert shown speeds to Kb/s, so average and maximum compare whatever unit each view shows.
 */
package com.galvenia.charging.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.NetSpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 7: the speed test on the stand-in's paced download. The screen times its 8 seconds with
 * System.currentTimeMillis(); instrumented, its class reads Robolectric's clock there, so the test drives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.galvenia.charging.mvp.ui.activity.NetSpeedActivity")
public class NetSpeedTest extends BackendTest {

    /**
     * Reads the view through the controller, so the text always comes from the activity the
     * controller holds now.
     */
    private static String text(ActivityController<?> screen, int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    /**
     * Strips every character but digits and dots before parsing, so "12.34Kb/s" gives 12.34. A
     * text with no digits, such as "----", leaves nothing to parse, and Float.parseFloat throws.
     */
    private static float speed(String shown) {
        return Float.parseFloat(shown.replaceAll("[^0-9.]", ""));
    }

    /** A result in Kb/s: its value and its unit view. */
    private static float kb(ActivityController<?> screen, int value, int unit) {
        // A unit view reading "M/s" multiplies by 1000, so 1.5 with M/s becomes 1500 Kb/s; any
        // other unit text counts as Kb/s.
        return speed(text(screen, value)) * ("M/s".equals(text(screen, unit)) ? 1000 : 1);
    }

    @Test
    public void speedTestMeasuresForEightSecondsAndOpensTheResult() {
        // from the result screen's 立即测试 card
        CheckResultActivity results = Robolectric.buildActivity(CheckResultActivity.class).setup().get();
        // The screen is opened with the intent that the result screen's card at position 2 starts,
        // so that card's target is covered too.
        ActivityController<NetSpeedActivity> test = Robolectric.buildActivity(NetSpeedActivity.class,
                AppTestSupport.clickCard(results, results.findViewById(R.id.rv), 2)).setup();
        // Robolectric's host is on a mobile network unless a test sets another
        assertEquals("连接方式：MOBILE", text(test, R.id.tvStatus));
        // The run starts during setup: the button already shows its busy label and is disabled.
        assertEquals("测速中～", text(test, R.id.btnStart));
        assertFalse(test.get().findViewById(R.id.btnStart).isEnabled());

        // Waits for a nonzero live speed. At that point the average view still shows its
        // placeholder, because averages appear only when the run ends.
        AppTestSupport.idleUntil("a live speed", () -> speed(text(test, R.id.tvSpeed)) > 0);
        assertTrue(text(test, R.id.tvSpeed), text(test, R.id.tvSpeed).matches("[0-9.]+(Kb|M)/s"));
        assertEquals("----", text(test, R.id.tvPingjunsudu));
        // Advancing the main looper 8100 ms passes the 8 second window with 100 ms to spare, which
        // must end the run and finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
        AppTestSupport.idleUntil("the result", test.get()::isFinishing);

        assertEquals("开始测试", text(test, R.id.btnStart));
        // Both results are converted to Kb/s before the comparison, since the average and the
        // maximum may be shown in different units.
        float average = kb(test, R.id.tvPingjunsudu, R.id.tvPingjunsuduDanwei), max = kb(test, R.id.tvZuikuaisulv, R.id.tvZuikuaisuduDanwei);
        assertTrue(average + " " + max, average > 0 && max >= average);
        ActivityController<CheckResultActivity> shown = Robolectric.buildActivity(CheckResultActivity.class,
                shadowOf(test.get()).getNextStartedActivity()).setup();
        assertEquals("网络测速完成", text(shown, R.id.tv_result));
        String des = text(shown, R.id.tv_result_des);
        // The result text has three lines: latency in whole milliseconds, then the average and
        // fastest speeds with exactly two decimals each.
        assertTrue(des, des.matches("网络延迟：\\d+ms\n平均速度：\\d+\\.\\d\\d(Kb|M)/s\n最快速度：\\d+\\.\\d\\d(Kb|M)/s"));
        // The latency on the result screen must equal the one the speed screen showed.
        assertTrue(des, des.startsWith("网络延迟：" + text(test, R.id.tvWangluoyanchi) + "ms"));
        test.pause().stop().destroy();
    }

    @Test
    public void aRunEndsWhenItsDownloadEndsBeforeTheCutoff() throws Exception {
        // offline: the download fails, and the run ends with no result
        server.stop();
        ActivityController<NetSpeedActivity> test = Robolectric.buildActivity(NetSpeedActivity.class).setup();
        try {
            AppTestSupport.idleUntil("the failed run's end", () -> test.get().findViewById(R.id.btnStart).isEnabled());
        } finally {
            server = AppTestSupport.startBackend();
        }
        assertEquals("开始测试", text(test, R.id.btnStart));
        assertEquals("----", text(test, R.id.tvPingjunsudu));

        // online, the whole download before the 8 s (this clock stands still) gives the result
        test.get().findViewById(R.id.btnStart).performClick();
        // A real sleep is used because the download progresses in wall time while the main
        // looper's clock stands still.
        Thread.sleep(5_000); // half the stand-in's paced download
        AppTestSupport.idleUntil("the result", test.get()::isFinishing);
        // A nonzero average shows the result came from the completed download, since the cutoff
        // could not have been reached.
        assertTrue(kb(test, R.id.tvPingjunsudu, R.id.tvPingjunsuduDanwei) > 0);
        test.pause().stop().destroy();
    }
}
