/*
 * Describes one connectivity slot: a channel, a device address string and a connected flag. The
 * byte-array constructor reads a fixed layout (channel at offset 7, address bytes 9 to 15) and
 * marks the slot connected, while the Channel constructor builds a disconnected entry. compareTo
 * orders entries by channel so collections of them can be sorted.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class O2OConnectivityService implements Comparable {
    private static final String TAG = "O2OConnectivityService";

    private static final int CHANNEL_ID = 7;
    private static final int BD_ADDRESS_START = 9;
    private static final int BD_ADDRESS_END = 15;
    private static final int FRIENDLY_NAME_START = 16;

    private Channel mChannel;
    private String mBDAddress;
    private String mFriendlyName;
    private boolean isConnected;
    private boolean isActiveCall;

    public O2OConnectivityService(byte[] payload) {
        // the BD address runs up to and including BD_ADDRESS_END
        if (payload.length <= BD_ADDRESS_END) {
            // Payloads of 15 bytes or fewer leave every field at its default: null channel, null
            // address, not connected.
            return;
        }
        // A channel byte outside 0 to 2 leaves mChannel null.
        switch (payload[CHANNEL_ID]) {
            case 0:
                mChannel = Channel.A;
                break;

            case 1:
                mChannel = Channel.B;
                break;

            case 2:
                mChannel = Channel.C;
                break;
        }
        // The address is the seven bytes 9 to 15 formatted by List.toString as signed decimals,
        // e.g. "[1, 2, 3, 4, 5, 6, 7]".
        mBDAddress = Arrays.asList(ArrayUtils.toObject(payload)).subList(BD_ADDRESS_START, BD_ADDRESS_END + 1).toString();
        if (payload.length > FRIENDLY_NAME_START) {
            mFriendlyName = Arrays.asList(ArrayUtils.toObject(payload)).subList(BD_ADDRESS_START, BD_ADDRESS_END).toString();
        }
        isConnected = true;
    }

    public O2OConnectivityService(Channel channel) {
        this.mChannel = channel;
        this.isConnected = false;
    }

    public Channel getChannel() {
        return mChannel;
    }

    public String getBDAddress() {
        return mBDAddress;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not an O2OConnectivityService throws ClassCastException.
        O2OConnectivityService another1 = (O2OConnectivityService) another;

        // Equal channels compare as 0; otherwise channels sort A, B, C, then any other or missing channel.
        if (this.getChannel() == another1.getChannel()) {
            return 0;
        }

        return Integer.compare(channelRank(this.getChannel()), channelRank(another1.getChannel()));
    }

    /**
     * Null and NONE share the rank Channel.values().length, so they compare as equal to each
     * other.
     */
    private static int channelRank(Channel channel) {
        return channel == null || channel == Channel.NONE ? Channel.values().length : channel.getChannelIndex();
    }
}
