/*
 * Decodes a two-byte headset state payload during construction. Byte 0 gives the mode, legacy for
 * 0 or DMC for 1, and byte 1 gives the talk state, ready, talk or MUTE for 0, 1 or 2. The getters
 * return what was decoded.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCRecord";

    private static final int MODE_INDEX = 0;
    private static final int STATE_INDEX = 1;

    private enum Mode {
        legacy (0),
        DMC (1);

        private int mIndex;

        Mode(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * Each index matches the state byte that selects it, though the constructor's switch uses
     * literal codes rather than getIndex.
     */
    public enum State {
        ready(0),
        talk(1),
        MUTE(2);

        private int mIndex;

        State(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private Mode mMode;
    private State mState;

    public DMCRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        // Once non-empty, the payload must hold at least two bytes, or reading STATE_INDEX throws
        // IndexOutOfBoundsException.
        if (mPayloadData.size() != 0) {

            byte modeData = mPayloadData.get(MODE_INDEX);

            // Neither switch has a default, so an unknown byte leaves mMode or mState null while
            // the other field may still be set.
            switch (modeData) {
                case 0:
                    mMode = Mode.legacy;
                    break;
                case 1:
                    mMode = Mode.DMC;
                    break;
            }

            byte stateData = mPayloadData.get(STATE_INDEX);

            switch (stateData) {
                case 0:
                    mState = State.ready;
                    break;
                case 1:
                    mState = State.talk;
                    break;
                case 2:
                    mState = State.MUTE;
                    break;
            }

            Log.d(TAG,"mMode " + mMode);
            Log.d(TAG,"mState " + mState);
        }

    }

    public Mode getMode() {
        return mMode;
    }

    public State getState() {
        return mState;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC;
    }
}
