/*
 * Display-ready ad entry: its view, optional dispatcher and closable flag.
 */
package com.ads.sdk;

import android.view.View;

interface AdDisplayItem {
	View getView();
	AdDispatcher getAdDispatcher();
	boolean isClosable();
}
