/*
 * Single-method callback, so an anonymous class can implement it.
 */
package com.telveza.ads.appwall.utils;

/**
 * Told the coins the user earned on the offer wall.
 */
public interface RewardListener {
    void onReward(int coins);
}
