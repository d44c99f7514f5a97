/*
 * Starts MainActivity against a BackendServer that each test launches, and checks two startup
 * jobs. One is the version check, which shows UpdateDialog only when the server's version is
 * newer, compared part by part, and cannot be dismissed when the update is forced. The other is
 * the account refresh on resume for a logged-in user. Version data is edited per test through
 * AppTestSupport.dataWith, so every test starts its server before the activity, whose startup
 * reads from it. The MVPApp.mvpApp singleton and SPUtils preferences carry login and version state
 * between the test and the app. Both are reset before each test, and the server and activity
 * controller are torn down after it.
 */
package com.galvenia.charging.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.account.LoginResultBean;
import com.galvenia.charging.mvp.model.params.PhoneNumLoginParams;
import com.galvenia.charging.mvp.model.params.SendSmsCodeParams;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.widget.UpdateDialog;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Job 5: the update check at start, and the account refresh on resume while logged in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndAccountTest {
    /**
     * Assigned by each test before start(); stop() needs both this and controller set, or teardown
     * throws a NullPointerException.
     */
    private BackendServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void loggedOut() {
        SPUtils.getInstance().clear();
        MVPApp.mvpApp.isLogin = false;
        MVPApp.mvpApp.accountInfo.clear();
        // Starting from "0" lets assertNoDialogFor wait until the server's version has actually
        // been stored.
        MVPApp.mvpApp.serviceVersion = "0";
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, which is where its startup
        // requests run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The stand-in's data, with the server's version and its force flag replaced. */
    private static Path dataWithVersion(String version, boolean force) throws Exception {
        // The first regex matches "version" with any spaces after the colon and a quoted value.
        // With "1.1", "version": "1.0.0" would become "version": "1.1". The force flag changes
        // only where the data holds false, so passing true turns "forceUp": false into "forceUp":
        // true.
        return AppTestSupport.dataWith("version.json", text -> text.replaceFirst("\"version\": *\"[^\"]*\"", "\"version\": \"" + version + "\"")
                .replaceFirst("\"forceUp\": *false", "\"forceUp\": " + force));
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        server = AppTestSupport.startBackend(dataWithVersion("1.0.1", false));
        start();
        AppTestSupport.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the server's version inside its fixed title text, here v1.0.1.
        assertEquals("【v1.0.1】新版上线", ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("1.0.1", MVPApp.mvpApp.serviceVersion);
    }

    private void assertNoDialogFor(String version) throws Exception {
        server = AppTestSupport.startBackend(dataWithVersion(version, false));
        start();
        // Waiting for the server's version proves the check has finished, so the missing dialog
        // below is a real result and not just a reply that has not arrived yet.
        AppTestSupport.idleUntil("the version", () -> version.equals(MVPApp.mvpApp.serviceVersion));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sameServerVersionShowsNoDialog() throws Exception {
        assertNoDialogFor("1.0.0");
    }

    /** Versions compare part by part: 0.9.10 is older than the app's 1.0.0. */
    @Test
    public void olderServerVersionWithATwoDigitPartShowsNoDialog() throws Exception {
        assertNoDialogFor("0.9.10");
    }

    /** A forced update (1.1 is newer than 1.0.0) has no close icon, and a tap around its content leaves it open. */
    @Test
    public void forcedUpdateStaysOpenOnATapAroundIt() throws Exception {
        server = AppTestSupport.startBackend(dataWithVersion("1.1", true));
        start();
        AppTestSupport.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides the close icon entirely rather than disabling it.
        assertEquals(View.GONE, dialog.findViewById(R.id.imgCancel).getVisibility());
        // A click on the root, outside the content, would close an ordinary dialog; the forced one
        // must stay showing.
        dialog.findViewById(R.id.root).performClick();
        assertTrue(dialog.isShowing());
    }

    private LoginResultBean login(String phone) {
        AccountService account = ServiceManager.getInstance().obtainRetrofitService(AccountService.class);
        // blockingFirst waits for the reply, so the server has issued a code for this phone before
        // lastCode reads it back.
        account.sendSmsCode(new SendSmsCodeParams(phone).convert2RequestBody()).blockingFirst();
        return account.visitorLogin(new PhoneNumLoginParams(phone, server.lastCode(phone)).convert2RequestBody())
                .blockingFirst().getResult();
    }

    @Test
    public void resumeRefreshesTheAccountAndRenewsAnExpiredAccountId() throws Exception {
        server = AppTestSupport.startBackend();
        // A real login gives a token the server accepts, so the refresh on resume can succeed.
        LoginResultBean result = login("13800000021");
        MVPApp.mvpApp.isLogin = true;
        MVPApp.mvpApp.accountInfo.phoneNum = "13800000021";
        MVPApp.mvpApp.accountInfo.token = result.getToken();
        // A stale id that the refresh must replace with the account id from the login result.
        MVPApp.mvpApp.accountInfo.userId = "stale-id";
        // Stored as true so the test can see the refresh overwrite it with the server's value,
        // false.
        SPUtils.getInstance().put("is_vip", true);
        start();
        // The refresh fills mobile, and waiting on it means the account reply has been applied
        // before the checks below.
        AppTestSupport.idleUntil("the account", () -> "13800000021".equals(MVPApp.mvpApp.accountInfo.mobile));
        assertEquals(result.getAccountId(), MVPApp.mvpApp.accountInfo.userId);
        assertFalse(MVPApp.mvpApp.accountInfo.isVip);
        assertFalse(SPUtils.getInstance().getBoolean("is_vip"));
    }

    @Test
    public void endedTokenSendsTheUserToLogin() throws Exception {
        server = AppTestSupport.startBackend();
        MVPApp.mvpApp.isLogin = true;
        MVPApp.mvpApp.accountInfo.phoneNum = "13800000022";
        MVPApp.mvpApp.accountInfo.token = "ended";
        MVPApp.mvpApp.accountInfo.userId = "1";
        MainActivity main = start();
        // Each poll removes one started intent, so any other activities started first are skipped
        // until LoginActivity shows up or the wait gives up.
        AppTestSupport.idleUntil("the login page", () -> {
            android.content.Intent next = shadowOf(main).getNextStartedActivity();
            // An intent without a component would otherwise throw on getClassName.
            return next != null && next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Being sent to login leaves the isLogin flag set.
        assertTrue(MVPApp.mvpApp.isLogin);
    }
}
