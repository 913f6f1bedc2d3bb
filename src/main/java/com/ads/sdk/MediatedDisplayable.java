/*
 * Displayable kind that AdView.getAdDispatcher recognises to reach the other network's show call.
 */
package com.ads.sdk;

/**
 * An ad from another network, shown through its dispatcher.
 */
interface MediatedDisplayable extends AdDisplayable {
	AdDispatcher getAdDispatcher();
}
