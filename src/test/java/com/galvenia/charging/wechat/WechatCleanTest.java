/*
 * Drives the WeChat cleaning screens under Robolectric against real files. The @Before method
 * writes WeChat-like folders under the shadowed external storage, each file with a chosen size and
 * modification day. Each test then opens WechatActivity, waits for its scan, and steps into a
 * category (WechatInfoActivity), a whole day (WechatInfoMoreActivity) or a preview
 * (WechatPreviewActivity). Every screen is opened through start(), which records its controller in
 * opened so that leave() or close() can pause, stop and destroy it. A screen the app starts is
 * taken from the previous screen's next started intent by next(). Results are read back from shown
 * text, from the files left on disk and from the app's export folders in its external cache dir.
 */
package com.galvenia.charging.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.CheckResultActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.WechatActivity;
import com.galvenia.charging.mvp.ui.activity.WechatInfoActivity;
import com.galvenia.charging.mvp.ui.activity.WechatInfoMoreActivity;
import com.galvenia.charging.mvp.ui.activity.WechatPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Jobs 5 to 8: WeChat clean, a category by day, a whole day and the preview, on WeChat folders made under external storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WechatCleanTest extends BackendTest {
    /**
     * Relative folder for the junk and MicroMsg fixtures; pictures and downloads are written to
     * other folders under external storage.
     */
    private static final String MM = "Android/data/com.tencent.mm/";
    /**
     * Day labels as the day groups show them; they match the days 1, 2 and 3 that file() stamps on
     * the fixtures.
     */
    private static final String DAY1 = "2024年05月01日", DAY2 = "2024年05月02日", DAY3 = "2024年05月03日";
    /**
     * Each fixture's content is a prefix of these bytes, padded with zeros by Arrays.copyOf when
     * the size is larger, so a file's length is exactly the size passed to file().
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * Controllers of the screens still alive, in opening order; leave() takes one out so that
     * close() does not destroy it a second time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private File ext;

    /** Junk (cache, xlog, crash), pictures, a video, documents and voice files from 1 to 3 May 2024; voice and video last 5 s. */
    @Before
    public void wechatFolders() throws IOException {
        // Every data source reports a 5000 ms duration with no preparation delay, which is where
        // the voice cells' "00:05" and the seek bar's maximum of 5000 come from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // a player used in a state that a device refuses fails the test
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ext = Environment.getExternalStorageDirectory();
        // The junk the screen counts is a.dat, c.xlog and d.log, 1 + 2 + 3 = 6 KB; b.dat under
        // cache/other and e.xlog under xlog/.old stay out of that total and survive the clean, as
        // the last assertion of wechatCleanFindsTotalsAndDeletesJunk shows.
        file(MM + "cache/openapi_cache/a.dat", 1024, 1);
        file(MM + "cache/other/b.dat", 512, 1);
        file(MM + "MicroMsg/xlog/c.xlog", 2048, 1);
        file(MM + "MicroMsg/xlog/.old/e.xlog", 512, 1);
        file(MM + "MicroMsg/crash/d.log", 3072, 2);
        // 14 pictures of 1 KB on day 1 give a day group too long for its cells; with q.jpg (40 KB)
        // and r.png (200 KB) the pictures total 14 + 40 + 200 = 254 KB.
        for (int i = 0; i < 14; i++) {
            file("Pictures/Weixin/p" + i + ".jpg", 1024, 1);
        }
        file("Pictures/Weixin/q.jpg", 40 * 1024, 2);
        file("Pictures/Weixin/r.png", 200 * 1024, 3);
        // v.mp4 sits in Pictures/Weixin but is listed as video (10 KB), so that folder holds 17
        // files on disk while the picture category lists 16.
        file("Pictures/Weixin/v.mp4", 10 * 1024, 2);
        // Documents come from two folders, doc.pdf and note.txt at 2 KB each for 4 KB; the two
        // voice files add 2 KB, and with the junk every row sums to 276 KB.
        file("Download/WeiXin/doc.pdf", 2048, 1);
        file(MM + "MicroMsg/Download/note.txt", 2048, 3);
        file("Download/WeiXin/a1.mp3", 1024, 2);
        file("Download/WeiXin/a2.aac", 1024, 3);
    }

    @After
    public void close() {
        // Reverse order, so a screen opened later is torn down before the screen that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /**
     * Writes a fixture of exactly size bytes and stamps it at 10:00:00 on the given day, which is
     * the time the voice cells show.
     */
    private void file(String path, int size, int day) throws IOException {
        File f = new File(ext, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Arrays.copyOf(PNG, size));
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, day, 10, 0, 0);
        f.setLastModified(c.getTimeInMillis());
    }

    /** The names of the files left under external storage (or of those under a folder of it), sorted. */
    private String left(String folder) throws IOException {
        // Walks the whole subtree, so files in hidden folders such as xlog/.old are listed too;
        // the names are sorted so the comparisons don't depend on walk order.
        try (Stream<java.nio.file.Path> files = Files.walk(new File(ext, folder).toPath())) {
            return files.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).sorted().collect(Collectors.joining(" "));
        }
    }

    private static String[] exported(Activity activity, String type) {
        // "pic" holds exported pictures and "audio" exported voice; File.list gives null while the
        // folder doesn't exist yet, which is read as no exports.
        String[] names = new File(activity.getExternalCacheDir(), type).list();
        return names == null ? new String[0] : names;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and can be clicked at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the screen the activity started last, as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen is checked and opened
        // once; a wrong screen fails here with its class name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private ActivityController<?> controller(Activity activity) {
        // Only screens opened through start() are found; any other activity throws
        // NoSuchElementException.
        return opened.stream().filter(c -> c.get() == activity).findFirst().get();
    }

    private void leave(Activity activity) {
        ActivityController<?> controller = controller(activity);
        // Removed before it is destroyed so that close() leaves it alone.
        opened.remove(controller);
        controller.pause().stop().destroy();
    }

    private static View row(RecyclerView rv, int position) {
        // The short idle lets pending layout and posted work run; findViewHolderForAdapterPosition
        // only finds laid-out rows, which is why the class asks for a screen 1600 dp tall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rows(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows are joined with " / ", the separator used in the tests' expected strings.
            out.append(i == 0 ? "" : " / ").append(AppTestSupport.shownText(row(rv, i)));
        }
        return out.toString();
    }

    /** Tells the preview that Android made its surface (at the start, and again on a return). */
    private static void surfaceCreated(SurfaceView surface) {
        // Robolectric's fake holder only records the callbacks, so the test calls each one itself
        // with the view's holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Idling the main looper lets work posted by the click run before the next assertion.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WechatActivity wechat(Intent entry) {
        WechatActivity wechat = start(WechatActivity.class, entry);
        RecyclerView rv = wechat.findViewById(R.id.rv);
        // Seven rows are the junk header, WeChat junk, the files header and the four categories;
        // reaching 7 marks the scan as finished.
        AppTestSupport.idleUntil("the scan", () -> rv.getAdapter().getItemCount() == 7);
        return wechat;
    }

    /** Opens the category on the given row of WechatActivity (3 pictures, 4 videos, 5 documents, 6 voice). */
    private WechatInfoActivity category(WechatActivity wechat, int position) {
        row(wechat.findViewById(R.id.rv), position).performClick();
        WechatInfoActivity info = next(wechat, WechatInfoActivity.class);
        // Idles so that the category's day groups are built before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** The day groups shown, "time title" in date order. */
    private static String days(Activity info) {
        RecyclerView rv = info.findViewById(R.id.rv);
        // A TreeSet orders the entries as strings; the day labels have a fixed width, so this is
        // date order, and equal entries collapse into one.
        TreeSet<String> days = new TreeSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View day = row(rv, i);
            days.add(((TextView) day.findViewById(R.id.tv_time)).getText() + " " + ((TextView) day.findViewById(R.id.tv_title)).getText());
        }
        return String.join(", ", days);
    }

    private static View day(Activity info, String time) {
        RecyclerView rv = info.findViewById(R.id.rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows are matched on their tv_time text, so time must be one of the DAY labels.
            if (((TextView) row(rv, i).findViewById(R.id.tv_time)).getText().toString().equals(time)) {
                return row(rv, i);
            }
        }
        throw new AssertionError("no day " + time);
    }

    private static View cell(View day, int position) {
        // The cell is a row of the day group's inner RecyclerView.
        return row(day.findViewById(R.id.rv), position);
    }

    /** Chooses the size filter's chip; returns the dialog. */
    private static Dialog filter(Activity info, int chip) {
        // img_right opens the dialog; the chip is a row of the dialog's list, where 1 is the
        // custom size in sizeFilterPresetsAndCustomSize.
        click(info, R.id.img_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.rv), chip).performClick();
        return dialog;
    }

    /** Waits for the toast that ends an export (the copies are made off the main thread). */
    private static String exportToast() {
        // Stops at the first toast that starts with the export message, so a test that exports
        // twice clears the toasts in between.
        AppTestSupport.idleUntil("the export", () -> String.valueOf(AppTestSupport.lastToast()).startsWith("文件已导出至"));
        return AppTestSupport.lastToast();
    }

    @Test
    public void wechatCleanFindsTotalsAndDeletesJunk() throws IOException {
        // Only this test goes through MainActivity and grants these permissions; the other tests
        // open WechatActivity directly with an empty intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.tvClear).performClick();
        WechatActivity wechat = wechat(shadowOf(main).getNextStartedActivity());
        RecyclerView rv = wechat.findViewById(R.id.rv);
        // The 6 KB of junk is ticked from the start; the file categories show their sizes, 254 +
        // 10 + 4 + 2 KB, with nothing ticked.
        assertEquals("垃圾缓存 | 6.00KB / 微信垃圾 | 不含聊天记录，请放心清理 | 已选6.00KB / 微信文件 / 图片文件 | 请放心清理 | 254.00KB"
                + " / 视频文件 | 请放心清理 | 10.00KB / 聊天文件 | 请放心清理 | 4.00KB / 语音文件 | 请放心清理 | 2.00KB", rows(rv));
        // The total of 276 KB is the 6 KB of junk plus 270 KB of files.
        assertEquals("276.00KB 已选择：6.00KB", text(wechat, R.id.tv_total_cache) + text(wechat, R.id.tv_total_cache_unit)
                + " " + text(wechat, R.id.tv_selected_cache));
        // Unticking the junk group drops the selection to 0B, and a tap on the junk row ticks it
        // again.
        row(rv, 0).findViewById(R.id.img_cb_parent).performClick();
        assertEquals("已选择：0B", text(wechat, R.id.tv_selected_cache));
        row(rv, 1).performClick();
        assertEquals("已选择：6.00KB", text(wechat, R.id.tv_selected_cache));

        // the first day's pictures ticked in the category come back to the totals
        WechatInfoActivity info = category(wechat, 3);
        click(info, R.id.tv_right);
        day(info, DAY1).findViewById(R.id.ll_cb_parent).performClick();
        click(info, R.id.img_back);
        // Back only finishes the screen; leave() then runs pause, stop and destroy so that the
        // clean screen shows the new selection.
        assertTrue(info.isFinishing());
        leave(info);
        assertEquals("图片文件 | 请放心清理 | 已选14.00KB", AppTestSupport.shownText(row(rv, 3)));
        assertEquals("已选择：20.00KB", text(wechat, R.id.tv_selected_cache));

        click(wechat, R.id.tv_clean);
        AppTestSupport.idleUntil("the animation", () -> wechat.findViewById(R.id.ll_anim).isShown());
        // The counter must pass 50 while the clean runs, before the result screen opens.
        AppTestSupport.idleUntil("half the clean", () -> Integer.parseInt(text(wechat, R.id.tv_check_num)) >= 50);
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] result = new Intent[1];
        AppTestSupport.idleUntil("the result", () -> (result[0] = shadowOf(wechat).getNextStartedActivity()) != null);
        assertEquals(CheckResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("微信清理 20.00KB", result[0].getStringExtra("title") + " " + result[0].getStringExtra("cache"));
        AppTestSupport.idleUntil("the screen to close", wechat::isFinishing); // closed by the opening thread
        // The 14 day-1 pictures and the 6 KB of junk are gone; b.dat, e.xlog and every unticked
        // file remain.
        assertEquals("a1.mp3 a2.aac b.dat doc.pdf e.xlog note.txt q.jpg r.png v.mp4", left(""));
    }

    @Test
    public void categoryByDayEditsDeletesAndExports() throws IOException {
        WechatInfoActivity info = category(wechat(new Intent()), 3);
        assertEquals(DAY1 + " 缓存图片14项, " + DAY2 + " 缓存图片1项, " + DAY3 + " 缓存图片1项", days(info));
        // Day 1's group shows 11 cells of 1.00KB and then a "+2更多" cell at position 11, the cell
        // that opens the whole day at the end of this test.
        assertEquals("缓存图片14项 | " + DAY1 + " | 1.00KB".repeat(11) + " | +2更多", AppTestSupport.shownText(day(info, DAY1)));

        click(info, R.id.tv_right);
        assertEquals("取消", text(info, R.id.tv_right));
        assertTrue(info.findViewById(R.id.ll_bottom).isShown());
        // Select all ticks the 16 pictures of the three days, and all 16 are copied into the pic
        // export folder.
        click(info, R.id.ll_select_all);
        click(info, R.id.tv_provide);
        assertEquals("文件已导出至" + new File(info.getExternalCacheDir(), "pic"), exportToast());
        assertEquals(16, exported(info, "pic").length);
        // The second select all clears the selection; then day 2's only cell and day 3's group are
        // ticked, so the delete removes q.jpg and r.png.
        click(info, R.id.ll_select_all);
        cell(day(info, DAY2), 0).performClick();
        assertTrue(cell(day(info, DAY2), 0).findViewById(R.id.img_cb).isSelected());
        day(info, DAY3).findViewById(R.id.ll_cb_parent).performClick();
        click(info, R.id.tv_delete);
        assertEquals(DAY1 + " 缓存图片14项", days(info));
        assertFalse(left("Pictures").contains("q.jpg") || left("Pictures").contains("r.png"));
        // 14 day-1 pictures plus v.mp4, which lives in Pictures but is not part of this category.
        assertEquals(14 + 1, left("Pictures").split(" ").length);

        // Leaving edit mode hides the bar, so the tap on cell 11 opens the whole day instead of
        // ticking a cell.
        click(info, R.id.tv_right);
        assertFalse(info.findViewById(R.id.ll_bottom).isShown());
        cell(day(info, DAY1), 11).performClick();
        assertEquals(WechatInfoMoreActivity.class.getName(), AppTestSupport.nextStarted(info));
    }

    @Test
    public void sizeFilterPresetsAndCustomSize() {
        WechatActivity wechat = wechat(new Intent());
        WechatInfoActivity info = category(wechat, 3);
        String[] shown = new String[6];
        // Chips 2, 3, 5 and 0 each close the dialog at once; the days shown are kept by chip
        // number.
        for (int chip : new int[]{2, 3, 5, 0}) {
            Dialog dialog = filter(info, chip);
            assertFalse(dialog.isShowing());
            shown[chip] = days(info);
        }
        // Chip 2 keeps only the 1 KB files, chip 3 only the 40 KB and 200 KB ones, chip 5 none of
        // the fixtures, and chip 0 lifts the filter.
        assertEquals(DAY1 + " 缓存图片14项", shown[2]);
        assertEquals(DAY2 + " 缓存图片1项, " + DAY3 + " 缓存图片1项", shown[3]);
        assertEquals("", shown[5]);
        assertEquals(DAY1 + " 缓存图片14项, " + DAY2 + " 缓存图片1项, " + DAY3 + " 缓存图片1项", shown[0]);

        Dialog dialog = filter(info, 1);
        assertTrue(dialog.findViewById(R.id.ll_custom).isShown());
        // OK with no size given is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入文件大小", AppTestSupport.lastToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_size)).setText("40");
        dialog.findViewById(R.id.tv_sure).performClick();
        // A custom size of 40 keeps q.jpg (40 KB) and r.png (200 KB) and hides the 1 KB pictures.
        assertEquals(DAY2 + " 缓存图片1项, " + DAY3 + " 缓存图片1项", days(info));

        // deleted under a filter, a file stays gone when the filter is lifted; the clean screen counts all that is left
        click(info, R.id.tv_right);
        day(info, DAY3).findViewById(R.id.ll_cb_parent).performClick();
        click(info, R.id.tv_delete);
        filter(info, 0);
        assertEquals(DAY1 + " 缓存图片14项, " + DAY2 + " 缓存图片1项", days(info));
        // Chip 3 is set again before leaving, yet the picture row counts 14 + 40 = 54 KB,
        // everything left on disk rather than only the filtered files.
        filter(info, 3);
        leave(info);
        assertEquals("图片文件 | 请放心清理 | 54.00KB", AppTestSupport.shownText(row(wechat.findViewById(R.id.rv), 3)));
    }

    @Test
    public void voicePanelPlaysPausesAndShares() {
        WechatInfoActivity info = category(wechat(new Intent()), 6);
        // The voice category has no edit button; a tap on a cell opens the listen panel instead.
        assertFalse(info.findViewById(R.id.tv_right).isShown());
        assertEquals(DAY2 + " 缓存语音1项, " + DAY3 + " 缓存语音1项", days(info));
        View voice = cell(day(info, DAY2), 0);
        // 00:05 comes from the 5000 ms duration, and 10:00:00 is the time file() stamps.
        assertEquals("00:05 | a1.mp3 | 10:00:00", AppTestSupport.shownText(voice));
        voice.performClick();
        assertTrue(info.findViewById(R.id.ll_listen).isShown());
        assertEquals("a1.mp3 2024年05月02日 10:00:00", text(info, R.id.tv_name_one) + " " + text(info, R.id.tv_time_one));
        click(info, R.id.img_play);
        // The screen's player field is read by reflection so that its state can be checked.
        MediaPlayer player = ReflectionHelpers.getField(info, "mMediaPlayer");
        assertTrue(player.isPlaying());
        click(info, R.id.img_play);
        assertFalse(player.isPlaying());
        click(info, R.id.img_play);
        // Pausing the screen while the player plays must stop it and reset the play button.
        controller(info).pause();
        assertFalse(player.isPlaying());
        assertFalse(info.findViewById(R.id.img_play).isSelected());
        controller(info).resume();

        // Sharing copies the shown voice file into the audio export folder, keeping its .mp3
        // extension.
        click(info, R.id.img_share);
        exportToast();
        assertEquals(1, exported(info, "audio").length);
        assertTrue(exported(info, "audio")[0].endsWith(".mp3"));
    }

    @Test
    public void voicePanelSwitchesFiles() {
        WechatInfoActivity info = category(wechat(new Intent()), 6);
        cell(day(info, DAY2), 0).performClick();
        MediaPlayer first = ReflectionHelpers.getField(info, "mMediaPlayer");
        cell(day(info, DAY3), 0).performClick();
        // Picking another file releases the previous player, which reaches END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // picked while another plays, a file plays at the next tap
        click(info, R.id.img_play);
        cell(day(info, DAY2), 0).performClick();
        click(info, R.id.img_play);
        MediaPlayer player = ReflectionHelpers.getField(info, "mMediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(new File(ext, "Download/WeiXin/a1.mp3").getPath()), shadowOf(player).getDataSource());
    }

    /** After a delete in the whole day moves the files, both listen panels share the file they show; the whole day lets its players go. */
    @Test
    public void voicePanelsKeepTheirFileThroughDeletes() throws IOException {
        // Twelve more voice files on day 2, each 2048 + i bytes long, so every file has its own
        // length and an exported copy can be matched by length; day 2 then holds 13 voice files.
        for (int i = 0; i < 12; i++) {
            file("Download/WeiXin/c" + i + ".mp3", 2048 + i, 2);
        }
        WechatInfoActivity info = category(wechat(new Intent()), 6);
        // Cell 5 fills the category's panel; its file name is kept to be matched against the
        // export at the end.
        cell(day(info, DAY2), 5).performClick();
        String infoShows = text(info, R.id.tv_name_one);
        // Cell 11 opens the whole day of 13 files.
        cell(day(info, DAY2), 11).performClick();
        WechatInfoMoreActivity more = next(info, WechatInfoMoreActivity.class);
        RecyclerView rv = more.findViewById(R.id.rv);
        AppTestSupport.idleUntil("the day", () -> rv.getAdapter().getItemCount() == 13);
        row(rv, 11).performClick();
        MediaPlayer first = ReflectionHelpers.getField(more, "mMediaPlayer");
        // Choosing row 12 after row 11 must release the player made for row 11.
        row(rv, 12).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        String moreShows = text(more, R.id.tv_name_one);
        // A long click starts selection with row 0 ticked, and the delete removes that file, so
        // the rows after it move up; the share must still export the file whose name the panel
        // shows.
        row(rv, 0).performLongClick();
        click(more, R.id.tv_delete);
        click(more, R.id.img_share);
        exportToast();
        MediaPlayer player = ReflectionHelpers.getField(more, "mMediaPlayer");
        // Leaving the whole day must release its player.
        leave(more);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // Clears the whole day's export toast so that exportToast waits for the category's own
        // export.
        ShadowToast.reset();
        click(info, R.id.img_share);
        exportToast();
        // Both screens export into the same app's audio folder, so the set of exported lengths
        // must equal the set of lengths of the two files shown.
        assertEquals(Stream.of(infoShows, moreShows).map(name -> new File(ext, "Download/WeiXin/" + name).length()).collect(Collectors.toSet()),
                Stream.of(new File(info.getExternalCacheDir(), "audio").listFiles()).map(File::length).collect(Collectors.toSet()));
    }

    @Test
    public void wholeDaySelectsDeletesAndExports() throws IOException {
        WechatInfoActivity info = category(wechat(new Intent()), 3);
        cell(day(info, DAY1), 11).performClick();
        WechatInfoMoreActivity more = next(info, WechatInfoMoreActivity.class);
        RecyclerView rv = more.findViewById(R.id.rv);
        // Day 1 in full has 14 rows, one for each 1 KB picture.
        AppTestSupport.idleUntil("the day", () -> rv.getAdapter().getItemCount() == 14);
        assertEquals("1.00KB", AppTestSupport.shownText(row(rv, 13)));

        // A long click ticks row 0 and shows the bottom bar both here and on the category
        // underneath.
        row(rv, 0).performLongClick();
        assertTrue(more.findViewById(R.id.ll_bottom).isShown());
        assertTrue(info.findViewById(R.id.ll_bottom).isShown());
        assertTrue(row(rv, 0).findViewById(R.id.img_cb).isSelected());
        row(rv, 1).performClick();
        click(more, R.id.tv_provide);
        exportToast();
        assertEquals(2, exported(more, "pic").length);
        // The delete removes both pictures from the whole day, from day 1's group on the category
        // and from disk, leaving 12 pictures plus q.jpg, r.png and v.mp4.
        click(more, R.id.tv_delete);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals(12, ((RecyclerView) day(info, DAY1).findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(12 + 3, left("Pictures").split(" ").length);
    }

    @Test
    public void previewShowsPictureAndPlaysVideo() {
        WechatActivity wechat = wechat(new Intent());
        WechatInfoActivity pictures = category(wechat, 3);
        // Day 3's only picture is r.png.
        cell(day(pictures, DAY3), 0).performClick();
        WechatPreviewActivity picture = next(pictures, WechatPreviewActivity.class);
        ImageView image = picture.findViewById(R.id.img_preview);
        assertTrue(image.isShown());
        assertFalse(picture.findViewById(R.id.img_back).isShown());
        AppTestSupport.idleUntil("the picture", () -> image.getDrawable() != null);
        // A tap on the picture closes the preview.
        image.performClick();
        assertTrue(picture.isFinishing());
        leave(picture);
        leave(pictures);

        WechatInfoActivity videos = category(wechat, 4);
        cell(day(videos, DAY2), 0).performClick();
        WechatPreviewActivity video = next(videos, WechatPreviewActivity.class);
        SurfaceView surface = video.findViewById(R.id.surface_view);
        // Making the surface is what starts the video; the seek bar's max then equals the 5000 ms
        // duration.
        surfaceCreated(surface);
        MediaPlayer player = ReflectionHelpers.getField(video, "mMediaPlayer");
        SeekBar seek = video.findViewById(R.id.seek_bar);
        assertTrue(player.isPlaying());
        assertEquals(5000, seek.getMax());
        // A second of main-looper time lets the shadow player advance, and the bar follows its
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.idleUntil("the position", () -> seek.getProgress() >= 1000);
        click(video, R.id.img_play);
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_media_play, shadowOf(((ImageView) video.findViewById(R.id.img_play)).getDrawable()).getCreatedFromResId());
        // paused, the polling thread brings the bar to the position, and a step on the bar seeks from there
        int at = player.getCurrentPosition();
        AppTestSupport.idleUntil("the bar at the position", () -> seek.getProgress() == at);
        // A DPAD_RIGHT step moves a SeekBar by a twentieth of its max, 5000 / 20 = 250, and the
        // seek moves the player from at to at + 250.
        seek.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at + 5000 / 20, player.getCurrentPosition());
        click(video, R.id.img_play);
        assertTrue(player.isPlaying());

        // left for a moment and back (the surface is made again), the same player goes on from where it was
        int left = player.getCurrentPosition();
        // The screen is paused and resumed, then its surface is made again; the same player must
        // go on from at least where it was left.
        controller(video).pause().resume();
        surfaceCreated(surface);
        click(video, R.id.img_play);
        assertSame(player, ReflectionHelpers.getField(video, "mMediaPlayer"));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= left);
    }

    @Test
    public void previewOfAnUnreadableVideoClosesWithAMessage() {
        WechatInfoActivity videos = category(wechat(new Intent()), 4);
        // ShadowMediaPlayer throws this IOException when a player is given that data source; it is
        // registered before the preview opens.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(ext, "Pictures/Weixin/v.mp4").getAbsolutePath()), new IOException("unreadable"));
        cell(day(videos, DAY2), 0).performClick();
        WechatPreviewActivity video = next(videos, WechatPreviewActivity.class);
        surfaceCreated(video.findViewById(R.id.surface_view));
        // The preview reports the failure with a toast and finishes.
        assertEquals("视频无法播放", AppTestSupport.lastToast());
        assertTrue(video.isFinishing());
    }
}
