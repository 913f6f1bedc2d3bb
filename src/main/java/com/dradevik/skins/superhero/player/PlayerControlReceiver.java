/*
 * Turns broadcasts from the notification buttons into calls on the PlayerControls given to
 * setControls. The play button toggles, using the player's static playing flag to choose between
 * pause and resume. Next, back and close map to their own calls. While no controls are set, every
 * action is ignored apart from the log line.
 */
package com.dradevik.skins.superhero.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradevik.skins.superhero.callbacks.PlayerControls;

public class PlayerControlReceiver extends BroadcastReceiver {
    /**
     * Static, so the receiver reaches the player without a reference to it; the last call to
     * setControls wins.
     */
    private static PlayerControls controls;

    static void setControls(PlayerControls controlsListener){
        controls=controlsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON")) {
            // Toggle: when playing, pause; otherwise, resume.
            if (PlaylistPlayer.playing) {
                if (controls != null) {
                    controls.pausePlayback();
                }
            }
            else if (controls != null) {
                controls.resumePlayback();
            }
        }
        else if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON_NEXT")){
            if (controls!= null) {
                controls.playNext();
            }
        }
        else if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON_BACK")){
            if (controls != null) {
                controls.playPrevious();
            }
        }
        else if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON_CLOSE")){
            if (controls != null) {
                controls.onClose();
            }
        }
        // Logs every action that reaches the receiver, including ones it does not handle.
        Log.d("BUTTON_INTENT",intent.getAction());
    }


}
