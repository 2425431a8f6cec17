/*
 * Keeps the latest parsed service messages, such as battery, headset state, grouping, topology,
 * disconnect, unicast, FM sharing and private chat, for callers to set and read, and tracks
 * communication channels. addSupportedChannels builds one placeholder O2OConnectivityService per
 * supported Channel. addConnectedChannels records or replaces the connected service for its
 * channel, then copies the connected services into the slots of allAvailableChannels given by
 * their channel indexes. addSupportedChannels must come first: connected services added while that
 * list is empty fill no slot, and a later call discards all earlier placements.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.ArrayList;
import java.util.List;

public class ServiceMessagesHandler {
    private BatteryStatus mBatteryStatus;
    private HeadsetStateHelper mHeadsetStateHelper;
    private GroupingRecord mGroupingRecord;
    private UpdateTopologyService mUpdateTopologyService;
    private DisconnectService mDisconnectService;
    private DMCUnicastService mDMCUnicastService;
    /**
     * Parallel to connectedChannelsTypes: entry k of that list is the channel of entry k here.
     */
    private List<O2OConnectivityService> connectedChannels = new ArrayList<>();
    /**
     * One entry per supported channel, by position; each starts as a placeholder and is
     * overwritten by a connected service with the matching channel index.
     */
    private List<O2OConnectivityService> allAvailableChannels = new ArrayList<>();
    private FMSharingService mFMSharingService;
    private DMCPrivateChatService mDMCPrivateChatService;
    private List<Channel> connectedChannelsTypes = new ArrayList<>();

    public BatteryStatus getBatteryStatus() {
        return mBatteryStatus;
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        mBatteryStatus = batteryStatus;
    }

    public HeadsetStateHelper getHeadsetStateHelper() {
        return mHeadsetStateHelper;
    }

    public void setHeadsetStateHelper(HeadsetStateHelper headsetStateHelper) {
        mHeadsetStateHelper = headsetStateHelper;
    }

    public GroupingRecord getGroupingRecord() {
        return mGroupingRecord;
    }

    public void setGroupingRecord(GroupingRecord groupingRecord) {
        mGroupingRecord = groupingRecord;
    }

    public UpdateTopologyService getUpdateService() {
        return mUpdateTopologyService;
    }

    public void setUpdateService(UpdateTopologyService updateTopologyService) {
        mUpdateTopologyService = updateTopologyService;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this handler's state.
     */
    public List<O2OConnectivityService> getConnectedChannels() {
        return connectedChannels;
    }

    public List<Channel> getConnectedChannelsTypes() {
        return connectedChannelsTypes;
    }
    /**
     * Lookup uses contains and indexOf, so Channel.equals decides whether a service replaces an
     * existing entry or is appended.
     */
    public void addConnectedChannels(O2OConnectivityService channelService) {
        if(connectedChannelsTypes.contains(channelService.getChannel())){
            connectedChannels.set(connectedChannelsTypes.indexOf(channelService.getChannel()), channelService);
            connectedChannelsTypes.set(connectedChannelsTypes.indexOf(channelService.getChannel()), channelService.getChannel());
        } else {
            connectedChannels.add(channelService);
            connectedChannelsTypes.add(channelService.getChannel());
        }
        // Refreshes the slots after every add, so a replaced service also replaces its slot.
        getConnectedRidersList(connectedChannels);

    }

    /**
     * Replaces the whole list with fresh placeholders, dropping services placed earlier until the
     * next addConnectedChannels.
     */
    public void addSupportedChannels(List<Channel> channels) {
        allAvailableChannels = getSupportedRidersList(channels);
    }

    public DisconnectService getDisconnectService() {
        return mDisconnectService;
    }

    public void setDisconnectService(DisconnectService disconnectService) {
        mDisconnectService = disconnectService;
    }

    public DMCUnicastService getDMCUnicastService() {
        return mDMCUnicastService;
    }

    public void setDMCUnicastService(DMCUnicastService DMCUnicastService) {
        this.mDMCUnicastService = DMCUnicastService;
    }

    public List<O2OConnectivityService> getAllAvailableChannels() {
        return allAvailableChannels;
    }

    public FMSharingService getFMSharingService() {
        return mFMSharingService;
    }

    public void setFMSharingService(FMSharingService FMSharingService) {
        this.mFMSharingService = FMSharingService;
    }

    public DMCPrivateChatService getDMCPrivateChatService() {
        return mDMCPrivateChatService;
    }

    public void setDMCPrivateChatService(DMCPrivateChatService DMCPrivateChatService) {
        this.mDMCPrivateChatService = DMCPrivateChatService;
    }

    /**
     * Places each entry of copy whose channel index equals the slot index into that slot, whatever
     * the order in which the channels connected.
     */
    private void getConnectedRidersList(List<O2OConnectivityService> connectedRiders) {
        // The copy lets matched entries be removed so each fills one slot, while connectedChannels
        // stays intact. Example: with three slots and connected channel indexes 2 then 0, slot 0
        // gets the second service, slot 2 the first, and slot 1 keeps its placeholder; indexes of
        // 3 or more are ignored.
        List<O2OConnectivityService> copy = new ArrayList<>();
        copy.addAll(connectedRiders);
        for (int i = 0; i < allAvailableChannels.size(); i++){
            for (int j = 0; j < copy.size(); j++) {
                if (i == copy.get(j).getChannel().getChannelIndex()) {
                    allAvailableChannels.set(i, copy.get(j));
                    copy.remove(j);
                    break;
                }
            }
        }
    }

    /**
     * Slot i holds a placeholder for channels.get(i), in the given order.
     */
    private List<O2OConnectivityService> getSupportedRidersList(List<Channel> channels) {
        List<O2OConnectivityService> supportedCommunicationServices = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++)
            supportedCommunicationServices.add(new O2OConnectivityService(channels.get(i)));
        return supportedCommunicationServices;
    }
}
