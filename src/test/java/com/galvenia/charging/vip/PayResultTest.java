/*
 * Feeds WeChat payment answers to WXPayEntryActivity and checks when the account becomes VIP. An
 * Alipay attempt ending in failure and a WeChat attempt without WeChat installed change nothing.
 * Result 0 before the order is paid and -2 after it is paid leave the account non-VIP, and an
 * intent lacking wx_token_key keeps the entry open. A result of 0 delivered to that entry through
 * onNewIntent makes the account VIP, stores is_vip and closes the remove-ads screen. The IO
 * scheduler runs on trampoline and is reset after each test.
 */
package com.galvenia.charging.vip;

import static com.galvenia.charging.AppTestSupport.lastToast;
import static com.galvenia.charging.AppTestSupport.weChatPayResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.CleanAdActivity;
import com.galvenia.charging.wxapi.WXPayEntryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3: payment results. WeChat's reaches the screens through wxapi.WXPayEntryActivity (Alipay's, through
 * Alihandler and PayResult, is shown on the VIP screen in VipOpenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest extends BackendTest {

    @Before
    public void setUp() {
        // Trampoline makes the account refresh finish on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** Hands WeChat's answer to the entry, which closes, and tells whether the account is VIP then. */
    private static boolean vipAfter(Intent fromWeChat) {
        // setup runs the entry's full create and resume; it must finish itself for every answer of
        // this form.
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup();
        assertTrue(entry.get().isFinishing());
        // Idling lets the account refresh that the entry posted run before isVip is read.
        shadowOf(Looper.getMainLooper()).idle();
        return MVPApp.mvpApp.accountInfo.isVip;
    }

    @Test
    public void onlyWeChatsSuccessForAPaidOrderMakesTheRemoveAdsBuyerVip() {
        AppTestSupport.login(server, "13800000103");
        CleanAdActivity ad = Robolectric.buildActivity(CleanAdActivity.class).setup().get();
        ad.findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Alipay is chosen in the pay dialog, and its answer ends in the failure toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        AppTestSupport.idleUntil("Alipay's answer", () -> "支付失败".equals(lastToast()));

        ad.findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Paying again without choosing Alipay ends in the toast that WeChat is not installed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", lastToast());

        assertFalse(vipAfter(weChatPayResult(0)));
        // lastOrder is the order the latest pay attempt created; from here on it counts as paid.
        server.markPaid(server.lastOrder());
        assertFalse(vipAfter(weChatPayResult(-2)));
        // an intent that isn't WeChat's leaves the entry open; WeChat's answer then comes through onNewIntent
        Intent forged = weChatPayResult(0);
        forged.removeExtra("wx_token_key");
        // The entry neither finishes nor changes the account or the remove-ads screen.
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, forged).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry.get().isFinishing() || MVPApp.mvpApp.accountInfo.isVip || ad.isFinishing());
        // newIntent delivers a proper answer to the same open instance, which then finishes.
        entry.newIntent(weChatPayResult(0));
        assertTrue(entry.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", lastToast());
        assertTrue(MVPApp.mvpApp.accountInfo.isVip);
        assertTrue(SPUtils.getInstance().getBoolean("is_vip"));
        // The remove-ads screen closes itself once the purchase has succeeded.
        assertTrue(ad.isFinishing());
    }
}
