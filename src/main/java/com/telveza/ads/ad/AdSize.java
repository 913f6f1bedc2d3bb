/*
 * Each constant carries a width and a height; DisplayUtils.dipToPx turns them into pixels for the
 * current screen.
 */
package com.telveza.ads.ad;

/**
 * Banner sizes in dp, largest first.
 */
public enum AdSize {
    /**
     * Declared in order of width, from 728 down to 300.
     */
    LEADERBOARD(728, 90), FULL_BANNER(468, 60), BANNER(320, 50), SMALL_BANNER(300, 50);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
