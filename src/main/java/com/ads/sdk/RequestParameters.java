/*
 * Mutable holder that an AdView fills before a request. It has setters only, and each call
 * replaces the previous value.
 */
package com.ads.sdk;

import java.util.ArrayList;

/**
 * What an AdView asks for: media type, its container in dp and the ad sizes that fit in it.
 */
class RequestParameters {
	private MediaType mediaType;
	private int containerWidth;
	private int containerHeight;
	private ArrayList<AdSize> sizes;

	void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	void setContainerWidth(int containerWidth) {
		this.containerWidth = containerWidth;
	}

	void setContainerHeight(int containerHeight) {
		this.containerHeight = containerHeight;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up here.
	 */
	void setSizes(ArrayList<AdSize> sizes) {
		this.sizes = sizes;
	}
}
