// Stand-in for dkplayer 2.4.x's BaseVideoController (com.dueeeke.videoplayer, not served by any
// registry here): the view laid over an IjkVideoView, kept informed of the play state.
//
// A subclass (the app's utils.VideoController) overrides:
//   - int getLayoutId()               its layout, inflated into this view by the constructor
//                                     (return 0 for none);
//   - void initView()                 optional; call super.initView() first, then findViewById;
//                                     it runs inside the super constructor, so subclass field
//                                     initialisers run after it and must not reset those views;
//   - void setPlayState(int state)    optional; call super, then react to the IjkVideoView.STATE_*
//                                     constant (e.g. hide the cover on STATE_PLAYING, tell a
//                                     listener on STATE_PLAYBACK_COMPLETED).
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** The layout resource of the controller's views, or 0. */
    protected abstract int getLayoutId();

    /** Inflates getLayoutId() into this view. */
    protected void initView() {
        int layoutId = getLayoutId();
        if (layoutId != 0) LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /** Called by the player on every change of its play state. */
    public void setPlayState(int playState) {
    }
}
