/*
 * Drives the login flows end to end under Robolectric against the backend held in server.
 * Activities are built through open, and next reads the application's queue of started intents.
 * State is then checked in SPUtils storage, MVPApp.mvpApp and the recorded bus events. Tests wait
 * on asynchronous work with AppTestSupport.idleUntil, except the 60-second code countdown, which
 * is run forward on the main looper. After each test, close unregisters from the bus, clears the
 * SIM phone property and tears down every opened controller, newest first.
 */
package com.galvenia.charging.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.BatteryModeActivity;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.activity.SplashActivity;
import com.galvenia.charging.mvp.ui.activity.WebActivity;
import com.galvenia.charging.mvp.ui.activity.WebMissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 7, jobs 1, 2, 3 and 6: SMS and one-key login, the session across a restart, the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTest {
    /**
     * Controllers are kept newest first, because open inserts at index 0, so close destroys a
     * later screen before the one that launched it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Registering before the test runs is what lets onEvent record String events posted during
        // the flow.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        // A system property is process-wide, so clearing it keeps a SIM number set by one test
        // away from the tests that expect none.
        System.clearProperty(OneKeyLoginManager.PHONE_PROPERTY);
        for (ActivityController<?> controller : opened) {
            // Each controller is driven through the rest of its lifecycle, so no activity from
            // this test outlives it.
            controller.pause().stop().destroy();
        }
    }

    @Subscriber
    public void onEvent(String event) {
        // Every String posted on the default bus is appended in arrival order. A test can then
        // check after the fact that an event such as the login success one was posted.
        events.add(event);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners are
     * live when this returns.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    private static Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check launches
        // in the order they happened. If nothing was started it returns null, and the getComponent
        // call then fails the test.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View mineTab() {
        // A fresh MainActivity is opened on each call, and the fourth tab is picked. The method
        // then waits until the fragment tagged fragment_D is attached before returning its root
        // view.
        MainActivity main = open(MainActivity.class, new Intent());
        ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
        AppTestSupport.idleUntil("the Mine tab", () -> main.getSupportFragmentManager().findFragmentByTag("fragment_D") != null);
        return main.getSupportFragmentManager().findFragmentByTag("fragment_D").getView();
    }

    /** Opens the SMS login, types the phone, asks for a code and types the one the stand-in sent. */
    private LoginActivity typePhoneAndCode(Intent intent, String phone) {
        LoginActivity login = open(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_sendsms).performClick();
        // The send button turning disabled shows the code request went through and the countdown
        // began. Only after that can the server's last code for this phone be read.
        AppTestSupport.idleUntil("the code", () -> !login.findViewById(R.id.tv_sendsms).isEnabled());
        ((EditText) login.findViewById(R.id.et_smscode)).setText(server.lastCode(phone));
        return login;
    }

    @Test
    public void smsLoginFromALoginOnlyItemOpensItsMissionPage() {
        View mine = mineTab();
        RecyclerView active = mine.findViewById(R.id.rvActive);
        // Position 1 of the Mine list holds the nested grid of items. Waiting for its holder
        // guarantees the list has been laid out before that grid is read.
        AppTestSupport.idleUntil("the Mine-center items", () -> active.findViewHolderForAdapterPosition(1) != null);
        RecyclerView grid = active.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick(); // 每日签到, loginFlag YES

        String phone = "13800000101";
        // The tapped item needs a login, so while logged out it must launch LoginActivity. Passing
        // that exact intent on gives the login screen whatever the item put in it, which is what
        // leads to the mission page afterwards.
        LoginActivity login = typePhoneAndCode(next(LoginActivity.class), phone);
        TextView send = login.findViewById(R.id.tv_sendsms);
        // The countdown starts at 60 seconds. Idling the main looper for 60 seconds runs it out,
        // after which the button shows the retry text and is enabled again.
        assertEquals("剩余60秒", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());

        // Tapping tv_tongyi records consent to the agreements. Without it, submit only shows a
        // toast, as the next test checks.
        login.findViewById(R.id.tv_tongyi).performClick();
        login.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.idleUntil("the mission page", login::isFinishing);
        // The user id and token stored in SPUtils must match the in-memory account, as must the
        // phone number.
        String id = SPUtils.getInstance().getString("user_id");
        assertEquals(id, MVPApp.mvpApp.accountInfo.userId);
        assertEquals(SPUtils.getInstance().getString("token"), MVPApp.mvpApp.accountInfo.token);
        assertEquals(phone, SPUtils.getInstance().getString("phone_num"));
        assertEquals(phone, MVPApp.mvpApp.accountInfo.mobile);
        assertEquals("用户0101", MVPApp.mvpApp.accountInfo.nickName);
        assertTrue(MVPApp.mvpApp.isLogin);
        assertTrue(events.contains("login_success"));
        Intent page = next(WebMissionActivity.class);
        assertEquals("每日签到", page.getStringExtra("title"));
        // The page URL is the item's URL with "&aid=" and the stored user id appended. With an
        // item URL of about:blank, a user id of 42 would give "about:blank&aid=42".
        assertEquals("about:blank&aid=" + id, page.getStringExtra("url"));
    }

    @Test
    public void smsLoginRefusesBadInputAndShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_smscode);
        View submit = login.findViewById(R.id.btn_submit);
        // The first phone has only ten digits; the second has eleven but starts with 2. Each must
        // be refused before any code is sent, and submit must stay disabled even once a six-digit
        // code is typed.
        for (String bad : new String[]{"1380000010", "23800000102"}) {
            phone.setText(bad);
            login.findViewById(R.id.tv_sendsms).performClick();
            assertEquals("请填写正确的手机号码", AppTestSupport.lastToast());
            assertNull(server.lastCode(bad));
            code.setText("123456");
            assertFalse(submit.isEnabled());
        }
        // With a valid phone, submit turns on only once the code has six digits: five leaves it
        // off.
        phone.setText("13800000102");
        code.setText("12345");
        assertFalse(submit.isEnabled());
        code.setText("123456");
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Submitting without consent shows this toast and sends nothing.
        assertEquals("还未同意用户协议及隐私政策,请查看", AppTestSupport.lastToast());
        login.findViewById(R.id.tv_tongyi).performClick();
        login.findViewById(R.id.btn_submit).performClick();
        // No code was ever requested for this phone, so the server rejects 123456, and its message
        // is shown as a toast. No token is stored and the login screen stays open.
        AppTestSupport.idleUntil("the server's answer", () -> "验证码错误".equals(AppTestSupport.lastToast()));
        assertFalse(MVPApp.mvpApp.isLogin);
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void inviteTagOnTheClipboardGivesTheInviterCoins() {
        String inviter = "13800000103";
        // The invite text ends with "#YQ", then the inviter's id returned by AppTestSupport.login,
        // then "#$". Each loop pass appends a tag after that "$".
        String invite = "我在用充电加速器，复制这段话后打开应用登录，我们都能领金币 #YQ" + AppTestSupport.login(server, inviter) + "#$";
        loggedOut();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // a text with a single "$" carries no tag
        String[] phones = {"13800000109", "13800000104", "13800000105"};
        // The three passes use no tag, another app's tag and this app's own tag. The coin counts
        // are running totals, so 0, 0, 100 means only the last login credited the inviter, and
        // with 100.
        String[] tags = {"", "OTHER_APP$", "CHONGDIANJIASUQI_ZY$"};
        int[] coins = {0, 0, 100};
        for (int i = 0; i < phones.length; i++) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", invite + tags[i]));
            // Each pass uses a new phone, so every login is a first login for its number.
            LoginActivity login = typePhoneAndCode(new Intent(), phones[i]);
            login.findViewById(R.id.tv_tongyi).performClick();
            login.findViewById(R.id.btn_submit).performClick();
            AppTestSupport.idleUntil("the login", login::isFinishing);
            assertEquals(coins[i], server.coins(inviter));
        }
        // The clipboard is empty after the last invite login.
        assertEquals("", clipboard.getText().toString());
    }

    /** Logs out from the Mine avatar's popup and waits for the one-key pre-fetch; returns the Mine tab. */
    private View logOutOnMine(int preCode) {
        // The session under a fixed number is what the avatar popup's left button ends.
        AppTestSupport.login(server, "13800000107");
        View mine = mineTab();
        mine.findViewById(R.id.imgUser).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_left).performClick();
        // The pre_code stored value holds the result of the one-key pre-fetch that follows a
        // logout. Callers pass 1022 when a SIM number is set and 1023 when none is.
        AppTestSupport.idleUntil("the pre-fetch", () -> SPUtils.getInstance().getInt("pre_code") == preCode);
        assertFalse(MVPApp.mvpApp.isLogin);
        return mine;
    }

    @Test
    public void oneKeyLoginAfterALogoutLogsInAsTheSimNumber() {
        String sim = "13800000106";
        // The property is set before the logout, so the pre-fetch that follows it already sees
        // this number.
        System.setProperty(OneKeyLoginManager.PHONE_PROPERTY, sim);
        logOutOnMine(1022).findViewById(R.id.tvToLogin).performClick();
        ShanYanOneKeyActivity page = open(ShanYanOneKeyActivity.class, next(ShanYanOneKeyActivity.class));
        ArrayList<View> views = new ArrayList<>();
        View root = page.getWindow().getDecorView();
        // Each search appends the views it finds, in search order: masked number at index 0,
        // other-phone link at 1, one-key button at 2. A size of 3 means each text appears exactly
        // once.
        root.findViewsWithText(views, "138****0106", View.FIND_VIEWS_WITH_TEXT);
        root.findViewsWithText(views, "其他手机号登录", View.FIND_VIEWS_WITH_TEXT);
        root.findViewsWithText(views, "本机号码一键安全登录", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(3, views.size());

        // The other-phone link opens the SMS login screen. The same auth page is then used for the
        // one-key button.
        views.get(1).performClick();
        next(LoginActivity.class);
        // a clipboard text with "#" and a single "$" carries no invite
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "#YQ1#$"));
        views.get(2).performClick();
        AppTestSupport.idleUntil("the one-key login", () -> MVPApp.mvpApp.isLogin);
        assertEquals(sim, MVPApp.mvpApp.accountInfo.phoneNum);
        assertEquals(sim, SPUtils.getInstance().getString("phone_num"));
        assertEquals(SPUtils.getInstance().getString("token"), MVPApp.mvpApp.accountInfo.token);
        assertEquals(SPUtils.getInstance().getString("user_id"), MVPApp.mvpApp.accountInfo.userId);
        AppTestSupport.idleUntil("the auth page to close", page::isFinishing);
        // Unlike the SMS invite logins, this one-key login leaves the clipboard text as it was.
        assertEquals("#YQ1#$", clipboard.getText().toString());
    }

    @Test
    public void withoutASimLoginOpensTheSmsLogin() {
        logOutOnMine(1023).findViewById(R.id.tvToLogin).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void restartRestoresTheStoredSessionAndNotAnEndedOne() {
        String id = AppTestSupport.login(server, "13800000108");
        String token = MVPApp.mvpApp.accountInfo.token;
        // Both stored values are in place before SplashActivity opens. 3600_000L milliseconds is
        // one hour ahead of now.
        SPUtils.getInstance().put("private_agreements", 1);
        SPUtils.getInstance().put("NEXT_PERMISSIONS_TIME", System.currentTimeMillis() + 3600_000L);
        // a new process: only the stored values are left
        MVPApp.mvpApp.isLogin = false;
        MVPApp.mvpApp.accountInfo.clear();
        open(SplashActivity.class, new Intent());
        // Only the values saved by the earlier login are left, yet the splash screen rebuilds the
        // session from them before MainActivity is launched.
        assertTrue(MVPApp.mvpApp.isLogin);
        assertEquals(id, MVPApp.mvpApp.accountInfo.userId);
        assertEquals(token, MVPApp.mvpApp.accountInfo.token);
        assertEquals("13800000108", MVPApp.mvpApp.accountInfo.phoneNum);
        open(MainActivity.class, next(MainActivity.class));
        // MainActivity fetches the account from the server, and mobile is filled only once that
        // answer arrives.
        AppTestSupport.idleUntil("the account", () -> "13800000108".equals(MVPApp.mvpApp.accountInfo.mobile));

        // a logout stores an empty token
        SPUtils.getInstance().put("token", "");
        MVPApp.mvpApp.isLogin = false;
        MVPApp.mvpApp.accountInfo.clear();
        open(SplashActivity.class, new Intent());
        // An empty stored token is not restored as a session.
        assertFalse(MVPApp.mvpApp.isLogin);
    }

    @Test
    public void agreementLinksOpenTheirAssetPages() throws Exception {
        // Each row pairs the expected page title with its asset file name, in the same order as
        // the link ids below.
        String[][] pages = {{"用户协议", "network.html"}, {"隐私政策", "privacy.html"}};
        int[] links = {R.id.tv_private1, R.id.tv_private2};
        // The same two links must behave the same on all three screens, and the message names the
        // screen when one fails.
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, SettingActivity.class, BatteryModeActivity.class)) {
            Activity activity = open(screen, new Intent());
            for (int i = 0; i < links.length; i++) {
                activity.findViewById(links[i]).performClick();
                Intent intent = next(WebActivity.class);
                assertEquals(screen + " " + pages[i][0], pages[i][0], intent.getStringExtra("title"));
                String url = "file:///android_asset/html/" + pages[i][1];
                assertEquals(url, intent.getStringExtra("url"));
                // Opening the asset throws if the file is not packaged, and that exception fails
                // the test.
                activity.getAssets().open("html/" + pages[i][1]).close();
                WebActivity web = open(WebActivity.class, intent);
                // WebActivity must load exactly the URL it was given, and show the title in its
                // title bar.
                assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
                assertTrue(AppTestSupport.shownText(web.findViewById(R.id.titleBar)).contains(pages[i][0]));
            }
        }
    }
}
