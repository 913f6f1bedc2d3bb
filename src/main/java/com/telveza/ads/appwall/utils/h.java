package com.telveza.ads.appwall.utils;

/**
 * Told the coins the user earned on the offer wall.
 */
public interface h {
    void a(int coins);
}
