/*
 * Shows two checkable lists of cleanable items passed in through the launching intent, and deletes
 * the checked ones. The first list holds package archives read from file paths, and the second
 * holds entries tied to package names. Item taps and select-all taps change the checked state in
 * the shared lists. modifyApkData or modifyRubbishData then recomputes the selected sizes, the
 * select-all icons, the all-unselected flags and the button label. clean deletes the checked paths
 * one at a time while a CleaningView counts the size down, stores the total and the time in
 * preferences, then closes the screen with result code 202.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.minecenter.RubbishInfo;
import com.galvenia.charging.mvp.ui.adapter.RubbishDetailAdapter;
import com.galvenia.charging.mvp.ui.view.CleaningView;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RubbishDetailActivity extends VBBaseActivity {

    private RubbishDetailAdapter adapterRubbish;
    private RubbishDetailAdapter adapterApk;
    private List<RubbishInfo> rubbishList;
    private List<RubbishInfo> apkList;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManagerApk;

    private PackageManager pm;
    /**
     * Running sums of getCacheSize over the checked items of each list. Both feed the submit
     * button label, so each modify method uses the other list's last computed value.
     */
    private double totalSizeApk=0;
    private double totalSizeRubbish=0;
    /**
     * allSelect* is true when no item in its list is unchecked, and allUnSelect* is true when none
     * is checked; both are true for an empty list.
     */
    private boolean allSelectApk = true;
    private boolean allselectRubbish = true;
    private boolean allUnSelectApk = false;
    private boolean allUnSelectRubbish = false;
    /**
     * Set by clean(); while it is set, onKeyDown swallows the back key.
     */
    private boolean isCleaning = false;

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_rubbish_detail;
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvTitleRubbish)
    TextView tvTitleRubbish;
    @BindView(R.id.tvSizeRubbish)
    TextView tvSizeRubbish;
    @BindView(R.id.checkBoxRubbish)
    ImageView checkBoxRubbish;
    @BindView(R.id.recyclerViewRubbish)
    RecyclerView recyclerViewRubbish;
    @BindView(R.id.tvTitleApk)
    TextView tvTitleApk;
    @BindView(R.id.tvSizeApk)
    TextView tvSizeApk;
    @BindView(R.id.checkBoxApk)
    ImageView checkBoxApk;
    @BindView(R.id.recyclerViewApk)
    RecyclerView recyclerViewApk;
    @BindView(R.id.cleaningView)
    CleaningView cleaningView;
    @BindView(R.id.expandApk)
    ImageView expandApk;
    @BindView(R.id.expandRubbish)
    ImageView expandRubbish;
    @BindView(R.id.layoutApk)
    LinearLayout layoutApk;
    @BindView(R.id.layoutRubbish)
    LinearLayout layoutRubbish;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle("垃圾清理");
        titleBar.setBackAble(this);

        pm = this.getPackageManager();

        // Either extra may be missing; the null checks below replace it with an empty list, so the
        // loops and adapters never see null.
        if (this.getIntent() != null) {
            rubbishList = this.getIntent().getParcelableArrayListExtra("rubbish_list");
            apkList = this.getIntent().getParcelableArrayListExtra("apk_list");
        }

        if (rubbishList == null) {
            rubbishList = new ArrayList<>();
        }

        if (apkList == null) {
            apkList = new ArrayList<>();
        }
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        linearLayoutManagerApk = new LinearLayoutManager(this);
        linearLayoutManagerApk.setOrientation(RecyclerView.VERTICAL);

        recyclerViewRubbish.setLayoutManager(linearLayoutManager);
        recyclerViewApk.setLayoutManager(linearLayoutManagerApk);
        adapterRubbish = new RubbishDetailAdapter(this);
        adapterApk = new RubbishDetailAdapter(this);

        recyclerViewRubbish.setAdapter(adapterRubbish);

        recyclerViewApk.setAdapter(adapterApk);

        // The click handlers edit the RubbishInfo objects in these same lists and pass the list
        // again through replaseData to refresh the rows.
        adapterRubbish.replaseData(rubbishList);
        adapterApk.replaseData(apkList);

        recyclerViewRubbish.setNestedScrollingEnabled(false);
        recyclerViewApk.setNestedScrollingEnabled(false);

        // Tapping a group header switches its list between VISIBLE and GONE and swaps the arrow
        // icon to match.
        layoutApk.setOnClickListener(view -> {
            if (recyclerViewApk.getVisibility() == View.VISIBLE) {
                recyclerViewApk.setVisibility(View.GONE);
                expandApk.setImageResource(R.mipmap.ic_right);
            } else {
                recyclerViewApk.setVisibility(View.VISIBLE);
                expandApk.setImageResource(R.mipmap.ic_down);
            }
        });
        layoutRubbish.setOnClickListener(view -> {
            if (recyclerViewRubbish.getVisibility() == View.VISIBLE) {
                recyclerViewRubbish.setVisibility(View.GONE);
                expandRubbish.setImageResource(R.mipmap.ic_right);
            } else {
                recyclerViewRubbish.setVisibility(View.VISIBLE);
                expandRubbish.setImageResource(R.mipmap.ic_down);
            }
        });

        checkBoxApk.setOnClickListener(view -> checkAllApk());

        checkBoxRubbish.setOnClickListener(view -> checkAllRubbish());

        // The reported position indexes apkList directly, so the adapter's rows must stay in the
        // same order as the list.
        adapterApk.setItemClickListener(position -> {
            boolean cb = apkList.get(position).isChecked();
            apkList.get(position).setChecked(!cb);
            adapterApk.replaseData(apkList);
            modifyApkData();
        });

        adapterRubbish.setItemClickListener(position -> {
            boolean cb = rubbishList.get(position).isChecked();
            rubbishList.get(position).setChecked(!cb);
            adapterRubbish.replaseData(rubbishList);
            modifyRubbishData();
        });

        btnSubmit.setOnClickListener(view -> {
            // Both flags are true only when neither list has a checked item, which includes both
            // lists being empty; one checked item in either list lets cleaning start.
            if (allUnSelectRubbish && allUnSelectApk) {
                ToastUtils.showShort("请选择要清理的垃圾");
                return;
            }
            clean();
        });

        // Closing the cleaning view ends the screen with the same result code 202 that cleanOver
        // uses.
        cleaningView.setCloseNotify(i->{
            setResult(202);
            finish();
        });

        // The modify calls set the size labels, select-all icons and button text from the checked
        // states the items arrived with.
        initListData();
        modifyApkData();
        modifyRubbishData();
    }

    private void initListData(){
        // Icon lookup for both lists runs in one Flowable, and the adapters refresh only once, in
        // onSuccess, after every item has been tried.
        addSubscription(Flowable.just(1).map(i -> {
            for (RubbishInfo rubbishInfo : apkList) {
                try {
                    // Pointing sourceDir and publicSourceDir at the file lets loadIcon read the
                    // icon from the archive itself. If the file cannot be parsed,
                    // getPackageArchiveInfo returns null and the next line throws; the catch
                    // leaves that item without an icon.
                    PackageInfo pack = pm.getPackageArchiveInfo(rubbishInfo.getPath(),0);
                    ApplicationInfo appInfo = pack.applicationInfo;
                    appInfo.sourceDir = rubbishInfo.getPath();
                    appInfo.publicSourceDir = rubbishInfo.getPath();
                    Drawable drawable = appInfo.loadIcon(pm);
                    rubbishInfo.setAppIcon(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (RubbishInfo rubbishInfo : rubbishList) {
                try {
                    // A package name that is not installed throws NameNotFoundException, which is
                    // caught, so the item keeps no icon.
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(rubbishInfo.getPackageName(), 0);
                    Drawable drawable = applicationInfo.loadIcon(pm);
                    rubbishInfo.setAppIcon(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 1;
        }), new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
                adapterApk.replaseData(apkList);
                adapterRubbish.replaseData(rubbishList);
            }
        });
    }

    /**
     * Recomputes the group's summary from scratch. Example: checked sizes 1.2 and 0.8 plus one
     * unchecked item give totalSizeApk 2.0, the label 已选2.00MB, allSelectApk false (unchecked
     * icon) and allUnSelectApk false.
     */
    private void modifyApkData() {
        allSelectApk = true;
        allUnSelectApk = true;
        totalSizeApk = 0;
        for (RubbishInfo apkInfo : apkList) {
            if (apkInfo.isChecked()) {
                totalSizeApk += apkInfo.getCacheSize();
                allUnSelectApk = false;
            } else {
                allSelectApk = false;
            }
        }
        tvSizeApk.setText(String.format("已选%.2fMB", totalSizeApk));
        checkBoxApk.setImageResource(allSelectApk ? R.mipmap.cb_checked : R.mipmap.cb_uncheck);

        // With 2.00 here and 3.50 in the other group, the button reads 清理 5.50MB.
        btnSubmit.setText(String.format("清理 %.2fMB", totalSizeApk + totalSizeRubbish));
    }

    /**
     * Keep this in step with modifyApkData, since the submit handler checks both allUnSelect
     * flags.
     */
    private void modifyRubbishData() {
        allselectRubbish = true;
        allUnSelectRubbish = true;
        totalSizeRubbish = 0;
        for (RubbishInfo rubbishInfo : rubbishList) {
            if (rubbishInfo.isChecked()) {
                totalSizeRubbish += rubbishInfo.getCacheSize();
                allUnSelectRubbish = false;
            } else {
                allselectRubbish = false;
            }
        }
        tvSizeRubbish.setText(String.format("已选%.2fMB", totalSizeRubbish));
        checkBoxRubbish.setImageResource(allselectRubbish ? R.mipmap.cb_checked : R.mipmap.cb_uncheck);
        btnSubmit.setText(String.format("清理 %.2fMB", totalSizeApk + totalSizeRubbish));
    }

    /**
     * Flips the all-selected flag and applies it to every item. If even one item was unchecked,
     * the flag was false, so the tap checks all; if all were checked, it unchecks all.
     * modifyApkData then recomputes the flags from the new states.
     */
    private void checkAllApk() {
        allSelectApk = !allSelectApk;
        for (RubbishInfo info : apkList) {
            info.setChecked(allSelectApk);
        }
        adapterApk.replaseData(apkList);
        modifyApkData();
    }

    private void checkAllRubbish() {
        allselectRubbish = !allselectRubbish;
        for (RubbishInfo rubbishInfo : rubbishList) {
            rubbishInfo.setChecked(allselectRubbish);
        }
        adapterRubbish.replaseData(rubbishList);
        modifyRubbishData();
    }

    /**
     * deleteSize grows to the sum of the checked sizes in clean() and shrinks as each item
     * finishes. deleteSizeAll keeps the starting total as text.
     */
    private double deleteSize = 0;
    private String deleteSizeAll = "";

    private void clean() {
        isCleaning = true;
        List<RubbishInfo> deleteList = new ArrayList<>();
        // Archive items are queued ahead of the other list, so they are deleted first.
        for (RubbishInfo rubbishInfo : apkList) {
            if (rubbishInfo.isChecked()) {
                deleteList.add(rubbishInfo);
                deleteSize += rubbishInfo.getCacheSize();
            }
        }
        for (RubbishInfo rubbishInfo : rubbishList) {
            if (rubbishInfo.isChecked()) {
                deleteList.add(rubbishInfo);
                deleteSize += rubbishInfo.getCacheSize();
            }
        }
        // Two-decimal text such as 5.50, used both as the starting count and as the final figure
        // in the cleaning view.
        deleteSizeAll=String.format("%.2f", deleteSize);
        cleaningView.setVisibility(View.VISIBLE);
        cleaningView.cleanStart();
        cleaningView.setSizeValue(deleteSizeAll);
        cleaningView.setOverValue(deleteSizeAll);
        // Each path is handled in turn: a directory has its contents removed with deleteAllInDir,
        // and anything else is passed to delete.
        addSubscription(Flowable.fromIterable(deleteList).map(r -> {
            try {
                String path = r.getPath();
                if (FileUtils.isDir(path)) {
                    FileUtils.deleteAllInDir(path);
                } else {
                    FileUtils.delete(path);
                }
                // Adds a 50 ms pause per item. Any exception is only printed and the item is still
                // emitted, so its size is subtracted even if deletion failed.
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return r;
        }), new RxSubscriber<RubbishInfo>() {
            @Override
            public void onSuccess(RubbishInfo rubbishInfo) {
                // Counts the display down: starting from 5.50, finishing a 3.50 item shows 2.00.
                deleteSize -= rubbishInfo.getCacheSize();
                cleaningView.setSizeValue(String.format("%.2f", deleteSize));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stores the starting total text, not the remaining value, under last_clean_size,
                // along with the finish time in epoch milliseconds.
                SPUtils.getInstance().put("last_clean_size",deleteSizeAll);
                SPUtils.getInstance().put("last_clean_time",System.currentTimeMillis());
                cleaningView.cleanOver();
                cleanOver();
            }
        });
    }

    private void cleanOver() {
        // Waits 2 seconds after the cleaning view's end state before returning result 202; the
        // work is done in onComplete, so the emitted value is ignored.
        addSubscription(Flowable.just(1).delay(2, TimeUnit.SECONDS), new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                setResult(202);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While cleaning, the back key is consumed so the screen cannot be left mid-deletion;
        // other keys, and back before cleaning, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCleaning) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
