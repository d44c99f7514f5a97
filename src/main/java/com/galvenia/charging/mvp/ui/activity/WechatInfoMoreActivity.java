/*
 * Shows the full list of one kind of chat media item (picture, video, audio or file, chosen by
 * PageModel.TYPE) and lets the user select, delete, export, preview or play them. The list arrives
 * as a sticky EventMore that replaces the contents of mData. The activity registers for sticky
 * events in initData, then unregisters and removes that sticky event in onDestroy. A long press
 * enters edit mode, where taps toggle selection and a bottom bar offers delete and export; a click
 * on the root layout, or one registered through RecyclerMarginClickHelper, leaves it. Edit changes
 * and deletions are posted back over the EventBus as EventEdit and EventDelete. For audio, a plain
 * tap fills a listen panel and prepares a MediaPlayer that the panel's play button starts and
 * pauses.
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

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.PageModel;
import com.galvenia.charging.mvp.model.entity.WechatChild;
import com.galvenia.charging.mvp.model.event.EventDelete;
import com.galvenia.charging.mvp.model.event.EventEdit;
import com.galvenia.charging.mvp.model.event.EventMore;
import com.galvenia.charging.mvp.ui.adapter.WechatChildAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 更多（微信详情）
 */

public class WechatInfoMoreActivity extends VBBaseActivity implements View.OnClickListener {

    /**
     * True while in edit mode, where taps toggle selection instead of opening or playing an item.
     * It is set by controlEdit and also overwritten by each EventMore.
     */
    private boolean mCanEdit = false;
    private ImageView mImgRight;
    private TextView mTvRight;
    private TextView mTvDelete;
    private TextView mTvProvide;
    private LinearLayout mLlBottom;
    private RelativeLayout mRlRoot;
    private RecyclerView mRv;
    /**
     * The list the adapter is built on. Each change is pushed with setNewData(mData). It is
     * refilled in place by each EventMore and shrunk by delete.
     */
    private List<WechatChild> mData = new ArrayList<>();
    private List<WechatChild> mUnitList = new ArrayList<>();
    private WechatChildAdapter mAdapter;
    private LinearLayout mLlSelectAll;

    private ImageView mImgCbOne;
    private LinearLayout mLlListenOne;
    private TextView mTvNameOne;
    private TextView mTvTimeOne;
    private ImageView mImgPlay;
    private ImageView mImgShare;
    private LinearLayout mLlListen;

    private MediaPlayer mMediaPlayer;
    /**
     * Index into mData of the item shown in the listen panel. The panel's select toggle and share
     * both use it. It starts at 0 and falls back to 0 when its item is deleted.
     */
    private int mSelectChildPosition = 0;
    /**
     * The audio item shown in the listen panel, so that its index can be found again after a
     * delete.
     */
    private WechatChild mSelectChild;
    /**
     * Copied from EventMore and sent back unchanged in EventDelete, so the receiver can tell which
     * parent the removed indices refer to.
     */
    private int mParentPosition;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sticky registration also delivers an EventMore that was posted before this activity
        // started.
        EventBus.getDefault().registerSticky(this);
        findViewById(R.id.img_back).setOnClickListener((View view) -> {
            closeSelf();
        });
        mLlListenOne = findViewById(R.id.ll_select_one);
        mImgCbOne = findViewById(R.id.img_cb_one);
        mTvNameOne = findViewById(R.id.tv_name_one);
        mTvTimeOne = findViewById(R.id.tv_time_one);
        mImgPlay = findViewById(R.id.img_play);
        mImgShare = findViewById(R.id.img_share);
        mLlListen = findViewById(R.id.ll_listen);
        mRlRoot = findViewById(R.id.rl_root);
        mImgRight = findViewById(R.id.img_right);
        mTvRight = findViewById(R.id.tv_right);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvProvide = findViewById(R.id.tv_provide);
        mLlBottom = findViewById(R.id.ll_bottom);
        mLlSelectAll = findViewById(R.id.ll_select_all);

        mTvRight.setVisibility(View.GONE);
        // Edit mode starts off, so the bottom delete and export bar starts hidden.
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

        if (PageModel.TYPE.equals("pic") || PageModel.TYPE.equals("video")) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }

        mRv = findViewById(R.id.rv);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        RecyclerView.LayoutManager layoutManager;
        int res;
        // Files are shown as a one-column list and every other type as a four-column grid, each
        // with its own item layout.
        if (PageModel.TYPE.equals("file")) {
            res = R.layout.item_wechat_child_file;
            layoutManager = new LinearLayoutManager(this);
        } else {
            res = R.layout.item_wechat_child;
            layoutManager = new GridLayoutManager(this, 4);
        }
        mAdapter = new WechatChildAdapter(res, mData);
        mAdapter.setShowAll(true);
        mAdapter.setCanEdit(false);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickChild(position, false);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Must run before controlEdit(true). While mCanEdit is still false, the
                // long-pressed item is set to selected rather than toggled. The press is consumed,
                // so no click follows to toggle it back.
                clickChild(position, true);
                controlEdit(true);
                return true;
            }
        });
        // A click registered through this helper leaves edit mode, the same as a click on the root
        // layout.
        RecyclerMarginClickHelper.setOnMarginClickListener(mRv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlEdit(false);
            }
        });
    }

    /**
     * In edit mode a tap toggles the item's selection. Outside it, a long press selects the item,
     * and a plain tap opens audio in the listen panel or pictures and video in
     * WechatPreviewActivity; for files it changes nothing. Select-all is recomputed after each
     * selection change, and the list is redrawn on every path.
     */
    private void clickChild(int position, boolean longClick) {
        WechatChild child = mData.get(position);
        if (mCanEdit) {
            child.setSelected(!child.isSelected());
            controlSelectAll();
        } else {
            if (longClick) {
                child.setSelected(true);
                controlSelectAll();
            } else {
                if (PageModel.TYPE.equals("audio")) {
                    if (PageModel.TYPE.equals("audio")) {
                        mSelectChildPosition = position;
                        mSelectChild = child;
                        mTvNameOne.setText(child.getName());
                        // The item's time is passed as epoch milliseconds and shown as date plus
                        // 24-hour time.
                        mTvTimeOne.setText(TimeUtils.millis2String(child.getTime(), "yyyy年MM月dd日 HH:mm:ss"));
                        mLlListen.setVisibility(View.VISIBLE);
                        // Outside edit mode the panel shows no checkbox.
                        mImgCbOne.setVisibility(View.GONE);
                        // The play button is reset because initPlayer only prepares the new file
                        // and never starts it.
                        mImgPlay.setSelected(false);
                        initPlayer(child.getPath());
                    }
                }
                if (PageModel.TYPE.equals("pic") || PageModel.TYPE.equals("video")) {
                    Bundle bundle = new Bundle();
                    // The item's image URL, not its file path, is passed under the "path" key that
                    // WechatPreviewActivity reads.
                    bundle.putString("path", child.getImgUrl());
                    openActivity(WechatPreviewActivity.class, bundle);
                }
            }

        }
        mAdapter.setNewData(mData);
        // Keeps the panel's checkbox in step when the tapped item is the one at the panel's index.
        if (mSelectChildPosition == position) {
            mImgCbOne.setSelected(child.isSelected());
        }
    }

    /**
     * Select-all is marked only when every item is selected, so one unselected item out of three
     * gives false. An empty list leaves the flag true because the loop never runs.
     */
    private void controlSelectAll() {
        boolean selectAll = true;
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).isSelected()) {
                selectAll = false;
            }
        }
        mLlSelectAll.setSelected(selectAll);
    }

    /**
     * 控制编辑
     *
     * @param canEdit 是否可以编辑
     */
    private void controlEdit(boolean canEdit) {
        mCanEdit = canEdit;
        if (mCanEdit) {
            mLlBottom.setVisibility(View.VISIBLE);
        } else {
            mLlBottom.setVisibility(View.GONE);
        }
        mAdapter.setCanEdit(mCanEdit);
        mAdapter.setNewData(mData);
        // Tells other subscribers that edit mode changed.
        EventBus.getDefault().post(new EventEdit(mCanEdit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                controlEdit(false);
                break;
            case R.id.ll_select_one:
                // Outside edit mode taps on the panel row are ignored.
                if (mCanEdit) {
                    mImgCbOne.setSelected(!mImgCbOne.isSelected());
                    WechatChild child = mData.get(mSelectChildPosition);
                    child.setSelected(!child.isSelected());
                    controlSelectAll();
                    // Only the panel's row is redrawn, not the whole list.
                    mAdapter.setData(mSelectChildPosition, child);
                }
                break;
            case R.id.ll_select_all:
                // Select-all toggles from its own state, not from the items. If it shows
                // unselected, every item becomes selected, and the reverse.
                mLlSelectAll.setSelected(!mLlSelectAll.isSelected());
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelected(mLlSelectAll.isSelected());
                }
                mAdapter.setNewData(mData);
                break;
            case R.id.img_play:
                mImgPlay.setSelected(!mImgPlay.isSelected());
                if (mImgPlay.isSelected()) {
                    start();
                } else {
                    pause();
                }
                break;
            case R.id.img_share:
                // The export keeps the source extension: the last '.' and the text after it, e.g.
                // "x/voice.amr" gives ".amr". With no dot, lastIndexOf is -1 and the whole path is
                // used. The copy runs off the UI thread; the toast is posted back to it.
                WechatChild child = mData.get(mSelectChildPosition);
                String path = child.getPath();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.copyFile(child.getPath(), DataServer.getProvidePicPath(WechatInfoMoreActivity.this, "." + path.substring(path.lastIndexOf(".") + 1)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "文件已导出至" + DataServer.getProvidePicPath(WechatInfoMoreActivity.this), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();

                break;
            case R.id.tv_delete:
                List<WechatChild> todoUnitList = new ArrayList<>();
                List<Integer> todoDeleteList = new ArrayList<>();
                // Indices are taken before removal, so they are the positions the items held in
                // the list the event's receiver was given. For example, selected items at 1 and 3
                // give [1, 3].
                for (int i = 0; i < mData.size(); i++) {
                    WechatChild info = mData.get(i);
                    if (info.isSelected()) {
                        todoDeleteList.add(i);
                        todoUnitList.add(info);
                    }
                }
                mData.removeAll(todoUnitList);
                mAdapter.setNewData(mData);
                // The listen panel's item moves with the deletion; the panel closes when the item
                // itself was deleted.
                mSelectChildPosition = mData.indexOf(mSelectChild);
                if (mSelectChildPosition < 0) {
                    mSelectChildPosition = 0;
                    mLlListen.setVisibility(View.GONE);
                    mImgPlay.setSelected(false);
                    pause();
                }
                // While items remain the bar stays open so more can be deleted; with none left it
                // hides.
                if (mData.size() == 0) {
                    mLlBottom.setVisibility(View.GONE);
                } else {
                    mLlBottom.setVisibility(View.VISIBLE);
                }
                EventDelete eventDelete = new EventDelete();
                eventDelete.setParentPosition(mParentPosition);
                eventDelete.setTodoDeleteList(todoDeleteList);
                EventBus.getDefault().post(eventDelete);
                break;
            case R.id.tv_provide:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Every selected item is copied in list order, each keeping its own
                        // extension, and one toast follows the whole batch.
                        for (int i = 0; i < mData.size(); i++) {
                            WechatChild child = mData.get(i);
                            String path = child.getPath();
                            if (child.isSelected()) {
                                FileUtils.copyFile(child.getPath(), DataServer.getProvidePicPath(WechatInfoMoreActivity.this, "." + path.substring(path.lastIndexOf(".") + 1)));
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "文件已导出至" + DataServer.getProvidePicPath(WechatInfoMoreActivity.this), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();

                break;

        }
    }

    /**
     * The first call creates and prepares a player synchronously. If audio is playing, the same
     * player is stopped and re-prepared with the new path at once. Otherwise the old player is
     * released and a new one created. Errors are only printed, so a bad path leaves no playable
     * source and shows no message.
     */
    private void initPlayer(String path) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
            } else {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepare();
                } else {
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
     * No-op when there is no player or it is already playing.
     */
    private void start() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * No-op when there is no player or it is not playing.
     */
    private void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio pauses whenever the screen leaves the foreground.
        pause();
    }

    @Subscriber
    public void eventBus(EventMore eventMore) {
        mParentPosition = eventMore.getParentPosition();
        mCanEdit = eventMore.isCanEdit();
        mData.clear();
        mData.addAll(eventMore.getList());
        mAdapter.setNewData(mData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the sticky EventMore keeps a later instance of this screen from receiving the
        // old list.
        EventBus.getDefault().removeStickyEvent(EventMore.class);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_wechat_info_more;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; all logic lives in the activity.
        return null;
    }
}
