/*
 * Hosts the Look and Money tabs in a MainActivity whose storage and phone-state permissions are
 * granted up front. The Look test checks the tab's one child feed and how its visibility hint is
 * passed on, including after recreate. The Money test follows the WebView page from its first
 * load, through a login and resumes and through link handling. It then exercises each bridge call
 * a page script can make, which starts a screen, switches tab, shows a dialog, renews the account
 * or finishes the activity. close tears the controller down after every test and acts on the
 * current instance even after recreate.
 */
package com.galvenia.charging.tabs;

import static com.galvenia.charging.AppTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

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
import com.galvenia.charging.mvp.ui.fragment.TabLookFragment;
import com.galvenia.charging.mvp.ui.fragment.TabMoneyFragment;
import com.galvenia.charging.mvp.ui.widget.CopyDialog;
import com.galvenia.charging.mvp.ui.widget.NewPersonDialog;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Job 11: the Look tab (the Yilan stand-in's feed) and the Money tab, hosted in MainActivity's fragment container. */
@RunWith(RobolectricTestRunner.class)
public class LookAndMoneyTabTest extends BackendTest {
    /**
     * controller is kept for pause, resume and recreate; main is the first instance and goes stale
     * after a recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Granted before the activity is built, so its setup already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void close() {
        // Runs the remaining lifecycle so that each test leaves no live activity behind.
        controller.pause().stop().destroy();
    }

    @Test
    public void lookTabHoldsOneFeedAndPassesItsVisibilityOn() {
        TabLookFragment look = new TabLookFragment();
        look.setUserVisibleHint(true); // as a pager adapter does before the view exists
        AppTestSupport.host(main, look);
        assertEquals("短视频", shownText(look.getView().findViewById(R.id.titleBar)));
        // The feed is a child fragment held in the tab's look_look container.
        Fragment feed = look.getChildFragmentManager().findFragmentById(R.id.look_look);
        assertTrue(feed instanceof YLLittleVideoFragment);
        // Turning the tab's hint off must also turn off the feed's own hint.
        look.setUserVisibleHint(false);
        assertFalse(feed.getUserVisibleHint());
        main.getSupportFragmentManager().beginTransaction().hide(look).commitNow();

        // a re-created view holds the new feed alone, not the restored one beside it
        controller.recreate();
        // Searches the new instance's fragments, returns on the first Look tab, and fails only if
        // none was restored.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabLookFragment) {
                // Exactly one child: the feed added for the new view, without the one the
                // FragmentManager restored next to it.
                assertEquals(1, tab.getChildFragmentManager().getFragments().size());
                return;
            }
        }
        fail("the Look tab is not restored");
    }

    /** Calls a method of the object the page reaches as `android`, as its script does. */
    private static String task(String jumpType, String jumpUrl) {
        // Builds the JSON that a task passes to acceptH5TaskParams, always with missionId 7;
        // task("SIGN", "x") gives {"missionId":"7","jumpType":"SIGN","jumpUrl":"x"}.
        return "{\"missionId\":\"7\",\"jumpType\":\"" + jumpType + "\",\"jumpUrl\":\"" + jumpUrl + "\"}";
    }

    /** The screen the tab opened, with its title and url. */
    private String opened() {
        // Consumes the next started intent and throws if there is none, so it must follow a start;
        // it reads like ".mvp.ui.activity.WebMissionActivity 签到 <url>".
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("title") + " " + next.getStringExtra("url");
    }

    @Test
    public void moneyTabLoadsThePageForTheLoginAndRoutesTheBridge() throws Exception {
        View tab = AppTestSupport.host(main, new TabMoneyFragment()).getView();
        WebView web = tab.findViewById(R.id.webView);
        assertEquals("任务中心", shownText(tab.findViewById(R.id.titleBar)));
        // Nobody is logged in yet, so the first load carries only appName on the about:blank base.
        AppTestSupport.idleUntil("the page", () -> "about:blank?appName=CHONGDIANJIASUQI_ZY".equals(shadowOf(web).getLastLoadedUrl()));
        // Progress reaching 100 through the chrome client hides the loading layout.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_load).getVisibility());

        // after a login the page is asked again with the account; later it only refreshes its tasks
        String id = AppTestSupport.login(server, "13800000131");
        String page = "about:blank?aid=" + id + "&appName=CHONGDIANJIASUQI_ZY";
        // The first resume after login reloads the page with aid set to the account id, placed
        // before appName.
        controller.pause().resume();
        AppTestSupport.idleUntil("the account's page", () -> page.equals(shadowOf(web).getLastLoadedUrl()));
        // A second resume with the same account only runs the page's $_getTaskInfo script.
        controller.pause().resume();
        assertEquals("javascript:$_getTaskInfo()", shadowOf(web).getLastLoadedUrl());

        // a link of the page's site opens here, one to another site in the browser
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/ad"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/ad", browser.getAction() + " " + browser.getDataString());
        // A link on the page's own site loads in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "#more");
        assertEquals(page + "#more", shadowOf(web).getLastLoadedUrl());

        // For SIGN, {params} becomes the page's query, ?aid=…&appName=…, followed by
        // &signFlag=YES, and the screen is titled 签到.
        AppTestSupport.js(web, "acceptH5TaskParams", task("SIGN", "about:blank{params}"));
        assertEquals(".mvp.ui.activity.WebMissionActivity 签到 " + page + "&signFlag=YES", opened());
        // Reading tasks open their url unchanged in WebMissionActivity, each under its own title.
        String[][] reading = {{"KANXIAOSHUO", "读小说"}, {"KANZIXUN", "看新闻"}, {"KANLINGSHENG", "视频铃声"}};
        for (String[] r : reading) {
            AppTestSupport.js(web, "acceptH5TaskParams", task(r[0], "about:blank#" + r[0]));
            assertEquals(".mvp.ui.activity.WebMissionActivity " + r[1] + " about:blank#" + r[0], opened());
        }
        // startNewActivity fills {params} the same way but adds no sign flag, under the 提现中心
        // title.
        AppTestSupport.js(web, "startNewActivity", "about:blank{params}");
        assertEquals(".mvp.ui.activity.WebMissionActivity 提现中心 " + page, opened());
        String[] types = {"SHOUJIJIANCE", "WANGLUOZENGQIANG", "CEWANGLUO", "YIJIANJIANGWEN", "DIANCHIXIUFU", "LAJIQINGLI", "XITONGYOUHUA"};
        Class<?>[] screens = {MobileInfoActivity.class, NetPowerActivity.class, NetSpeedActivity.class,
                ReduceTemperatureActivity.class, BatteryActivity.class, CleanRubbishActivity.class, SystemBetterActivity.class};
        // types[i] must open screens[i]; the type is the assertion message, so a failure names the
        // task.
        for (int i = 0; i < types.length; i++) {
            AppTestSupport.js(web, "acceptH5TaskParams", task(types[i], ""));
            assertEquals(types[i], screens[i].getName(), AppTestSupport.nextStarted(main));
        }
        // The bridge stores the last task's type and id, which after the loop are XITONGYOUHUA and
        // 7.
        assertEquals("XITONGYOUHUA 7", SPUtils.getInstance().getString("mission_type") + " " + SPUtils.getInstance().getString("mission_id"));

        // charging and short videos are tabs: the main screen goes to its first one
        for (String type : new String[]{"GUANGSUCHONGDIAN", "DUANSHIPIN"}) {
            ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
            AppTestSupport.js(web, "acceptH5TaskParams", task(type, ""));
            assertTrue(type, ((RadioButton) main.findViewById(R.id.tab_radio_a)).isChecked());
        }
        // Sent through jsOnBridgeThread rather than js, yet the copy dialog must still show.
        AppTestSupport.jsOnBridgeThread(web, "acceptH5TaskParams", task("INVITE", ""));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CopyDialog && ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.js(web, "newUserLogin", "+88");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewPersonDialog && ShadowDialog.getLatestDialog().isShowing());

        // The id is spoiled so that only a renewal can make it equal id again; h5ResCode with 9990
        // triggers that renewal.
        MVPApp.mvpApp.accountInfo.userId = "stale";
        AppTestSupport.js(web, "h5ResCode", "9990");
        AppTestSupport.idleUntil("the renewed account id", () -> id.equals(MVPApp.mvpApp.accountInfo.userId));
        // closeWebView finishes the whole main activity, not only the tab.
        AppTestSupport.js(web, "closeWebView");
        assertTrue(main.isFinishing());
    }
}
