/*
 * Stand-in for the ad network SDK, which is not rebuilt here: only the members that the readers
 * call. No ad is ever loaded from a network.
 */
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
