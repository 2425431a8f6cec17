/*
 * Callbacks for starting a conference with one or two Channels, and for setting a recall flag on a
 * Channel.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.Channel;

public interface OnCallOrConferenceStartClickListener {
    void onConferenceWithOneActiveRiderStart(Channel activedChannel);
    void onConferenceStart(Channel firstChannel, Channel secondChannel);
    void onSetRecallFlag(Channel channel);
}
