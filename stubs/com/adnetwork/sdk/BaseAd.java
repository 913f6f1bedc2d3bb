// Stand-in for the com.adnetwork.sdk ad type its listener reports on.
package com.adnetwork.sdk;

public interface BaseAd {
}
