/*
 * Builds a small tree on external storage of cache files, APKs and files that must survive, then
 * drives the junk clean screen and its details screen over it. A scan needs storage permission. It
 * counts the cache folders of the app itself and of installed apps, plus shallow APKs, and shows a
 * total. A clean deletes what is ticked after a wait timed on Rx's computation scheduler, which
 * the test swaps for a TestScheduler and advances by hand. The main screen passes its findings to
 * the details screen as RubbishInfo lists, and the details screen returns result code 202 after a
 * clean.
 */
package com.galvenia.charging.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.minecenter.RubbishInfo;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.CleanRubbishActivity;
import com.galvenia.charging.mvp.ui.activity.RubbishDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Jobs 1 and 2: junk clean from its home card, and the details screen, on files under external storage. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    /**
     * 1,048,576 bytes, so the sizes below add up to round MB figures.
     */
    private static final int MB = 1024 * 1024;
    /** The cleans wait 2 s before they move on: Rx's computation clock, driven by the test. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Seven files. keep lies under the app's files folder, deepApk sits three levels under
     * Download, and note is no APK, so none of these three may be counted or deleted.
     */
    private File ownCache, gameCache, apk, rootApk, deepApk, keep, note;

    @Before
    public void filesAndApps() throws Exception {
        SPUtils.getInstance().clear();
        // Every use of the computation scheduler now runs on clock, which never moves on its own.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        // Game is installed so its cache folder belongs to a known app and is listed by its label.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        // Caches are 1 MB in a subfolder of the app's own cache and 0.25 MB in Game's cache; APKs
        // are 1 MB in Download and 0.5 MB at the storage root.
        ownCache = AppTestSupport.externalFile("Android/data/com.galvenia.charging/cache/img/a.tmp", MB);
        gameCache = AppTestSupport.externalFile("Android/data/com.example.game/cache/b.tmp", MB / 4);
        keep = AppTestSupport.externalFile("Android/data/com.galvenia.charging/files/keep.dat", MB);
        apk = AppTestSupport.externalFile("Download/app.apk", MB);
        rootApk = AppTestSupport.externalFile("old.apk", MB / 2);
        deepApk = AppTestSupport.externalFile("Download/a/b/deep.apk", MB);
        note = AppTestSupport.externalFile("Download/notes.txt", 10);
    }

    @After
    public void resetRx() {
        // Restores the real schedulers so the test clock does not carry over into other test
        // classes.
        RxJavaPlugins.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CleanRubbishActivity scan(CleanRubbishActivity junk) {
        // Granted before the tap, so the scan runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        junk.findViewById(R.id.btnSubmit).performClick();
        // The button reads 立即清理 once the scan has finished.
        AppTestSupport.idleUntil("the scan", () -> "立即清理".equals(text(junk, R.id.btnSubmit)));
        // caches count as they are on disk: 1 MB + 0.25 MB, and the APKs 1 MB + 0.5 MB; Download/a/b is too deep
        assertEquals("2.75", text(junk, R.id.tvSize));
        assertEquals("MB", text(junk, R.id.tvSizeCode));
        return junk;
    }

    private void waitUntil(String what, BooleanSupplier done) {
        AppTestSupport.idleUntil(what, () -> {
            // Each poll moves the Rx clock on one second before it checks, so the 2 s waits pass
            // within the first few polls.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return done.getAsBoolean();
        });
    }

    private static List<String> paths(Intent intent, String extra) {
        List<String> out = new ArrayList<>();
        // Reads the parcelable list under the given extra; a missing extra fails with a
        // NullPointerException.
        for (RubbishInfo info : intent.<RubbishInfo>getParcelableArrayListExtra(extra)) {
            out.add(info.getPath());
        }
        return out;
    }

    private static void tap(RecyclerView list, String name) {
        // Lets the rows lay out first. Only rows now attached are searched, and a row matches only
        // when its whole shown text equals the name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.shownText(list.getChildAt(i)).equals(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void refusedForGoodOpensSettingsThenScanListsTotalsAndCleans() {
        CleanRubbishActivity junk = Robolectric.buildActivity(CleanRubbishActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(junk);
        junk.findViewById(R.id.btnSubmit).performClick();
        // The click asks for storage permissions; the test waits for that request and answers it
        // with every permission denied.
        AppTestSupport.idleUntil("the storage request", () -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        junk.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the screen opens this app's details page in system settings.
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.galvenia.charging", settings.getDataString());
        shadow.clearNextStartedActivities(); // the system's request

        scan(junk);
        junk.findViewById(R.id.tvDir).performClick();
        // The details intent carries rubbish_list, one entry per cache folder ending in a slash,
        // and apk_list. The app's own entry is its cache folder, not the img subfolder.
        Intent details = shadow.getNextStartedActivity();
        // by label: "Game", then the app's own
        assertEquals(List.of(gameCache.getParent() + "/", ownCache.getParentFile().getParent() + "/"), paths(details, "rubbish_list"));
        // Only the two shallow APKs are listed; deep.apk is left out.
        assertTrue(paths(details, "apk_list").containsAll(List.of(apk.getPath(), rootApk.getPath())));
        assertEquals(2, paths(details, "apk_list").size());

        junk.findViewById(R.id.btnSubmit).performClick();
        // The clean runs on the Rx clock, so waitUntil advances it until the result screen has
        // been started.
        waitUntil("the result screen", () -> shadow.peekNextStartedActivity() != null);
        Intent result = shadow.getNextStartedActivity();
        assertEquals(CheckResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("垃圾清理", result.getStringExtra("title"));
        // The cache contents and the img subfolder are gone, but both cache folders remain, and
        // deep.apk, keep.dat and notes.txt survive.
        assertFalse(apk.exists() || rootApk.exists() || ownCache.exists() || ownCache.getParentFile().exists() || gameCache.exists());
        assertTrue(ownCache.getParentFile().getParentFile().isDirectory() && gameCache.getParentFile().isDirectory());
        assertTrue(deepApk.exists() && keep.exists() && note.exists());
        // The cleaned total is stored as the string 2.75 and shown as this run's cumulative size.
        assertEquals("2.75", SPUtils.getInstance().getString("last_clean_size"));
        assertEquals("本次累积清理：2.75MB", text(junk, R.id.tvTipsTop));
        assertEquals("再次扫描", text(junk, R.id.btnSubmit));
    }

    @Test
    public void detailsExpandTickRefuseNothingAndCleanOnlyTicked() {
        CleanRubbishActivity junk = scan(Robolectric.buildActivity(CleanRubbishActivity.class).setup().get());
        junk.findViewById(R.id.tvDir).performClick();
        Intent intent = shadowOf(junk).getNextStartedActivity();
        // The details screen opens from the exact intent the main screen started.
        RubbishDetailActivity details = Robolectric.buildActivity(RubbishDetailActivity.class, intent).setup().get();
        String shown = AppTestSupport.shownText(details.getWindow().getDecorView());
        // Everything starts ticked. Caches of 1 MB plus 0.25 MB make 1.25MB, APKs of 1 MB plus 0.5
        // MB make 1.50MB, and the button sums both to 2.75MB.
        assertTrue(shown, shown.contains("缓存垃圾 | 已选1.25MB | Game | 充电加速器 | 安装包 | 已选1.50MB"));
        assertEquals("清理 2.75MB", text(details, R.id.btnSubmit));

        RecyclerView apks = details.findViewById(R.id.recyclerViewApk);
        // Tapping the APK header collapses its list, and a second tap shows it again.
        details.findViewById(R.id.layoutApk).performClick();
        assertFalse(apks.isShown());
        details.findViewById(R.id.layoutApk).performClick();
        assertTrue(apks.isShown());

        // Unticking both category boxes empties the selection, so a clean is refused with a toast
        // and no file is touched.
        details.findViewById(R.id.checkBoxApk).performClick();
        details.findViewById(R.id.checkBoxRubbish).performClick();
        assertEquals("已选0.00MB", text(details, R.id.tvSizeApk));
        details.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择要清理的垃圾", AppTestSupport.lastToast());
        assertTrue(apk.exists() && gameCache.exists());

        // Ticking one item in each list: app.apk adds 1.00 MB and Game's cache adds 0.25 MB, for
        // 1.25 MB.
        tap(apks, "app.apk");
        tap(details.findViewById(R.id.recyclerViewRubbish), "Game");
        assertEquals("已选1.00MB", text(details, R.id.tvSizeApk));
        assertEquals("已选0.25MB", text(details, R.id.tvSizeRubbish));
        assertEquals("清理 1.25MB", text(details, R.id.btnSubmit));
        details.findViewById(R.id.btnSubmit).performClick();
        // The clean waits on the Rx clock and then finishes with result code 202. Only the ticked
        // items are deleted, and Game's cache folder itself stays.
        waitUntil("the details to close", details::isFinishing);
        assertEquals(202, shadowOf(details).getResultCode());
        assertFalse(apk.exists() || gameCache.exists());
        assertTrue(rootApk.exists() && ownCache.exists() && gameCache.getParentFile().isDirectory());

        // Passing 202 back to the main screen makes it show the cleaned 1.25 MB and offer a new
        // scan.
        shadowOf(junk).receiveResult(intent, 202, null);
        assertEquals("再次扫描", text(junk, R.id.btnSubmit));
        assertEquals("本次累积清理：1.25MB", text(junk, R.id.tvTipsTop));
    }
}
