package com.apptracker.android.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.apptracker.android.module.ConstantsTable;
import com.apptracker.android.codec.StringDecoder;
import com.apptracker.android.security.Logger;

/**
 * VideoView that remembers its last paused position and the time before skipping is allowed.
 */
public class SkippableVideoView extends VideoView {

	protected MediaPlayer mediaPlayer;
	boolean prepared = true;
	boolean stopped = false;
	int lastPausedPosition = 0;
	int skipAllowTime = 0;
	
	/**
	 * Constructor. Reads the skip allow time from the constants table
	 * @param context
	 * @param constants
	 */
	public SkippableVideoView(Context context, ConstantsTable constants) {
		super(context);
		skipAllowTime = constants.getSkipAllowTime();
		
	}
	
	/**
	 * Start the video playback back at the position last paused
	 */
	public void resumePlayback() {
    	Logger.logDebug("", StringDecoder.decode("") + lastPausedPosition);
    	seekTo(lastPausedPosition);
    	start();
    }

	/**
	 * Pause the playback and save the last known position
	 */
	public void pausePlayback() {
    	lastPausedPosition = getCurrentPosition();
    	Logger.logDebug("", StringDecoder.decode("") + lastPausedPosition);
    	pause();
    }
    
	/**
	 * @return the last known media playback position
	 */
    public int getLastPausedPosition() {
    	return lastPausedPosition;
    }
    
    /**
     * @return the stored media player
     */
    public MediaPlayer getMediaPlayer() {
    	return mediaPlayer;
    }
    
    /**
     * @return the time the user must watch the video before skipping is allowed
     */
    public int getSkipAllowTime() {
		return skipAllowTime;
	}
    
    /**
     * Overrides onLayout method of VideoView
     * Sizes the SurfaceHolder from the layout after the view is laid out
     */
    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom ) {
    	super.onLayout(changed, left, top ,right, bottom);
    	getHolder().setSizeFromLayout();
    }

    /**
     * Setter method for resetting the value of the playback starting point
     * @param position the playback position in milliseconds
     */
    public void setLastPausedPosition(int position) {
       	this.lastPausedPosition = position;
    }
    
    /**
     * @param mediaPlayer the media player to store
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
    	this.mediaPlayer = mediaPlayer;
    }
    
    /**
     * Starts playback and clears the stopped flag.
     */
    @Override
    public void start() {
    	super.start();
    	Logger.logDebug("", StringDecoder.decode(""));
    	this.stopped = false;
    }
}
