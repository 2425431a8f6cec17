/*
 * Reads intercom group (DMC) state from the headset held by the BluetoothHelper singleton: the
 * private-chat rider, unicast service status, grouping record, mute state, bridge state and group
 * capacity. Each method walks the chain from BluetoothHeadset to ServiceMessagesHandler to a
 * service or record on every call, so results reflect whatever the handler currently holds. Some
 * methods null-guard every link and return false or an empty string. Others dereference the
 * headset or handler directly, so they expect a connected headset before being called.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.ServiceMessagesHandler;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.smartset.R;

import java.util.List;

public class DMCUtils {

    /**
     * True only when every link from the headset to the private-chat rider is non-null.
     * isPrivateChatRiderOnRange relies on this before it dereferences the same chain.
     */
    public static boolean isPrivateChatRiderAvailable() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler() != null
                && bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null
                && bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null;
    }

    /**
     * Active means the unicast service exists and reports Status.ACTIVE. The headset and handler
     * must already be present.
     */
    public static boolean isPrivateChatActive() {
        return BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCUnicastService() != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCUnicastService().getStatus() == Status.ACTIVE;
    }

    public static boolean isPrivateChatRiderOnRange() {
        // The && short-circuit means the rider is dereferenced only after
        // isPrivateChatRiderAvailable has confirmed the whole chain.
        return isPrivateChatRiderAvailable() && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isRiderOnRange();
    }

    /**
     * Returns the rider with no checks, so callers should confirm isPrivateChatRiderAvailable
     * first.
     */
    public static Rider getPrivateChatRider() {
        return BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider();
    }

    /**
     * True whenever a grouping record with a header exists, whatever its name. Unlike
     * isThereAnActiveGroup, it accepts an all-'F' or all-'0' ID. The headset must be non-null.
     */
    public static boolean isCurrentGroupNotEmptyOrNull(){
        boolean currentGroupIsNotEmpty = false;

        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();


        if(bluetoothHeadset.getServiceMessagesHandler() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null){
            currentGroupIsNotEmpty = true;
        }


        return currentGroupIsNotEmpty;
    }

    /**
     * Check is there an active group, and check if this group not empty (F's or 0's).
     */
    public static boolean isThereAnActiveGroup(){
        boolean activeGroup = false;

        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();


        // The header name is the group ID passed to checkIfGroupIsNotEmptyGroupById. The preceding
        // checks ensure getName is only called on a header that exists.
        if(bluetoothHeadset.getServiceMessagesHandler() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null
                && checkIfGroupIsNotEmptyGroupById(bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName())){
            // We have an active group.
            activeGroup = true;
        }

        return activeGroup;
    }

    /**
     * Returns true when every character equals toCheck, and an empty name has no character to fail
     * the test. Example: "FFFF" with 'F' gives true, while "FF0F" breaks at index 2 and gives
     * false.
     */
    public static boolean checkIfGroupNameOnlySomeCharacter(String groupName, char toCheck) {
        boolean isOnlyThisCharacter = true;

        for(int i = 0; i < groupName.length(); i++) {
            if(groupName.charAt(i) != toCheck) {
                isOnlyThisCharacter = false;
                break;
            }
        }

        return isOnlyThisCharacter;
    }

    /**
     * Return true if group id not empty group.
     */
    public static boolean checkIfGroupIsNotEmptyGroupById(String groupId) {
        // Because an empty string passes the all-character test, "" is treated as an empty group.
        // An ID such as "0A1F" fails both tests, so it counts as a real group.
        return !checkIfGroupNameOnlySomeCharacter(groupId, 'F') && !checkIfGroupNameOnlySomeCharacter(groupId, '0');
    }

    public static boolean isDMCModeActive(){
        boolean isDmcEnabled = false;

        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        // DMC mode is read from the toggle config's flag. It is false when the configs helper or
        // that config is absent. The headset itself is not checked, so it must exist.
        if(   bluetoothHeadset.getHeadsetConfigsHelper() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled()){
            isDmcEnabled = true;
        }
        return isDmcEnabled;
    }

    public static boolean isBridgeEnabled(BluetoothHeadset headset){
        boolean isBridgeEnabled = false;

        // Bridge counts as enabled when a grouping record exists, channel A is among the connected
        // channel types and an update service exists. Only the headset is null-checked; the
        // handler is dereferenced directly, so it must be present.
        if(    headset != null
                && headset.getServiceMessagesHandler().getGroupingRecord() != null
                && headset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A)
                && headset.getServiceMessagesHandler().getUpdateService() != null)
        {
            isBridgeEnabled = true;
        }
        return isBridgeEnabled;
    }

    public static boolean isBridgeActive(BluetoothHeadset headset){
        boolean isBridgeActive = false;

        // Active when the bridge record reports ON or the first entry of the IC record's channel
        // status list is ACTIVE. The second test reads index 0, so that list is expected to be
        // non-empty.
        if(    headset != null
                && headset.getServiceMessagesHandler().getHeadsetStateHelper() != null
                && headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null
                &&  (
                headset.getServiceMessagesHandler().getHeadsetStateHelper().getDMCBridgeRecord().getBridgeState() == DMCBridgeRecord.BridgeState.ON
                        || headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().get(0) == ICRecord.ChannelStatus.ACTIVE
        )
        ){
            isBridgeActive = true;
        }
        return isBridgeActive;
    }

    public static boolean isCurrentGroupMuted(){
        boolean isGroupMuted = false;

        // Null-guarded from the singleton down to the DMC record, so it can be called with no
        // headset connected. It is true only for DMCRecord.State.MUTE.
        if(  BluetoothHelper.getInstance().getBluetoothHeadset() != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler() != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper() != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().getDMCRecord() != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().getDMCRecord().getState() == DMCRecord.State.MUTE
        ){
            isGroupMuted = true;
        }
        return isGroupMuted;
    }

    public static boolean checkIfIAmManagerInCurrentDMCGroup(){
        boolean iAmManager = false;

        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();


        // Member ID 0 in the group header is taken as the manager. Unlike
        // isUserManagerInCurrentDMCGroup, this version needs a non-null headset and handler;
        // otherwise both give the same answer.
        if( bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getMemberID() == 0
        ){
            iAmManager = true;
        }
        return iAmManager;
    }

    public static boolean isUserManagerInCurrentDMCGroup(){
        boolean userIsManager = false;

        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset != null) {
            if (bluetoothHeadset.getServiceMessagesHandler() != null &&
                    bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null &&
                    bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null)
            {
                if (bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getMemberID() == 0) {
                    userIsManager = true;
                }
            }
        }

            return userIsManager;
    }

    public static String getPrivateChatRiderName(){
        String riderName = "";

        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();


        // Returns the empty string set above when the handler, service or rider is missing. The
        // headset itself must be non-null.
        if( bluetoothHeadset.getServiceMessagesHandler() != null
                && bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null
                && bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null
        ){
            riderName = bluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName();
        }

        return riderName;
    }

    /**
     * Replaces each null or empty rider name in place with the localized default rider string, so
     * the Rider objects in the list are changed. A null list is left untouched.
     */
    public static void checkForNullOrEmptyRiderNamesAndChangeThemByDefault(Context context,  List<Rider> ridersList){

       if(ridersList != null){
           for(Rider rider:ridersList){
               if(TextUtils.isEmpty(rider.getRiderName())){
                   rider.setRiderName(context.getString(R.string.bluetoothIntercomPairedRidersRiderAndroid));
               }
           }
       }
    }

    /**
     * Linear search comparing each rider's address to the argument with equals. It returns the
     * first match, or null when nothing matches or the list is empty.
     */
    public static Rider getRiderByBTAddress(String bluetoothAddress, List<Rider> riderList){
        Rider rider = null;

        for(Rider candidate : riderList){
            if (candidate.getBdAddress().equals(bluetoothAddress)){
                rider = candidate;
                break;
            }
        }
        return rider;
    }


    /**
     * Returns the group header name, which the other methods here treat as the group ID, or an
     * empty string when there is no header.
     */
    public static String getCurrentGroupIdOrReturnEmptyStringIfNull(){
        String groupId = "";
        BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();


        if(headset.getServiceMessagesHandler() != null
                && headset.getServiceMessagesHandler().getGroupingRecord() != null
                && headset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null) {
            groupId = headset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName();
        }

        return groupId;
    }

    public static boolean isDMCPrivateChatServiceActive(){
        // Starts true and turns false only when the unicast service or its status is missing. So
        // any non-null status counts here, whereas isPrivateChatActive requires Status.ACTIVE.
        boolean isDMCPrivateChatServiceActive = true;
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();


        if(bluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() == null
                || bluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService().getStatus() == null) {
            isDMCPrivateChatServiceActive = false;
        }

        return isDMCPrivateChatServiceActive;
    }

    public static boolean isCurrentDMCGroupFull(){
        boolean isFullGroup = false;

        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        ServiceMessagesHandler serviceMessagesHandler = bluetoothHeadset.getServiceMessagesHandler();

        // These defaults of 15 and 0 never compare equal, so with no group header the group reads
        // as not full.
        int maxNumber = 15;
        int members = 0;

        if( serviceMessagesHandler != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null
                && bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null){
            maxNumber = bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getMaxNumber();
            members =  bluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderListWithMe().size();
        }

        // Full means the rider list that includes the local user has exactly maxNumber entries.
        // For example, maxNumber 4 with 3 other riders plus me gives 4 == 4, so true.
        if(maxNumber == members){
            isFullGroup = true;
        }

        return isFullGroup;
    }
}
