/*
 * Shows one picture or video full screen, choosing the mode from PageModel.TYPE and the file from
 * the "path" extra. A picture is loaded with Glide and the screen closes when it is tapped. For
 * any other type, a MediaPlayer is created once the SurfaceView's surface exists, sized to fit the
 * screen with the video's aspect ratio, and started at once. A play button pauses and resumes it,
 * and a SeekBar follows playback through ProgressThread and seeks when dragged. mIsPlaying is the
 * flag shared with that thread: each ProgressThread sets it when it starts, and onCompletion and
 * onPause clear it to end polling.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DisplayUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.PageModel;

/**
 * 微信预览（多媒体）
 */

public class WechatPreviewActivity extends VBBaseActivity {

    private ImageView mImgBack;
    private ImageView mImgPlay;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    private ImageView mImgPreView;
    /**
     * Volatile, so the polling thread sees a clear made on the main thread.
     */
    private volatile boolean mIsPlaying = false;
    private SeekBar mSeekBar;
    private String mPath;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPath = getIntent().getStringExtra("path");
        mImgBack = findViewById(R.id.img_back);
        mImgPreView = findViewById(R.id.img_preview);
        mImgPlay = findViewById(R.id.img_play);
        mSeekBar = findViewById(R.id.seek_bar);
        mSurfaceView = findViewById(R.id.surface_view);

        if (PageModel.TYPE.equals("pic")) {
            mImgPreView.setVisibility(View.VISIBLE);
            // In picture mode the back button is hidden, and tapping the picture itself closes the
            // screen.
            mImgBack.setVisibility(View.GONE);
            Glide.with(this).load(mPath).into(mImgPreView);
            mImgPreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSelf();
                }
            });
        } else {
            mImgPreView.setVisibility(View.GONE);
            mImgBack.setVisibility(View.VISIBLE);
            // Makes the status bar transparent and moves the back button below it.
            ImmersionBar
                    .with(this)
                    .statusBarColor(R.color.transparent)
                    .titleBarMarginTop(mImgBack)
                    .init();
            mImgBack.setOnClickListener((View view) -> {
                closeSelf();
            });
            mImgPlay.setOnClickListener((View view) -> {
                // Taps before the player exists do nothing.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        mImgPlay.setImageResource(R.mipmap.ic_media_play);
                    } else {
                        mMediaPlayer.start();
                        new ProgressThread().start();
                        mImgPlay.setImageResource(R.mipmap.ic_media_pause);
                    }
                }
            });
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user seek. Progress set by ProgressThread arrives with
                    // fromUser false, so it does not feed back into seekTo.
                    if (fromUser) {
                        mMediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The player is created only once the surface exists, because setDisplay needs its
            // holder. A surface made again on return shows the paused player.
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mMediaPlayer == null) {
                        initPlayer();
                    } else {
                        mMediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });
        }

    }

    private void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
                //文件本身宽高比
                float sizeRatio = ((float) mp.getVideoWidth()) / mp.getVideoHeight();
                int windowWidth = DisplayUtils.getWidthPx();
                int windowHeight = DisplayUtils.getHeightPx();
                //屏幕窗口宽高比
                float windowRatio = windowWidth / ((float) windowHeight);
                // The video is fitted inside the screen with its shape kept: a wider video fills
                // the width and a taller one fills the height. For example, 1920x1080 (ratio about
                // 1.78) on a 1080x2340 screen (about 0.46) gives width 1080 and height 1080/1.78,
                // or 607.
                if (sizeRatio > windowRatio) {
                    //视频宽高比大于显示视图宽高比
                    layoutParams.width = windowWidth;
                    //缩放高度
                    layoutParams.height = (int) (windowWidth / sizeRatio);
                } else {
                    // For example, a 480x960 video (ratio 0.5) on a 1080x1920 screen (0.5625)
                    // gives width 0.5*1920 = 960 and height 1920.
                    layoutParams.width = (int) (sizeRatio * windowHeight);
                    layoutParams.height = windowHeight;
                }
                mSurfaceView.setLayoutParams(layoutParams);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clearing the flag ends the ProgressThread polling loop.
                mIsPlaying = false;
                mImgPlay.setImageResource(R.mipmap.ic_media_play);
                mSeekBar.setProgress(0);
            }
        });
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.prepare();
            // The display is attached after prepare; the holder is valid because this runs from
            // surfaceCreated.
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        } catch (Exception e) {
            // A file that can't be read has nothing to show: the player is let go and the screen
            // closes with a message.
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
            closeSelf();
            return;
        }
        mMediaPlayer.start();
        mImgPlay.setImageResource(R.mipmap.ic_media_pause);
        int duration = mMediaPlayer.getDuration();
        // The seek bar's max is the duration in milliseconds, the same unit as getCurrentPosition
        // and seekTo, so progress maps straight to a playback position.
        mSeekBar.setMax(duration);
        new ProgressThread().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing mIsPlaying also stops the polling thread. The player keeps its file and
        // position, so the play button resumes it.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mIsPlaying = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            // The player is stopped before it is released when the screen is destroyed.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    /**
     * Copies the playback position into the seek bar over and over until mIsPlaying is cleared.
     * The thread sets the flag itself when it starts.
     */
    class ProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            mIsPlaying = true;
            while (mIsPlaying) {
                int currentPosition = mMediaPlayer.getCurrentPosition();
                mSeekBar.setProgress(currentPosition);
            }
        }
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        // Both modes share one layout; initData shows or hides the picture view and the back
        // button.
        return R.layout.activity_preview;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
