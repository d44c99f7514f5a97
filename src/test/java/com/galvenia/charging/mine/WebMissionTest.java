/*
 * Exercises the mission page's JavaScript bridge by calling the methods its script reaches as
 * `android`, then checks the navigation, dialogs, saved mission state and the timed reading
 * mission that follow. Every test logs in first and runs io work on the calling thread, so one
 * idle of the main looper delivers each answer. open() builds the page the way the Mine tab
 * launches it, and adds every screen it builds to a list that closeAll() tears down.
 */
package com.galvenia.charging.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.BatteryActivity;
import com.galvenia.charging.mvp.ui.activity.CleanRubbishActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.MobileInfoActivity;
import com.galvenia.charging.mvp.ui.activity.NetPowerActivity;
import com.galvenia.charging.mvp.ui.activity.NetSpeedActivity;
import com.galvenia.charging.mvp.ui.activity.ReduceTemperatureActivity;
import com.galvenia.charging.mvp.ui.activity.SystemBetterActivity;
import com.galvenia.charging.mvp.ui.activity.WebMissionActivity;
import com.galvenia.charging.mvp.ui.widget.CopyDialog;
import com.galvenia.charging.mvp.ui.widget.MissionOverDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 10: the mission page's `android` bridge and its timed reading mission. */
@RunWith(RobolectricTestRunner.class)
public class WebMissionTest extends BackendTest {
    /**
     * The account id returned by login; it is expected inside the sign URL and the invite text.
     */
    private String accountId;
    /**
     * Every screen built in a test, including pages that have already finished.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void loggedIn() {
        accountId = AppTestSupport.login(server, "13800000101");
        // each request is answered before the next step (its answer still comes on the main looper)
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void closeAll() {
        // Resets the io handler set in loggedIn() before the screens are torn down.
        RxJavaPlugins.reset();
        opened.forEach(controller -> controller.pause().stop().destroy());
    }

    /** The mission page as the Mine tab opens it, with its first requests answered. */
    private WebMissionActivity open(String title) {
        // The about:blank URL means the page loads nothing from the network.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebMissionActivity.class)
                .putExtra("title", title).putExtra("url", "about:blank");
        opened.add(Robolectric.buildActivity(WebMissionActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        // The page just added is always the last entry.
        return (WebMissionActivity) opened.get(opened.size() - 1).get();
    }

    /** Calls a method of the object the page reaches as `android`, as its script does. */
    private static void js(WebMissionActivity page, String method, String... args) throws Exception {
        AppTestSupport.js(page.findViewById(R.id.webView), method, args);
    }

    private static String task(String jumpType, String jumpUrl) {
        // The values are inserted without escaping, so a jumpType or jumpUrl must not contain
        // quotes. The missionId is always "7".
        return "{\"missionId\":\"7\",\"jumpType\":\"" + jumpType + "\",\"jumpUrl\":\"" + jumpUrl + "\"}";
    }

    @Test
    public void bridgeRoutesSignInviteToolsAndClose() throws Exception {
        WebMissionActivity page = open("任务中心");
        // SIGN replaces "{params}" in jumpUrl with a query string, so an account id of 42 would
        // give about:blank?aid=42&appName=CHONGDIANJIASUQI_ZY&signFlag=YES. It also sets the title
        // and saves the type and id in preferences.
        js(page, "acceptH5TaskParams", task("SIGN", "about:blank{params}"));
        assertEquals("about:blank?aid=" + accountId + "&appName=CHONGDIANJIASUQI_ZY&signFlag=YES",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("签到", AppTestSupport.shownText(page.findViewById(R.id.titleBar)));
        assertEquals("SIGN", SPUtils.getInstance().getString("mission_type"));
        assertEquals("7", SPUtils.getInstance().getString("mission_id"));

        // This call is made off the main thread, as a real bridge call would be; the checks that
        // follow need the dialog to be showing anyway.
        AppTestSupport.jsOnBridgeThread(page.findViewById(R.id.webView), "acceptH5TaskParams", task("INVITE", ""));
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof CopyDialog && invite.isShowing());
        String text = ((TextView) invite.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.contains("#YQ" + accountId + "#$CHONGDIANJIASUQI_ZY$"));
        invite.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，快去分享给好友吧", AppTestSupport.lastToast());
        assertFalse(page.isFinishing());
        // closeWebView finishes the page itself.
        js(page, "closeWebView");
        assertTrue(page.isFinishing());

        String[] types = {"SHOUJIJIANCE", "WANGLUOZENGQIANG", "CEWANGLUO", "YIJIANJIANGWEN", "DIANCHIXIUFU", "LAJIQINGLI", "XITONGYOUHUA"};
        Class<?>[] screens = {MobileInfoActivity.class, NetPowerActivity.class, NetSpeedActivity.class,
                ReduceTemperatureActivity.class, BatteryActivity.class, CleanRubbishActivity.class, SystemBetterActivity.class};
        // Each tool type gets a fresh page, because the page finishes once it has started the tool
        // screen. The type is the assertion message, so a failure names it.
        for (int i = 0; i < types.length; i++) {
            page = open("任务中心");
            js(page, "acceptH5TaskParams", task(types[i], ""));
            assertEquals(types[i], screens[i].getName(), AppTestSupport.nextStarted(page));
            assertTrue(page.isFinishing());
        }

        // 加速充电 is the Home tab: the page closes and the main screen shows Home
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = (MainActivity) opened.get(opened.size() - 1).get();
        ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
        page = open("任务中心");
        js(page, "acceptH5TaskParams", task("GUANGSUCHONGDIAN", ""));
        assertTrue(page.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.tab_radio_a)).isChecked());
    }

    @Test
    public void linksOfThePagesSiteOpenHereAndOthersInTheBrowser() {
        WebMissionActivity page = open("任务中心");
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link of the page's own site returns true and loads in the WebView. A different host
        // also returns true but is not loaded there (the last URL stays the same); it goes to a
        // VIEW intent for the browser.
        assertTrue(client.shouldOverrideUrlLoading(web, "about:blank#more"));
        assertEquals("about:blank#more", shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/ad"));
        assertEquals("about:blank#more", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/ad", browser.getAction() + " " + browser.getDataString());
    }

    @Test
    public void resCode9990RenewsTheAccountIdAndReloads() throws Exception {
        WebMissionActivity page = open("任务中心");
        // Code 9990 replaces this wrong id with the account's id from the server and reloads once,
        // without starting any screen.
        MVPApp.mvpApp.accountInfo.userId = "stale";
        js(page, "h5ResCode", "9990");
        assertEquals(accountId, MVPApp.mvpApp.accountInfo.userId);
        assertEquals(1, shadowOf((WebView) page.findViewById(R.id.webView)).getReloadInvocations());
        assertNull(AppTestSupport.nextStarted(page));
    }

    @Test
    public void readingMissionIsReportedAt300SecondsUnlessYincangIsOn() throws Exception {
        // With yincang on, the reading mission shows no dialog even after 301 seconds.
        SPUtils.getInstance().put("yincang", true);
        WebMissionActivity page = open("任务中心");
        js(page, "acceptH5TaskParams", task("KANZIXUN", "about:blank"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertNull(ShadowDialog.getLatestDialog());

        SPUtils.getInstance().put("yincang", false);
        js(page, "acceptH5TaskParams", task("KANZIXUN", "about:blank"));
        // After 298 seconds the title reads 299s, so the count runs one ahead of the elapsed
        // seconds. One more second reaches 300, and the dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(298));
        assertEquals("看新闻 | 299s", AppTestSupport.shownText(page.findViewById(R.id.titleBar)));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over instanceof MissionOverDialog && over.isShowing());
        // The reward dialog shows the amount, and the saved mission type goes back to its default
        // once the mission is reported.
        assertEquals("+50金币", ((TextView) over.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("default_mission_type", SPUtils.getInstance().getString("mission_type"));
    }
}
