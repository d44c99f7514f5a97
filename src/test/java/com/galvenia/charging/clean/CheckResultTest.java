/*
 * Opens CheckResultActivity with the extras a finishing tool passes, then checks the title line,
 * the result text and the five recommendation cards. The speed-test case passes the delay and two
 * speeds with their units. The junk case passes only a title, and its description line is then not
 * shown.
 */
package com.galvenia.charging.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.BatteryActivity;
import com.galvenia.charging.mvp.ui.activity.CheckCameraActivity;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.NetPowerActivity;
import com.galvenia.charging.mvp.ui.activity.NetSpeedActivity;
import com.galvenia.charging.mvp.ui.activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 4: the result screen shows what was done and recommends five other tools. */
@RunWith(RobolectricTestRunner.class)
public class CheckResultTest {

    private static CheckResultActivity open(Intent extras) {
        // setClass points the caller's intent at the result screen, so extras put on a bare Intent
        // arrive unchanged.
        return Robolectric.buildActivity(CheckResultActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), CheckResultActivity.class)).setup().get();
    }

    @Test
    public void showsTitleAndSpeedLinesAndOpensEachRecommendation() {
        // as NetSpeedActivity ends its test
        CheckResultActivity done = open(new Intent().putExtra("title", "网络测速").putExtra("delay", "35")
                .putExtra("averageSpeed", "1.20").putExtra("averageSpeedUnit", "M/s")
                .putExtra("maxSpeed", "860").putExtra("maxSpeedUnit", "Kb/s"));
        assertTrue(AppTestSupport.shownText(done.findViewById(R.id.titleBar)).contains("网络测速"));
        assertEquals("网络测速完成", ((TextView) done.findViewById(R.id.tv_result)).getText().toString());
        // Each value is joined to its unit, one per line: delay 35 becomes 35ms, the average 1.20
        // takes M/s, and the maximum 860 takes Kb/s.
        assertEquals("网络延迟：35ms\n平均速度：1.20M/s\n最快速度：860Kb/s",
                ((TextView) done.findViewById(R.id.tv_result_des)).getText().toString());

        Class<?>[] targets = {BatteryActivity.class, NetPowerActivity.class, NetSpeedActivity.class,
                NotificationActivity.class, CheckCameraActivity.class};
        RecyclerView cards = done.findViewById(R.id.rv);
        assertEquals(targets.length, cards.getAdapter().getItemCount());
        // Cards are tapped in adapter order and must open the five targets in this order.
        for (int i = 0; i < targets.length; i++) {
            // A card off screen has no view holder, so the list scrolls to it and lets layout run
            // for 100 ms before the click.
            cards.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            cards.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(targets[i].getName(), AppTestSupport.nextStarted(done));
        }
        // After a recommendation has been opened, the result screen has finished itself.
        assertTrue(done.isFinishing());

        // as the junk clean ends: the title alone
        CheckResultActivity junk = open(new Intent().putExtra("title", "垃圾清理"));
        assertEquals("垃圾清理完成", ((TextView) junk.findViewById(R.id.tv_result)).getText().toString());
        assertFalse(junk.findViewById(R.id.tv_result_des).isShown());
    }
}
