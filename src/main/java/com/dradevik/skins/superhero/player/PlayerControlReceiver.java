package com.dradevik.skins.superhero.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradevik.skins.superhero.callbacks.PageActionListener;

/**
 * controls is static so receiver instances built by the system reach the player.
 */
public class PlayerControlReceiver extends BroadcastReceiver {
    private static PageActionListener controls;

    static void setControls(PageActionListener controlsListener){
        controls=controlsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON")) {
            // The play button toggles, pausing when playing and resuming otherwise.
            if (PlaylistPlayer.playing) {
                if (controls != null) {
                    controls.onRefresh();
                }
            }
            else if (controls != null) {
                controls.onHome();
            }
        }
        else if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON_NEXT")){
            if (controls!= null) {
                controls.onBack();
            }
        }
        else if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON_BACK")){
            if (controls != null) {
                controls.onNext();
            }
        }
        else if (intent.getAction().equals("com.dradevik.skins.superhero.WIDGET_BUTTON_CLOSE")){
            // onClose pauses playback and removes the notification.
            if (controls != null) {
                controls.onClose();
            }
        }
        Log.d("BUTTON_INTENT",intent.getAction());
    }


}
