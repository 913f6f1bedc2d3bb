/*
 * The player extends MediaPlayer, so the object plays audio itself and receives its own completion
 * events. trackIndex is the shared cursor: playNext, playPrevious and onCompletion move it, then
 * loadTrack reloads the audio source and the notification views for that index. playTrack always
 * starts playback, while loadTrack restarts only if the playing flag is already set, so moving
 * between tracks keeps the paused or playing state.
 */
package com.dradevik.skins.superhero.player;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.MusicPlayer;
import com.dradevik.skins.superhero.callbacks.PlayerControls;
import com.dradevik.skins.superhero.db.tables.items.SoundTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays asset tracks from playlist and mirrors the current track in a notification. It also takes
 * the notification buttons through PlayerControls. A non-empty playlist and a set listener are
 * needed before any track change.
 */
public class PlaylistPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, PlayerControls {

    /**
     * Metadata reader for the current track; it is released and replaced on every load and
     * returned by getRetriever.
     */
    private MediaMetadataRetriever retriever;
    /**
     * Position in playlist of the current track; it starts at 0.
     */
    private int trackIndex = 0;
    /**
     * A value other than 0, 1 or 2 turns looping off and, with shuffle off, makes onCompletion do
     * nothing, so playback just ends.
     */
    private int repeatMode = 0;
    public boolean shuffle = false;
    private Random random = new Random();

    private NotificationManager notificationManager;
    /**
     * Opens MusicPlayer above its declared parent stack; it is built once and shared by both
     * notification styles.
     */
    private PendingIntent contentIntent;

    private String displayName;
    private String title;
    private String artist;
    /**
     * Built by showExpandedNotification; resumePlayback and pausePlayback re-post this same object
     * after they edit the views.
     */
    private Notification notification;
    /**
     * One RemoteViews object, edited in place by each load and state change, then posted as the
     * expanded layout.
     */
    private RemoteViews notificationViews;
    private final Context context;
    private List<SoundTable> playlist;
    private PlaybackListener listener;
    /**
     * Static so PlayerControlReceiver can read it without a player reference. start() and
     * resumePlayback() set it true; pause(), stop(), pausePlayback() and the end of a repeat-0
     * playlist set it false.
     */
    static boolean playing;

    public PlaylistPlayer(Context context) {
        this.context = context;
        this.notificationManager = ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE));

        playlist = new ArrayList<SoundTable>();

        // Matches the default repeat mode 0; only setRepeatMode(1) turns looping on.
        setLooping(false);
        setOnCompletionListener(this);

        PlayerControlReceiver receiver = new PlayerControlReceiver();
        // Makes this player the target of the button broadcasts; a player built later replaces it.
        PlayerControlReceiver.setControls(this);

        context.registerReceiver(receiver, new IntentFilter());
        Intent intent = new Intent(context,MusicPlayer.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MusicPlayer.class);
        stackBuilder.addNextIntent(intent);

        contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationViews = new RemoteViews(context.getPackageName(), R.layout.player_notification);

    }

    /**
     * Linear search where the first match wins; with no match trackIndex keeps its old value, so
     * the previous track plays.
     */
    private void selectTrackById(String id) {
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getSoundId().equals(id)) {
                trackIndex = i;
                break;
            }
        }
    }

    private void loadTrack() throws IOException {
        // Assets sit inside the package file, so they are read as a descriptor plus start offset
        // and length, used by both the retriever and the player.
        AssetFileDescriptor descriptor = context.getAssets().openFd(playlist.get(trackIndex).getValue());
        if (retriever != null) retriever.release();
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // Returns the player to Idle, since setDataSource is only allowed from that state.
        reset();
        setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        // The player keeps its own reference once setDataSource returns, so the descriptor can be
        // closed before prepare.
        descriptor.close();
        prepare();
        // Runs before the text views are filled, so a missing title or artist shows as the Unknown
        // defaults.
        buildTrackTitle();
        if (retriever.getEmbeddedPicture() != null) {
            Bitmap bm = BitmapFactory.decodeStream(new ByteArrayInputStream(retriever.getEmbeddedPicture()));
            notificationViews.setImageViewBitmap(R.id.notificationCover, bm);
        }
        else{
            notificationViews.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        notificationViews.setTextViewText(R.id.notificationTitle, title);
        notificationViews.setTextViewText(R.id.notificationArtist, artist);
        // Restarts only when already playing, so next or previous while paused loads the track
        // silently; start() also re-posts the notification.
        if (playing) {
            start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showExpandedNotification() {
        // Each button broadcasts an action that PlayerControlReceiver checks. All four use request
        // code 0, yet the PendingIntents stay distinct because their actions differ.
        Intent playIntent = new Intent("com.dradevik.skins.superhero.WIDGET_BUTTON");
        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(context, 0,
                playIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notificationPlay, pendingPlayIntent);

        Intent nextIntent = new Intent("com.dradevik.skins.superhero.WIDGET_BUTTON_NEXT");
        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(context, 0,nextIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.notificationNext,pendingNextIntent);

        Intent closeIntent = new Intent("com.dradevik.skins.superhero.WIDGET_BUTTON_CLOSE");
        PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(context, 0,closeIntent,0);
        notificationViews.setOnClickPendingIntent(R.id.notificationClose,pendingCloseIntent);

        Intent backwardIntent = new Intent("com.dradevik.skins.superhero.WIDGET_BUTTON_BACK");
        PendingIntent pendingBackwardIntent = PendingIntent.getBroadcast(context, 0,backwardIntent,0);
        notificationViews.setOnClickPendingIntent(R.id.notificationBack,pendingBackwardIntent);

        notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(displayName)
                .setContentText(displayName)
                .setContentIntent(contentIntent)
                .setAutoCancel(true).build();
        // Only start() calls this method, so the toggle shows the pause icon.
        notificationViews.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        notification.bigContentView = notificationViews;
        // Every post uses id 0, so each notify replaces the previous notification.
        notificationManager.notify(0, notification);
    }

    /**
     * Before Jelly Bean there is no expanded layout, so this notification has no buttons, only
     * text and the tap action.
     */
    private void showCompactNotification() {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setContentText(displayName)
                .setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        notificationManager.notify(0, builder.build());
    }

    /**
     * Shuffle picks any index, the current one included; otherwise the index wraps, e.g. with 3
     * tracks index 2 goes to 0.
     */
    @Override
    public void playNext() {
        if (shuffle) {
            trackIndex = random.nextInt(playlist.size());

        } else {
            if (trackIndex < playlist.size() - 1) {
                trackIndex++;
            } else {
                trackIndex = 0;
            }
        }
        // A failed load is only logged; the index has already moved, and the listener is still
        // told the track changed.
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }

        listener.onTrackChanged();
    }

    /**
     * Only mode 1 uses MediaPlayer looping, which replays the track without raising onCompletion;
     * onCompletion handles the other modes.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        switch (repeatMode){
            case 1: setLooping(true);
                break;
            default:setLooping(false);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the track with the given id, or the current index when id is null or empty, whatever
     * the playing flag says.
     */
    public void playTrack(String id) throws IOException {
        if (!TextUtils.isEmpty(id)) selectTrackById(id);
        // Unlike loadTrack, there is no reset() first, so the player must already be in Idle, for
        // example new or just reset.
        AssetFileDescriptor descriptor = context.getAssets().openFd(playlist.get(trackIndex).getValue());
        if (retriever != null) retriever.release();
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        if (retriever.getEmbeddedPicture() != null) {
            Bitmap bm = BitmapFactory.decodeStream(new ByteArrayInputStream(retriever.getEmbeddedPicture()));
            notificationViews.setImageViewBitmap(R.id.notificationCover, bm);
        }
        else{
            notificationViews.setImageViewResource(R.id.notificationCover,R.drawable.music_disk);
        }
        notificationViews.setTextViewText(R.id.notificationTitle, title);
        notificationViews.setTextViewText(R.id.notificationArtist, artist);
        setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        descriptor.close();
        prepare();
        setVolume(1, 1);
        buildTrackTitle();
        // The overridden start posts the notification and sets playing, which later loads rely on.
        start();
    }

    /**
     * Keeps the given list itself; trackIndex is not reset, so it must still fit within the new
     * list's size.
     */
    public void setPlaylist(List<SoundTable> list) {
        this.playlist = list;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    /**
     * Mirror of playNext: without shuffle, index 0 wraps to the last track, e.g. to 2 for 3
     * tracks.
     */
    @Override
    public void playPrevious() {
        if (shuffle) {
            trackIndex = random.nextInt(playlist.size());

        } else {
            if (trackIndex > 0) {
                trackIndex--;
            } else {
                trackIndex = playlist.size() - 1;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        listener.onTrackChanged();
    }

    /**
     * Calls MediaPlayer.start directly, so no new notification is built; only the toggle icon
     * changes and the existing notification is re-posted.
     */
    @Override
    public void resumePlayback() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationViews.setImageViewResource(R.id.notificationPlay,R.drawable.pause_button_bg);
            notificationManager.notify(0, notification);
        }
        listener.onPlaybackStateChanged(false);
        playing = true;
    }


    /**
     * Calls MediaPlayer.pause directly, so unlike pause() the notification stays and just shows
     * the play icon.
     */
    @Override
    public void pausePlayback() {
        super.pause();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            notificationViews.setImageViewResource(R.id.notificationPlay,R.drawable.play_button_bg);
            notificationManager.notify(0,notification);
        }
        listener.onPlaybackStateChanged(true);
        playing=false;
    }

    @Override
    public void onClose() {
        this.pause();
    }

    public boolean isPlaylistEmpty() {
        return playlist.size() == 0;
    }

    public MediaMetadataRetriever getRetriever() {
        return retriever;
    }

    /**
     * Fills in missing tags and writes them back, e.g. no artist and title Song gives Unknown
     * artist - Song.
     */
    public void buildTrackTitle() {
        if (TextUtils.isEmpty(artist)) artist = "Unknown artist";
        if (TextUtils.isEmpty(title)) title = "Unknown track";
        displayName = artist + " - " + title;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * Called by MediaPlayer when a track ends; with shuffle on, a random track follows in modes 0
     * and 2, so playback never stops there.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Repeat mode 1 loops the current track; 0 stops after the last track, 2 wraps around the playlist
        if(repeatMode != 1) {
            if (shuffle) {
                trackIndex = random.nextInt(playlist.size());
                try {
                    loadTrack();
                    // Inside the try, so unlike playNext the listener hears nothing when the load
                    // fails.
                    listener.onTrackChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                switch (repeatMode) {
                    case 0:
                        if (trackIndex < playlist.size() - 1) {
                            trackIndex++;
                            try {
                                loadTrack();
                                listener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            trackIndex = 0;
                            // Cleared before loadTrack so the first track is loaded but not
                            // started, e.g. with 3 tracks the end of index 2 leaves index 0
                            // paused.
                            playing = false;
                            try {
                                loadTrack();
                                listener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Stopped as after a pause: the notification shows play.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notificationViews.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
                                notificationManager.notify(0, notification);
                            }
                            listener.onPlaybackStateChanged(true);
                        }
                        break;
                    // Leaves playing set, so loadTrack restarts at index 0 after the last track.
                    case 2:
                        if (trackIndex < playlist.size() - 1) {
                            trackIndex++;
                            try {
                                loadTrack();
                                listener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            trackIndex = 0;
                            try {
                                loadTrack();
                                listener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Removes all of the app's notifications first, then pauses; the icon change only prepares the
     * views for the next post.
     */
    @Override
    public void pause() {
        notificationManager.cancelAll();
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationViews.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        listener.onPlaybackStateChanged(true);
        playing = false;
    }

    /**
     * Builds a fresh notification on every start, with the style chosen by platform version.
     */
    @Override
    public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            showCompactNotification();
        }
        else {
            showExpandedNotification();
        }
        playing = true;
    }

    @Override
    public void stop() {
        // Unlike pause, it tells the listener nothing; the player then needs prepare again, which
        // loadTrack supplies.
        notificationManager.cancelAll();
        super.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationViews.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        playing = false;
    }
}
