/*
 * Shows the files in one WeChat group as grid or list cells, and PageModel.TYPE picks the layout.
 * Audio rows show a duration read with a shared MediaPlayer, file rows show a name and size, and
 * other types show a thumbnail and cache size. Unless setShowAll(true) is called, only the first
 * twelve rows are visible, and the twelfth shows how many more are hidden. setCanEdit shows or
 * hides the selection overlays, and selection state is read from each WechatChild.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DisplayUtils;
import com.galvenia.charging.app.utils.UnitUtils;
import com.galvenia.charging.mvp.model.PageModel;
import com.galvenia.charging.mvp.model.entity.WechatChild;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WechatChildAdapter extends BaseQuickAdapter<WechatChild, BaseViewHolder> {
    /**
     * One player is reused for every row, reset before each file, and used only to read a
     * duration.
     */
    private MediaPlayer mMediaPlayer;
    private boolean mCanEdit = false;
    /**
     * False means the cut-down view: rows at positions 12 and later are collapsed to zero size.
     */
    private boolean mIsShowAll = false;

    public WechatChildAdapter(@LayoutRes int resId, @Nullable List<WechatChild> data) {
        super(resId, data);
        mMediaPlayer = new MediaPlayer();
    }

    public void setShowAll(boolean showAll) {
        mIsShowAll = showAll;
    }

    public void setCanEdit(boolean isCanEdit) {
        mCanEdit = isCanEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, WechatChild item) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Count of rows past the first twelve; for example 20 items gives 8, so position 11 reads
        // "+8更多". Position 11 exists only when there are at least 12 items, so the value is never
        // negative where it is shown.
        final int size = mData.size() - 12;
        // PageModel.TYPE is shared, not per item, so every row in the list takes the same branch.
        if (PageModel.TYPE.equals("audio")) {
            if (mIsShowAll) {
                try {
                    // reset clears the previous file's data source before the next one can be set;
                    // prepare runs synchronously here, so binding waits for it.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(item.getPath());
                    mMediaPlayer.prepare();
                    long duration = mMediaPlayer.getDuration();
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(duration); // 计算分钟数
                    // Takes the whole minutes off the seconds; for example 125000 ms gives minutes
                    // 2 and seconds 125 - 120 = 5, shown as "02:05".
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes); // 计算秒数
                    helper.setText(R.id.tv_duration, String.format("%02d:%02d", minutes, seconds));
                } catch (IOException e) {
                    e.printStackTrace();
                    helper.setText(R.id.tv_duration, "未知");
                }
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_time, TimeUtils.millis2String(item.getTime(), "HH:mm:ss"));
                setCommonData(helper, item);
            } else {
                // Positions 0 to 11 are visible with normal sizing; the layout params are restored
                // because a holder may come back from a hidden row.
                if (helper.getLayoutPosition() <= 11) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // At position 11 with 12 items, size is 0, so the row shows its own duration
                    // instead of a "+0" label.
                    if (helper.getLayoutPosition() >= 11 && size != 0) {
                        helper.setText(R.id.tv_duration, "+" + size + "更多");
                    } else {
                        try {
                            mMediaPlayer.reset();
                            mMediaPlayer.setDataSource(item.getPath());
                            mMediaPlayer.prepare();
                            long duration = mMediaPlayer.getDuration();
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(duration); // 计算分钟数
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes); // 计算秒数
                            helper.setText(R.id.tv_duration, String.format("%02d:%02d", minutes, seconds));
                        } catch (IOException e) {
                            e.printStackTrace();
                            helper.setText(R.id.tv_duration, "未知");
                        }
                        helper.setText(R.id.tv_name, item.getName())
                                .setText(R.id.tv_time, TimeUtils.millis2String(item.getTime(), "HH:mm:ss"));
                    }
                    setCommonData(helper, item);
                } else {
                    // Hidden rows get zero width and height as well as GONE, so they take no cell
                    // in the grid.
                    helper.itemView.setVisibility(View.GONE);
                    params.width = 0;
                    params.height = 0;
                }
            }
            // The play icon is hidden for audio rows and is shown below only for the "video" type.
            helper.setVisible(R.id.img_play, false);
        } else if (PageModel.TYPE.equals("file")) {
            // File rows show the checkbox straight from mCanEdit and skip setCommonData, so no
            // thumbnail or shadow is set for them.
            helper.setText(R.id.tv_name, item.getName())
                    .setVisible(R.id.img_cb, mCanEdit);
            // In show-all mode this branch sets only the size text and leaves visibility and
            // layout params as they are.
            if (mIsShowAll) {
                helper.setText(R.id.tv_size, UnitUtils.bytes2kb(true, item.getCache()));
            } else {
                if (helper.getLayoutPosition() <= 11) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (helper.getLayoutPosition() >= 11 && size != 0) {
                        helper.setText(R.id.tv_size, "+" + size + "更多");
                    } else {
                        helper.setText(R.id.tv_size, UnitUtils.bytes2kb(true, item.getCache()));
                    }
                } else {
                    helper.itemView.setVisibility(View.GONE);
                    params.width = 0;
                    params.height = 0;
                }
            }
            View checkView = helper.getView(R.id.img_cb);
            checkView.setSelected(item.isSelected());
        } else {
            // Neither "audio" nor "file": rows show a cache size and an image thumbnail through
            // setCommonData.
            if (mIsShowAll) {
                helper.setText(R.id.tv_cache, UnitUtils.bytes2kb(true, item.getCache()));
                setCommonData(helper, item);
            } else {
                if (helper.getLayoutPosition() <= 11) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (helper.getLayoutPosition() >= 11 && size != 0) {
                        helper.setText(R.id.tv_cache, "+" + size + "更多");
                    } else {
                        helper.setText(R.id.tv_cache, UnitUtils.bytes2kb(true, item.getCache()));
                    }
                    setCommonData(helper, item);
                } else {
                    helper.itemView.setVisibility(View.GONE);
                    params.width = 0;
                    params.height = 0;
                }
            }
            // Among these types, only "video" shows the play icon over the thumbnail.
            helper.setVisible(R.id.img_play, PageModel.TYPE.equals("video"));
        }
    }

    /**
     * Holds the binding shared by the audio and media rows: edit overlays, which size field shows,
     * the thumbnail or audio placeholder, and the checkbox and shadow selected states.
     */
    private void setCommonData(BaseViewHolder helper, WechatChild item) {
        helper.setVisible(R.id.img_cb, mCanEdit)
                .setVisible(R.id.img_shadow, mCanEdit);
        View bottomView = helper.getView(R.id.rl_bottom);
        ImageView img = helper.getView(R.id.img);
        helper.setVisible(R.id.tv_cache, !PageModel.TYPE.equals("audio"))
                .setVisible(R.id.tv_duration, PageModel.TYPE.equals("audio"));
        // Audio rows show the fixed audio background and the bottom bar with the duration; other
        // types load the item's image with Glide, centre-cropped with 6dp rounded corners.
        if (PageModel.TYPE.equals("audio")) {
            bottomView.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.bg_audio);
        } else {
            bottomView.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners((int) DisplayUtils.dip2px(6f))))
                    .into(img);
        }
        ImageView cbImg = helper.getView(R.id.img_cb);
        ImageView shadowImg = helper.getView(R.id.img_shadow);
        cbImg.setSelected(item.isSelected());
        shadowImg.setSelected(item.isSelected());
    }

}
