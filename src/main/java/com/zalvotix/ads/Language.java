/*
 * Only RUSSIAN is defined, so no other language can be selected.
 */
package com.zalvotix.ads;

/**
 * Language of the SDK's built-in texts.
 */
enum Language {
	RUSSIAN
}
