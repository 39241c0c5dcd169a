/*
 * Stand-in for the ad library's banner size (com.google.ads), which cannot be had here: only the
 * BANNER size that the screens ask for, in dp.
 */
package com.google.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
