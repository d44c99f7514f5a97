/*
 * Checks logout, account cancellation, the Settings switches, version checks and feedback against
 * a backend that each test starts for itself and stop shuts down. Before each test, loggedOut
 * empties SPUtils storage and the in-memory account and resets serviceVersion to "0". Controllers
 * are kept in opening order and finished together after the test. follow polls one activity's
 * shadow for the screen it launches and opens that screen with the same intent. tokenEnded asks
 * the server directly whether a token still works, so a logout is proved on both sides.
 */
package com.galvenia.charging.account;

import static com.galvenia.charging.AppTestSupport.idleUntil;
import static com.galvenia.charging.AppTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.params.RefreshAccountIdParams;
import com.galvenia.charging.mvp.ui.activity.AboutUsActivity;
import com.galvenia.charging.mvp.ui.activity.AccountCancellationActivity;
import com.galvenia.charging.mvp.ui.activity.AlarmSettingActivity;
import com.galvenia.charging.mvp.ui.activity.FeedBackActivity;
import com.galvenia.charging.mvp.ui.activity.FeedbackInfoActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.widget.CancellationDialog;
import com.galvenia.charging.mvp.ui.widget.UpdateDialog;
import com.galvenia.charging.mvp.ui.widget.WechatQQCallDialog;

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

import backend.BackendServer;

/** Issue 7, jobs 4, 5, 7 and 8: logout, account cancellation, the Settings screen and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test assigns server before anything else, because stop always calls server.stop().
     */
    private BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void loggedOut() {
        SPUtils.getInstance().clear();
        MVPApp.mvpApp.isLogin = false;
        MVPApp.mvpApp.accountInfo.clear();
        MVPApp.mvpApp.serviceVersion = "0";
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : opened) {
            // Controllers are destroyed in the order they were opened.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Waits for the screen the activity starts next, checks its class and opens it with that intent. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes what it returns, so the non-null value must be saved from that same call.
        Intent[] next = new Intent[1];
        idleUntil(type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // Opening the screen with the exact intent that was started carries over its extras.
        return open(type, next[0]).get();
    }

    /** The logged-in Mine tab: MainActivity refreshes the account, then the tab is picked. */
    private View mineTab(MainActivity main, String phone) {
        // mobile changes to the expected phone only after MainActivity's account refresh. Picking
        // the tab before that could build Mine without the logged-in layout that the final check
        // requires.
        idleUntil("the account", () -> phone.equals(MVPApp.mvpApp.accountInfo.mobile));
        ((RadioButton) main.findViewById(R.id.tab_radio_d)).performClick();
        idleUntil("the Mine tab", () -> main.getSupportFragmentManager().findFragmentByTag("fragment_D") != null);
        View mine = main.getSupportFragmentManager().findFragmentByTag("fragment_D").getView();
        assertTrue(mine.findViewById(R.id.llLogined).isShown());
        return mine;
    }

    /** Taps the view and then one button of the logout popup it shows. */
    private static void logoutPopup(View from, int button) {
        // The popup must be showing after the tap and gone after either button, so both buttons
        // close it.
        from.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(button).performClick();
        assertFalse(pop.isShowing());
    }

    private static boolean tokenEnded(String phone, String token) {
        // blockingFirst makes the refresh call synchronous. The result is true only when the
        // server answers with error code 9991: the tests expect it after a logout, and not after
        // the popup is cancelled.
        return "9991".equals(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .refreshAccountId(new RefreshAccountIdParams(phone, token).convert2RequestBody()).blockingFirst().getErrorCode());
    }

    private static void assertLoggedOut(String phone, String token, View mine) {
        idleUntil("the logout", () -> !MVPApp.mvpApp.isLogin);
        // A logout must leave these three stored keys as empty strings, not removed. The in-memory
        // id and mobile must be null.
        for (String key : new String[]{"user_id", "token", "phone_num"}) {
            assertEquals("", SPUtils.getInstance().getString(key));
        }
        assertNull(MVPApp.mvpApp.accountInfo.userId);
        assertNull(MVPApp.mvpApp.accountInfo.mobile);
        assertTrue(tokenEnded(phone, token));
        assertTrue(mine.findViewById(R.id.tvToLogin).isShown());
        assertFalse(mine.findViewById(R.id.llLogined).isShown());
    }

    @Test
    public void mineAvatarLogoutEndsTheSessionAndCancelKeepsIt() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(server, "13800000071");
        String token = MVPApp.mvpApp.accountInfo.token;
        View mine = mineTab(open(MainActivity.class, null).get(), "13800000071");
        View avatar = mine.findViewById(R.id.imgUser);

        // btn_right dismisses the popup and keeps the session: isLogin stays true and the server
        // still accepts the token.
        logoutPopup(avatar, R.id.btn_right);
        assertTrue(MVPApp.mvpApp.isLogin);
        assertFalse(tokenEnded("13800000071", token));

        // btn_left on the same avatar ends the session.
        logoutPopup(avatar, R.id.btn_left);
        assertLoggedOut("13800000071", token, mine);
    }

    @Test
    public void settingsLogoutEndsTheSessionAndMineShowsLoggedOut() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(server, "13800000072");
        String token = MVPApp.mvpApp.accountInfo.token;
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        View mine = mineTab(main.get(), "13800000072");
        ((RecyclerView) mine.findViewById(R.id.rvChangyonggongneng)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // MainActivity is paused while SettingActivity is in front, and resumed only after the
        // logout, as when returning from Settings. The Mine view is checked after that resume.
        main.pause();
        SettingActivity settings = follow(main.get(), SettingActivity.class);
        TextView name = settings.findViewById(R.id.userName);
        // The name shows the first three and last four digits with four stars between, so
        // 13800000072 becomes 138****0072.
        assertEquals("138****0072", name.getText().toString());

        logoutPopup(name, R.id.btn_left);
        idleUntil("the logout", () -> !MVPApp.mvpApp.isLogin);
        main.resume();
        assertLoggedOut("13800000072", token, mine);
        // The open Settings screen changes its name row to the logged-out text.
        assertEquals("未登录", name.getText().toString());
    }

    @Test
    public void cancellationAppliesAfterTheDialogThenShowsTheStatusStraightAway() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.login(server, "13800000073");
        SettingActivity settings = open(SettingActivity.class, null).get();
        View row = settings.findViewById(R.id.rl_zhuxiao);
        row.performClick();
        idleUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof CancellationDialog);
        // Tapping the row only shows the dialog. No screen is launched until the dialog is
        // confirmed.
        assertNull(shadowOf(settings).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        AccountCancellationActivity status = follow(settings, AccountCancellationActivity.class);
        String applied = SPUtils.getInstance().getString("CANCEL_TIME");
        // CANCEL_TIME is stored as year-month-day and hour:minute:second. The status page shows
        // that same string after its label.
        assertTrue(applied, applied.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("申请时间：" + applied, ((TextView) status.findViewById(R.id.tv_time)).getText().toString());
        // The status text arrives later than the time label, so the test waits for it.
        idleUntil("the status", () -> "注销申请审核中".equals(((TextView) status.findViewById(R.id.tv_status)).getText().toString()));

        // A second tap goes straight to the status page. The stored time is unchanged, and only
        // one CancellationDialog was ever shown.
        row.performClick();
        follow(settings, AccountCancellationActivity.class);
        assertEquals(applied, SPUtils.getInstance().getString("CANCEL_TIME"));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CancellationDialog).count());
    }

    @Test
    public void switchesRingtoneVersionAndAbout() throws Exception {
        server = AppTestSupport.startBackend();
        open(MainActivity.class, null);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Opening MainActivity posts notification 3, which the resident switch below removes and
        // restores.
        assertNotNull(shadowOf(notifications).getNotification(3));
        ActivityController<SettingActivity> controller = open(SettingActivity.class, null);
        SettingActivity settings = controller.get();

        // Each switch is paired with the storage key it writes. A single tap stores true.
        int[] ids = {R.id.alertSwitch, R.id.lockSwitch, R.id.windowSwitch, R.id.startSwitch};
        String[] keys = {"cdwctx", "cdsspdh", "xfcljql", "kjqd"};
        for (int i = 0; i < ids.length; i++) {
            settings.findViewById(ids[i]).performClick();
            assertTrue(keys[i], SPUtils.getInstance().getBoolean(keys[i]));
        }
        Switch resident = settings.findViewById(R.id.modeSwitch);
        assertTrue(resident.isChecked());
        resident.performClick();
        // Reading with a default of true proves the key was written as false rather than left
        // absent. The read with a default of false below checks the reverse.
        assertFalse(SPUtils.getInstance().getBoolean("cdcztzl", true));
        idleUntil("notification 3 removed", () -> shadowOf(notifications).getNotification(3) == null);
        resident.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("cdcztzl", false));
        idleUntil("notification 3 shown", () -> shadowOf(notifications).getNotification(3) != null);

        settings.findViewById(R.id.layoutAlarm).performClick();
        AlarmSettingActivity alarm = follow(settings, AlarmSettingActivity.class);
        // The first alarm option is checked by default. Picking the third stores its label under
        // txsz.
        assertTrue(((RadioButton) alarm.findViewById(R.id.rb_alarm0)).isChecked());
        alarm.findViewById(R.id.rb_alarm2).performClick();
        assertEquals("清新自然", SPUtils.getInstance().getString("txsz"));

        // Pausing and resuming makes Settings show the stored values again: all four switches on,
        // and the chosen alarm label.
        controller.pause().resume();
        for (int id : ids) {
            assertTrue(((Switch) settings.findViewById(id)).isChecked());
        }
        assertEquals("清新自然", ((TextView) settings.findViewById(R.id.alarm)).getText().toString());

        TextView version = settings.findViewById(R.id.version);
        assertEquals("充电加速器v1.0.0", version.getText().toString());
        settings.findViewById(R.id.layoutVersion).performClick();
        // With the backend's default version data, the check ends in the up-to-date toast and no
        // update dialog.
        idleUntil("the answer", () -> "已是最新版本".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // The About screen's shown text must include the app name and version 1.0.0.
        String about = AppTestSupport.shownText(open(AboutUsActivity.class, null).get().getWindow().getDecorView());
        assertTrue(about, about.contains("充电加速器 | 版本 1.0.0"));
    }

    @Test
    public void newerVersionOffersAForcedUpdateThatOpensTheLink() throws Exception {
        // 1.1 is newer than the app's 1.0.0, though "11" is less than "100"
        server = AppTestSupport.startBackend(AppTestSupport.dataWith("version.json", json -> "{\"versionInfoVo\": {\"version\": \"1.1\","
                + " \"forceUp\": true, \"linkUrl\": \"http://127.0.0.1/app.apk\", \"content\": \"快\"}}"));
        SettingActivity settings = open(SettingActivity.class, null).get();
        settings.findViewById(R.id.layoutVersion).performClick();
        // The dialog is shown only after the server answers, so the test waits for it.
        idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // shownText joins the visible texts with " | ", so this is the version line, the content
        // and the update button.
        assertEquals("【v1.1】新版上线 | 快 | 立即更新", AppTestSupport.shownText(dialog.getWindow().getDecorView()));
        // forceUp true hides the cancel image, so the dialog offers no way to dismiss it.
        assertEquals(View.GONE, dialog.findViewById(R.id.imgCancel).getVisibility());

        dialog.findViewById(R.id.btnUpdate).performClick();
        // The update button starts an ACTION_VIEW intent whose data is the linkUrl from the
        // version data.
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/app.apk", link.getDataString());
    }

    @Test
    public void feedbackCategoriesRefuseEmptyTextShowTheServersRefusalAndSendText() throws Exception {
        server = AppTestSupport.startBackend();
        SettingActivity settings = open(SettingActivity.class, null).get();
        settings.findViewById(R.id.layoutFeedback).performClick();
        FeedBackActivity topics = follow(settings, FeedBackActivity.class);
        RecyclerView rows = topics.findViewById(R.id.rv);
        List<String> categories = DataServer.getFeedBacks();
        // Every category row shows its name followed by a "›" arrow. Joined with " | ", two rows A
        // and B read "A | › | B | ›".
        assertEquals(String.join(" | › | ", categories) + " | ›", AppTestSupport.shownText(rows));
        // The last row opens WechatQQCallDialog instead of the form. Row 1 then opens the form.
        rows.findViewHolderForAdapterPosition(categories.size() - 1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WechatQQCallDialog);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        FeedbackInfoActivity form = follow(topics, FeedbackInfoActivity.class);
        // The form title is the category name followed by a colon.
        assertEquals("功能问题:", ((TextView) form.findViewById(R.id.tvTitle)).getText().toString());
        TextView edit = form.findViewById(R.id.edit);
        View submit = form.findViewById(R.id.btnSubmit);
        // Empty text is refused at once with a toast, before any request is made.
        submit.performClick();
        assertEquals("请输入您的宝贵意见", lastToast());

        // Whitespace-only text passes that local check but the server refuses it. The test waits
        // for the server's toast and checks the form stays open.
        edit.setText("   ");
        submit.performClick();
        idleUntil("the refusal", () -> "反馈内容不能为空".equals(lastToast()));
        assertFalse(form.isFinishing());

        edit.setText("充电很慢");
        submit.performClick();
        idleUntil("the form closes", form::isFinishing);
        assertEquals("您的反馈已提交，谢谢", lastToast());
        // The server records exactly one submission, carrying the text and the app and device
        // fields.
        assertEquals(1, server.feedback.size());
        assertEquals("充电很慢", server.feedback.get(0).get("content").getAsString());
        assertEquals("CHONGDIANJIASUQI_ZY", server.feedback.get(0).get("appName").getAsString());
        assertEquals("ANDROID", server.feedback.get(0).get("deviceType").getAsString());
    }
}
