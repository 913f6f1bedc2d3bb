/*
 * The constant names are used as they stand; AdView stores one in a final field set at
 * construction.
 */
package com.zalvotix.ads;

/**
 * Ad formats an {@link AdView} can show.
 */
public enum AdFormat {
	BANNER_STANDART, BANNER_FULLSCREEN, VIDEO_SLIM
}
