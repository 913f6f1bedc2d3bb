/*
 * Holds one shared PlaylistPlayer: getInstance returns null until init runs, and each init
 * replaces the previous one.
 */
package com.dradevik.skins.superhero.player;

import android.content.Context;

public class PlayerHolder {
    private static PlaylistPlayer instance;

    public static PlaylistPlayer getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new PlaylistPlayer(context);
    }
}
