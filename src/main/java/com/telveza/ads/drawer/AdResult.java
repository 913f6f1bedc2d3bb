/*
 * Stores the list given at construction without copying it, so later changes to that list show
 * through getItems.
 */
package com.telveza.ads.drawer;

import java.util.List;

/**
 * The wall's items, as the ad server answers them.
 */
public class AdResult {
    private final List<WallItem> items;

    public AdResult(List<WallItem> items) {
        this.items = items;
    }

    public List<WallItem> getItems() {
        return items;
    }
}
