// Stand-in for Nexage SourceKit's MRAIDNativeFeatureListener: call, open browser, play video.
package org.nexage.sourcekit.mraid;

public interface MRAIDNativeFeatureListener {
    void mraidNativeFeatureCallTel(String url);

    void mraidNativeFeatureOpenBrowser(String url);

    void mraidNativeFeaturePlayVideo(String url);
}
