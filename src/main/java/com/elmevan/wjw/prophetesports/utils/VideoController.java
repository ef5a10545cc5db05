package com.elmevan.wjw.prophetesports.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.elmevan.wjw.prophetesports.R;

/**
 * The short-video player's controller: the video's cover, shown until it plays, and a listener
 * told when a video has played to its end.
 */
public class VideoController extends BaseVideoController {

    /**
     * Found in initView, which the parent constructor runs, so it has no initialiser here.
     */
    private ImageView thumb;
    private onPlayStateChangeListener listener;

    public interface onPlayStateChangeListener {
        void finish(boolean isFinish);
    }

    public VideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = findViewById(R.id.iv_thumb);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                thumb.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYING:
                thumb.setVisibility(View.GONE);
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                if (listener != null) {
                    listener.finish(true);
                }
                break;
        }
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setListener(onPlayStateChangeListener listener) {
        this.listener = listener;
    }
}
