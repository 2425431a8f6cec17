package com.weldetro.smartset.models;

/**
 * An FM preset frequency in MHz, marked while the headset plays it.
 */
public class FMFrequency {

    private double mFrequency;
    /**
     * False until set; each preset keeps its own flag, so marking one does not unmark the others.
     */
    private boolean mPlayingNow;

    public FMFrequency(double frequency) {
        mFrequency = frequency;
    }

    public double getFrequency() {
        return mFrequency;
    }

    public void setFrequency(double frequency) {
        mFrequency = frequency;
    }

    public boolean isPlayingNow() {
        return mPlayingNow;
    }

    public void setPlayingNow(boolean playingNow) {
        mPlayingNow = playingNow;
    }
}
