/*
 * Runs the one-key speed-up screen over a package list that holds this app, flagged as a system
 * app, and two installed user apps, Game and Chat. The test scans, checks which apps are listed
 * and ticked, and cleans. It then reopens the screen to see the stored clean time hold the next
 * run back. SPUtils is cleared before each test so that no clean time from another test counts.
 */
package com.galvenia.charging.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.CleanCacheActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 3: one-key speed-up lists the user's apps, ticks them, and rests ten minutes after a clean. */
@RunWith(RobolectricTestRunner.class)
public class CleanCacheTest {

    @Before
    public void apps() {
        SPUtils.getInstance().clear();
        // this app, first in the package list, as if the maker preinstalled it; the cut list always keeps the first
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        install("com.example.game", "Game");
        install("com.example.chat", "Chat");
    }

    private static void install(String pkg, String label) {
        // A bare package with only a label and no flags, so it is treated as a user app.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String text(CleanCacheActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent result(CleanCacheActivity a) {
        // The result is started off the main thread, so the test idles until it is queued and then
        // takes it, leaving a later call to see only a newer start.
        AppTestSupport.idleUntil("the result screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("一键加速", next.getStringExtra("title"));
        return next;
    }

    @Test
    public void listsUserAppsTicksCleansThenRestsTenMinutes() {
        // a clean 11 minutes ago no longer holds the scan back
        SPUtils.getInstance().put("last_yiijianjiasu_time",
                TimeUtils.millis2String(System.currentTimeMillis() - 11 * 60_000, "yyyyMMddHHmmss"));
        // The backdated time above is 660,000 ms old, written in the yyyyMMddHHmmss form the
        // screen reads, so the scan runs.
        CleanCacheActivity speed = Robolectric.buildActivity(CleanCacheActivity.class).setup().get();
        // The total leaves 0 once the background scan has posted its apps, and the extra 100 ms
        // lets the rows lay out.
        AppTestSupport.idleUntil("the apps", () -> !"0".equals(text(speed, R.id.tv_total_num)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = speed.findViewById(R.id.rv);
        int listed = list.getAdapter().getItemCount();
        String shown = AppTestSupport.shownText(list);
        // Game comes first with its suggestion label, and this app is not shown although it is
        // first in the package list; the shown text doubles as the failure message.
        assertTrue(shown, shown.startsWith("Game | 建议清理") && !shown.contains("充电加速器"));
        // Every listed app starts ticked, so tapping the first row unticks it and the count drops
        // by one.
        assertEquals("已选择：" + listed + "款", text(speed, R.id.tv_selected_num));
        list.getChildAt(0).performClick();
        assertEquals("已选择：" + (listed - 1) + "款", text(speed, R.id.tv_selected_num));

        speed.findViewById(R.id.tv_clean).performClick();
        result(speed);
        // The clean stores its time as a yyyyMMddHHmmss string, which must parse back to within a
        // minute of now.
        long stored = TimeUtils.string2Millis(SPUtils.getInstance().getString("last_yiijianjiasu_time"), "yyyyMMddHHmmss");
        assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60_000);

        // A second screen within ten minutes skips the scan, showing a toast and then going
        // straight to the result.
        CleanCacheActivity again = Robolectric.buildActivity(CleanCacheActivity.class).setup().get();
        assertEquals("已经是最棒的状态啦", AppTestSupport.lastToast());
        result(again);
    }
}
