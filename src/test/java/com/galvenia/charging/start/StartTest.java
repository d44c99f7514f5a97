/*
 * Drives the launcher start of the app under Robolectric, from the privacy consent dialog through
 * the permission explanation and the recorded system permission request, and checks that the
 * splash activity then starts MainActivity and finishes. The tests share state through SPUtils
 * preferences and the MVPApp.mvpApp singleton. The key private_agreements holds the consent,
 * NEXT_PERMISSIONS_TIME holds when to ask again, and channel is set once the app may go on.
 * launch() resolves the activity the same way for every test. agreeAndAnswer() always walks the
 * steps in the order the app shows them: consent, explanation, then the permission answer.
 */
package com.galvenia.charging.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.WebActivity;
import com.galvenia.charging.mvp.ui.widget.PermissionsDialog;
import com.galvenia.charging.mvp.ui.widget.PrivateAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the launcher's start, with the consent and permission steps, ends on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    /** Starts what the manifest names as the launcher activity, as the launcher does. */
    static Activity launch() throws Exception {
        MVPApp app = (MVPApp) RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app's own launcher entry, so another
        // package's launcher can never be picked.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest declares no launcher activity, info is null and the next line fails the
        // test with a NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // asSubclass throws ClassCastException if the named class is not an Activity, so a wrong
        // manifest entry fails here rather than later.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is passed along so the activity sees what a real launch delivers;
        // setup() runs create, start, resume and makes it visible.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static Dialog latestDialog() {
        // ShadowDialog keeps the most recent dialog for the whole test, so this returns as soon as
        // any dialog exists, not necessarily a newly shown one.
        AppTestSupport.idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Agrees, passes the permission explanation, and answers the system request. */
    private static Activity agreeAndAnswer(boolean grant) throws Exception {
        Activity splash = launch();
        Dialog consent = latestDialog();
        assertTrue(consent instanceof PrivateAgreementDialog);
        consent.findViewById(R.id.btnOK).performClick();
        // Agreeing is expected to store 1 under private_agreements, the value a later start reads
        // to skip the consent.
        assertEquals(1, SPUtils.getInstance().getInt("private_agreements"));
        assertEquals("official", MVPApp.mvpApp.channel);
        Dialog explain = latestDialog();
        assertTrue(explain instanceof PermissionsDialog);
        explain.findViewById(R.id.btnOK).performClick();
        ShadowActivity shadow = shadowOf(splash);
        // Robolectric records a permission request instead of showing system UI, so the test waits
        // until the explanation's OK has produced one.
        AppTestSupport.idleUntil("the system request", () -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // One result per requested permission, all the same, so results always matches
        // requestedPermissions in length.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The request's own code is passed back so the activity's handler matches it as it would a
        // real reply.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Finishing the splash is the sign that it has moved on to the next screen.
        AppTestSupport.idleUntil("the main screen", splash::isFinishing);
        return splash;
    }

    private static void assertOpensMain(Activity splash) {
        // getNextStartedActivity removes the intent it returns; if nothing was started it returns
        // null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionStillOpensMainAndWaits48Hours() throws Exception {
        long before = System.currentTimeMillis();
        assertOpensMain(agreeAndAnswer(false));
        long next = SPUtils.getInstance().getLong("NEXT_PERMISSIONS_TIME");
        // The stored time must fall 48 hours (172,800,000 ms) after some moment of the run, so it
        // is bounded by the start time plus 48 hours and the current time plus 48 hours.
        assertTrue(next >= before + 48L * 3600 * 1000 && next <= System.currentTimeMillis() + 48L * 3600 * 1000);
    }

    @Test
    public void grantedPermissionOpensMain() throws Exception {
        assertOpensMain(agreeAndAnswer(true));
        // A grant stores nothing, and the default of -1 tells an absent key apart from any real
        // time.
        assertEquals(-1, SPUtils.getInstance().getLong("NEXT_PERMISSIONS_TIME", -1));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        Activity splash = launch();
        TextView content = latestDialog().findViewById(R.id.tvContent);
        // The consent text is a Spanned whose links are ClickableSpans; exactly two are expected.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            // Each click must start exactly one activity, and popping it here keeps the next loop
            // pass from seeing it again.
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("url");
            // The prefix's length is cut from the URL, and the rest must open from the APK assets;
            // a missing file makes open throw and fails the test.
            splash.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
    }

    @Test
    public void laterStartSkipsConsentAndRecentlyRefusedPermission() throws Exception {
        SPUtils.getInstance().put("private_agreements", 1);
        // An agreement on record and a next permission time one hour ahead together mean neither
        // dialog should appear.
        SPUtils.getInstance().put("NEXT_PERMISSIONS_TIME", System.currentTimeMillis() + 3600_000L);
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMain(splash);
        // The channel must be set even though the consent step was skipped.
        assertFalse(MVPApp.mvpApp.channel == null);
    }

    @Test
    public void cancelClosesTheApp() throws Exception {
        launch();
        Dialog consent = latestDialog();
        // The cancel button calls System.exit, which would end the JVM running the tests; a
        // SecurityManager that throws in checkExit stops it and records the status.
        SecurityManager previous = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the test restore the previous manager and lets
            // the click run normally.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing is what keeps the JVM alive; the exception leaves performClick and is
                // caught below.
                throw new SecurityException("exit");
            }
        });
        try {
            consent.findViewById(R.id.btnCancel).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run without this manager whether or not the click
            // threw.
            System.setSecurityManager(previous);
        }
        // If exit was never called, status stays -1 and this fails.
        assertEquals(0, status[0]);
        // Cancelling must not store an agreement.
        assertEquals(0, SPUtils.getInstance().getInt("private_agreements", 0));
    }
}
