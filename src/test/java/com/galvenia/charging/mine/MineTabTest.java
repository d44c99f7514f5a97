/*
 * Checks the Mine tab of the main screen: the header for a logged-in account, the targets of the
 * shortcut grid with and without apps to handle them, and the Mine-center lists of services and
 * activities, whose visibility follows the yincang preference. mineTab() builds the screen, waits
 * for the server version and, if logged in, the account's phone, then switches to the tab. The
 * helpers read the started intents one at a time. Tests that need an account log in before
 * mineTab(), so the screen starts with that login.
 */
package com.galvenia.charging.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.AboutUsActivity;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.activity.SplashActivity;
import com.galvenia.charging.mvp.ui.activity.WebActivity;
import com.galvenia.charging.mvp.ui.activity.WebMissionActivity;
import com.galvenia.charging.mvp.ui.widget.WechatQQCallDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the Mine tab's header, shortcut grid and Mine-center lists. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends BackendTest {
    /**
     * Set by mineTab(), which every test calls before close() uses it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Starts the main screen (with the intent given), waits for the server version and account, and opens the Mine tab. */
    private View mineTab(Intent intent) {
        // The intent may be null for a plain start, or the one the splash screen fired.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // When logged out, the second condition is true at once, so only the version is awaited.
        // The tab is opened only once both values are in place.
        AppTestSupport.idleUntil("the server version and account", () -> "1.0.0".equals(MVPApp.mvpApp.serviceVersion)
                && (!MVPApp.mvpApp.isLogin || MVPApp.mvpApp.accountInfo.mobile != null));
        ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
        // The fragment is added after the click, so the lookup below waits until it exists.
        AppTestSupport.idleUntil("the Mine tab", () -> main.getSupportFragmentManager().findFragmentByTag("fragment_D") != null);
        shadowOf(main).clearNextStartedActivities(); // the permission request of a start without yincang
        return main.getSupportFragmentManager().findFragmentByTag("fragment_D").getView();
    }

    private static void tap(RecyclerView list, int position) {
        // Clicks the row's item view at that adapter position.
        AppTestSupport.row(list, position).performClick();
    }

    private Intent next() {
        // Consumes the next started intent; returns null when none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    private String nextTitle(Class<? extends Activity> screen) {
        // Checks the target screen and hands back the title extra, so a caller can check both in
        // one line.
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("title");
    }

    @Test
    public void loggedInHeaderShowsTheMaskedPhoneAndName() throws Exception {
        // Logging in first means the header is built for this account. The phone 13800000091 keeps
        // its first three and last four digits, giving 138****0091, and the name is the prefix
        // followed by the same last four, 0091.
        AppTestSupport.login(server, "13800000091");
        View mine = mineTab(null);
        assertEquals("138****0091", ((TextView) mine.findViewById(R.id.tvUserId)).getText().toString());
        assertEquals("用户0091", ((TextView) mine.findViewById(R.id.tvUserName)).getText().toString());
        assertTrue(mine.findViewById(R.id.llLogined).isShown());
        assertEquals(View.GONE, mine.findViewById(R.id.llUnLogined).getVisibility());
    }

    @Test
    public void shortcutGridOpensItsScreensAndFallsBackWithoutApps() {
        RecyclerView grid = mineTab(null).findViewById(R.id.rvChangyonggongneng);
        // Grid position 0 opens settings and 2 opens the about screen; 4 opens the system
        // app-details page for this package, and 3 opens the store's details URI.
        tap(grid, 0);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        tap(grid, 2);
        assertEquals(AboutUsActivity.class.getName(), next().getComponent().getClassName());
        tap(grid, 4);
        Intent permissions = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permissions.getAction());
        assertEquals("package:com.galvenia.charging", permissions.getDataString());
        tap(grid, 3);
        assertEquals("market://details?id=com.galvenia.charging", next().getDataString());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Position 1 opens the WeChat/QQ contact dialog.
        tap(grid, 1);
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact instanceof WechatQQCallDialog && contact.isShowing());
        // The WeChat entry copies the id, shows a toast, starts an activity in the WeChat package
        // and dismisses the dialog.
        contact.findViewById(R.id.llWechat).performClick();
        assertEquals("example_wechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制", AppTestSupport.lastToast());
        assertEquals("com.tencent.mm", next().getComponent().getPackageName());
        assertTrue(!contact.isShowing());
        tap(grid, 1);
        // The QQ entry opens the chat URI with the uin and leaves the clipboard as it was, so it
        // still holds the WeChat id.
        contact.findViewById(R.id.llQQ).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000001", next().getDataString());
        assertEquals("example_wechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a phone without a store, WeChat or QQ
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the toasts that follow show the fallback path in each case.
        tap(grid, 3);
        assertEquals("您的手机没有安装Android应用市场", AppTestSupport.lastToast());
        tap(grid, 1);
        contact.findViewById(R.id.llWechat).performClick();
        assertEquals("已复制，请下载微信", AppTestSupport.lastToast());
        tap(grid, 1);
        contact.findViewById(R.id.llQQ).performClick();
        // Without QQ, the uin itself is copied instead.
        assertEquals("100000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制，请下载QQ", AppTestSupport.lastToast());
        // No intent is left from any of the fallback taps.
        assertNull(next());
    }

    @Test
    public void mineCenterIsHiddenAfterSplashAndShownWhenYincangIsOff() throws Exception {
        // The test relies on these presets for SplashActivity to start its next screen during
        // setup(); 3600_000 ms puts the permission time one hour ahead.
        SPUtils.getInstance().put("private_agreements", 1);
        SPUtils.getInstance().put("NEXT_PERMISSIONS_TIME", System.currentTimeMillis() + 3600_000L);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Opening the main screen with the splash's intent reproduces a start that comes after the
        // splash; in that case the More section and the activity list stay hidden.
        View mine = mineTab(shadowOf(splash).getNextStartedActivity());
        RecyclerView services = mine.findViewById(R.id.rvGengduofuwu);
        AppTestSupport.idleUntil("the Mine center", () -> services.getAdapter() != null);
        assertEquals(View.GONE, mine.findViewById(R.id.llMore).getVisibility());
        assertNull(((RecyclerView) mine.findViewById(R.id.rvActive)).getAdapter());

        // Switching to Home and back makes the Mine tab read the preference again; with yincang
        // off it shows 2 activities and 4 services.
        SPUtils.getInstance().put("yincang", false);
        ((RadioButton) main.findViewById(R.id.tab_radio_a)).performClick();
        ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
        RecyclerView active = mine.findViewById(R.id.rvActive);
        AppTestSupport.idleUntil("the activities", () -> active.getAdapter() != null);
        assertTrue(mine.findViewById(R.id.llMore).isShown());
        assertTrue(active.isShown());
        assertEquals(2, active.getAdapter().getItemCount());
        assertEquals(4, services.getAdapter().getItemCount());
    }

    @Test
    public void mineCenterWithoutServicesStillShowsItsActivities() throws Exception {
        // The answer to mine.json loses its personalServiceVos field. The services list still gets
        // an adapter but it is empty, More stays hidden, and the two activities remain.
        serve(AppTestSupport.dataWith("mine.json", json -> {
            JsonObject mine = JsonParser.parseString(json).getAsJsonObject();
            mine.remove("personalServiceVos");
            return mine.toString();
        }));
        View mine = mineTab(null);
        RecyclerView services = mine.findViewById(R.id.rvGengduofuwu);
        AppTestSupport.idleUntil("the Mine center", () -> services.getAdapter() != null);
        assertEquals(0, services.getAdapter().getItemCount());
        assertEquals(View.GONE, mine.findViewById(R.id.llMore).getVisibility());
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.rvActive)).getAdapter().getItemCount());
    }

    @Test
    public void mineCenterTapsOpenTheMissionPageTheBrowserOrLoginFirst() throws Exception {
        View mine = mineTab(null);
        RecyclerView services = mine.findViewById(R.id.rvGengduofuwu);
        RecyclerView active = mine.findViewById(R.id.rvActive);
        // Logged out, both lists must have their adapters before the taps.
        AppTestSupport.idleUntil("the Mine center", () -> services.getAdapter() != null && active.getAdapter() != null);
        tap(services, 0); // 任务中心 does nothing
        assertNull(next());
        // Service 1 opens the mission page and 2 opens a VIEW intent to the browser. Service 3
        // requires an account, so it goes to login with the title carried along.
        tap(services, 1);
        assertEquals("常见问题", nextTitle(WebMissionActivity.class));
        tap(services, 2);
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("about:blank", browser.getDataString());
        tap(services, 3);
        assertEquals("我的邀请", nextTitle(LoginActivity.class));
        // The activity grid sits inside row 1 of the activity list. Its entry 0 requires login,
        // while entry 1 opens WebActivity either way.
        RecyclerView grid = AppTestSupport.row(active, 1).findViewById(R.id.rv);
        tap(grid, 0);
        assertEquals("每日签到", nextTitle(LoginActivity.class));
        tap(grid, 1);
        assertEquals("视频铃声", nextTitle(WebActivity.class));

        // Nothing on the tab is rebuilt after login, so the same views now reach their targets
        // directly; the account is checked when each tap is made.
        AppTestSupport.login(server, "13800000092");
        tap(services, 3);
        assertEquals("我的邀请", nextTitle(WebMissionActivity.class));
        tap(grid, 0);
        assertEquals("每日签到", nextTitle(WebActivity.class));
    }
}
