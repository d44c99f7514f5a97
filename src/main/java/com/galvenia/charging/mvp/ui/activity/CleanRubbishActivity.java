/*
 * Scans external storage for stray APK files and installed apps' external cache folders, then
 * deletes them on demand. A tap on the submit button goes to cleanRubbish(). That method either
 * starts process() after the storage permission is granted, stops a scan that is running, or
 * starts clean() when the scan found something. process() fills apkList, rubbishList and totalSize
 * through one Rx chain. clean() deletes every collected path, counts the size down in
 * CleaningView, stores the total in SPUtils and then shows the finished state through cleanOver()
 * and onFinishClean(). The animStated flag and the button's text together decide which of these
 * actions a tap triggers.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.PermissionUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.minecenter.RubbishInfo;
import com.galvenia.charging.mvp.ui.view.CleaningView;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

/**
 * Scans APK files on external storage and each installed app's external cache folder, shows a running
 * total, then deletes what it found. The button label acts as the state: the scan, stop and delete
 * actions are all chosen from it.
 */
public class CleanRubbishActivity extends VBBaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.progressImage)
    ImageView progressImage;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvSizeCode)
    TextView tvSizeCode;
    @BindView(R.id.tvDir)
    TextView tvDir;
    @BindView(R.id.imageStatus)
    ImageView imageStatus;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvTipsTop)
    TextView tvTipsTop;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.cleaningView)
    CleaningView cleaningView;

    /**
     * Spins progressImage while a scan runs; it is built once in initData and started or cleared
     * by the scan and stop paths.
     */
    private Animation progressAnim;
    /**
     * True from the permission-granted start of a scan until it is stopped or completes;
     * cleanRubbish() uses it to tell "start" from "stop".
     */
    private boolean animStated = false;
    /**
     * Running total in MB of everything found. The APK stage of process() and the subscriber's
     * onSuccess both add to it, and the subscriber's onStart resets it.
     */
    private double totalSize = 0;
    /**
     * Entries for app cache folders with a non-zero size, and the APK entries found by the scan;
     * clean() deletes both lists and the detail screen receives both.
     */
    private List<RubbishInfo> rubbishList;
    private List<RubbishInfo> apkList;
    private PackageManager pm;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_clean_rubbish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleBar.setTitle("垃圾清理");
        titleBar.setBackAble(this);

        // Rotates a full turn around the view's own centre every 1000 ms, at constant speed,
        // repeating until clearAnimation() is called.
        progressAnim = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        progressAnim.setRepeatCount(RotateAnimation.INFINITE);
        progressAnim.setDuration(1000);
        progressAnim.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        progressAnim.setInterpolator(lin);
        progressAnim.setRepeatCount(RotateAnimation.INFINITE);
        progressAnim.setRepeatMode(RotateAnimation.RESTART);

        btnSubmit.setOnClickListener(v -> {
            cleanRubbish();
        });
        tvDir.setOnClickListener(v -> {
            // The tap only opens the detail screen when the label shows the details prompt, which
            // is set only after a scan with a total above zero.
            if (tvDir.getText().toString().contains("查看垃圾详情")) {
                Intent intent = new Intent(mContext, RubbishDetailActivity.class);
                // Both lists are created as ArrayList in initData, so the casts hold; request code
                // 201 is matched in onActivityResult.
                intent.putParcelableArrayListExtra("rubbish_list", (ArrayList<? extends Parcelable>) rubbishList);
                intent.putParcelableArrayListExtra("apk_list", (ArrayList<? extends Parcelable>) apkList);
                startActivityForResult(intent, 201);
            }
        });

        rubbishList = new ArrayList();
        apkList = new ArrayList();
        pm = getPackageManager();


        // "last_clean_size" is the formatted MB string that clean() stores when a deletion run
        // completes; it is empty before the first run.
        String size = SPUtils.getInstance().getString("last_clean_size", "");
        if (!TextUtils.isEmpty(size)) {
            tvTipsTop.setText("上次累计清理：" + size + "MB");
        } else {
            tvTipsTop.setText("");
        }

        // When the cleaning overlay reports that it closed, the screen switches to the same
        // finished state used after a deletion run.
        cleaningView.setCloseNotify(integer -> {
            onFinishClean();
        });

        // An "AUTO_OPEN_STR" extra set to true starts a scan as soon as the screen opens, with no
        // tap needed.
        startClean = getIntent().getBooleanExtra("AUTO_OPEN_STR", false);
        if (startClean) {
            cleanRubbish();
        }
    }

    /**
     * The button text decides the action. "立即清理" deletes. Any other text either starts a scan
     * (animStated false) or stops the running one (animStated true). For example, during a scan
     * the text is "停止扫描" and animStated is true, so a tap stops the scan.
     */
    private void cleanRubbish() {
        if (TextUtils.equals(btnSubmit.getText(), "立即清理")) {
            clean();
        } else {
            if (!animStated) {
                PermissionUtils.applicationPermissions(this, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onSuccess(Context context) {
                        // Runs only after storage permission is granted. It hides the status icon,
                        // starts the spinner, hides the back button so the scan is not left
                        // halfway, and then starts the scan.
                        imageStatus.setVisibility(View.GONE);

                        animStated = true;
                        progressImage.startAnimation(progressAnim);
                        titleBar.setLeftSHow(false);

                        process();
                    }

                    @Override
                    public void onFailed(Context context) {
                        // A plain denial does nothing. Only a permanent denial opens the system
                        // settings page so the user can grant storage access.
                        if (AndPermission.hasAlwaysDeniedPermission(context, Permission.Group.STORAGE)) {
                            AndPermission.with(context).runtime().setting().start(0);
                        }
                    }
                }, Permission.Group.STORAGE);
            } else {
                imageStatus.setVisibility(View.GONE);

                animStated = false;
                progressImage.clearAnimation();
                titleBar.setLeftSHow(true);

                // The base class's unDispose is called before the partial result is shown, so the
                // total shown is whatever the scan had added up to this point.
                unDispose();

                if (totalSize > 0) {
                    // The switch to GB happens at 1000 MB, not 1024. For example, 1010 MB shows as
                    // 1010 / 1024 = "0.99" GB.
                    if (totalSize >= 1000) {
                        tvSize.setText(String.format("%.2f", totalSize / 1024));
                        tvSizeCode.setText("GB");
                    } else {
                        tvSize.setText(String.format("%.2f", totalSize));
                        tvSizeCode.setText("MB");
                    }

                    tvDir.setText("查看垃圾详情 >");
                    btnSubmit.setText("立即清理");
                } else {
                    tvDir.setText("");
                    btnSubmit.setText("重新扫描");
                }
            }
        }
    }

    /**
     * Request 201 is the detail screen. If it returns result code 202, this screen shows the same
     * finished state as after its own deletion run.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (201 == requestCode) {
            if (202 == resultCode) {
                onFinishClean();
            }
        }
    }

    /**
     * Restores the back button and shows the stored size as this run's total. It sets the button
     * to "再次扫描", which is not "立即清理", so the next tap starts a new scan.
     */
    public void onFinishClean() {
        titleBar.setLeftSHow(true);

        String size = SPUtils.getInstance().getString("last_clean_size", "");
        if (!TextUtils.isEmpty(size)) {
            tvTipsTop.setText("本次累积清理：" + size + "MB");
        } else {
            tvTipsTop.setText("");
        }
        tvTips.setText("经常清理，让手机洁净如新～");
        btnSubmit.setText("再次扫描");
        imageStatus.setVisibility(View.VISIBLE);
        imageStatus.setImageResource(R.mipmap.ic_clean_complate);
    }

    /**
     * Matches on the end of the absolute path, case-sensitively; a file ending in ".APK" is not
     * accepted.
     */
    FileFilter apkFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getAbsolutePath().endsWith((".apk"));
        }
    };

    /**
     * One Rx chain does the whole scan. The APK stage runs once and adds straight into totalSize
     * and apkList. The next stage loads the installed apps sorted by display name. flatMap emits
     * each app separately, with errors delayed so that one failing app does not end the others.
     * The last stage turns each app into a RubbishInfo that the subscriber adds up.
     */
    private void process() {
        addSubscription(Flowable.just(1)
                .map(integer -> {
                    List<File> apkFiles = getApkFiles();
                    for (File file : apkFiles) {
                        // Bytes to MB. For example, 5,242,880 bytes / 1024 / 1024 = 5.0 MB.
                        double size = FileUtils.getLength(file) / 1024f / 1024f;
                        totalSize += size;

                        RubbishInfo info = new RubbishInfo();
                        // Only a non-empty file is parsed as an archive. getPackageArchiveInfo
                        // returns null for an archive it cannot parse, and the exception that
                        // follows is caught, so the entry is still added without a package or
                        // process name.
                        if (size > 0) {
                            try {
                                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                                ApplicationInfo appInfo = packageInfo.applicationInfo;
                                appInfo.sourceDir = file.getAbsolutePath();
                                appInfo.publicSourceDir = file.getAbsolutePath();

                                info.setPackageName(appInfo.packageName);
                                info.setProcessName(appInfo.processName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Every APK found is added to apkList, including zero-byte files, whose
                        // size is 0.
                        info.setCacheSize(size);
                        info.setPath(file.getAbsolutePath());
                        info.setAppName(file.getName());

                        apkList.add(info);
                    }

                    return 1;
                })
                .map(integer -> {
                    // GET_UNINSTALLED_PACKAGES also lists apps that were uninstalled but kept
                    // their data, so their cache folders can be found too.
                    List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                    Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(pm));

                    return packages;
                })
                .flatMap(applicationInfos -> Flowable.fromIterable(applicationInfos), true)
                .map(info -> {
                    String path = Environment.getExternalStorageDirectory() + "/Android/data/" + info.packageName + "/cache/";
                    if (FileUtils.isFileExists(path)) {
                        RubbishInfo rubbishInfo = new RubbishInfo();
                        rubbishInfo.setAppName(info.loadLabel(pm).toString());
                        rubbishInfo.setPackageName(info.packageName);
                        rubbishInfo.setPath(path);
                        rubbishInfo.setProcessName(info.processName);

                        double cacheSize = FileUtils.getLength(path) / 1024.0 / 1024.0;
                        rubbishInfo.setCacheSize(cacheSize);

                        // Pauses 200 ms for each app that has a cache folder, so the folder label
                        // and the running total advance one app at a time.
                        Thread.sleep(200);
                        return rubbishInfo;
                    }

                    // An app with no cache folder yields an empty entry. The subscriber adds
                    // nothing for it, because its name is empty and its size is 0, but it still
                    // redraws the size text.
                    return new RubbishInfo();
                }), new RxSubscriber<RubbishInfo>() {

                    @Override
                    public void onSuccess(RubbishInfo info) {
                        if (null != info) {
                            if (!TextUtils.isEmpty(info.getAppName())) {
                                String str = "/" + info.getAppName() + "/data/cache/";
                                tvDir.setText(str);
                            }

                            if (info.getCacheSize() > 0) {
                                totalSize += info.getCacheSize();

                                rubbishList.add(info);
                            }
                        }

                        // Same 1000 MB threshold as when a scan is stopped.
                        if (totalSize >= 1000) {
                            tvSize.setText(String.format("%.2f", totalSize / 1024));
                            tvSizeCode.setText("GB");
                        } else {
                            tvSize.setText(String.format("%.2f", totalSize));
                            tvSizeCode.setText("MB");
                        }
                    }

                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);

                        // onStart runs before the first item arrives, so a new scan always starts
                        // from zero and empty lists. Setting the button to "停止扫描" makes the next
                        // tap stop the scan.
                        totalSize = 0;
                        rubbishList.clear();
                        apkList.clear();

                        tvDir.setText("正在扫描安装包...");
                        tvSize.setText("0.00");
                        tvSizeCode.setText("MB");

                        btnSubmit.setText("停止扫描");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // A total above zero offers the detail screen and deletion. A total of
                        // zero shows the "clean phone" message and offers a new scan.
                        if (totalSize > 0) {
                            tvDir.setText("查看垃圾详情 >");
                            btnSubmit.setText("立即清理");
                        } else {
                            tvDir.setText("手机很干净，没有什么垃圾~");
                            btnSubmit.setText("再次扫描");
                        }

                        animStated = false;
                        progressImage.clearAnimation();
                        titleBar.setLeftSHow(true);
                    }
                });
    }

    /**
     * Set only from the launch extra in initData.
     */
    private boolean startClean = false;
    /**
     * Remaining MB during deletion: clean() adds every entry's size to it, and each deleted entry
     * subtracts its size again.
     */
    private double deleteSize = 0;
    /**
     * Total MB of a deletion run, formatted to two decimals at the start; it is shown on the
     * overlay and later stored as "last_clean_size".
     */
    private String deleteSizeAll = "";

    // Collects .apk files in the external storage root and up to two directory levels below it
    private List<File> getApkFiles() {
        // This local list hides the field of the same name; it only gathers File objects, and
        // process() builds the RubbishInfo entries from them.
        List<File> apkList = new ArrayList<>();

        File root = Environment.getExternalStorageDirectory();
        List<File> files = FileUtils.listFilesInDir(root);
        for (File file : files) {
            if (FileUtils.isDir(file)) {
                List<File> files1 = FileUtils.listFilesInDir(file);
                for (File file1 : files1) {
                    if (FileUtils.isDir(file1)) {
                        // At the second level only the files in the folder that pass apkFileFilter
                        // are collected.
                        List<File> files2 = FileUtils.listFilesInDirWithFilter(file1, apkFileFilter);
                        if (null != files2) {
                            apkList.addAll(files2);
                        }
                    } else {
                        if (file1.getName().endsWith(".apk")) {
                            apkList.add(file1);
                        }
                    }
                }
            } else {
                if (file.getName().endsWith(".apk")) {
                    apkList.add(file);
                }
            }
        }

        return apkList;
    }

    private void clean() {
        // APK entries come first, then cache folders; deletion runs through them in this order.
        List<RubbishInfo> deleteList = new ArrayList();
        for (RubbishInfo info : apkList) {
            deleteList.add(info);
            deleteSize += info.getCacheSize();
        }
        for (RubbishInfo info : rubbishList) {
            deleteList.add(info);
            deleteSize += info.getCacheSize();
        }

        // The overlay starts from this formatted total, for example "12.50".
        deleteSizeAll = String.format("%.2f", deleteSize);
        startCleanMain(deleteSizeAll);

        addSubscription(Flowable.fromIterable(deleteList)
                .map(info -> {
                    try {
                        String path = info.getPath();
                        // For a cache folder the contents are removed and the folder is kept; an
                        // APK file itself is deleted.
                        if (FileUtils.isDir(path)) {
                            FileUtils.deleteAllInDir(path);
                        } else {
                            FileUtils.delete(path);
                        }

                        // Pauses 50 ms per entry. Any exception is only printed, so the entry is
                        // still emitted and its size still subtracted.
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return info;
                }), new RxSubscriber<RubbishInfo>() {
            @Override
            public void onSuccess(RubbishInfo info) {
                // Counts down the remaining size. For example, with a total of 12.50 and entries
                // of 10.00 and 2.50, the overlay shows "2.50" and then "0.00".
                deleteSize -= info.getCacheSize();

                cleaningMain(String.format("%.2f", deleteSize));
            }

            @Override
            public void onComplete() {
                super.onComplete();

                // The stored size is the total computed before deletion, together with the current
                // time in milliseconds.
                SPUtils.getInstance().put("last_clean_size", deleteSizeAll);
                SPUtils.getInstance().put("last_clean_time", System.currentTimeMillis());
                cleanMainOver();
                cleanOver();
            }
        });
    }

    public void startCleanMain(String sizeStr) {
        cleaningView.cleanStart();
        cleaningView.setVisibility(View.VISIBLE);
        cleaningView.setSizeValue(sizeStr);

        // The size and the final value both start at the run's total; cleaningMain then updates
        // only the size.
        cleaningView.setOverValue(sizeStr);
    }

    public void cleaningMain(String sizeStr) {
        cleaningView.setSizeValue(sizeStr);
    }

    public void cleanMainOver() {
        cleaningView.cleanOver();
    }

    public void cleanMainFinish() {
        cleaningView.setVisibility(View.GONE);
    }

    private void cleanOver() {
        // Waits 2 seconds after deletion ends, then hides the overlay, shows the finished state
        // and opens the result screen titled "垃圾清理" with a delay argument of 0.
        addSubscription(Flowable.just(1)
                .delay(2, TimeUnit.SECONDS),
                new RxSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        cleanMainFinish();
                        onFinishClean();

                        Bundle bd = new Bundle();
                        bd.putString("title", "垃圾清理");
                        openActivityWithDelayd(0, CheckResultActivity.class, bd);
                    }
                });
    }

    @Nullable
    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
