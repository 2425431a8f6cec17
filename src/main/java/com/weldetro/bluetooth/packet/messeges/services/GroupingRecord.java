/*
 * Tracks the current group as service messages arrive, switching on the sub-service byte at index
 * 5. Type 2 replaces the header and starts fetching riders one id at a time; type 3 stores each
 * GetRider reply and requests the next id; type 5 updates a rider's name or raises a group
 * notification. After every message the rider list is sorted by id, a copy without the own member
 * id is rebuilt, and any rider ids missing from the id list are appended. Getters without "WithMe"
 * return the lists that leave out the own member.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class GroupingRecord {

    private static final int SUB_SERVICE_INDEX = 5;
    private static final int SUB_SIZE = 6;
    private static final String TAG = "GroupingRecord";
    private GroupHeader mGroupHeader;
    private Rider unicastRider;
    private List<Rider> mRiderList;
    private List<Rider> mRiderListWithoutMe;
    private List<Integer> mRiderIds;
    private List<Integer> mRiderIdsWithoutMe;
    private List<Integer> mRiderIdsTemp;
    private BluetoothHeadset mBluetoothHeadset;

    /**
     * Lists start empty, and the first message is parsed right away through parseRiders.
     */
    public GroupingRecord(byte bytes[], BluetoothHeadset bluetoothHeadset) {
        mRiderList = new ArrayList<>();
        mRiderListWithoutMe = new ArrayList<>();
        mRiderIds = new ArrayList<>();
        mRiderIdsWithoutMe = new ArrayList<>();
        mRiderIdsTemp = new ArrayList<>();
        this.mBluetoothHeadset = bluetoothHeadset;
        parseRiders(bytes);
    }

    public void parseRiders(byte[] messageData) {
        // Arrays of 5 bytes or fewer are ignored completely, including the sorting and list
        // rebuilding below.
        if (messageData.length <= SUB_SERVICE_INDEX) return;
        switch (messageData[SUB_SERVICE_INDEX]) {
            case 2:
                mRiderList.clear();
                unicastRider = null;
                // mRiderIds becomes the header's own list rather than a copy, so ids appended
                // later by checkIfIsNewIds also appear in the header. mRiderIdsTemp is the fetch
                // queue, and fetchRiders sends the request for its first id.
                mGroupHeader = new GroupHeader(getPayloadData(messageData));
                mRiderIds = mGroupHeader.getRiderIds();
                mRiderIdsWithoutMe = getRidersIDListWithoutMySelf(new ArrayList<>(mRiderIds));
                mRiderIdsTemp = new ArrayList<>(mRiderIds);
                fetchRiders();
                break;
            case 3:
                // A reply that arrives when the queue is empty is ignored.
                if (mRiderIdsTemp.size() != 0) {
                    Rider rider = new GetRiderResponse(messageData).getRider();
                    // When the reply holds no rider, the queue head is dropped so fetching moves
                    // on. If the reply's id is not in the queue, nothing is removed and the same
                    // head id is requested again.
                    Integer riderID = rider == null ? mRiderIdsTemp.get(0) : rider.getRiderId();
                    handleGetedRider(rider);
                    // riderID is an Integer, so this removes by value, not by index.
                    mRiderIdsTemp.remove(riderID);
                    fetchRiders();
                }
                break;
            case 5:
                handleRiderNameUpdate(getPayloadData(messageData));
                break;
        }

        sortRidersById(mRiderList);
        // Before any type-2 message there is no header, and this yields null, so getRiderList can
        // return null.
        mRiderListWithoutMe = getRidersListWithoutMySelf(new ArrayList<>(mRiderList));
        checkIfIsNewIds(mRiderList);
        Log.d(TAG, "mRiderList " + mRiderList.toString());
        Log.d(TAG, "mRiderIds " + mRiderIds.toString());
    }

    private void sortRidersById(List<Rider> riderList) {
        Collections.sort(riderList, new Comparator<Rider>() {
            @Override public int compare(Rider rider1, Rider rider2) {
                return rider1.getRiderId() - rider2.getRiderId();
            }
        });
    }

    /**
     * Appends ids of riders that arrived through name updates but were missing from the id list;
     * when the two sizes already match, the method returns early.
     */
    private void checkIfIsNewIds(List<Rider> riderList) {
        if (mRiderIds.size() == mRiderList.size()) return;
        for (Rider rider : mRiderList) {
            if (!mRiderIds.contains(rider.getRiderId())) {
                mRiderIds.add(rider.getRiderId());
            }
        }
        Collections.sort(mRiderIds);
    }

    private List<Integer> getRidersIDListWithoutMySelf(List<Integer> ridersList) {
        ListIterator<Integer> it = ridersList.listIterator();
        while (it.hasNext()) {
            // The Integer is unboxed before ==, so ids are compared by value.
            if (it.next() == mGroupHeader.getMemberID()) {
                it.remove();
            }
        }
        return ridersList;
    }

    private List<Rider> getRidersListWithoutMySelf(List<Rider> ridersList) {
        if (mGroupHeader == null) return null;

        ListIterator<Rider> it = ridersList.listIterator();
        while (it.hasNext()) {
            if (it.next().getRiderId() == mGroupHeader.getMemberID()) {
                it.remove();
            }
        }
        return ridersList;
    }

    private void fetchRiders() {
        if (mRiderIdsTemp.size() != 0) {
            // Only the queue head is requested; the next request waits for its reply in the type-3
            // case.
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new GetRider(mRiderIdsTemp.get(0)));
        }
    }

    /**
     * Any existing entry with the same id is replaced, so a repeated reply does not add a
     * duplicate.
     */
    private void handleGetedRider(Rider rider) {
        if (rider == null) return;
        ListIterator<Rider> it = mRiderList.listIterator();
        while (it.hasNext()) {
            if (it.next().getRiderId() == rider.getRiderId()) {
                it.remove();
            }
        }

        mRiderList.add(rider);
    }

    private void handleRiderNameUpdate(byte[] payloadData) {
        // Name updates are parsed with the flag true, while get-rider replies use false.
        Rider rider = new Rider(payloadData, true);
        if (groupStatusNotification(rider)) return;
        ListIterator<Rider> it = mRiderList.listIterator();
        while (it.hasNext()) {
            if (it.next().getRiderId() == rider.getRiderId()) {
                it.remove();
            }
        }
        mRiderList.add(rider);
    }

    /**
     * The byte at index 6 is read unsigned as the payload length, and the payload starts at index
     * 7: for example, 0x0A copies indexes 7–16. Arrays shorter than 7 bytes give an empty array,
     * and copyOfRange zero-pads past the end.
     */
    private byte[] getPayloadData(byte[] messageData) {
        int from = SUB_SIZE + 1;
        if (messageData.length < from) return new byte[0];
        int length = messageData[SUB_SERVICE_INDEX + 1] & 0xFF;
        return Arrays.copyOfRange(messageData, from, from + length);
    }

    public Rider getUnicastRider() {
        return unicastRider;
    }


    public void setUnicastRider(Rider unicastRider) {
        this.unicastRider = unicastRider;
    }

    public GroupHeader getGroupHeader() {
        return mGroupHeader;
    }


    /**
     * Excludes the own member; the Rider objects are shared with getRiderListWithMe.
     */
    public List<Rider> getRiderList() {
        return mRiderListWithoutMe;
    }

    public List<Rider> getRiderListWithMe() {
        return mRiderList;
    }

    public List<Integer> getRiderIds() {
        return mRiderIdsWithoutMe;
    }

    public List<Integer> getRiderIdsWithMe() {
        return mRiderIds;
    }

    /**
     * Reports no group when the mask name is all 'F' or all '0'; for example, masks 0 and 0 give
     * "00". Returns false when there is no header or no name.
     */
    public boolean isNoGroupAvailable() {
        if (mGroupHeader == null || mGroupHeader.getName() == null) return false;
        if (checkIfGroupNameOnlySomeCharacter(mGroupHeader.getName(),'F')) return true;
        if (checkIfGroupNameOnlySomeCharacter(mGroupHeader.getName(),'0')) return true;
        return false;
    }

    public GroupRole getGropeRole() {
        // With no header, or with member id 0, the role is CREATOR.
        if(mGroupHeader == null) return GroupRole.CREATOR;
        return (mGroupHeader.getMemberID() == 0) ? GroupRole.CREATOR : GroupRole.MEMBER;
    }

    private boolean checkIfGroupNameOnlySomeCharacter(String groupName,char c) {
        for (int i = 0; i < groupName.length(); i++) {
            if (groupName.charAt(i) != c) return false;
        }
        return true;
    }

    /**
     * Riders whose id is absent from the given list are marked out of range. The flags are set on
     * objects that the without-me list shares, so both lists see them.
     */
    public void setRidersOnRangeState(List<Integer> riders) {
        for (Rider rider: mRiderList) {
            if(riders.contains(rider.getRiderId())) {
                rider.setRiderOnRange(true);
            }else{
                rider.setRiderOnRange(false);
            }
        }
    }

    public enum GroupNotificationType {
        JOINED("joined"), REJECTED("rejected"),
        FULL("full");

        private String mString;

        GroupNotificationType(String stringValue) {
            this.mString = stringValue;
        }

        public String getString() {
            return mString;
        }
    }

    /**
     * If any of the three address parts is 0, the payload counts as a notification, not a rider.
     * The name is matched against "full", "joined" and "rejected". Any other name sends no
     * notification but still returns true, so the caller does not add a rider.
     */
    private boolean groupStatusNotification(Rider rider) {
        if (rider.getBDAddressHigh() == 0 ||
                rider.getBDAddressLow() == 0 ||
                rider.getBDAddressMid() == 0) {
            Log.d("GroupingRecord", rider.getRiderName());
            if (rider.getRiderName().equals(GroupNotificationType.FULL.getString())) {
                mBluetoothHeadset.notifyGroupNotificationListeners(GroupNotificationType.FULL);
            } else if (rider.getRiderName().equals(GroupNotificationType.JOINED.getString())) {
                mBluetoothHeadset.notifyGroupNotificationListeners(GroupNotificationType.JOINED);
            } else if (rider.getRiderName().equals(GroupNotificationType.REJECTED.getString())) {
                mBluetoothHeadset.notifyGroupNotificationListeners(GroupNotificationType.REJECTED);
            }
            return true;
        }
        return false;
    }
}
