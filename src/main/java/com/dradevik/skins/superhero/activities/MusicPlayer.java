/*
 * Screen for the shared PlaylistPlayer held by PlayerHolder. It creates the player if none exists,
 * fills an empty playlist with every stored sound, optionally starts the track named by
 * songIdExtra, and registers itself as the playback listener. updateTrackInfo pulls duration,
 * title, artist and cover from the player's metadata retriever and sizes the seek bar in whole
 * seconds; onTrackChanged repeats it for each new track. Buttons drive play, pause, next,
 * previous, shuffle and a three-state repeat, and each change swaps a button background. Seek bar
 * progress is in seconds and is multiplied by 1000 for the player, while a UTC mm:ss format prints
 * both position and duration.
 */
package com.dradevik.skins.superhero.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.options.GlobalOptionsTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.player.PlayerHolder;
import com.dradevik.skins.superhero.player.PlaybackListener;
import com.dradevik.skins.superhero.player.PlaylistPlayer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MusicPlayer extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, PlaybackListener {
    /**
     * Extra key for the id of the sound to play; every screen that opens the player sends it.
     */
    public static final String songIdExtra = "SONG_ID";
    /**
     * Its max and progress are whole seconds, not milliseconds.
     */
    SeekBar seekBar;
    private TextView timeView;
    private Button playButton;
    private SimpleDateFormat timeFormat;
    /**
     * Formatted track length, e.g. 185000 ms gives "03:05"; set by updateTrackInfo and appended to
     * every time label.
     */
    private String durationText;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, while the user drags the seek
     * bar.
     */
    boolean seeking;
    PlaylistPlayer player;
    private Button repeatButton;
    private Button shuffleButton;
    private TextView titleView;
    private TextView artistView;
    /**
     * Created with the activity on the UI thread; onDestroy clears everything queued on it.
     */
    Handler handler = new Handler();

    /**
     * A null options row leaves the default look. Color and font are each applied only when
     * non-empty, and to all three text views alike. The font string is an asset path, and
     * Color.parseColor throws on a string it cannot parse.
     */
    private void applyTextOptions(TextOptionsTable textOptionsTable) {
        if (textOptionsTable != null) {
            if (!TextUtils.isEmpty(textOptionsTable.getColor())) {
                artistView.setTextColor(Color.parseColor(textOptionsTable.getColor()));
                titleView.setTextColor(Color.parseColor(textOptionsTable.getColor()));
                timeView.setTextColor(Color.parseColor(textOptionsTable.getColor()));
            }

            if (!TextUtils.isEmpty(textOptionsTable.getFont())) {
                Typeface font = Typeface.createFromAsset(getAssets(), textOptionsTable.getFont());
                artistView.setTypeface(font);
                titleView.setTypeface(font);
                timeView.setTypeface(font);
            }
        }
    }

    /**
     * Shows position 00:00 against the duration, then hands the recurring update to UiRefreshTask.
     * Called from onCreate, already on the UI thread, so runOnUiThread runs it immediately.
     */
    private void refreshTime() {
        timeView.setText(timeFormat.format(new Date(0)) + " / " + durationText);
        runOnUiThread(new UiRefreshTask(this));
    }

    public void updateTrackInfo() {
        // A Date built from milliseconds and printed with the UTC mm:ss format reads as elapsed
        // time: 185000 ms gives "03:05".
        durationText = timeFormat.format(new Date(player.getDuration()));
        ImageView img = (ImageView) findViewById(R.id.cover);
        try {
            MediaMetadataRetriever retriever = player.getRetriever();
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

            // Missing or empty tags fall back to placeholder labels rather than leaving the views
            // blank.
            if (TextUtils.isEmpty(artist)) {
                artist = "Unknown artist";
            }

            if (TextUtils.isEmpty(title)) {
                title = "Unknown track";
            }

            // An embedded picture is decoded and cropped to fill the cover; otherwise the bundled
            // disk image is fitted whole.
            if (retriever.getEmbeddedPicture() != null) {
                InputStream inputStream = new ByteArrayInputStream(retriever.getEmbeddedPicture());
                img.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                img.setImageDrawable(getResources().getDrawable(R.drawable.music_disk));
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            titleView.setText(title);
            artistView.setText(artist);
        } catch (Exception e) {
            // A metadata failure only skips title, artist and cover; the play button and seek bar
            // below are still set.
            e.printStackTrace();
        }
        if (player.isPlaying()) {
            playButton.setBackgroundResource(R.drawable.pause_button_bg);
        } else {
            playButton.setBackgroundResource(R.drawable.play_button_bg);
        }
        // Whole seconds, truncated: 185400 ms gives a max of 185. The listener is attached here,
        // so it is set again for each track.
        seekBar.setMax(player.getDuration() / 1000);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onPlaybackStateChanged(boolean paused) {
        if (!paused) {
            playButton.setBackgroundResource(R.drawable.pause_button_bg);
        } else {
            playButton.setBackgroundResource(R.drawable.play_button_bg);
        }
    }

    @Override
    public void onTrackChanged() {
        updateTrackInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setBackgroundResource(R.drawable.play_button_bg);
                } else {
                    player.start();
                    playButton.setBackgroundResource(R.drawable.pause_button_bg);
                }
                break;
            case R.id.next:
                player.playNext();
                break;
            case R.id.back:
                player.playPrevious();
                break;
            case R.id.shuffle:
                // Shuffle is toggled first and then read back, so the icon reflects the player's
                // actual state.
                player.setShuffle(!player.isShuffle());
                if (player.isShuffle()) {
                    shuffleButton.setBackgroundResource(R.drawable.shuffle_on_bg);
                } else {
                    shuffleButton.setBackgroundResource(R.drawable.shuffle_off);
                }
                break;
            case R.id.repeat:
                // Cycles the repeat mode 0 -> 2 -> 1 -> 0
                switch (player.getRepeatMode()) {
                    case 0:
                        player.setRepeatMode(2);
                        repeatButton.setBackgroundResource(R.drawable.repeate_bg);
                        break;
                    case 1:
                        player.setRepeatMode(0);
                        repeatButton.setBackgroundResource(R.drawable.repeate_off);
                        break;
                    case 2:
                        player.setRepeatMode(1);
                        repeatButton.setBackgroundResource(R.drawable.repeate_single_bg);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity);

        timeFormat = new SimpleDateFormat("mm:ss");
        // UTC keeps the local offset out of elapsed times; in a zone 30 minutes off UTC, Date(0)
        // would otherwise print "30:00".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The player is created once and reused by later openings of this screen.
        if (PlayerHolder.getInstance() == null) {
            PlayerHolder.init(getApplicationContext());
        }
        player = PlayerHolder.getInstance();
        // Loaded only when empty, so an existing playlist survives reopening; a failed query
        // leaves it empty.
        if (player.isPlaylistEmpty()) {
            try {
                player.setPlaylist(DatabaseHelperFactory.getHelper().getSound().getAllSounds());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle extras = getIntent().getExtras();

        // No extras means the current playback continues. With a song id, playback restarts on
        // that track when the screen opens; a screen recreated, e.g. on rotation, keeps playing.
        if (extras != null && savedInstanceState == null) {
            try {
                if (!player.isPlaying()) {
                    player.reset();
                    player.playTrack(extras.getString(songIdExtra));
                } else {
                    player.stop();
                    player.reset();
                    player.playTrack(extras.getString(songIdExtra));
                }
                // An IOException from playTrack skips this start, leaving the player reset.
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        player.setListener(this);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        timeView = (TextView) findViewById(R.id.time);
        playButton = (Button) findViewById(R.id.play);
        repeatButton = (Button) findViewById(R.id.repeat);
        shuffleButton = (Button) findViewById(R.id.shuffle);
        titleView = (TextView) findViewById(R.id.title);
        artistView = (TextView) findViewById(R.id.artist);
        playButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);

        try {
            List<GlobalOptionsTable> data = DatabaseHelperFactory.getHelper().getGlobalOptions().getAllGlobalOptions();
            if (data.size() != 0) {
                // Only the first global options row is used.
                applyTextOptions(data.get(0).getPlayerText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Same mode-to-icon mapping as the repeat case in onClick, so the button shows the current
        // mode on entry.
        switch (player.getRepeatMode()) {
            case 0:
                repeatButton.setBackgroundResource(R.drawable.repeate_off);
                break;
            case 1:
                repeatButton.setBackgroundResource(R.drawable.repeate_single_bg);
                break;
            case 2:
                repeatButton.setBackgroundResource(R.drawable.repeate_bg);
                break;
        }
        if (player.isShuffle()) {
            shuffleButton.setBackgroundResource(R.drawable.shuffle_on_bg);
        } else {
            shuffleButton.setBackgroundResource(R.drawable.shuffle_off);
        }
        // Both need the views and player set up above, so they run last.
        updateTrackInfo();
        refreshTime();
    }

    @Override
    protected void onDestroy() {
        // The player outlives this screen; its refresh of this screen's seek bar ends here.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Runs for user drags and for programmatic changes alike, since fromUser is not checked;
        // progress 65 shows "01:05 / " plus the duration.
        timeView.setText(timeFormat.format(new Date(progress * 1000))
                + " / " + durationText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A playing track is paused around the seek and restarted; a paused one only moves, so it
        // stays paused. Progress 65 seeks to 65000 ms.
        if (player.isPlaying()) {
            player.pause();
            player.seekTo(seekBar.getProgress() * 1000);
            player.start();
        } else {
            player.seekTo(seekBar.getProgress() * 1000);
        }
        seeking = false;
    }
}
