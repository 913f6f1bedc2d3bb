// Stand-in for the mraid.sdk content formats.
package mraid.sdk.core.view;

public enum AdFormat {
    mraid
}
