package com.zalvotix.ads;

/**
 * Listener of SDK-wide events, set through {@link AdSdk#setListener}.
 */
public interface SdkListener {
}
