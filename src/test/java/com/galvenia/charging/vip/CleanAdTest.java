/*
 * Checks the remove-ads screen opened from the Home tab's no-ad entry. The tests cover how it
 * treats the stored offer deadline VIP_COUNT_DOWN, what it shows logged out and logged in, and the
 * price the pay dialog shows for each product. They also cover the CloseVipDialog that Back brings
 * up and the choices in it. The IO scheduler is replaced with trampoline so that backend calls
 * finish inside the click or setup that starts them, and it is reset after each test.
 */
package com.galvenia.charging.vip;

import static com.galvenia.charging.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.CleanAdActivity;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.widget.CloseVipDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the remove-ads screen from the Home tab's 免广告, its offer deadline and the dialog on Back. */
@RunWith(RobolectricTestRunner.class)
public class CleanAdTest extends BackendTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 3600_000L;

    @Before
    public void setUp() {
        // Trampoline runs IO work on the calling thread, so responses are already in by the next
        // line.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** The screen as the Home tab's 免广告 opens it. */
    private static CleanAdActivity open() {
        // Opens a fresh MainActivity on every call; fragment_A is the Home tab, found by its tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().findFragmentByTag("fragment_A").getView().findViewById(R.id.ll_no_ad).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanAdActivity.class.getName(), intent.getComponent().getClassName());
        CleanAdActivity ad = Robolectric.buildActivity(CleanAdActivity.class, intent).setup().get();
        // Idling lets the screen's start-up work, posted to the main thread, run before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog back(CleanAdActivity ad) {
        // Back does not leave straight away; it must show CloseVipDialog, which is returned for
        // further clicks.
        ad.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CloseVipDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void loggedOutGoesToLoginAndAPassedDeadlineMovesAWeekOn() {
        // A deadline that passed one second ago.
        SPUtils.getInstance().put("VIP_COUNT_DOWN", System.currentTimeMillis() - 1000);
        long before = System.currentTimeMillis();
        CleanAdActivity ad = open();
        long deadline = SPUtils.getInstance().getLong("VIP_COUNT_DOWN");
        // A passed deadline is reset to a week after the screen opened, so it must fall between
        // before + 7 days and now + 7 days.
        assertTrue(deadline >= before + 7 * DAY && deadline <= System.currentTimeMillis() + 7 * DAY);
        assertEquals("点击登录", ((TextView) ad.findViewById(R.id.tv_user_name)).getText().toString());

        ad.findViewById(R.id.tv_open).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(ad));
        Dialog dialog = back(ad);
        // A few milliseconds under seven days remain, so whole units read 6 days 23 hours.
        assertEquals("限时优惠仅剩 6天23小时", text(dialog, R.id.tv_count_down));
        // Buying from the dialog while logged out also leads to login.
        dialog.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(ad));
    }

    @Test
    public void loggedInPaysByDialogAndBackOffersTheForeverProductOrLeaves() {
        // Two days, five hours and one minute ahead; the extra minute keeps the display at 2天5小时
        // despite the time the test takes.
        long deadline = System.currentTimeMillis() + 2 * DAY + 5 * 3600_000L + 60_000L;
        SPUtils.getInstance().put("VIP_COUNT_DOWN", deadline);
        AppTestSupport.login(server, "13800000102");
        CleanAdActivity ad = open();
        // A deadline still in the future is left as stored.
        assertEquals(deadline, SPUtils.getInstance().getLong("VIP_COUNT_DOWN"));
        assertEquals("您还没有开通会员，开通后福利多多", ((TextView) ad.findViewById(R.id.tv_time)).getText().toString());

        ad.findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The default product costs ¥8 by both payment ways.
        assertEquals("¥8 ¥8", text(pay, R.id.tv_alipay_money) + " " + text(pay, R.id.tv_wechat_money));
        pay.dismiss();
        RecyclerView products = ad.findViewById(R.id.rv);
        // Position 1 selects the second product, whose dialog then shows ¥18.
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        ad.findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥18", text(ShadowDialog.getLatestDialog(), R.id.tv_alipay_money));
        ShadowDialog.getLatestDialog().dismiss();

        Dialog dialog = back(ad);
        assertEquals("限时优惠仅剩 2天5小时", text(dialog, R.id.tv_count_down));
        // Buying from the Back dialog offers ¥28, whichever product was selected before.
        dialog.findViewById(R.id.tv_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥28", text(ShadowDialog.getLatestDialog(), R.id.tv_alipay_money));
        ShadowDialog.getLatestDialog().dismiss();
        // tv_close in the Back dialog leaves the screen.
        back(ad).findViewById(R.id.tv_close).performClick();
        assertTrue(ad.isFinishing());
    }
}
