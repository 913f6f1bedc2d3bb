// Stand-in for Nexage SourceKit's MRAIDViewListener: the view loaded, expanded, closed.
package org.nexage.sourcekit.mraid;

public interface MRAIDViewListener {
    void mraidViewLoaded(MRAIDView view);

    void mraidViewExpand(MRAIDView view);

    void mraidViewClose(MRAIDView view);
}
