/*
 * Scans fixed cache and media directories of another app's external storage on a background
 * thread. It groups the files it finds into two parent rows: a junk-cache group, and a file group
 * with picture, video, document and audio children. These show in an expandable list, with a
 * running total in the header. Row clicks either toggle selection or open a detail screen, whose
 * edits come back through an EventUpdate event; setSelectTotalCache then rebuilds the selected
 * size and the list of files to delete. The clean button deletes the selected files on a worker
 * thread, then drives a timed progress count to 100 through mHandler before opening the result
 * screen.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.FileUtils;
import com.galvenia.charging.app.utils.UnitUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.PageModel;
import com.galvenia.charging.mvp.model.entity.CleanChild;
import com.galvenia.charging.mvp.model.entity.CleanParent;
import com.galvenia.charging.mvp.model.entity.WechatChild;
import com.galvenia.charging.mvp.model.entity.WechatParent;
import com.galvenia.charging.mvp.model.event.EventDelete;
import com.galvenia.charging.mvp.model.event.EventUpdate;
import com.galvenia.charging.mvp.ui.adapter.WechatCleanAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：微信清理
 */

public class WechatActivity extends VBBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_anim)
    LinearLayout mLlAnim;
    @BindView(R.id.img)
    ImageView mImg;
    private WechatCleanAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * Backing list handed to the adapter; the click handlers and eventBus read rows from it by
     * adapter position.
     */
    private ArrayList<MultiItemEntity> mData = new ArrayList<>();
    private LinearLayout mLlTab;
    private TextView mTvTotalCache;
    /**
     * Sum of selectCache over the selected child rows, recomputed by setSelectTotalCache and
     * passed to the result screen when the progress count reaches 100.
     */
    private long mSelectTotalCache;
    /**
     * 微信缓存的文件大小
     */
    private TextView mTvTotalCacheUnit, mTvSelectedCache;
    private TextView mTvClean;
    /**
     * Files of every selected child row, rebuilt by setSelectTotalCache; the clean thread deletes
     * only the entries among them whose own selected flag is true.
     */
    private List<WechatChild> mTodoCleanChildren = new ArrayList<>();
    /**
     * 全选的状态
     */
    private boolean mIsUnitSelect = true;
    /**
     * 扫描到的文件总大小
     */
    private long mTotalCache = 0L;
    @BindView(R.id.tv_check_num)
    TextView mTvCheckNum;

    /**
     * Progress counter from 0 to 100, advanced by doWork on the clean thread and read by mHandler
     * on the main thread.
     */
    private int mNum = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sticky registration also delivers sticky events that were posted before this screen
        // registered.
        EventBus.getDefault().registerSticky(this);
        findViewById(R.id.img_back).setOnClickListener(v -> closeSelf());
        mTvTotalCache = findViewById(R.id.tv_total_cache);
        mTvTotalCacheUnit = findViewById(R.id.tv_total_cache_unit);
        mTvSelectedCache = findViewById(R.id.tv_selected_cache);
        mTvClean = findViewById(R.id.tv_clean);
        mTvClean.setOnClickListener(this);

        mLlTab = findViewById(R.id.ll_tab);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .titleBarMarginTop(mLlTab)
                .init();
        //rv
        mRv = findViewById(R.id.rv);
        //关闭局部刷新动画
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new WechatCleanAdapter(mData);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Scanning walks storage recursively, so it runs off the main thread, and each step posts
        // its view updates back with runOnUiThread. The cache group is scanned and added first, so
        // it appears above the file group when both are non-empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取缓存目录大小
                getCaches();
                //获取文件目录大小
                getFiles();
            }
        }).start();
    }

    /**
     * 获取文件目录大小
     */
    private void getFiles() {
        //文件大类
        CleanParent parentFile = new CleanParent();
        // The file group starts unselected while each child starts selected; suffix-filtered files
        // themselves are added unselected, so none of them is deleted unless their flags are set
        // later, as EventUpdate can do.
        parentFile.setType("file");
        parentFile.setSelected(false);
        parentFile.setTitle("微信文件");
        //图片文件小类
        String[] pic = new String[]{".png", ".jpeg", ".jpg", ".gif"};
        CleanChild chileItemPic = new CleanChild();
        chileItemPic.setTitle("图片文件");
        chileItemPic.setDes("请放心清理");
        chileItemPic.setParentItem(parentFile);
        chileItemPic.setSelected(true);
        chileItemPic.setResId(R.mipmap.ic_pic);
        chileItemPic.setType("pic");
        chileItemPic.setFiles(new ArrayList<>());
        // Pictures and videos are both scanned under getRootPicPath and are told apart only by
        // extension.
        getSize(parentFile, chileItemPic, DataServer.getRootPicPath(), pic, true);
        //视频文件小类
        String[] video = new String[]{".mp4", ".avi", ".3gp", ".mov", ".rmvb", ".mkv", ".flv", ".rm"};
        CleanChild chileItemVideo = new CleanChild();
        chileItemVideo.setTitle("视频文件");
        chileItemVideo.setDes("请放心清理");
        chileItemVideo.setSelected(true);
        chileItemVideo.setParentItem(parentFile);
        chileItemVideo.setResId(R.mipmap.ic_video);
        chileItemVideo.setType("video");
        chileItemVideo.setFiles(new ArrayList<>());
        getSize(parentFile, chileItemVideo, DataServer.getRootPicPath(), video, true);

        //文档文件
        String[] file = new String[]{".zip", ".rar", ".txt", ".log", ".xml", ".docx", ".doc", ".xls", ".xlsx", ".pdf", ".apk"};
        CleanChild chileItemFile = new CleanChild();
        chileItemFile.setTitle("聊天文件");
        chileItemFile.setDes("请放心清理");
        chileItemFile.setParentItem(parentFile);
        chileItemFile.setSelected(true);
        chileItemFile.setResId(R.mipmap.ic_file);
        chileItemFile.setType("file");
        chileItemFile.setFiles(new ArrayList<>());
        // Documents and audio are each collected from two roots into the same child, so each
        // child's total adds up across both roots.
        getSize(parentFile, chileItemFile, DataServer.getRootFilePath(), file, true);
        getSize(parentFile, chileItemFile, DataServer.getRootFilePath2(), file, true);
        //音频文件小类
        String[] audio = new String[]{".mp3", ".aac"};
        CleanChild chileItemAudio = new CleanChild();
        chileItemAudio.setTitle("语音文件");
        chileItemAudio.setDes("请放心清理");
        chileItemAudio.setSelected(true);
        chileItemAudio.setParentItem(parentFile);
        chileItemAudio.setResId(R.mipmap.ic_audio);
        chileItemAudio.setType("audio");
        chileItemAudio.setFiles(new ArrayList<>());
        getSize(parentFile, chileItemAudio, DataServer.getRootFilePath(), audio, true);
        getSize(parentFile, chileItemAudio, DataServer.getRootFilePath2(), audio, true);
        List<CleanChild> list = new ArrayList<>();
        // Children that matched nothing are left out, and the group is added only if some file
        // matched, so an empty group never shows.
        if (chileItemPic.getCache() != 0) {
            list.add(chileItemPic);
        }
        if (chileItemVideo.getCache() != 0) {
            list.add(chileItemVideo);
        }
        if (chileItemFile.getCache() != 0) {
            list.add(chileItemFile);
        }
        if (chileItemAudio.getCache() != 0) {
            list.add(chileItemAudio);
        }
        parentFile.setSubItems(list);
        if (parentFile.getCache() != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread because the adapter and RecyclerView may only be
                    // touched there.
                    mAdapter.addData(parentFile);
                    mAdapter.expandAll();
                }
            });
        }
    }

    /**
     * 获取缓存目录大小
     */
    private void getCaches() {
        //垃圾缓存-大类
        CleanParent parentCach = new CleanParent();
        parentCach.setType("rubbish");
        // Both the group and its one child take the current mIsUnitSelect, which is true unless a
        // cache row was toggled before this runs.
        parentCach.setSelected(mIsUnitSelect);
        parentCach.setTitle("垃圾缓存");
        //垃圾缓存-小类
        CleanChild chileItem = new CleanChild();
        chileItem.setTitle("微信垃圾");
        chileItem.setDes("不含聊天记录，请放心清理");
        chileItem.setParentItem(parentCach);
        chileItem.setSelected(mIsUnitSelect);
        chileItem.setResId(R.mipmap.ic_weixin);
        chileItem.setType("rubbish");
        chileItem.setFiles(new ArrayList<>());
        //获取缓存文件目录
        getSize(parentCach, chileItem, DataServer.getRootCachePath(), null, true, "openapi_cache");
        // The remaining roots are taken whole, with no suffix or path filter, so every file below
        // them counts as junk and starts selected.
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/crash", null, true);
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/SQLTrace", null, true);
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/WebNetFile", null, true);
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/CheckResUpdate", null, true);
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/mapsdk/tencentmapsdk/com.tencent.mm/logs", null, true);
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/hilive/logs", null, true);
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/tencent/MicroMsg/SQLTrace", null, true);
        getSize(parentCach, chileItem, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/xlog", null, true);
        List<CleanChild> list = new ArrayList<>();
        list.add(chileItem);
        parentCach.setSubItems(list);
        if (parentCach.getCache() != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addData(parentCach);
                    mAdapter.expandAll();
                    // Recomputes the selected size right away because the cache child and its
                    // files start selected.
                    setSelectTotalCache();
                }
            });
        }
    }

    /**
     * 递归获取文件目录并且将相关的数据进行缓存
     */
    public void getSize(CleanParent parent, CleanChild child, String path, String[] suffix, boolean isSingle, String containPath) {
        // Local copies of the running totals: each matched file adds its length here, and the sums
        // are written back to the parent and child, with mTotalCache raised by the same length.
        long parentCache = parent.getCache();
        long childCache = child.getCache();
        List<WechatChild> files = child.getFiles();
        File fpath = new File(path);
        // listFiles returns null for a missing or unreadable directory, in which case nothing is
        // counted.
        File[] file = fpath.listFiles();
        if (file != null) {
            for (int i = 0; i < file.length; i++) {
                if (file[i].isFile()) {
                    WechatChild item = new WechatChild();
                    item.setTime(file[i].lastModified());
                    item.setName(file[i].getName());
                    item.setPath(file[i].getAbsolutePath());
                    item.setCache(file[i].length());
                    item.setSelected(false);
                    item.setImgUrl(file[i].getAbsolutePath());
                    // Without a suffix list every file counts; the item is preselected, and the
                    // child's selected size is kept equal to its total.
                    if (suffix == null) {
                        if (!TextUtils.isEmpty(containPath)) {
                            if (path.contains(containPath)) {
                                item.setSelected(true);
                                files.add(item);
                                parentCache = parentCache + file[i].length();
                                parent.setCache(parentCache);
                                childCache = childCache + file[i].length();
                                child.setCache(childCache);
                                child.setSelectCache(childCache);
                                mTotalCache = mTotalCache + file[i].length();
                            }
                        } else {
                            item.setSelected(true);
                            files.add(item);
                            parentCache = parentCache + file[i].length();
                            parent.setCache(parentCache);
                            childCache = childCache + file[i].length();
                            child.setCache(childCache);
                            child.setSelectCache(childCache);
                            mTotalCache = mTotalCache + file[i].length();
                        }
                        //没有后缀名过滤
                        child.setFiles(files);
                    } else {
                        //有后缀名过滤
                        for (int j = 0; j < suffix.length; j++) {
                            // The extension test is a case-sensitive match on the end of the path:
                            // for a.jpg and .jpg the last four characters match, while a.JPG does
                            // not match.
                            if (file[i].getPath().substring(file[i].getPath().length() - suffix[j].length()).equals(suffix[j])) {
                                if (!TextUtils.isEmpty(containPath)) {
                                    if (path.contains(containPath)) {
                                        // Suffix matches are added unselected and leave the
                                        // child's selected size unchanged.
                                        files.add(item);
                                        parentCache = parentCache + file[i].length();
                                        parent.setCache(parentCache);
                                        childCache = childCache + file[i].length();
                                        child.setCache(childCache);
                                        mTotalCache = mTotalCache + file[i].length();
                                    }
                                } else {
                                    files.add(item);
                                    parentCache = parentCache + file[i].length();
                                    parent.setCache(parentCache);
                                    childCache = childCache + file[i].length();
                                    child.setCache(childCache);
                                    mTotalCache = mTotalCache + file[i].length();
                                }
                            }
                        }
                        child.setFiles(files);
                    }
                    // The header total is refreshed after every file entry, matched or not,
                    // reading mTotalCache on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvTotalCache.setText(UnitUtils.bytes2kb(false, mTotalCache));
                            mTvTotalCacheUnit.setText(UnitUtils.getUnit(mTotalCache));
                        }
                    });

                    // With isSingle false, scanning this directory stops after its first file
                    // entry; every caller here passes true.
                    if (!isSingle) {
                        return;
                    }
                } else if (file[i].isDirectory()) {
                    // Directories whose path contains /. are skipped, which excludes hidden ones
                    // such as .thumbnails and everything below them.
                    if (file[i].getPath().indexOf("/.") == -1) {
                        getSize(parent, child, file[i].getPath(), suffix, isSingle, containPath);
                    }
                }
            }
        }
    }

    /**
     * Overload with an empty containPath, which turns the path filter off.
     */
    public void getSize(CleanParent parent, CleanChild child, String path, String[] suffix, boolean isSingle) {
        getSize(parent, child, path, suffix, isSingle, "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clean:
                // An empty mTodoCleanChildren means nothing is selected, so the clean is refused
                // with a toast.
                if (mTodoCleanChildren.size() == 0) {
                    Toast toast = Toast.makeText(this, "您还没有选中需要清理的内容哦", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                // One clean at a time: the screen closes when it ends.
                view.setEnabled(false);
                new Thread() {
                    @Override
                    public void run() {
                        // The animation view must be started on the main thread, so the start is
                        // posted from this worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLlAnim.setVisibility(View.VISIBLE);
                                AnimationDrawable animationDrawable = (AnimationDrawable) mImg.getBackground();
                                animationDrawable.start();
                            }
                        });
                        // Deletion runs first; the progress count starts only after every selected
                        // file has been handed to FileUtils.deleteSingleFile.
                        for (int i = 0; i < mTodoCleanChildren.size(); i++) {
                            if (mTodoCleanChildren.get(i).isSelected()) {
                                Log.e("zacrainmanasdadasdadad", "onClick: " + "+" + "+" + "+" + "+" + "+" + "+" + "+" + "+" + "+" + i);
                                FileUtils.deleteSingleFile(mTodoCleanChildren.get(i).getPath());
                            }
                        }
                        // Each pass sleeps inside doWork, adds one to mNum and posts a message, so
                        // 100 messages are sent and the loop ends once mNum is 100.
                        while (mNum < 100) {
                            // 设置进度条
                            Message msg = new Message();
                            msg.what = 0;
                            doWork();
                            mHandler.sendMessage(msg);
                        }
                    }
                }.start();
                break;
        }
    }

    /**
     * 模拟进度增长，每次加1，间隔随机
     */
    public int doWork() {
        // A fresh threshold is drawn on every call, giving an uneven pace: 50 ms while mNum is at
        // or below it, 100 ms in a band a further 10 to 20 above it, and 30 ms beyond that. For
        // example, with mNum 40 and a draw of 55 the step sleeps 50 ms.
        int result = getRandom(0, 70);
        try {
            if (mNum <= result) {
                Thread.sleep(50);
            } else if (mNum > result && mNum < result + getRandom(10, 20)) {
                Thread.sleep(100);
            } else {
                Thread.sleep(30);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The pre-increment returns the new value; the clean loop ignores it and reads mNum
        // directly.
        return ++mNum;
    }

    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mProgressBar.setProgress(mNum);
                mTvCheckNum.setText(mNum + "");
                // Once the count has reached 100, the result screen is opened with the title and
                // the selected size formatted by UnitUtils.
                if (mNum == 100) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "微信清理");
                    bundle.putString("cache", UnitUtils.bytes2kb(true, mSelectTotalCache));
                    openActivityWithDelayd(0, CheckResultActivity.class, bundle);
                }
            }
        }
    };

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_cb_parent:
                // Header row: flipping it copies the new state to every child of the group and to
                // mIsUnitSelect, then the totals are recomputed.
                CleanParent item = (CleanParent) mData.get(position);
                item.isSelected = !item.isSelected;
                mIsUnitSelect = item.isSelected;
                List<CleanChild> subItems = item.getSubItems();
                for (int i = 0; i < subItems.size(); i++) {
                    subItems.get(i).isSelected = item.isSelected;
                    for (int j = 0; j < subItems.size(); j++) {
                        subItems.get(j).setSelected(item.isSelected);
                    }
                }
                item.setSubItems(subItems);
                adapter.notifyDataSetChanged();
                setSelectTotalCache();
                break;
            case R.id.ll_root_child:
                //缓存小类
                CleanChild cleanChild = (CleanChild) mData.get(position);
                String type = cleanChild.getType();
                // Cache children toggle in place; every other child type opens the detail screen
                // instead.
                if (type.equals("rubbish")){
                    cleanChild.isSelected = !cleanChild.isSelected;
                    mIsUnitSelect = cleanChild.isSelected;
                    //缓存大类
                    CleanParent parent = cleanChild.parentItem;
                    List<CleanChild> child = parent.getSubItems();
                    // Every child of the group takes the clicked child's state, and the group is
                    // marked selected only if no child was unselected when checked. With the
                    // single cache child, the group simply follows it: unchecking the child
                    // unchecks the group.
                    boolean isSelect = true;
                    for (int i = 0; i < child.size(); i++) {
                        if (!child.get(i).isSelected) {
                            isSelect = false;
                        }
                        for (int j = 0; j < child.size(); j++) {
                            child.get(j).setSelected(cleanChild.isSelected);
                        }
                    }
                    parent.isSelected = isSelect;
                    adapter.notifyDataSetChanged();
                    setSelectTotalCache();
                }else {
                    openActivity(WechatInfoActivity.class);
                    //Sticky事件,可在订阅者注册后发送事件
                    PageModel.TYPE = cleanChild.type;
                    PageModel.PARENT_POSITION = position;
                    EventBus.getDefault().postSticky(cleanChild);
                }
                break;
        }
    }

    @Subscriber
    public void eventBus(EventUpdate event) {
        //缓存小类
        CleanChild cleanChild = (CleanChild) mData.get(PageModel.PARENT_POSITION);
        List<WechatParent> newDataList = event.getNewDataList();
        List<WechatChild> files = new ArrayList<>();
        long cache = 0;
        long select = 0;
        //将缓存存储在缓存小类中
        for (int j = 0; j < newDataList.size(); j++) {
            WechatParent wechatParent = newDataList.get(j);
            List<WechatChild> wechatChildren = wechatParent.getList();
            for (int i = 0; i < wechatChildren.size(); i++) {
                WechatChild wechatChild = wechatChildren.get(i);
                files.add(wechatChild);
                if (wechatChild.isSelected()) {
                    select = select + wechatChild.getCache();
                }
                cache = cache + wechatChild.getCache();
            }
        }
        cleanChild.setCache(cache);
        cleanChild.setSelectCache(select);
        cleanChild.setFiles(files);
        // Refreshes just that row before the selected total is recomputed from it.
        mAdapter.setData(PageModel.PARENT_POSITION, cleanChild);
        //计算缓存的多少
        setSelectTotalCache();
    }

    /**
     * 计算选中的多少
     */
    private void setSelectTotalCache() {
        // Rebuilt from scratch on each call, so a row unselected since the last call drops out of
        // both the size and the delete list.
        mSelectTotalCache = 0;
        mTodoCleanChildren.clear();
        for (int i = 0; i < mData.size(); i++) {
            Log.e("zacrainmansdadad", "setSelectTotalCache: " + i);
            // 1 为子项类型
            if (mData.get(i).getItemType() == WechatCleanAdapter.TYPE_CHILD) {
                CleanChild child = (CleanChild) mData.get(i);
                if (child.isSelected()) {
                    // A selected child contributes its selectCache, not its full cache, but all of
                    // its files go to the delete list, where each file's own flag decides
                    // deletion.
                    mSelectTotalCache += child.getSelectCache();
                    mTodoCleanChildren.addAll(child.getFiles());
                }
            }
        }
        mTvSelectedCache.setText("已选择：" + UnitUtils.bytes2kb(true, mSelectTotalCache));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further EventUpdate deliveries to this screen once it is gone.
        EventBus.getDefault().unregister(this);
        // Drops the sticky EventDelete so that a later subscriber does not receive it.
        EventBus.getDefault().removeStickyEvent(EventDelete.class);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter: this screen does its own work directly.
        return null;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_wechat;
    }
}
