/*
 * Case-insensitive regex: youtu.be/x and m.youtube.com/x match, while null and a bare youtube.com
 * without a slash do not.
 */
package com.dradevik.skins.superhero.config;

/**
 * Tells YouTube links, which go to the YouTube player, from other video links.
 */
public class VideoUrlChecker {

    public static boolean isYoutubeUrl(String url) {
        return url != null && url.matches("(?i)^(https?://)?([\\w-]+\\.)?(youtube\\.com|youtu\\.be)/.*");
    }
}
