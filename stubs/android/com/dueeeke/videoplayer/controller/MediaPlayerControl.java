// Stand-in for dkplayer 2.4.x (com.dueeeke.videoplayer, not served by any registry here): what a
// controller may ask of the player it is attached to (IjkVideoView implements it).
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    String getUrl();
}
