// Stand-in for dkplayer 2.4.x's PlayerConfig (com.dueeeke.videoplayer, not served by any registry
// here): the options an IjkVideoView plays with, made by PlayerConfig.Builder. Only looping
// changes what the stand-in player does; the others are kept as given.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean isLooping;
    public final boolean enableCache;
    public final boolean savingProgress;
    public final boolean disableAudioFocus;
    public final boolean addToPlayerManager;

    private PlayerConfig(Builder b) {
        isLooping = b.looping;
        enableCache = b.cache;
        savingProgress = b.savingProgress;
        disableAudioFocus = b.disableAudioFocus;
        addToPlayerManager = b.addToPlayerManager;
    }

    public static class Builder {
        private boolean looping;
        private boolean cache;
        private boolean savingProgress;
        private boolean disableAudioFocus;
        private boolean addToPlayerManager;

        public Builder setLooping() {
            looping = true;
            return this;
        }

        public Builder enableCache() {
            cache = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            disableAudioFocus = true;
            return this;
        }

        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
