// Stand-in for Nexage SourceKit's VASTPlayer: loadVideoWithData(xml) loads the VAST document and
// reports it ready, play() plays it. It only takes what it is given. Its VASTPlayerListener is told
// vastReady, vastClick, vastComplete, vastDismiss and vastError(int).
package org.nexage.sourcekit.vast;

import android.content.Context;

public class VASTPlayer {
    private final VASTPlayerListener listener;

    public VASTPlayer(Context context, VASTPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports ready, unparsed; SourceKit calls vastError on XML it cannot process.
     */
    public void loadVideoWithData(String vastXml) {
        listener.vastReady();
    }

    public void play() {
    }

    public interface VASTPlayerListener {
        void vastReady();

        void vastClick();

        void vastComplete();

        void vastDismiss();

        void vastError(int error);
    }
}
