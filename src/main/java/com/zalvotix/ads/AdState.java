/*
 * Two states, SHOWING and FINISHED; AdController's field holds one of them or null.
 */
package com.zalvotix.ads;

/**
 * States of a shown ad, kept by {@link AdController}.
 */
enum AdState {
	SHOWING, FINISHED
}
