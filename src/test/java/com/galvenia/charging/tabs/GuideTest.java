/*
 * Starts FirstActivity, the guide, and checks what it stores and reports at start-up. It then
 * checks its three pages, the dot indicators and start button, that recreated pages still show
 * their texts, and that the start button moves on to MainActivity. Backend reports are collected
 * in server.reports, which the test polls, since the report is sent asynchronously.
 */
package com.galvenia.charging.tabs;

import static com.galvenia.charging.AppTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.FirstActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 11: the guide (FirstActivity), started by intent. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends BackendTest {

    @Test
    public void pagesDotsStartReportAndStayTime() {
        // the guide reads ANDROID_ID through Settings.System, which Android passes on to Secure and Robolectric doesn't
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // setup runs create, start and resume, so the start-up work has already run by the next
        // line.
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstActivity guide = controller.get();
        // stay_time holds today's date formatted as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), SPUtils.getInstance().getString("stay_time"));
        AppTestSupport.idleUntil("the monitor report", () -> !server.reports.isEmpty());
        // Only the latest report is checked, and it must be the monitor path carrying the
        // ANDROID_ID written above.
        JsonObject report = server.reports.get(server.reports.size() - 1);
        assertEquals("third/monitor", report.get("path").getAsString());
        assertEquals("a1b2c3", report.get("androidId").getAsString());

        ViewPager pager = guide.findViewById(R.id.viewPager);
        View[] dots = {guide.findViewById(R.id.dot1), guide.findViewById(R.id.dot2), guide.findViewById(R.id.dot3)};
        String[] pages = {"极速 | 带你体验飞一般的感觉", "安 全 | 时刻监测，为您的手机保驾护航", "高 效 | 即刻监测，即刻发现，即刻修复"};
        assertEquals(pages.length, pager.getAdapter().getCount());
        assertTrue(dots[0].isSelected());
        // On page i, only dot i is selected; the start button shows only on the last page, index
        // 2, where the dot row is hidden.
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i);
            // Idling lets the page change and the page fragment's view creation run before the
            // texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shownText(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()));
            for (int d = 0; d < dots.length; d++) {
                assertEquals(d == i, dots[d].isSelected());
            }
            assertEquals(i == 2, guide.findViewById(R.id.btnStart).isShown());
            assertEquals(i != 2, guide.findViewById(R.id.llDot).isShown());
        }
        // the pages the system re-creates show their texts again
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated pager comes back on the last page it showed, index 2, so that page's text
        // must appear.
        assertTrue(shownText(controller.get().findViewById(R.id.viewPager)).contains(pages[2]));

        // recreate replaced the instance, so the new one is fetched before its button is clicked.
        guide = controller.get();
        guide.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(guide));
        // The guide finishes itself after starting the main screen.
        assertTrue(guide.isFinishing());
    }
}
