/*
 * Stand-in for the ad network SDK, which is not rebuilt here: only the members that the readers
 * call. No ad is ever loaded from a network.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Loads nothing: isAdLoaded() stays false unless a test calls markLoadedForTest(). show() reports
 * the display to the listener given with the load config; destroy() drops the ad and its listener.
 */
public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        if (loaded && listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    /** Only a test marks an ad loaded; nothing else does. */
    public void markLoadedForTest() {
        loaded = true;
    }

    public static class LoadAdConfig {
        final InterstitialAdListener listener;

        LoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder withCacheFlags(CacheFlag cacheFlag) {
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
