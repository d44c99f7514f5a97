/*
 * Scans device storage for leftover APK files and per-app external cache folders, shows a running
 * total, and deletes what was found on request. A single button moves through scan, stop, clean
 * and rescan by checking its own label. animStated marks a running scan, and totalSize,
 * rubbishList and apkList hold the scan's results. process fills those lists, the detail screen
 * receives them, and clean later deletes exactly those entries. Clean progress and completion go
 * to MainActivity, and the cleaned size is saved in shared preferences so it can be shown on the
 * next start.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.mvp.base.VBBaseFragment;
import com.galvenia.charging.mvp.model.entity.minecenter.RubbishInfo;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.RubbishDetailActivity;
import com.galvenia.charging.mvp.ui.activity.VipOpenActivity;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

/**
 * @ClassName: TabCleanFragment
 * @Description: 清理
 */
public class TabCleanFragment extends VBBaseFragment {
    /**
     * True while a scan is running and the spinner turns, so the next tap on the button stops the
     * scan instead of starting one. It is reset by a manual stop or by the scan's onComplete.
     */
    private boolean animStated = false;
    private String TAG = "CLEAN";

    @BindView(R.id.imageStatus) ImageView imageStatus;
    @BindView(R.id.btnSubmit) Button btnSubmit;
    @BindView(R.id.tvSize) TextView tvSize;
    @BindView(R.id.tvSizeCode) TextView tvSizeCode;
    @BindView(R.id.tvTipsTop) TextView tvTipsTop;
    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.tvDir) TextView tvDir;
    @BindView(R.id.tvTips) TextView tvTips;
    @BindView(R.id.progressImage) ImageView progressImage;

    private Animation progressAnim;

    private PackageManager pm;
    /**
     * Accepts files whose absolute path ends with .apk; the check is case-sensitive, so a name
     * ending in .APK does not match.
     */
    FileFilter apkFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getAbsolutePath().endsWith(".apk");
        }
    };

    /**
     * Cache folders from the current scan whose size is above zero. The list is cleared in the
     * scan subscriber's onStart and then passed to the detail screen and to clean.
     */
    private List<RubbishInfo> rubbishList;
    /**
     * APK files from the current scan, including zero-length ones; the list is cleared together
     * with rubbishList.
     */
    private List<RubbishInfo> apkList;
    /**
     * In MB. It is the APK sizes plus the cache sizes from the current scan, and it is
     * reset in the subscriber's onStart.
     */
    private double totalSize = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_clean;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("垃圾清理");
        titleBar.setLeftIcon(R.mipmap.ic_menu);

        titleBar.setRightLabel("普通模式");

        // The left action opens the settings page and the right action opens the battery mode
        // page, both through MainActivity.mainActivity.
        titleBar.setLeftOnclickListener((v)->{
            MainActivity.mainActivity.gotoSettingPage();
        });
        titleBar.setRightOnclickListener((v)->{
            MainActivity.mainActivity.gotoBatteryModePage();
        });

        // Turns the progress image one full circle around its own centre (pivot 0.5, 0.5 of its
        // size) every 1000 ms at constant speed. It repeats until clearAnimation is called.
        progressAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        progressAnim.setRepeatCount(Animation.INFINITE);
        progressAnim.setDuration(1000);//动画的执行时间
        progressAnim.setFillAfter(true);//保持动画状态
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        progressAnim.setInterpolator(lin);
        progressAnim.setRepeatCount(Animation.INFINITE);  //设置动画重复次数
        progressAnim.setRepeatMode(Animation.RESTART); //RESTART 重新执行
        // The button's label decides what a tap does: the clean label starts deletion, and any
        // other label starts a scan, or stops it if one is running. The scan subscriber, the stop
        // branch and onFinishClean rewrite this label, so changing any of those strings changes
        // this branching.
        btnSubmit.setOnClickListener($ -> {
            if(TextUtils.equals(btnSubmit.getText(), "立即清理")){
                // If MainActivity.getTimesCache(2) returns false, the clean is refused with a
                // toast. Logged-in users are then sent to the VIP page and everyone else to login.
                if (!MainActivity.getTimesCache(2)) {
                    ToastUtils.showShort("登录后使用不限次数");
                    if(MVPApp.mvpApp.isLogin){
                        ArmsUtils.startActivity(new Intent(mContext, VipOpenActivity.class));
                    }else{
                        ArmsUtils.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    return;
                }

                clean();
            }else {
                imageStatus.setVisibility(View.GONE);

                // Scanning needs write access to external storage. Without it the permission is
                // only requested and nothing starts, so the user has to tap again once it is
                // granted.
                if (!animStated) {
                    //开启动画
                    if(PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        animStated = true;
                        progressImage.startAnimation(progressAnim);
                        process();
                    }else{
                        PermissionUtils.permission(PermissionConstants.STORAGE).request();
                    }


                } else {
                    //结束动画
                    animStated = false;
                    // Manual stop: the spinner stops, unDispose is called and the total gathered
                    // so far is shown with the same MB/GB switch the scan subscriber uses.
                    progressImage.clearAnimation();
                    unDispose();
                    if (totalSize > 0) {
                        // totalSize is in MB. From 1000 upward it is shown as GB by dividing by
                        // 1024, so 1500 gives "1.46" GB, while 999.5 stays "999.50" MB.
                        if(totalSize >= 1000){
                            tvSize.setText(String.format("%.2f", totalSize / 1024.0));
                            tvSizeCode.setText("GB");
                        }else {
                            tvSize.setText(String.format("%.2f", totalSize));
                            tvSizeCode.setText("MB");
                        }

                        tvDir.setText("查看垃圾详情 >");
                        btnSubmit.setText("立即清理");
                    } else {
                        // With nothing found the details link is blanked. That also turns it off,
                        // because the tvDir click handler acts only on the details text.
                        tvDir.setText("");
                        btnSubmit.setText("重新扫描");
                    }
                }
            }
        });

        // Opens the detail screen only while tvDir shows the details text, and passes both result
        // lists. The casts hold because initData creates both lists as ArrayList. Request code 201
        // is matched again in onActivityResult.
        tvDir.setOnClickListener($ -> {
            if(tvDir.getText().toString().contains("查看垃圾详情")){
                Intent intentRubbish = new Intent(mContext,RubbishDetailActivity.class);
                intentRubbish.putParcelableArrayListExtra("rubbish_list", (ArrayList<? extends Parcelable>) rubbishList);
                intentRubbish.putParcelableArrayListExtra("apk_list", (ArrayList<? extends Parcelable>) apkList);
                startActivityForResult(intentRubbish,201);
            }
        });

        // The lists and the package manager are set up here because process, clean and the tvDir
        // handler all rely on them.
        rubbishList = new ArrayList<>();
        apkList = new ArrayList<>();
        pm = getActivity().getPackageManager();

        //清理记录
        String lastSize = SPUtils.getInstance().getString("last_clean_size","");
        // The saved value is the formatted string that clean writes on completion, shown here with
        // an MB suffix. An empty value blanks the line.
        if(!TextUtils.isEmpty(lastSize)){
            tvTipsTop.setText("上次累计清理："+lastSize+"MB");
        }else {
            tvTipsTop.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the right label follows the saved battery_mode_open flag
        // after returning from another screen.
        if(SPUtils.getInstance().getBoolean("battery_mode_open",false)){
            titleBar.setRightLabel("省电模式");
        }else {
            titleBar.setRightLabel("普通模式");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 202 for the detail request 201 switches to the finished view; any other
        // result leaves the scan results on screen.
        if(201 == requestCode && 202 == resultCode){
            onFinishClean();
        }
    }

    /**
     * Shows the finished state: the saved clean size, a tip, the rescan label and the completion
     * image. It is reached from the detail screen's result and two seconds after clean completes.
     * The rescan label is not the clean label, so the next tap starts a scan.
     */
    public void onFinishClean(){
        String lastSize = SPUtils.getInstance().getString("last_clean_size","");
        if(!TextUtils.isEmpty(lastSize)){
            tvTipsTop.setText("本次累积清理："+lastSize+"MB");
        }else {
            tvTipsTop.setText("");
        }
        tvTips.setText("经常清理，让手机洁净如新～");
        btnSubmit.setText("再次扫描");
        imageStatus.setVisibility(View.VISIBLE);
        imageStatus.setImageResource(R.mipmap.ic_clean_complate);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Builds and starts the scan. The subscriber's onStart first resets the totals and lists. The
     * first stage then finds APK files and adds their sizes to totalSize and apkList without
     * emitting them. The later stages emit one RubbishInfo per installed app, and each emission
     * refreshes the display, so APK sizes first appear on screen with the first app emission.
     */
    private void process() {

        RxSubscriber<RubbishInfo> subscriber = new RxSubscriber<RubbishInfo>() {
            @Override
            public void onSuccess(RubbishInfo info) {
                // Apps without an external cache folder arrive as a RubbishInfo with no fields
                // set. Such an item only refreshes the size display, because only entries with a
                // positive cache size are added to the total and kept.
                if(null != info){
                    if(!TextUtils.isEmpty(info.getAppName())){
                        tvDir.setText("/" + info.getAppName() + "/data/cache/");
                    }
                    if (info.getCacheSize() > 0) {
                        totalSize += info.getCacheSize();
                        rubbishList.add(info);
                    }
                }
                if(totalSize >= 1000){
                    tvSize.setText(String.format("%.2f", totalSize / 1024.0));
                    tvSizeCode.setText("GB");
                }else {
                    tvSize.setText(String.format("%.2f", totalSize));
                    tvSizeCode.setText("MB");
                }
            }

            @Override
            public void onStart(Subscription subscription) {
                super.onStart(subscription);
                // onStart runs before any item flows, so the APK stage, which also adds to
                // totalSize, starts from zero and the lists hold only this scan's results.
                totalSize = 0.0;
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
                // When the scan ends on its own, the next label depends on totalSize: the clean
                // label if anything was found, otherwise rescan. Either way animStated is reset
                // and the spinner stops.
                if(totalSize > 0){
                    tvDir.setText("查看垃圾详情 >");
                    btnSubmit.setText("立即清理");
                }else {
                    tvDir.setText("手机很干净，没有什么垃圾~");
                    btnSubmit.setText("再次扫描");
                }
                animStated = false;
                progressImage.clearAnimation();
            }
        };

        //1.扫描安装包文件
        Flowable<RubbishInfo> scan = Flowable.just(1)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        // APK sizes are converted from bytes to MB with float division, so
                        // 5,242,880 bytes gives 5.0. Package details are read only for files that
                        // are not empty. If parsing throws, the trace is printed and the entry
                        // keeps just its size, path and file name. Every file found is added to
                        // apkList, including empty ones.
                        for (File ff : getApkFiles()) {
                            double size = FileUtils.getLength(ff) / 1024f / 1024f;
                            totalSize += size;
                            RubbishInfo apkInfo = new RubbishInfo();
                            if (size > 0) {
                                try {
                                    PackageInfo packageInfo =
                                            pm.getPackageArchiveInfo(ff.getAbsolutePath(), 0);
                                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                                    appInfo.sourceDir = ff.getAbsolutePath();
                                    appInfo.publicSourceDir = ff.getAbsolutePath();
                                    apkInfo.setPackageName(appInfo.packageName);
                                    apkInfo.setProcessName(appInfo.processName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            apkInfo.setCacheSize(size);
                            apkInfo.setPath(ff.getAbsolutePath());
                            apkInfo.setAppName(ff.getName());
                            apkList.add(apkInfo);
                        }
                        // The returned value is ignored; the next stage uses it only to continue
                        // the chain once the APK scan has finished.
                        return 1;
                    }
                })

                //2.分析应用缓存文件
                .map(integer -> {
            // Fetches installed applications with the GET_UNINSTALLED_PACKAGES flag; each one is
            // then checked for a cache folder.
            List<ApplicationInfo> appInfoList =
                    pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            // Sorting by display label sets the order in which apps are checked, and so the order
            // of rubbishList.
            Collections.sort(appInfoList, new ApplicationInfo.DisplayNameComparator(pm));
            return appInfoList;
        })
                .flatMap(list -> Flowable.fromIterable(list),true)
                .map(info -> {
            // Each app's cache is looked for at external storage plus
            // /Android/data/<package>/cache/, for example .../Android/data/com.example.app/cache/.
            // Its length in bytes is turned into MB. The 200 ms sleep adds that much time to the
            // scan for every cache folder found.
            String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + info.packageName + "/cache/";
            if(FileUtils.isFileExists(filePath)){
                RubbishInfo rubbishInfo = new RubbishInfo();
                rubbishInfo.setAppName(info.loadLabel(pm).toString());
                rubbishInfo.setPackageName(info.packageName);
                rubbishInfo.setPath(filePath);
                rubbishInfo.setProcessName(info.processName);

                double size = FileUtils.getLength(filePath);
                rubbishInfo.setCacheSize(size / 1024.0 / 1024.0);
                Thread.sleep(200);
                return rubbishInfo;
            }else {
                return new RubbishInfo();
            }
                })
                ;

        addSubscription(scan, subscriber);
    }


    /**
     * 获取sd卡上的apk文件
     */
    private List<File> getApkFiles() {
        List<File> apkFilesList = new ArrayList<>();

        // Walks external storage two levels deep. It collects .apk files in the root, in first-level
        // directories, and directly inside second-level directories, but nothing deeper.
        List<File> sdCardFiles = FileUtils.listFilesInDir(Environment.getExternalStorageDirectory());
        for (File ff : sdCardFiles) {
            if (FileUtils.isDir(ff)) {
                List<File> childFiles = FileUtils.listFilesInDir(ff);
                for (File cf : childFiles) {
                    if (FileUtils.isDir(cf)) {
                        List<File> subFiles =
                                FileUtils.listFilesInDirWithFilter(cf, apkFileFilter);
                        // Skips a null listing of a second-level directory before adding its APK
                        // files.
                        if (null != subFiles) {
                            apkFilesList.addAll(subFiles);
                        }
                    } else {
                        if (cf.getName().endsWith(".apk")) {
                            apkFilesList.add(cf);
                        }
                    }
                }
            } else {
                if (ff.getName().endsWith(".apk")) {
                    apkFilesList.add(ff);
                }
            }
        }

        return apkFilesList;
    }

    /**
     * Running MB total of the current clean. clean raises it with each item's size, and the delete
     * subscriber lowers it after each deleted item.
     */
    private double deleteSize = 0;
    /**
     * Starting total of the current clean, formatted to two decimals. It is sent to MainActivity
     * and saved as last_clean_size when the clean completes.
     */
    private String deleteSizeAll = "";
    /**
     * Deletes everything the last scan kept, APKs first and then cache folders. Their sizes are
     * summed into deleteSize. For example, starting from 0, an APK of 3.50 MB and a cache of 1.25
     * MB give "4.75", which MainActivity receives before any deletion starts.
     */
    private void clean() {
        List<RubbishInfo> resultList = new ArrayList<>();
        for(RubbishInfo rr : apkList){
            resultList.add(rr);
            deleteSize += rr.getCacheSize();
        }
        for(RubbishInfo rr : rubbishList){
            resultList.add(rr);
            deleteSize += rr.getCacheSize();
        }

        deleteSizeAll = String.format("%.2f",deleteSize);

        MainActivity.mainActivity.startClean(deleteSizeAll);

        addSubscription(Flowable.fromIterable(resultList)
                .map(info->{
                    // Directories have their contents removed, and any other path is deleted
                    // outright. A failure is only printed and the item is still emitted, so the
                    // remaining total drops even then. The 50 ms sleep spaces out the progress
                    // updates.
                    try {
                        String pathName = info.getPath();
                        if (FileUtils.isDir(pathName)) {
                            FileUtils.deleteAllInDir(pathName);
                        } else {
                            FileUtils.delete(pathName);
                        }
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return info;
                })
                ,new RxSubscriber<RubbishInfo>(){
            @Override
            public void onSuccess(RubbishInfo rubbishInfo) {
                // Reports what is left after each item; in the example above, 4.75 minus the 3.50
                // APK gives "1.25".
                deleteSize = deleteSize - rubbishInfo.getCacheSize();
                MainActivity.mainActivity.cleaning(String.format("%.2f",deleteSize));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Saves the starting total and a millisecond timestamp, tells MainActivity the
                // clean is over, and then schedules the delayed finish.
                SPUtils.getInstance().put("last_clean_size",deleteSizeAll);
                long currentTime = System.currentTimeMillis();
                SPUtils.getInstance().put("last_clean_time",currentTime);

                MainActivity.mainActivity.cleanOver();

                cleanOver();

            }
        });
    }

    /**
     * Waits two seconds after the clean, then calls MainActivity's cleanFinish and switches this
     * fragment to its finished view. The delayed value itself is ignored.
     */
    private void cleanOver(){
        addSubscription(Flowable.just(1).delay(2, TimeUnit.SECONDS),new RxSubscriber(){
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                MainActivity.mainActivity.cleanFinish();


                onFinishClean();

            }
        });
    }

    /**
     * Holds a running app's label, icon, package name, process id and process name; getAppInfo
     * fills it in.
     */
    class RunningAppInfo {

        String appLabel;
        Drawable appIcon;
        String pkgName;
        int pid;
        String processName;

        public String getAppLabel() {
            return appLabel;
        }

        public void setAppLabel(String appLabel) {
            this.appLabel = appLabel;
        }

        public Drawable getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(Drawable appIcon) {
            this.appIcon = appIcon;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getProcessName() {
            return processName;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }
    }

    /**
     * Lists installed apps that have a running process. If a package name appears in several
     * processes, the last process listed wins. The result follows the display-label order of the
     * sorted app list.
     */
    private List<RunningAppInfo> queryAllRunningAppInfo() {

        List<ApplicationInfo> appInfoList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        Collections.sort(appInfoList, new ApplicationInfo.DisplayNameComparator(pm));

        // 通过调用ActivityManager的getRunningAppProcesses()方法获得系统里所有正在运行的进程
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList =
                activityManager.getRunningAppProcesses();

        Map<String, ActivityManager.RunningAppProcessInfo> processMap = new HashMap<>();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            // 进程ID号
            int pid = appProcess.pid;
            // 进程名
            String processName = appProcess.processName;
            Log.i(TAG, "processName: " + processName + "  pid: " + pid);
            String[] pkgNameList = appProcess.pkgList;

            for (int i = 0; i < pkgNameList.length; i++) {
                String pkgName = pkgNameList[i];
                Log.i(TAG, "packageName " + pkgName + " at index " + i + " in process " + pid);
                processMap.put(pkgName, appProcess);
            }
        }

        List<RunningAppInfo> runningAppInfoList = new ArrayList<>();
        for (ApplicationInfo appInfo : appInfoList) {
            if (processMap.containsKey(appInfo.packageName)) {

                RunningAppInfo runningAppInfo = getAppInfo(appInfo,
                        processMap.get(appInfo.packageName).pid,
                        processMap.get(appInfo.packageName).processName);
                runningAppInfoList.add(runningAppInfo);
            }
        }

        return runningAppInfoList;

    }

    /**
     * 查询某一进程ID运行的应用
     *
     * @param intent 携带包名列表和进程名的{@link Intent}
     * @param ipid   进程ID
     * @return 某一进程ID运行的应用包名List
     */
    private List<RunningAppInfo> querySpecailPIDRunningAppInfo(Intent intent, int ipid) {

        // Package names come from EXTRA_PKGNAMELIST and the process name from EXTRA_PROCESS_NAME.
        // A name the package manager does not know is printed and skipped, so the result can be
        // shorter than the array.
        String[] pkgArray = intent.getStringArrayExtra("EXTRA_PKGNAMELIST");
        String processName = intent.getStringExtra("EXTRA_PROCESS_NAME");

        Log.e(TAG, "进程id为" + ipid + " 运行的应用程序共有  :  " + pkgArray.length);
        // Reloads the shared pm field from the current activity before the lookups; getAppInfo
        // reads the same field.
        pm = getActivity().getPackageManager();
        List<RunningAppInfo> runningAppInfoList = new ArrayList<>();

        for (int ii = 0; ii < pkgArray.length; ii++) {
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgArray[ii], 0);
                runningAppInfoList.add(getAppInfo(appInfo, ipid, processName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return runningAppInfoList;
    }

    /**
     * Copies the app's label, icon and package name, plus the given pid and process name, into a
     * new holder. The label is cast from CharSequence to String.
     */
    private RunningAppInfo getAppInfo(ApplicationInfo appInfo, int ipid, String processName){

        RunningAppInfo runningAppInfo = new RunningAppInfo();
        runningAppInfo.setAppLabel((String) appInfo.loadLabel(pm));
        runningAppInfo.setAppIcon(appInfo.loadIcon(pm));
        runningAppInfo.setPkgName(appInfo.packageName);
        runningAppInfo.setPid(ipid);
        runningAppInfo.setProcessName(processName);

        return runningAppInfo;
    }

    /**
     * No presenter is created, so the work in this fragment runs without one.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
