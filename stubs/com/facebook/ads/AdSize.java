/*
 * Stand-in for the ad network SDK, which is not rebuilt here: only the members that the readers
 * call. No ad is ever loaded from a network.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
