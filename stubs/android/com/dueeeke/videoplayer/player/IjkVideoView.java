// Stand-in for dkplayer 2.4.x's IjkVideoView (com.dueeeke.videoplayer, not served by any registry
// here). A player is a device, so this one decodes nothing: it keeps the url, the config and the
// play state, shows the controller over a black frame, and tells the controller every state
// change. start() on a url goes PREPARING -> PREPARED -> PLAYING; pause(), resume() and release()
// move between PLAYING, PAUSED and IDLE. onCompletion() stands for the end of the media: the
// state becomes PLAYBACK_COMPLETED and, with a looping config, PLAYING again. Nothing in the app
// calls it: it is the device's hook, which a test drives in place of a real end of playback.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class IjkVideoView extends FrameLayout {

    public static final int SCREEN_SCALE_DEFAULT = 0;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private String url;
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private BaseVideoController controller;
    private int screenScale = SCREEN_SCALE_DEFAULT;
    private int playState = STATE_IDLE;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        // Fills the container it is added to from code; a layout file sets its own params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A new source: the player goes back to idle until start(). */
    public void setUrl(String url) {
        boolean changed = url == null ? this.url != null : !url.equals(this.url);
        this.url = url;
        if (changed && playState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public String getUrl() {
        return url;
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config != null ? config : new PlayerConfig.Builder().build();
    }

    /** Shows the controller over the video and attaches it to this player. */
    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller == null) return;
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setPlayState(playState);
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    /** Plays the url from idle, or continues a paused, prepared or finished video. */
    public void start() {
        switch (playState) {
            case STATE_IDLE:
            case STATE_ERROR:
                if (url == null || url.isEmpty()) {
                    setPlayState(STATE_ERROR);
                    return;
                }
                setPlayState(STATE_PREPARING);
                setPlayState(STATE_PREPARED);
                setPlayState(STATE_PLAYING);
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                setPlayState(STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) setPlayState(STATE_PAUSED);
    }

    /** Continues a paused video; does nothing in any other state. */
    public void resume() {
        if (playState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    /** Stops playback and goes back to idle; the url is kept. */
    public void release() {
        if (playState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /** The end of the media was reached. */
    public void onCompletion() {
        if (playState != STATE_PLAYING) return;
        setPlayState(STATE_PLAYBACK_COMPLETED);
        if (config.isLooping) setPlayState(STATE_PLAYING);
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
    }
}
