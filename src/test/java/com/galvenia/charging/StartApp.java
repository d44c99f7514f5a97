/*
 * A runnable walkthrough, not a check. It starts the backend, fakes the battery state, launches
 * whatever activity the manifest marks as the launcher, and plays through the first-run dialogs,
 * printing each screen's visible text. If the launch screen stays open after consent, it taps the
 * permission notice and answers the recorded system request. Once the launch screen finishes, it
 * builds the activity that screen started. It then waits for the home tab's news list to fill,
 * switches to the Mine tab, and prints both.
 */
package com.galvenia.charging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Starts the app the way the launcher does, with the backend stand-in running where
 * charging.backend points, answers the first-start steps as a user would, and prints each screen.
 * Input: -Dbattery=57 (level), -Dcharging=true, -Dpermission=grant|deny. Run it with
 * `mvn -q test -Dtest=StartApp` (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Prints a header with the screen name, then the screen's visible texts on one indented line.
     */
    private static void print(String screen, View view) {
        System.out.println("== " + screen + "\n   " + AppTestSupport.shownText(view));
    }

    private static void tap(Dialog dialog, int id, String screen) {
        // Waits until this very dialog is the latest one and showing, so the print does not catch
        // the dialog before it.
        AppTestSupport.idleUntil(screen, () -> ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        print(screen, dialog.getWindow().getDecorView());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void start() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        // Integer.getInteger falls back to 57 when the property is unset or not a number.
        int level = Integer.getInteger("battery", 57);
        // Sent sticky before launch, so the app can read it at once. Any charging value other than
        // "true", in any case, counts as discharging.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, Boolean.parseBoolean(System.getProperty("charging", "true"))
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));

        // Resolves the launcher activity from the manifest instead of naming a class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setup runs create, start, post-create, resume and visible, as a real launch would.
        Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());

        // The first dialog to appear is taken to be the consent dialog.
        AppTestSupport.idleUntil("the consent", () -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog(), R.id.btnOK, "PrivateAgreementDialog (tap 同意)");
        // After consent, either a new dialog shows or the launch screen finishes; both end the
        // wait.
        AppTestSupport.idleUntil("the next step", () -> ShadowDialog.getLatestDialog().isShowing() || screen.isFinishing());
        if (!screen.isFinishing()) {
            tap(ShadowDialog.getLatestDialog(), R.id.btnOK, "PermissionsDialog (tap 我知道了)");
            ShadowActivity shadow = shadowOf(screen);
            AppTestSupport.idleUntil("the system request", () -> shadow.getLastRequestedPermission() != null);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Any value other than "deny", including none at all, grants.
            boolean grant = !"deny".equals(System.getProperty("permission"));
            System.out.println("== system permission request " + String.join(", ", request.requestedPermissions) + ": " + (grant ? "granted" : "denied"));
            // Every requested permission gets the same answer.
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Calls the activity's callback directly, as the system does after the user answers.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        AppTestSupport.idleUntil("the main screen", screen::isFinishing);

        // Builds the activity the launch screen started, from the very intent it sent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        FragmentActivity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(FragmentActivity.class), next).setup().get();
        // The tag must match the one the main activity uses for its home fragment.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("fragment_A");
        AppTestSupport.idleUntil("the home data", () -> {
            // Ready once the news list has at least one item, which means the home data came back
            // from the server.
            androidx.recyclerview.widget.RecyclerView news = home.getView().findViewById(R.id.request_news);
            return news.getAdapter().getItemCount() > 0;
        });
        print(main.getClass().getSimpleName() + ", Home tab", home.getView());
        // The Mine fragment exists only after the tab is clicked, hence the wait for its tag.
        main.findViewById(R.id.tab_radio_d).performClick();
        AppTestSupport.idleUntil("the Mine tab", () -> main.getSupportFragmentManager().findFragmentByTag("fragment_D") != null);
        print(main.getClass().getSimpleName() + ", Mine tab", main.getSupportFragmentManager().findFragmentByTag("fragment_D").getView());
        // Stops the server started at the top.
        server.stop();
    }
}
