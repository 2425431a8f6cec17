/*
 * Holds one rider's identity: a three-byte unit address, a group id, a name and capability flags,
 * built either from separate fields or from a received byte array. The byte-array constructor can
 * first strip two header bytes at offsets 3 and 4. init then reads fixed offsets: the address from
 * bytes 0 to 2, the id from byte 3, capabilities from bytes 4 to 6, the name length from byte 7
 * and the name from byte 8 on. The in-range and private-chat flags change only through their
 * setters.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class Rider {
    private static final String TAG = "Rider";
    /**
     * Offsets of the two bytes dropped when ignoreMessageHeader is true; the constants below are
     * offsets after that removal.
     */
    private static final int MSB_OFFSET = 3;
    private static final int LSB_OFFSET = 4;
    private static final int NAME_SIZE = 7;
    private static final int GROUP_ID = 3;
    private static final int UNIT_BD_ADDRESS_HIGH = 0;
    private static final int UNIT_BD_ADDRESS_MID = 1;
    private static final int UNIT_BD_ADDRESS_LOW = 2;
    private static final int UNIT_CAPABILITY_HIGH = 4;
    private static final int UNIT_CAPABILITY_MID = 5;
    private static final int UNIT_CAPABILITY_LOW = 6;
    private String mRiderName = "";
    private boolean isRiderOnRange = false;
    private boolean isPrivateChat;
    private int mRiderId, mBDAddressHigh, mBDAddressMid, mBDAddressLow;
    private String mBdAddressString;
    private List<Integer> mBdAddress;
    private Capabilities mCapabilities;

    public Rider() {
    }

    /**
     * Leaves mBdAddress and mBdAddressString null; only init fills them.
     */
    public Rider(String riderName, int riderId, int BDAddressHigh, int BDAddressMid, int BDAddressLow, Capabilities capabilities) {
        mRiderName = riderName;
        mRiderId = riderId;
        mBDAddressHigh = BDAddressHigh;
        mBDAddressMid = BDAddressMid;
        mBDAddressLow = BDAddressLow;
        mCapabilities = capabilities;
    }

    /**
     * An empty array leaves every field at its default. Example with ignoreMessageHeader and 10
     * bytes: removing offsets 4 and 3 leaves 8 bytes, so original byte 5 becomes the group id,
     * bytes 6 to 8 the capabilities and byte 9 the name length.
     */
    public Rider(byte[] data, boolean ignoreMessageHeader) {
        if (data.length != 0) {
            if (!ignoreMessageHeader) init(data);
            else {
                if (data.length <= LSB_OFFSET) return;
                // The bytes are removed by index; the higher index goes first so the lower one
                // does not shift.
                data = ArrayUtils.remove(data, LSB_OFFSET);
                data = ArrayUtils.remove(data, MSB_OFFSET);
                init(data);
            }
        }
    }

    /**
     * Arrays shorter than 8 bytes leave all fields at their defaults.
     */
    private void init(byte[] data) {
        if (data.length <= NAME_SIZE) return;
        mBDAddressHigh = data[UNIT_BD_ADDRESS_HIGH] & 0xFF;
        mBDAddressMid = data[UNIT_BD_ADDRESS_MID] & 0xFF;
        mBDAddressLow = data[UNIT_BD_ADDRESS_LOW] & 0xFF;
        mBdAddress = new ArrayList<>(Arrays.asList(mBDAddressHigh, mBDAddressMid, mBDAddressLow));
        // Produces the bracketed list form, for example [1, 2, 3] for address bytes 1, 2, 3.
        mBdAddressString = Arrays.toString(mBdAddress.toArray());
        mRiderId = data[GROUP_ID] & 0xFF;
        // size is a signed byte, so a length of 0 or below fails the check below and leaves the
        // name unchanged. A length of 4 gives lastPoz 12, so the name is bytes 8 to 11 and needs
        // at least 12 bytes; if the array is shorter, the name stays unset but the capabilities
        // are still read.
        int size = data[NAME_SIZE];
        int lastPoz = size + NAME_SIZE + 1;
        if (data.length >= lastPoz && NAME_SIZE + 1 < lastPoz)
            mRiderName = HotDialConfig.convertDecimalArrayToString(Arrays.copyOfRange(data, NAME_SIZE + 1, lastPoz));
        mCapabilities = getCapabilities(data[UNIT_CAPABILITY_HIGH] & 0xFF, data[UNIT_CAPABILITY_MID] & 0xFF, data[UNIT_CAPABILITY_LOW] & 0xFF);
        Log.d(TAG, "mBdAddressString " + mBdAddressString);
        Log.d(TAG, "mRiderId " + mRiderId);
        Log.d(TAG, "mRiderName " + mRiderName);
        Log.d(TAG, "mCapabilities DmcVersion " + mCapabilities.getDmcVersion());
        Log.d(TAG, "mCapabilities IsBridgeDisable " + mCapabilities.getIsBridgeDisable());
        Log.d(TAG, "mCapabilities IsUnicastDisable " + mCapabilities.getIsUnicastDisable());
        Log.d(TAG, "mCapabilities MaxGroupMembers " + mCapabilities.getMaxGroupMembers());
        Log.d(TAG, "mCapabilities MaxMembers " + mCapabilities.getMaxMembers());
        Log.d(TAG, "mCapabilities MaxTalkers " + mCapabilities.getMaxTalkers());
    }

    /**
     * Example: bytes 1, 2 and 3 pack to 0x010203, which is 66051.
     */
    private Capabilities getCapabilities(int highPriority, int midPriority, int lowPriority) {
        // Packs the three bytes into a 24-bit value, high byte first. The arguments arrive as
        // unsigned byte values in the range 0 to 255.
        int data = (highPriority << 16) | (midPriority << 8) | (lowPriority);
        return new Capabilities(data);
    }

    public String getRiderName() {
        return mRiderName;
    }

    public String getBdAddress() {
        return mBdAddressString;
    }

    public List<Integer> getmBdAddressList() {
        return mBdAddress;
    }

    public int getRiderId() {
        return mRiderId;
    }

    public int getBDAddressHigh() {
        return mBDAddressHigh;
    }

    public int getBDAddressMid() {
        return mBDAddressMid;
    }

    public int getBDAddressLow() {
        return mBDAddressLow;
    }

    public void setRiderName(String riderName) {
        mRiderName = riderName;
    }

    public void setRiderId(int riderId) {
        mRiderId = riderId;
    }

    /**
     * The address setters do not update mBdAddress or mBdAddressString, so getBdAddress and
     * getmBdAddressList still reflect the last parsed array.
     */
    public void setBDAddressHigh(int BDAddressHigh) {
        mBDAddressHigh = BDAddressHigh;
    }

    public void setBDAddressMid(int BDAddressMid) {
        mBDAddressMid = BDAddressMid;
    }

    public void setBDAddressLow(int BDAddressLow) {
        mBDAddressLow = BDAddressLow;
    }

    public void setCapabilities(Capabilities capabilities) {
        mCapabilities = capabilities;
    }

    public boolean isRiderOnRange() {
        return isRiderOnRange;
    }

    public void setRiderOnRange(boolean riderOnRange) {
        isRiderOnRange = riderOnRange;
    }

    public boolean isPrivateChatActive() {
        return isPrivateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public Capabilities getCapabilities() {
        return mCapabilities;
    }
}
