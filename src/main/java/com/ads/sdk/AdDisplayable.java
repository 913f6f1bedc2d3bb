/*
 * Contract for a loaded creative: view, size, teardown and validity check.
 */
package com.ads.sdk;

import android.view.View;

interface AdDisplayable {
	View getView();
	int getCreativeWidth();
	int getCreativeHeight();
	void destroy();
	boolean isInvalid();
}
