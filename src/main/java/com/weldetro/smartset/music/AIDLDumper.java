/*
 * Wraps the player service's AIDL stub in one shared object so any screen can query and drive
 * playback without handling binding failures itself. The stub stays null until setService stores
 * it, and every caller then shares that one reference. Each query passes through get and each
 * command through call; both check the stub first and catch RemoteException. A query therefore
 * hands back its fallback value instead of throwing, so a caller cannot tell a real false, 0 or -1
 * from a missing service.
 */
package com.weldetro.smartset.music;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.weldetro.smartset.music.model.SongBean;
import com.weldetro.smartset.music.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide handle on the bound MusicPlayerService. Every call goes through the service's
 * AIDL interface; before the service is bound, or when a call fails, the neutral value is
 * returned and commands do nothing.
 */
public class AIDLDumper {

    private static final String TAG = "AIDLDumper";
    private static AIDLDumper sInstance;
    private PlayerServiceAIDL mService;

    /**
     * The first call creates the instance under the class lock, and every later call returns that
     * same object.
     */
    public static synchronized AIDLDumper getInstance(Context context) {
        if (sInstance == null) sInstance = new AIDLDumper();
        return sInstance;
    }

    public PlayerServiceAIDL getService() {
        return mService;
    }

    /**
     * This is called when the service binds, and passing null makes every later query fall back
     * and every command do nothing.
     */
    public void setService(PlayerServiceAIDL service) {
        mService = service;
    }

    /** The app's player repeats the whole list, without shuffling. */
    public void onServiceBinded() {
        call(() -> mService.updateSettings(AppConstants.RepeatAll, false));
    }

    public boolean isPlaying() {
        return get(() -> mService.isPlaying(), false);
    }

    public SongBean getCurrentSong() {
        return get(() -> mService.getCurrentSong(), null);
    }

    public int getCurrentSongPosition() {
        return get(() -> mService.getCurrentPosition(), 0);
    }

    /**
     * This falls back to -1, as getIndex does, whereas getCurrentSongPosition and getDuration fall
     * back to 0.
     */
    public int getLastSongPosition() {
        return get(() -> mService.getLastSongPosition(), -1);
    }

    public int getDuration() {
        return get(() -> (int) mService.getDuration(), 0);
    }

    public int getIndex() {
        return get(() -> mService.getIndex(), -1);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<SongBean> getPlayList() {
        // The service's list is copied into a new ArrayList, so the caller can change the result
        // without touching the list the service returned; a null list stays null.
        List<SongBean> playList = get(() -> (List<SongBean>) mService.getPlayList(), null);
        return playList == null ? null : new ArrayList<>(playList);
    }

    public void play() {
        call(() -> mService.play());
    }

    public void pause() {
        call(() -> mService.pause());
    }

    public void resume() {
        call(() -> mService.resume());
    }

    public void next() {
        call(() -> mService.next());
    }

    public void previous() {
        call(() -> mService.previous());
    }

    public void seek(int position) {
        call(() -> mService.seek(position));
    }

    public void changeSong(SongBean song) {
        call(() -> mService.changeSong(song));
    }

    public void requestFocus() {
        call(() -> mService.requestFocus());
    }

    public void removeAudioFocus() {
        call(() -> mService.removeAudioRequest());
    }

    public void fetchAllSongs() {
        call(() -> mService.fetchSongs());
    }

    private interface ServiceCall<T> {
        T run() throws RemoteException;
    }

    private interface ServiceCommand {
        void run() throws RemoteException;
    }

    /**
     * The RemoteException is logged and swallowed; it does not propagate, and the fallback value
     * is returned in its place.
     */
    private <T> T get(ServiceCall<T> serviceCall, T fallback) {
        if (mService == null) return fallback;
        try {
            return serviceCall.run();
        } catch (RemoteException e) {
            Log.e(TAG, "player service call failed", e);
            return fallback;
        }
    }

    private void call(ServiceCommand command) {
        if (mService == null) return;
        try {
            command.run();
        } catch (RemoteException e) {
            Log.e(TAG, "player service call failed", e);
        }
    }
}
