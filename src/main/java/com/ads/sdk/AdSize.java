/*
 * Immutable ad dimensions with an inclusive fit test against a container.
 */
package com.ads.sdk;

/**
 * Ad size in dp.
 */
public class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The test is inclusive on both axes: a 320x50 ad fits a 320x50 container but not a 319x50
	 * one.
	 */
	public boolean fitsIn(int containerWidth, int containerHeight) {
		return width <= containerWidth && height <= containerHeight;
	}
}
