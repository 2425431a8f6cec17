/*
 * Plays the device's local music library as a bound media browser service. On creation it
 * configures one MediaPlayer, loads the song list plus the last saved song and position from
 * preferences, and opens a media session if the last saved music source is the built-in player.
 * Commands arrive through the AIDL binder, through hardware media buttons via the session
 * callback, and through command intents. All of them funnel into onPlay, onNext, onPrevious,
 * onPause and onResumePlaying, which share playlist, mIndex, currentSong and
 * lastEndedSongPosition. Tracks are prepared synchronously, and onPrepared starts them; state
 * changes are announced by broadcasts limited to this package.
 */
package com.weldetro.smartset.music.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.anthonycr.grant.PermissionsManager;
import com.weldetro.smartset.R;
import com.weldetro.smartset.music.PlayerServiceAIDL;
import com.weldetro.smartset.music.model.SongBean;
import com.weldetro.smartset.music.utils.MediaLibraryUtils;
import com.weldetro.smartset.music.utils.MusicUtils;
import com.weldetro.smartset.music.utils.UserDefaults;
import com.weldetro.smartset.mvp.music.music_source.MusicSource;
import com.weldetro.smartset.utils.MusicSourceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class MusicPlayerService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Threshold in milliseconds (10 * 1000 = 10 000) for onPrevious: earlier than this into a
     * track it steps back one song, later it restarts the current song.
     */
    private static final int SECONDS_TO_SKIP_TRACK = 10 * 1000;
    private static final String TAG = "MusicPlayerService";
    /**
     * Shared list of songs. It stays null when storage permission was never granted, and a binder
     * client can replace it wholesale through setPlayList.
     */
    private List<SongBean> playlist;
    /**
     * Position of the current track in playlist. onNext sets it to -1 just before incrementing to
     * wrap to 0, and onPlay treats -1 as having no indexed song.
     */
    private int mIndex = 0;
    private MediaPlayer mediaPlayer;
    private final IBinder mBinder = new PlayerServiceBinder(this);
    /**
     * Set only when a focus loss paused audio that was actually playing, so a later focus gain
     * resumes only playback that the loss interrupted.
     */
    private boolean isAudioFocusLost = false;
    private AudioManager audioManager;
    /**
     * Pending seek target in milliseconds, where -1 means none. It is restored from preferences,
     * used once by seekToLastKnownPosition and cleared by onNext.
     */
    private int lastEndedSongPosition = -1;
    private SongBean currentSong;
    /**
     * Song rebuilt from saved preferences; used to find the starting index through equals-based
     * lookups in the playlist.
     */
    private SongBean lastSongAdded;
    private int repeatMode;
    private MediaSessionCompat mediaSession;
    /**
     * Key code of the last media button handled, used to drop the matching key-up event.
     */
    private int isPreviusKeyCodeState;

    @Override
    public void onCreate() {
        super.onCreate();
        repeatMode = 563;
        mediaPlayer = new MediaPlayer();
        // A partial wake lock keeps the CPU running while audio plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Prepare, completion and error callbacks all land in this service, and onPrepared is what
        // starts each prepared track.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        fetchAllSongs();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Placed after the audio manager lookup. Without the saved music-player source,
        // mediaSession stays null until requestFocus creates one.
        initMediaSessionIfNeeded();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Hands ACTION_MEDIA_BUTTON intents to the session callback below. START_NOT_STICKY means
        // the system does not recreate the service after killing it.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishing a track advances to the next one, and after the last track this wraps around
        // to the first.
        onNext();
        Log.e(TAG, "onCompletion");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "bound");
        return mBinder;
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Only browser clients from this same package get a root; any other caller gets null,
        // which refuses the connection.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new MediaBrowserServiceCompat.BrowserRoot(getString(R.string.commonAppAppName), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The browse tree returns no media items for any parent.
        result.sendResult(null);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets shutdown continue to release focus and the player.
        try {
            unregisterReceiver(mIntentReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        removeAudioFocus();
        // The current song is saved before the player is released below.
        MusicUtils.saveCurrentSongToPreferencess(getApplicationContext());
        if (mediaPlayer != null) {
            // Releasing frees native resources, and setting the player to null makes the null
            // checks in onNext, onPrevious and onPause return early afterwards.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e(TAG, "onTaskRemoved");
        // Swiping the app's task away stops the service, which leads to onDestroy.
        stopSelf();

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                // Gaining focus restores full volume. Playback resumes only when the flag shows
                // that an earlier loss paused it.
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        if (isAudioFocusLost) {
                            onResumePlaying();
                        }
                        isAudioFocusLost = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Ducking lowers both channels to 30% and keeps playing.
                    if (mediaPlayer != null)
                        mediaPlayer.setVolume(0.3f, 0.3f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Both kinds of loss pause playback. The pause broadcast goes out even when
                // nothing was playing, so listeners always see a paused state.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isAudioFocusLost = true;
                    }
                    sendPauseStateToReciever();
                    break;
                default:
                    // Any other negative code pauses without setting isAudioFocusLost, so a later
                    // gain does not resume.
                    if (focusChange <= 0) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            sendPauseStateToReciever();
                        }
                    }
                    break;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Seeking before start applies a pending position once. For example, a saved
        // CurrentDuration of 90 000 makes the restored song start at 1:30, and the value is then
        // cleared to -1.
        seekToLastKnownPosition();
        mp.start();
        Intent intentB = new Intent("com.weldetro.smartsetapp.play");
        intentB.setPackage(getPackageName());
        sendBroadcast(intentB);
    }


    private void fetchAllSongs() {
        // Songs load only with READ_EXTERNAL_STORAGE. Without it, playlist keeps its previous
        // value, which is null on first creation.
        if (PermissionsManager.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            playlist = MediaLibraryUtils.getStaticInstance(this).getAllSongs(1);
            lastSongAdded = new SongBean();
            SharedPreferences preferencess = UserDefaults.getStaticInstance(this).getPreferences();
            // Missing keys fall back to -1 or an empty string, so a never-saved song keeps id -1.
            lastSongAdded.setId(preferencess.getLong("Id", -1));
            lastSongAdded.setTitle(preferencess.getString("Title", ""));
            lastSongAdded.setAlbum(preferencess.getString("Album", ""));
            lastSongAdded.setAlbumId(preferencess.getLong("AlbumId", -1));
            lastSongAdded.setArtist(preferencess.getString("Artist", ""));
            lastSongAdded.setFilePath(preferencess.getString("FilePath", ""));
            lastSongAdded.setDuration((int) preferencess.getLong("Duration", 0));
            // The saved position is stored as a long and narrowed to int milliseconds; -1 means no
            // position was saved.
            lastEndedSongPosition = (int) preferencess.getLong("CurrentDuration", -1);

            // The index is restored only when a saved id exists and an equal song is in the list.
            // For example, if the saved song sits at index 7, playback starts there; otherwise
            // mIndex keeps its current value.
            if (playlist != null && lastSongAdded.getId() != -1 && playlist.contains(lastSongAdded)) {
                mIndex = playlist.indexOf(lastSongAdded);
            }
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void initMediaSessionIfNeeded() {
        MusicSourceUtils musicSourceUtils = MusicSourceUtils.INSTANCE;
        if (musicSourceUtils.getLastSavedMusicSourceType(getApplicationContext()) == MusicSource.MUSIC_PLAYER) {
            initMediaSession();
            mediaSession.setActive(true);
        }
    }

    private void initMediaSession() {
        // Each call creates a new session, and requestFocus calls this again, replacing any
        // session held before.
        mediaSession = new MediaSessionCompat(getApplicationContext(), TAG);
        // Be able to receive transport control and media buttons events
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        // Route media button broadcasts to the MediaButtonReceiver
        ComponentName componentName = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(componentName);
        // Media button broadcasts are routed to MediaButtonReceiver. FLAG_UPDATE_CURRENT refreshes
        // an existing PendingIntent with request code 0 instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mediaSession.setMediaButtonReceiver(pendingIntent);
        mediaSession.setCallback(mMediaSessionCallback);

    }

    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent)
        {
            // Only media button intents are inspected; an intent with no key event goes straight
            // to the default handling.
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction()))
            {
                KeyEvent event   = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                if( event == null )
                    return super.onMediaButtonEvent(mediaButtonEvent);

                int     keycode = event.getKeyCode();
                int     action  = event.getAction();
                Log.e(TAG,"event "+event.toString());

                // Every key-down is handled, and a key-up only when its code differs from the last
                // handled key. For example, NEXT down, then NEXT up runs onNext once, while a lone
                // PLAY up after NEXT still triggers PLAY.
                if( action == KeyEvent.ACTION_DOWN || isPreviusKeyCodeState != keycode)
                {
                    switch (keycode) {
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                            onPrevious();
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_NEXT: {
                            onNext();
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PLAY: {
                            // PLAY resumes the loaded track when a real song is current; otherwise
                            // onPlay loads and prepares one.
                            if(currentSong != null && currentSong.getId() != -1){
                                onResumePlaying();
                            }else {
                                onPlay();
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                            onPause();
                            break;
                        }
                        default:
                            break;
                    }
                    // Recorded after dispatch so the matching key-up of this press is skipped.
                    isPreviusKeyCodeState = keycode;
                }

            }

            // In every case, the event also goes to the default callback handling after any key
            // handling above.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
    };

    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        // Playing advertises pause, and any other state advertises play; position is left unknown
        // and speed is 0.
        if( state == PlaybackStateCompat.STATE_PLAYING ) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE);
        }
        else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY);
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);

        // The state is published only when a session exists.
        if( mediaSession != null) {
            mediaSession.setPlaybackState(playbackstateBuilder.build());
        }
    }

    private void onNext() {
        if (mediaPlayer == null)
            return;
        // At the last index, or with no list, the method returns when there are no tracks.
        // Otherwise it wraps: with 5 songs and mIndex 4, mIndex becomes -1 and the increment below
        // yields 0.
        if (playlist == null || mIndex >= playlist.size() - 1) {
            if (noTracksOnDevice())
                return;
            if (mIndex < playlist.size() - 1) {
                return;
            }
            mIndex = -1;
        }
        // Clears any pending seek so the next track starts from its beginning instead of a
        // restored position.
        lastEndedSongPosition = -1;
        // Audio focus and session activation are requested before the new track is loaded.
        setMediaSesionTrue();
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

        // The index moves before loading. currentSong is updated only after prepare succeeds, so
        // on an IOException mIndex points at the new track while currentSong still holds the old
        // one.
        mIndex++;
        mediaPlayer.reset();
        try {
            // Nothing here calls start; onPrepared starts the track and broadcasts play once it is
            // ready.
            mediaPlayer.setDataSource(playlist.get(mIndex).getFilePath());
            mediaPlayer.prepare();
            currentSong = playlist.get(mIndex);

            Intent intent = new Intent("com.weldetro.smartsetapp.songchanged");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("command");
            handleCommandIntent(intent);
        }
    };

    private void handleCommandIntent(Intent intent) {
        String action = intent.getAction();
        // The command extra is read only for the service command action; any other action leaves
        // cmd null, and nothing runs.
        String cmd = "com.weldetro.smartset.musicservicecommand".equals(action) ? intent.getStringExtra("command") : null;


        Log.d(TAG, "handleCommandIntent: action = " + action + ", command = " + cmd);

        if ("next".equals(cmd)) {
            onNext();
        } else if ("previous".equals(cmd)) {
            onPrevious();
        } else if ("togglepause".equals(cmd)) {
            // Toggle checks the live player: a playing track pauses, and anything else goes
            // through onPlay, which reloads the current song.
            if (mediaPlayer.isPlaying()) {
                onPause();

            } else {
                onPlay();
            }
        } else if ("pause".equals(cmd)) {
            onPause();
        } else if ("play".equals(cmd)) {
            onPlay();
        } else if ("stop".equals(cmd)) {
            // Stop acts on the player directly, without a broadcast or a session state update.
            mediaPlayer.stop();
        }
    }

    private void onPrevious() {
        if (mediaPlayer == null)
            return;
        if (noTracksOnDevice())
            return;
        setMediaSesionTrue();
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        // At index 0 it stays at 0 and restarts the first track. Otherwise it steps back only
        // inside the first 10 s: at 4 000 ms on index 3 it moves to 2, and at 25 000 ms it stays
        // on 3 and restarts it.
        if (mIndex <= 0) {
            mIndex = 0;
        } else if (mediaPlayer.getCurrentPosition() < SECONDS_TO_SKIP_TRACK) {
            mIndex -= 1;
        }
        // lastEndedSongPosition is not cleared here, so a pending seek still applies when
        // onPrepared runs.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(playlist.get(mIndex).getFilePath());
            mediaPlayer.prepare();
            currentSong = playlist.get(mIndex);

            Intent intent = new Intent("com.weldetro.smartsetapp.songchanged");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onPause() {
        if (mediaPlayer == null)
            return;
        // The session reports paused even when nothing was playing. The broadcast below goes out
        // only when a pause actually happened.
        setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Intent intent = new Intent("com.weldetro.smartsetapp.pause");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    private void onSeek(int positionF) {
        // The target is routed through the pending-position field so seekToLastKnownPosition
        // applies it right away and clears it.
        lastEndedSongPosition = positionF;
        seekToLastKnownPosition();
    }


    private boolean noTracksOnDevice() {
        return (playlist == null || playlist.size() == 0);
    }

    private void seekToLastKnownPosition() {
        // -1 means no seek is pending. Clearing the value after use keeps it from applying to a
        // later track.
        if (lastEndedSongPosition != -1) {
            mediaPlayer.seekTo(lastEndedSongPosition);
            lastEndedSongPosition = -1;
        }
    }

    private void onResumePlaying() {
        if (noTracksOnDevice()) {
            return;
        }
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        setMediaSesionTrue();
        // start runs on the main looper. It does not reset or prepare, so a paused track continues
        // from where it stopped. The play broadcast is sent even if start throws
        // IllegalStateException.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "Handler");
                Intent intentB = new Intent("com.weldetro.smartsetapp.play");
                intentB.setPackage(getPackageName());
                sendBroadcast(intentB);
            }
        });

    }

    private void setMediaSesionTrue() {
        // If focus is granted, the existing session is activated. If not, requestFocus asks again,
        // creates a fresh session and activates that.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            requestFocus();
        } else {
            mediaSession.setActive(true);
        }
    }

    private void onPlay() {
        if (noTracksOnDevice())
            return;
        setMediaSesionTrue();
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        // Loading runs on the main looper, which also serialises it with the other posted
        // commands.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A valid mIndex selects currentSong. With mIndex -1, for example after changeSong
                // with a song not in the list, currentSong stays as given.
                if (playlist == null) {
                    mIndex = -1;
                } else if (mIndex != -1) {
                    currentSong = playlist.get(mIndex);
                }
                mediaPlayer.reset();
                try {
                    // With no current song, playback starts at index 0.
                    if (currentSong == null) {
                        if (playlist == null || playlist.size() == 0)
                            return;
                        mIndex = 0;
                        currentSong = playlist.get(mIndex);
                        mediaPlayer.setDataSource(playlist.get(mIndex).getFilePath());
                    } else {
                        mediaPlayer.setDataSource(currentSong.getFilePath());
                    }

                    // Preparing reloads the song from its start; onPrepared then applies any
                    // pending seek. For example, a restored index 7 at 42 000 ms resumes there on
                    // the first play.
                    mediaPlayer.prepare();
                    Intent intent = new Intent("com.weldetro.smartsetapp.songchanged");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);

                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void changeSong(SongBean currentSongF) {
        currentSong = currentSongF;
        // indexOf returns -1 for a song not in the list, and onPlay then plays currentSong as it
        // was passed.
        mIndex = playlist.indexOf(currentSong);
        onPlay();
    }


    private int getPosition() {
        int position = 0;
        try {
            // Returns the position only inside [0, duration); anything outside that range, or an
            // IllegalStateException from an unprepared player, yields 0.
            if(mediaPlayer.getCurrentPosition() >= 0 && mediaPlayer.getCurrentPosition()< mediaPlayer.getDuration()){
                position = mediaPlayer.getCurrentPosition();
            }
        } catch (IllegalStateException e) {
        }
        return position;
    }

    private void sendPauseStateToReciever() {
        // Uses the same pause broadcast as onPause but leaves the session state unchanged.
        Intent intent = new Intent("com.weldetro.smartsetapp.pause");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }


    /**
     * As an inner class it reads and writes the service fields directly. next, previous, pause and
     * seek post to the main looper, and play and resume reach methods that post the player start
     * themselves.
     */
    private class PlayerServiceBinder extends PlayerServiceAIDL.Stub {
        WeakReference<MusicPlayerService> mService;

        public PlayerServiceBinder(MusicPlayerService service) {
            mService = new WeakReference<MusicPlayerService>(service);
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        @Override
        public List getPlayList() {
            return playlist;
        }

        @Override
        public void setPlayList(List<SongBean> list) {
            playlist = list;
        }

        @Override
        public long getDuration() {
            // While playing, this returns the player's live duration; otherwise it returns the
            // stored duration of the indexed song, or -1 when the index is out of range.
            if (mediaPlayer.isPlaying()) {
                return mediaPlayer.getDuration();
            } else if (playlist != null && mIndex >= 0 && mIndex < playlist.size()) {
                return playlist.get(mIndex).getDuration();
            }
            return -1;
        }

        @Override
        public long getCurrent() {
            // Returns 0 whenever the player is not playing, even when paused mid-track;
            // getCurrentPosition below reports the paused position instead.
            if (mediaPlayer.isPlaying()) {
                return mediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }
        }

        @Override
        public SongBean getCurrentSong() {
            return currentSong;
        }

        @Override
        public void updateSettings(int repeatMode, boolean isShuffle) {
            MusicPlayerService.this.repeatMode = repeatMode;
        }

        @Override
        public SongBean getPrevSong() {
            // Returns the neighbour before the current index, or null at the first track.
            if (mIndex > 0 && playlist.size() != 0) {
                return playlist.get(mIndex - 1);
            }
            return null;
        }

        @Override
        public SongBean getNextSong() {
            // Returns the neighbour after the current index, or null at the last track.
            if (mIndex < playlist.size() - 1 && playlist.size() != 0) {
                return playlist.get(mIndex + 1);
            }
            return null;
        }

        @Override
        public void play() {
            onPlay();
        }

        @Override
        public void next() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNext();
                }
            });
        }

        @Override
        public void previous() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPrevious();
                }
            });
        }

        @Override
        public void pause() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPause();
                }
            });
        }

        @Override
        public void resume() throws RemoteException {
            onResumePlaying();
        }

        @Override
        public void changeSong(SongBean currentSongF) throws RemoteException {
            MusicPlayerService.this.changeSong(currentSongF);
        }

        @Override
        public void prepare(int index) {
            // Only sets the index without loading anything; it takes effect at the next onPlay,
            // which reads playlist at that index.
            MusicPlayerService.this.mIndex = index;
        }

        @Override
        public void seek(int positionF) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSeek(positionF);
                }
            });
        }

        @Override
        public void requestFocus() {
            // Also creates a fresh media session and reports playing, as requestFocus below does.
            MusicPlayerService.this.requestFocus();
        }

        @Override
        public void fetchSongs() {
            MusicPlayerService.this.fetchAllSongs();
        }

        @Override
        public int getIndex() {
            return mIndex;
        }

        @Override
        public int getCurrentPosition() {
            // Unlike getCurrent, this returns the position while paused, limited to the track's
            // duration range.
            return getPosition();
        }

        @Override
        public int getLastSongPosition() {
            return lastEndedSongPosition;
        }

        @Override
        public void removeAudioRequest() {
            MusicPlayerService.this.removeAudioFocus();
        }
    }

    private void requestFocus() {
        // The focus result is not checked here; the session is rebuilt and activated either way.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        initMediaSession();
        mediaSession.setActive(true);

        // Reports playing right after activation, so the new session advertises the pause action.
        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
    }

    private void removeAudioFocus() {
        // Releases focus and detaches the callback so media buttons stop reaching the handlers;
        // the session itself stays active.
        audioManager.abandonAudioFocus(this);

        if (mediaSession != null) {
            mediaSession.setCallback(null);
        }
    }

    private MediaMetadataCompat getMediaMetaFrom(SongBean currentSongF, Bitmap cover) {
        // Maps a song's artist, album, title and duration plus a cover bitmap into session
        // metadata, with the artist stored under the album-artist key.
        return new MediaMetadataCompat.Builder()
                .putText(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, currentSongF.getArtist())
                .putText(MediaMetadataCompat.METADATA_KEY_ALBUM, currentSongF.getAlbum())
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, currentSongF.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentSongF.getDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, cover)
                .build();
    }


}
