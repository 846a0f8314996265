/*
 * Stand-in for the ad network SDK, which is not rebuilt here: only the members that the readers
 * call. No ad is ever loaded from a network.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty banner view: loadAd() loads nothing, and destroy() takes it out of its container.
 */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
