/*
 * Immutable value for one wall offer. The fields are set once in the constructor and only read
 * through getters, but imageUrls is the caller's own list, not a copy.
 */
package com.telveza.ads.drawer;

import java.util.List;

/**
 * One app offered on the wall: its name, icon, click URL, optional preview images and the coins
 * its tap earns on an incent wall (0 on others).
 */
public class WallItem {
    private final String name;
    private final String iconUrl;
    private final String clickUrl;
    private final List<String> imageUrls;
    /**
     * A whole number of coins, the same int type that RewardListener.onReward takes.
     */
    private final int reward;

    public WallItem(String name, String iconUrl, String clickUrl, List<String> imageUrls, int reward) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.clickUrl = clickUrl;
        this.imageUrls = imageUrls;
        this.reward = reward;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getReward() {
        return reward;
    }
}
