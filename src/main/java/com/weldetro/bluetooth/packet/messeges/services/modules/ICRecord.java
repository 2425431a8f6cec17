/*
 * Parses a module state payload into one status per channel and works out which channel is active.
 * The constructor walks the superclass's mPayloadData once, in order, appending a status for each
 * recognised byte and updating activeChannel as it goes, so the result depends on byte order.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.ArrayList;
import java.util.List;

public class ICRecord extends HeadsetStateRecord {
    private static final String TAG = "ICRecord";

    private static final int IDLE_INDEX = 0;
    private static final int ACTIVE_INDEX = 1;

    private List<ChannelStatus> mChannelStatusList;
    private Channel activeChannel;

    public ICRecord(List<Byte> payloadData) {
        super(payloadData);
        activeChannel = Channel.NONE;
        mChannelStatusList = new ArrayList<>();
        // An empty payload leaves an empty status list and Channel.NONE, and skips logging.
        if (mPayloadData.size() != 0) {
            for (byte b : mPayloadData) {
                // Bytes other than 0 or 1 are skipped, so the position used as the channel index
                // counts only recognised bytes: [0, 5, 1] yields [IDLE, ACTIVE] with activeChannel
                // B.
                switch (b) {
                    case IDLE_INDEX:
                        mChannelStatusList.add(ChannelStatus.IDLE);
                        handleIdleChannel(mChannelStatusList.size() - 1);
                        break;

                    case ACTIVE_INDEX:
                        mChannelStatusList.add(ChannelStatus.ACTIVE);
                        handleActiveChannel(mChannelStatusList.size() - 1);
                        break;
                }
            }
            Log.d(TAG, "mChannelStatusList " + mChannelStatusList.toString());
            Log.d(TAG, "activeChannel " + activeChannel.name());
        }
    }

    public List<ChannelStatus> getChannelStatusList() {
        return mChannelStatusList;
    }

    public Channel getActiveChannel() {
        return activeChannel;
    }

    /**
     * Positions 0 to 2 map to A to C, and an ACTIVE byte at position 3 or later sets NONE, so each
     * later ACTIVE byte overrides an earlier one.
     */
    private void handleActiveChannel(int channelIndex) {
        switch (channelIndex) {
            case 0:
                activeChannel = Channel.A;
                break;

            case 1:
                activeChannel = Channel.B;
                break;

            case 2:
                activeChannel = Channel.C;
                break;

            default:
                activeChannel = Channel.NONE;

        }
    }
    
    /**
     * Clears the active channel only when this idle position equals its channel index.
     */
    private void handleIdleChannel(int channelIndex) {
        if (channelIndex == activeChannel.getChannelIndex()) {
            activeChannel = Channel.NONE;
        }
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.IC;
    }

    public enum ChannelStatus {
        IDLE(0),
        ACTIVE(1);

        private int mIndex;

        ChannelStatus(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
