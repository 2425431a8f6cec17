package com.weldetro.smartset.music;

import com.weldetro.smartset.music.model.SongBean;

// Controls MusicPlayerService, the app's own player of the phone's music files.
interface PlayerServiceAIDL {
    boolean isPlaying();
    List getPlayList();
    void setPlayList(in List<SongBean> list);
    long getDuration();
    long getCurrent();
    SongBean getCurrentSong();
    SongBean getPrevSong();
    SongBean getNextSong();
    void updateSettings(int repeatMode, boolean isShuffle);
    void play();
    void next();
    void previous();
    void pause();
    void resume();
    void changeSong(in SongBean song);
    void prepare(int index);
    void seek(int position);
    void requestFocus();
    void fetchSongs();
    int getIndex();
    int getCurrentPosition();
    int getLastSongPosition();
    void removeAudioRequest();
}
