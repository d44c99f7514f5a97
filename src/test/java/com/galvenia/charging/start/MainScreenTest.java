/*
 * Tests the main screen: tab switching that survives recreation, the back key sending the user to
 * the launcher, the home tab's battery readout and card rows, and the logged-out Mine tab. Tabs
 * are fragments found by tag, fragment_A for home and fragment_D for Mine. tab returns a view only
 * for a fragment that is added and not hidden, so null means not shown. start keeps the controller
 * in a field so that close can end the activity after each test.
 */
package com.galvenia.charging.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 to 4: the main screen's tabs, the Home tab and the logged-out Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTest {
    /**
     * Set by start; close uses it, so every test must call start.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static View tab(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.isHidden() ? null : fragment.getView();
    }

    @Test
    public void tabsSwitchSurviveRecreationAndBackGoesHome() {
        MainActivity main = start();
        assertTrue(tab(main, "fragment_A") != null);
        ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
        // The switch completes through the fragment manager, so the test waits for fragment_D to
        // show rather than checking at once.
        AppTestSupport.idleUntil("the Mine tab", () -> tab(main, "fragment_D") != null);
        assertEquals(null, tab(main, "fragment_A"));

        // recreate rebuilds the activity from saved state. The Mine tab and its radio button must
        // come back selected, with home still hidden.
        controller.recreate();
        MainActivity again = controller.get();
        assertTrue(tab(again, "fragment_D") != null);
        assertEquals(null, tab(again, "fragment_A"));
        assertTrue(((RadioButton) again.findViewById(R.id.tab_radio_d)).isChecked());
        ((RadioButton) again.findViewById(R.id.tab_radio_a)).performClick();
        AppTestSupport.idleUntil("the Home tab", () -> tab(again, "fragment_A") != null);

        // Back on the home tab is consumed. It starts the launcher's home intent and leaves the
        // activity running.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(again).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(again.isFinishing());
    }

    @Test
    public void homeShowsBatteryAndCards() {
        // The sticky broadcast is sent before start, so it is already in place when the home tab
        // reads the battery.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        MainActivity main = start();
        View home = tab(main, "fragment_A");
        // The percentage is level over scale, 40 of 100.
        assertEquals("40%", ((TextView) home.findViewById(R.id.tvPercent)).getText().toString());
        // The charging status shows while EXTRA_STATUS is charging. The expected time, 1小时12分钟, is
        // 72 minutes: 60 x 1.5 = 90, then 90 x 0.8 = 72.
        assertEquals("正在充电……", ((TextView) home.findViewById(R.id.tvState)).getText().toString());
        // (100 - 40) minutes x 1.5 to full, x 0.8 with the fast charging engine
        assertEquals("预计充满需要1小时12分钟", ((TextView) home.findViewById(R.id.tvLast)).getText().toString());

        // Each card row's adapter must hold exactly as many items as the matching DataServer list,
        // rows 1 to 4 in order.
        int[] rows = {R.id.rv_1, R.id.rv_2, R.id.rv_3, R.id.rv_4};
        int[] sizes = {DataServer.getFunctions1Jisuchongdian().size(), DataServer.getFunctions2Jisuchongdian().size(),
                DataServer.getFunctions3Jisuchongdian().size(), DataServer.getFunctions4Jisuchongdian().size()};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(sizes[i], ((RecyclerView) home.findViewById(rows[i])).getAdapter().getItemCount());
        }
    }

    @Test
    public void loggedOutMineShowsLoginEntryAndShortcuts() {
        MainActivity main = start();
        ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
        AppTestSupport.idleUntil("the Mine tab", () -> tab(main, "fragment_D") != null);
        View mine = tab(main, "fragment_D");
        // The common functions row has one item for each entry of DataServer.getChangyonggongneng.
        assertEquals(DataServer.getChangyonggongneng().size(),
                ((RecyclerView) mine.findViewById(R.id.rvChangyonggongneng)).getAdapter().getItemCount());
        View login = mine.findViewById(R.id.tvToLogin);
        // Logged out, the login entry is shown, and clicking it starts LoginActivity.
        assertTrue(login.isShown());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
