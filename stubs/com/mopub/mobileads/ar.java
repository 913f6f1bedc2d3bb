// Stand-in for MoPub's error code of rewarded video under its shrunk name: only no fill.
package com.mopub.mobileads;

public enum ar {
    NO_FILL
}
