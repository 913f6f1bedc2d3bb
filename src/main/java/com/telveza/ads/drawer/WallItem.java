package com.telveza.ads.drawer;

import java.util.List;

/**
 * One app offered on the wall: its name, icon, click URL and optional preview images.
 */
public class WallItem {
    private final String name;
    private final String iconUrl;
    private final String clickUrl;
    private final List<String> imageUrls;

    public WallItem(String name, String iconUrl, String clickUrl, List<String> imageUrls) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.clickUrl = clickUrl;
        this.imageUrls = imageUrls;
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
}
