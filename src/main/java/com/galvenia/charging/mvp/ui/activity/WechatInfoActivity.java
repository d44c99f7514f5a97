/*
 * Shows cached files of one kind grouped by calendar day, and lets the user play, preview, filter,
 * select, export and delete them. A sticky CleanChild event fills two lists. mUnitList keeps every
 * day group. mData holds what the adapter shows, which is either those same groups or filtered
 * copies built from them. Edit mode is switched by the title button, taps or an EventEdit, and it
 * shows the checkboxes and the bottom bar. Deletions remove files from disk and from both lists,
 * then relocate() finds the listen panel's file again. On destroy the remaining groups are posted
 * as an EventUpdate.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.FileUtils;
import com.galvenia.charging.app.utils.RecyclerMarginClickHelper;
import com.galvenia.charging.iinterface.IFileListener;
import com.galvenia.charging.iinterface.IFilterListener;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.PageModel;
import com.galvenia.charging.mvp.model.entity.CleanChild;
import com.galvenia.charging.mvp.model.entity.WechatChild;
import com.galvenia.charging.mvp.model.entity.WechatParent;
import com.galvenia.charging.mvp.model.event.EventDelete;
import com.galvenia.charging.mvp.model.event.EventEdit;
import com.galvenia.charging.mvp.model.event.EventMore;
import com.galvenia.charging.mvp.model.event.EventUpdate;
import com.galvenia.charging.mvp.ui.adapter.WechatParentAdapter;
import com.galvenia.charging.mvp.ui.widget.FilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the adapter's IFileListener for group, file and space clicks, as the BaseQuickAdapter
 * item listener, and as the one click handler for every header, panel and bottom-bar view.
 */
public class WechatInfoActivity extends VBBaseActivity implements IFileListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Created by initPlayer for the file picked in audio mode; start() and pause() do nothing
     * while it is null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Group and file indices into mData of the listen panel's file; relocate() rewrites them after
     * mData is rebuilt, and the click callbacks compare against them to keep the panel checkbox in
     * step.
     */
    private int mSelectParentPosition = 0;
    private int mSelectChildPosition = 0;
    /** The file shown in the listen panel; its positions are found again whenever mData changes. */
    private WechatChild mSelectChild;
    /**
     * True while edit mode is on; file taps then only change selection instead of opening or
     * playing files.
     */
    private boolean mCanEdit = false;
    /**
     * Passed to the adapter at construction and to every setNewData call; it is only cleared and
     * refilled, never reassigned.
     */
    private List<WechatParent> mData = new ArrayList<>();
    /**
     * Every day group from the last CleanChild event, unaffected by filtering; filters read from
     * it and deletions are mirrored into it so both lists agree.
     */
    private List<WechatParent> mUnitList = new ArrayList<>();
    private WechatParentAdapter mAdapter;
    private ImageView mImgCbOne;
    private LinearLayout mLlListenOne;
    private LinearLayout mLlListen;
    private ImageView mImgPlay;
    private TextView mTvNameOne;
    private TextView mTvTimeOne;
    private ImageView mImgShare;
    private LinearLayout mLlBottom;
    private FilterDialog mDialog;
    private RelativeLayout mRlRoot;
    private TextView mTvRight;
    private TextView mTvDelete;
    private TextView mTvProvide;
    private ImageView mImgRight;
    private RecyclerView mRv;
    private LinearLayout mLlSelectAll;

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wechat_info;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; all logic lives in this activity.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers with sticky delivery so events posted before this screen opened, such as
        // CleanChild, can still reach the subscribers below.
        EventBus.getDefault().registerSticky(this);
        findViewById(R.id.img_back).setOnClickListener(v -> closeSelf());
        mLlListenOne = findViewById(R.id.ll_select_one);
        mImgCbOne = findViewById(R.id.img_cb_one);
        mTvNameOne = findViewById(R.id.tv_name_one);
        mTvTimeOne = findViewById(R.id.tv_time_one);
        mImgPlay = findViewById(R.id.img_play);
        mImgShare = findViewById(R.id.img_share);
        mLlListen = findViewById(R.id.ll_listen);
        mRlRoot = findViewById(R.id.rl_root);
        mTvRight = findViewById(R.id.tv_right);
        mImgRight = findViewById(R.id.img_right);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvProvide = findViewById(R.id.tv_provide);
        mLlBottom = findViewById(R.id.ll_bottom);
        mLlSelectAll = findViewById(R.id.ll_select_all);

        // The bottom bar starts hidden; controlEdit and the delete handlers show it.
        mLlBottom.setVisibility(View.GONE);
        mLlListenOne.setOnClickListener(this);
        mImgPlay.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvProvide.setOnClickListener(this);
        mLlSelectAll.setOnClickListener(this);

        // A selected title button means edit mode is off; each tap flips it in onClick.
        mTvRight.setSelected(true);
        // Only picture and video lists show the edit toggle, though an EventEdit can still switch
        // edit mode for any type.
        if (PageModel.TYPE.equals("pic") || PageModel.TYPE.equals("video")) {
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }

        mRv = findViewById(R.id.rv);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new WechatParentAdapter(R.layout.item_wechat_parent, mData, this);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Clicks reported by RecyclerMarginClickHelper leave edit mode, the same as a tap on the
        // root layout.
        RecyclerMarginClickHelper.setOnMarginClickListener(mRv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlEdit(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one view id; the bulk actions read the selected flags kept on
        // mData's groups and files.
        switch (v.getId()) {
            case R.id.ll_select_all:
                // Select all flips once and copies the new state to every group and file in mData;
                // files hidden by a filter are not touched.
                mLlSelectAll.setSelected(!mLlSelectAll.isSelected());
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelected(mLlSelectAll.isSelected());
                    for (int j = 0; j < mData.get(i).getList().size(); j++) {
                        mData.get(i).getList().get(j).setSelected(mLlSelectAll.isSelected());
                    }
                }
                mAdapter.setNewData(mData);
                break;
            case R.id.img_play:
                // The play button's selected state stands for playing: selected starts playback,
                // unselected pauses.
                mImgPlay.setSelected(!mImgPlay.isSelected());
                if (mImgPlay.isSelected()) {
                    start();
                } else {
                    pause();
                }
                break;
            case R.id.img_right:
                // The filter dialog is built once and reused; its callback rebuilds mData from
                // mUnitList each time, so filters never stack.
                if (mDialog == null) {
                    mDialog = new FilterDialog(this, new IFilterListener() {
                        @Override
                        public void onFilter(long filterSize) {
                            // mData is rebuilt from scratch while mUnitList is only read.
                            mData.clear();
                            // -2 shows everything, -1 keeps files up to 32 KB, otherwise a minimum size in KB
                            if (filterSize == -2) {
                                mData.addAll(mUnitList);
                            } else {
                                // Each group is copied so the filtered view can hold fewer files
                                // than the unfiltered one; the file objects themselves are shared,
                                // so selections and deletions reach both lists.
                                for (int i = 0; i < mUnitList.size(); i++) {
                                    List<WechatChild> childList = new ArrayList<>();
                                    WechatParent parent = new WechatParent();
                                    parent.setCanEdit(mUnitList.get(i).isCanEdit());
                                    parent.setSelected(mUnitList.get(i).isSelected());
                                    parent.setTime(mUnitList.get(i).getTime());
                                    List<WechatChild> list = mUnitList.get(i).getList();
                                    for (int j = 0; j < list.size(); j++) {
                                        if (filterSize == -1) {
                                            // For example, a cache of 20480 passes the -1 case
                                            // because 0 < 20480 <= 32768, while with filterSize
                                            // 100 a file needs at least 102400.
                                            if (list.get(j).getCache() > 0 && list.get(j).getCache() <= 1024 * 32) {
                                                childList.add(list.get(j));
                                            }
                                        } else {
                                            if (list.get(j).getCache() >= filterSize * 1024) {
                                                childList.add(list.get(j));
                                            }
                                        }
                                    }
                                    parent.setList(childList);
                                    // Groups with no matching file are left out of the view.
                                    if (parent.getList().size() == 0) continue;
                                    // The title keeps its first four characters, the type prefix,
                                    // and counts only the matching files, e.g. "缓存图片3项" when three
                                    // pictures match.
                                    parent.setTitle(mUnitList.get(i).getTitle().substring(0, 4) + parent.getList().size() + "项");
                                    mData.add(parent);
                                }
                            }
                            mAdapter.setNewData(mData);
                            // Positions shift when groups are dropped, so the listen panel's
                            // indices are found again.
                            relocate();
                        }
                    });
                }
                mDialog.show();
                break;
            case R.id.tv_provide:
                // On a worker thread, copies each selected file shown in mData to the export
                // folder, passing the text after the last dot with a dot added, e.g. ".amr" for
                // "x.amr"; then the toast with the folder path is shown on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mData.size(); i++) {
                            List<WechatChild> list = mData.get(i).getList();
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).isSelected()) {
                                    String path = list.get(j).getPath();
                                    FileUtils.copyFile(path, DataServer.getProvidePicPath(WechatInfoActivity.this
                                            , "." + path.substring(path.lastIndexOf(".") + 1)));
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "文件已导出至" + DataServer.getProvidePicPath(WechatInfoActivity.this), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
                break;
            case R.id.tv_delete:
                // Emptied groups are gathered and removed after the loop, because removing from
                // mData while looping over it by index would skip the next group.
                List<WechatParent> emptied = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    WechatParent parent = mData.get(i);
                    List<WechatChild> childList = parent.getList();
                    // Selected files are collected first and removed in one call, for the same
                    // reason inside the group.
                    List<WechatChild> deleted = new ArrayList<>();
                    for (int j = 0; j < childList.size(); j++) {
                        WechatChild child = childList.get(j);
                        if (child.isSelected()){
                            deleted.add(child);
                            FileUtils.deleteSingleFile(child.getPath());
                        }
                    }
                    childList.removeAll(deleted);
                    parent.setList(childList);
                    // The title is recounted before removeFromUnits, which recounts the unfiltered
                    // groups too.
                    recount(parent);
                    removeFromUnits(deleted);
                    if (parent.getList().size() == 0) {
                        emptied.add(parent);
                    }
                }
                mData.removeAll(emptied);
                mAdapter.setNewData(mData);
                relocate();
                // The bottom bar stays only while files remain.
                if (mData.size() == 0) {
                    mLlBottom.setVisibility(View.GONE);
                } else {
                    mLlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_right:
                // The label names what the next tap does, so while edit mode is on it reads "取消".
                mTvRight.setSelected(!mTvRight.isSelected());
                if (mTvRight.isSelected()) {
                    mTvRight.setText("编辑");
                    controlEdit(false);
                } else {
                    mTvRight.setText("取消");
                    controlEdit(true);
                }
                break;
            case R.id.rl_root:
                controlEdit(false);
                break;
            case R.id.ll_select_one:
                // In edit mode the panel's checkbox toggles the panel's file, then the group
                // counts as selected only when all its files are; setData refreshes just that
                // group's row.
                if (mCanEdit) {
                    mImgCbOne.setSelected(!mImgCbOne.isSelected());
                    WechatParent parent = mData.get(mSelectParentPosition);
                    List<WechatChild> children = parent.getList();
                    WechatChild child = children.get(mSelectChildPosition);
                    child.setSelected(!child.isSelected());
                    boolean allSelected = true;
                    for (int i = 0; i < children.size(); i++) {
                        if (!children.get(i).isSelected()) {
                            allSelected = false;
                        }
                    }
                    parent.setSelected(allSelected);
                    mAdapter.setData(mSelectParentPosition, parent);
                }
                break;
            case R.id.img_share:
                // The file is looked up from the saved positions before the thread starts; it is
                // then exported alone, the same way as the bulk export.
                WechatChild child = mData.get(mSelectParentPosition).getList().get(mSelectChildPosition);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = child.getPath();
                        FileUtils.copyFile(path, DataServer.getProvidePicPath(WechatInfoActivity.this
                                , "." + path.substring(path.lastIndexOf(".") + 1)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "文件已导出至" + DataServer.getProvidePicPath(WechatInfoActivity.this), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onParentClick(boolean isClick, int position) {
        isSelectAll(isClick);
        if (position == mSelectParentPosition) {
            mImgCbOne.setSelected(mData.get(position).isSelected());
        }
    }

    @Override
    public void onChildClick(boolean isClick, int parentPosition, int childPosition) {
        isSelectAll(isClick);
        WechatChild child = mData.get(parentPosition).getList().get(childPosition);
        if (!mCanEdit) {
            // Position 11 is the "more" cell that opens the full list when the group has more than 12 files
            if (childPosition == 11 && mData.get(parentPosition).getList().size() > 12) {
                openActivity(WechatInfoMoreActivity.class);
                // The sticky EventMore carries the group's own list, not a copy, with its position
                // in mData; being sticky, it reaches the screen opened just above even though it
                // is posted afterwards.
                EventMore eventMore = new EventMore();
                eventMore.setParentPosition(parentPosition);
                eventMore.setList(mData.get(parentPosition).getList());
                eventMore.setCanEdit(mCanEdit);
                EventBus.getDefault().postSticky(eventMore);
            } else {
                if (PageModel.TYPE.equals("audio")) {
                    // For audio the file becomes the panel's file, its name and time fill the
                    // panel, and the player is loaded but not started, so the play button is reset
                    // to match.
                    mSelectParentPosition = parentPosition;
                    mSelectChildPosition = childPosition;
                    mSelectChild = child;
                    mTvNameOne.setText(child.getName());
                    mTvTimeOne.setText(TimeUtils.millis2String(child.getTime(), "yyyy年MM月dd日 HH:mm:ss"));
                    mLlListen.setVisibility(View.VISIBLE);
                    mImgCbOne.setVisibility(View.GONE);
                    mImgPlay.setSelected(false);
                    initPlayer(child.getPath());
                }
                if (PageModel.TYPE.equals("pic") || PageModel.TYPE.equals("video")) {
                    Bundle args = new Bundle();
                    // The preview gets the file's image URL under the "path" key.
                    args.putString("path", mData.get(parentPosition).getList().get(childPosition).getImgUrl());
                    openActivity(WechatPreviewActivity.class, args);
                }
            }
        }
        // Keeps the panel checkbox in step when the tapped file is the panel's file.
        if (mSelectParentPosition == parentPosition && mSelectChildPosition == childPosition) {
            mImgCbOne.setSelected(child.isSelected());
        }
    }

    @Override
    public void onSpaceClick() {
        controlEdit(false);
    }

    /**
     * Switches edit mode for the whole screen: panel checkbox, bottom bar and each group's canEdit
     * flag, then rebinds all rows. Selections are kept when edit mode ends.
     */
    private void controlEdit(boolean canEdit) {
        mCanEdit = canEdit;
        if (mCanEdit) {
            mImgCbOne.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
        } else {
            mImgCbOne.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
        }
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCanEdit(mCanEdit);
        }
        mAdapter.setNewData(mData);
    }

    /**
     * A true isClick turns select all on only when every group in mData is selected, and gives the
     * panel checkbox the same value; with three groups and one unselected, both end up off. A
     * false isClick clears both.
     */
    private void isSelectAll(boolean isClick) {
        if (isClick) {
            boolean allSelected = true;
            for (int i = 0; i < mData.size(); i++) {
                if (!mData.get(i).isSelected) {
                    allSelected = false;
                }
            }
            mLlSelectAll.setSelected(allSelected);
            mImgCbOne.setSelected(allSelected);
        } else {
            mLlSelectAll.setSelected(false);
            mImgCbOne.setSelected(false);
        }
    }

    /**
     * prepare() loads the file synchronously, so this call blocks until it is ready; any exception
     * is printed and swallowed, and the panel that opened before the call stays open.
     */
    private void initPlayer(String path) {
        try {
            // The first audio file picked creates the player.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
            } else {
                // A playing player is stopped, then reset and loaded with the new path at once, so
                // a start() that follows finds it prepared.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepare();
                } else {
                    // A player that is not playing is released and replaced by a new one.
                    mMediaPlayer.release();
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepare();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the listen panel's file again after mData changed. The panel closes when the file was
     * deleted or filtered out.
     */
    private void relocate() {
        for (int i = 0; i < mData.size(); i++) {
            // The first group holding the file wins, and its index pair replaces the old one.
            int j = mData.get(i).getList().indexOf(mSelectChild);
            if (j >= 0) {
                mSelectParentPosition = i;
                mSelectChildPosition = j;
                return;
            }
        }
        // Hiding the panel also resets the play button and pauses, so nothing plays for a file no
        // longer listed.
        mLlListen.setVisibility(View.GONE);
        mImgPlay.setSelected(false);
        pause();
    }

    /**
     * Takes deleted files out of the unfiltered groups as well (a filter shows copies of the
     * groups), recounts their titles and drops the groups left empty.
     */
    private void removeFromUnits(List<WechatChild> deleted) {
        // Walks backwards so removing an emptied group does not shift the groups still to visit.
        for (int i = mUnitList.size() - 1; i >= 0; i--) {
            WechatParent unit = mUnitList.get(i);
            // When mData shows these same group objects, their files are already gone and
            // removeAll finds nothing more.
            unit.getList().removeAll(deleted);
            recount(unit);
            if (unit.getList().size() == 0) {
                mUnitList.remove(i);
            }
        }
    }

    /** The group's title counts its files again, e.g. "缓存语音3项". */
    private static void recount(WechatParent parent) {
        // substring(0, 4) needs a title of at least four characters; titles built by the
        // CleanChild handler start with a four-character prefix.
        parent.setTitle(parent.getTitle().substring(0, 4) + parent.getList().size() + "项");
    }

        private void start() {
        // Starts only an existing player that is not already playing.
        if (null != mMediaPlayer) {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    private void pause() {
        // Pauses only while playing, so a repeated call does nothing.
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    @Subscriber
    public void eventBus(EventEdit edit) {
        controlEdit(edit.isCanEdit());
    }

    @Subscriber
    public void eventBus(EventDelete delete) {
        List<Integer> todoDeletePosition = delete.getTodoDeletePositionList();
        List<WechatChild> tempList = new ArrayList<>();
        List<WechatChild> childList = mData.get(delete.getParentPosition()).getList();
        for (int i = 0; i < todoDeletePosition.size(); i++) {
            int position = todoDeletePosition.get(i);
            tempList.add(childList.get(position));
            FileUtils.deleteSingleFile(childList.get(position).getPath());
        }
        childList.removeAll(tempList);
        removeFromUnits(tempList);
        recount(mData.get(delete.getParentPosition()));
        if (childList.size() == 0) {
            mData.remove(delete.getParentPosition());
        }
        mAdapter.setNewData(mData);
        // Positions shift after the removals, so the panel's file is found again.
        relocate();
        if (mData.size() == 0) {
            mLlBottom.setVisibility(View.GONE);
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber
    public void eventBus(CleanChild child) {
        List<WechatChild> list = child.getFiles();
        Map<String, List<WechatChild>> map = new HashMap<>();
        for (WechatChild file : list) {
            String time = TimeUtils.millis2String(file.getTime(), "yyyy年MM月dd日");
            List<WechatChild> childList = new ArrayList<>();
            // An existing day list is taken and put back under the same key, so files keep their
            // delivery order within a day.
            if (map.containsKey(time)) {
                childList = map.get(time);
                map.remove(time);
            }
            childList.add(file);
            map.put(time, childList);
        }
        mData.clear();
        mUnitList.clear();
        // Both lists receive the same group objects, so until a filter runs, a change to a group
        // in mData also shows in mUnitList.
        for (String key : map.keySet()) {
            WechatParent parent = new WechatParent();
            parent.setTime(key);
            List<WechatChild> value = map.get(key);
            // The title prefix depends on PageModel.TYPE; each prefix is four characters, which
            // recount and the filter rely on.
            if (PageModel.TYPE.equals("pic")) {
                parent.setTitle("缓存图片" + value.size() + "项");
            } else if (PageModel.TYPE.equals("video")) {
                parent.setTitle("缓存视频" + value.size() + "项");
            } else if (PageModel.TYPE.equals("audio")) {
                parent.setTitle("缓存语音" + value.size() + "项");
            } else if (PageModel.TYPE.equals("file")) {
                parent.setTitle("缓存文件" + value.size() + "项");
            }
            parent.setCanEdit(false);
            parent.setSelected(false);
            parent.setList(value);
            mData.add(parent);
            mUnitList.add(parent);
        }
        mAdapter.setNewData(mData);
    }

    @Override
    protected void onPause() {
        // Playback pauses when the screen leaves the foreground, and the play button is reset so
        // the next tap starts it again.
        super.onPause();
        mImgPlay.setSelected(false);
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the unfiltered groups before unregistering, so the subscriber sees the deletions
        // made here and keeps the files a filter hides.
        EventBus.getDefault().post(new EventUpdate(mUnitList));
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(CleanChild.class);
        EventBus.getDefault().removeStickyEvent(EventDelete.class);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        controlEdit(false);
    }
}
