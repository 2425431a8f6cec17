/*
 * Reads the first payload byte into a bridge on/off state during construction, 0 as OFF and 1 as
 * ON; getBridgeState returns the stored value.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCBridgeRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCBridgeRecord";

    private static final int STATE_INDEX = 0;

    /**
     * Each constant's index equals the byte that selects it, but the constructor matches literal 0
     * and 1, so the two are kept in step by hand.
     */
    public enum BridgeState {
        OFF(0),
        ON(1);

        private int mIndex;

        BridgeState(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private BridgeState mBridgeState;

    public DMCBridgeRecord(List<Byte> parsedPayload) {
        super(parsedPayload);

        if (mPayloadData.size() != 0) {

            byte state = mPayloadData.get(STATE_INDEX);

            // Without a default branch, any other byte leaves mBridgeState null, as an empty
            // payload does.
            switch (state) {
                case 0:
                    mBridgeState = BridgeState.OFF;
                    break;
                case 1:
                    mBridgeState = BridgeState.ON;
                    break;
            }

            Log.d(TAG,"mBridgeState " + mBridgeState);
        }
    }

    public BridgeState getBridgeState() {
        return mBridgeState;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.BRIDGE;
    }
}
