/*
 * Drives the clean tab inside a real MainActivity under Robolectric. Each test places files on
 * emulated external storage and checks the scanned size, the button's label states, the round trip
 * through the details screen, the cleaning overlay and the free-use gate. Setup routes RxJava's
 * computation scheduler to a TestScheduler, so anything the tab delays on that scheduler moves
 * only when waitUntil advances it one second per idle step. Plain idleUntil runs the looper
 * without touching that clock. Storage permission is granted per test, because one test checks the
 * request that is made when it is missing.
 */
package com.galvenia.charging.tabs;

import static com.galvenia.charging.AppTestSupport.idleUntil;
import static com.galvenia.charging.AppTestSupport.lastToast;
import static com.galvenia.charging.AppTestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.RubbishDetailActivity;
import com.galvenia.charging.mvp.ui.activity.VipOpenActivity;
import com.galvenia.charging.mvp.ui.fragment.TabCleanFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Job 9: the clean tab hosted in MainActivity's fragment container, on files under external storage. */
@RunWith(RobolectricTestRunner.class)
public class CleanTabTest extends BackendTest {
    /**
     * One mebibyte. Each file of this size counts as 1.00MB in the tab, so two of them scan as
     * 2.00MB.
     */
    private static final int MB = 1024 * 1024;
    /** The cleans wait 2 s before they finish: Rx's computation clock, driven by the test. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set fresh by hostTheTab before every test; the helpers search tab, the fragment's root view,
     * by id.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void hostTheTab() {
        // Installed before the activity is built, so every Schedulers.computation() call made from
        // here on returns the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabCleanFragment fragment = new TabCleanFragment();
        // commitNow attaches the fragment synchronously, which is why getView on the next line is
        // already non-null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, fragment).commitNow();
        tab = fragment.getView();
        // Cleared so that the first getNextStartedActivity in a test sees only what the tab itself
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // MainActivity's own permission request
    }

    @After
    public void resetRx() {
        // Removes the handler so that later test classes get RxJava's real computation scheduler
        // again.
        RxJavaPlugins.reset();
    }

    private static void grantStorage() {
        // The same pair that asksForStorageThenAStoppedScanOrACleanPhone expects the tab to
        // request when they are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String text(int id) {
        // Casts without checking, so the id must name a TextView or a subclass; anything else
        // throws ClassCastException.
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
    }

    /**
     * Clicks start, idles until the button leaves its scanning label, then compares number and
     * unit read together, so "2.00" plus "MB" must equal "2.00MB".
     */
    private void scan(String size) {
        click(R.id.btnSubmit);
        idleUntil("the scan", () -> !"停止扫描".equals(text(R.id.btnSubmit)));
        assertEquals(size, text(R.id.tvSize) + text(R.id.tvSizeCode));
    }

    /**
     * Each poll first moves the test clock by one second and then reads the condition, so a 2 s
     * delay fires on the second poll at the latest.
     */
    private void waitUntil(String what, BooleanSupplier done) {
        idleUntil(what, () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return done.getAsBoolean();
        });
    }

    @Test
    public void scanDetailsResultThenCleanWithMainsOverlay() throws Exception {
        AppTestSupport.externalFile("Android/data/com.galvenia.charging/cache/a.tmp", MB);
        File apk = AppTestSupport.externalFile("Download/app.apk", MB);
        grantStorage();
        // The app's cache file and the downloaded APK are 1 MB each, giving 2.00MB.
        scan("2.00MB"); // the cache as it is on disk
        assertEquals("立即清理", text(R.id.btnSubmit));

        // Back from the details leaves the tab as it was
        click(R.id.tvDir);
        // Handing the started details intent back as RESULT_CANCELED must leave the label
        // unchanged.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("立即清理", text(R.id.btnSubmit));
        // the details screen cleans the caches only and hands back 202
        click(R.id.tvDir);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The details screen is built from the exact intent the tab started, so it carries the
        // scan's figures.
        RubbishDetailActivity details = Robolectric.buildActivity(RubbishDetailActivity.class, intent).setup().get();
        assertEquals("清理 2.00MB", ((TextView) details.findViewById(R.id.btnSubmit)).getText().toString());
        // Clicking the APK box unchecks it, so only the 1 MB cache is cleaned and the APK stays
        // for the next scan.
        details.findViewById(R.id.checkBoxApk).performClick();
        details.findViewById(R.id.btnSubmit).performClick();
        // The details clean waits on the computation clock, so only waitUntil's advances let the
        // screen finish.
        waitUntil("the details to close", details::isFinishing);
        // receiveResult delivers the details' own result code to the tab, just as a real return to
        // main would.
        shadowOf(main).receiveResult(intent, shadowOf(details).getResultCode(), null);
        assertEquals("再次扫描", text(R.id.btnSubmit));
        assertEquals("本次累积清理：1.00MB", text(R.id.tvTipsTop));
        assertTrue(tab.findViewById(R.id.imageStatus).isShown());

        // Only the APK is left, so the second scan finds 1.00MB.
        scan("1.00MB");
        click(R.id.btnSubmit);
        // The overlay belongs to MainActivity rather than to the tab, so it is looked up from
        // main.
        View overlay = main.findViewById(R.id.cleaningView);
        assertTrue(overlay.isShown());
        assertEquals("已为您清理1.00MB垃圾", ((TextView) overlay.findViewById(R.id.tvOver)).getText().toString());
        // This step needs looper idling only; the overlay's closing needs the clock, hence
        // waitUntil further down.
        idleUntil("the clean", () -> overlay.findViewById(R.id.layoutOver).isShown());
        assertEquals("0.00", ((TextView) overlay.findViewById(R.id.tvSize)).getText().toString());
        assertFalse(apk.exists());
        // The last clean's size is stored as a plain number, without its unit.
        assertEquals("1.00", SPUtils.getInstance().getString("last_clean_size"));
        waitUntil("the overlay to close", () -> !overlay.isShown());
        assertEquals("再次扫描", text(R.id.btnSubmit));
        assertEquals("本次累积清理：1.00MB", text(R.id.tvTipsTop));
    }

    @Test
    public void asksForStorageThenAStoppedScanOrACleanPhone() throws Exception {
        // Without storage permission the click opens the utility library's transparent activity to
        // ask for it, instead of scanning.
        click(R.id.btnSubmit);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        shadowOf(asking).clearNextStartedActivities(); // the system's request
        // No scan has begun, so the label is still the starting one.
        assertEquals("开始扫描", text(R.id.btnSubmit));

        grantStorage();
        // The second click runs before any looper idle, so the scan is stopped before it can find
        // anything.
        click(R.id.btnSubmit);
        click(R.id.btnSubmit); // stopped before anything was found
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新扫描", text(R.id.btnSubmit));
        // A stopped scan leaves the directory line empty.
        assertEquals("", text(R.id.tvDir));
        scan("0.00MB");
        assertEquals("手机很干净，没有什么垃圾~", text(R.id.tvDir));
        assertEquals("再次扫描", text(R.id.btnSubmit));
        click(R.id.tvDir);
        // With nothing found, tapping the details line starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // stopped after the APKs were counted, while the apps' caches are measured
        AppTestSupport.externalFile("old.apk", MB);
        // Ten packages, a to j, each with an empty cache directory, give the cache phase enough
        // directories that the stop can land inside it.
        for (char name = 'a'; name <= 'j'; name++) {
            PackageInfo app = new PackageInfo();
            app.packageName = "com.example." + name;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = app.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.packageName + "/cache").mkdirs();
        }
        click(R.id.btnSubmit);
        // Polls until the line shows an app's cache path, which means the APK count has already
        // finished.
        idleUntil("an app's cache", () -> text(R.id.tvDir).endsWith("/data/cache/"));
        // Stopping here keeps the 1 MB already counted from old.apk and offers cleaning.
        click(R.id.btnSubmit);
        assertEquals("1.00MB", text(R.id.tvSize) + text(R.id.tvSizeCode));
        assertEquals("查看垃圾详情 >", text(R.id.tvDir));
        assertEquals("立即清理", text(R.id.btnSubmit));
    }

    @Test
    public void usedUpFreeCleansSendToLoginOrVipAndDeleteNothing() throws Exception {
        File apk = AppTestSupport.externalFile("Download/app.apk", MB);
        grantStorage();
        scan("1.00MB");
        // getTimesCache is static; three calls for feature 2 before the click are enough to make
        // the tab refuse the clean.
        for (int i = 0; i < 3; i++) {
            MainActivity.getTimesCache(2);
        }
        click(R.id.btnSubmit);
        assertEquals("登录后使用不限次数", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        // Once the user is logged in, the same refusal leads to the VIP screen instead of login.
        AppTestSupport.login(server, "13800000119");
        click(R.id.btnSubmit);
        assertEquals(VipOpenActivity.class.getName(), nextStarted(main));
        // A refused clean deletes nothing and never shows the overlay.
        assertTrue(apk.exists());
        assertFalse(main.findViewById(R.id.cleaningView).isShown());
        assertEquals("立即清理", text(R.id.btnSubmit));
    }
}
