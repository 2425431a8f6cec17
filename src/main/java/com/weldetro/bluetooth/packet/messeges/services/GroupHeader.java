/*
 * Holds one group's header: own member id, unit count, maximum, two mask bytes that also form the
 * hex group name, and the rider and unicast id lists. Three constructors exist: random masks for a
 * new group, parsing from the received header bytes, and explicit values. GroupingRecord keeps the
 * parsed instance and works directly on the rider id list it returns.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.utils.IntegerExtension;

import io.realm.RealmList;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class GroupHeader {

    private static final int MAX_NUMBER = 2;
    private static final int NUMBER_OF_UNITS = 1;
    private static final int RIDER_ID = 0;
    private static final int MASK_LSB_INDEX = 4;
    private static final int MASK_MSB_INDEX = 3;
    private static final int RIDERS_MSB_INDEX = 5;
    private static final int RIDERS_LSB_INDEX = 6;
    private static final int UNICAST_MSB_INDEX = 7;
    private static final int UNICAST_LSB_INDEX = 8;
    private static final String TAG = "GroupHeader";

    private int mMemberID;
    private int mNumberOfUnits;
    private int mMaxNumber;

    private int mMaskMSB;
    private int mMaskLSB;

    private int mRidersMSB;
    private int mRidersLSB;

    private int mUnicastMSB;
    private int mUnicastLSB;

    private String mName;
    private List<Integer> mRiderIds;
    private List<Integer> mUnicastIds;

    /**
     * Only the two mask bytes are set, each taken from SecureRandom and kept in the range 0..255;
     * the name, the id lists and the other numbers stay null or 0.
     */
    public GroupHeader() {
        byte data[] = new byte[2];
        new SecureRandom().nextBytes(data);
        mMaskLSB = data[0] & 0xFF;
        mMaskMSB = data[1] & 0xFF;
    }

    public GroupHeader(byte[] bytes) {
        // The highest index read is 8, so at least 9 bytes are needed; shorter input gives empty
        // lists, a null name and zero numbers.
        if (bytes.length <= UNICAST_LSB_INDEX) {
            mRiderIds = new ArrayList<>();
            mUnicastIds = new ArrayList<>();
            return;
        }
        // Bytes are stored signed, so 0xFF reads as -1 here, unlike the 0..255 masks of the
        // no-argument constructor.
        mMemberID = bytes[RIDER_ID];
        mNumberOfUnits = bytes[NUMBER_OF_UNITS];
        mMaxNumber = bytes[MAX_NUMBER];

        mRidersMSB = bytes[RIDERS_MSB_INDEX];
        mRidersLSB = bytes[RIDERS_LSB_INDEX];

        mUnicastLSB = bytes[UNICAST_LSB_INDEX];
        mUnicastMSB = bytes[UNICAST_MSB_INDEX];

        mMaskLSB = bytes[MASK_LSB_INDEX];
        mMaskMSB = bytes[MASK_MSB_INDEX];

        // The name is the hex of the MSB then the LSB, without zero padding, after & 0xFF removes
        // sign extension: masks 0xAB and 0xCD give "ABCD", while 0x0A and 0x05 give "A5".
        mName = (Integer.toHexString(mMaskMSB & 0xFF).toUpperCase() + Integer.toHexString(mMaskLSB & 0xFF)).toUpperCase();

        // The rider ids are whatever getMembers returns for the word formed from bytes 5 and 6;
        // the unicast ids come the same way from bytes 7 and 8.
        Integer multiAddress = IntegerExtension.makeWord(bytes[RIDERS_MSB_INDEX], bytes[RIDERS_LSB_INDEX]);
        mRiderIds = new ArrayList<>();
        mRiderIds.addAll(IntegerExtension.getMembers(multiAddress));

        Integer unicast = IntegerExtension.makeWord(bytes[UNICAST_MSB_INDEX], bytes[UNICAST_LSB_INDEX]);
        mUnicastIds = new ArrayList<>();
        mUnicastIds.addAll(IntegerExtension.getMembers(unicast));

        Log.d(TAG, "mMemberID " + mMemberID);
        Log.d(TAG, "mNumberOfUnits " + mNumberOfUnits);
        Log.d(TAG, "mMaxNumber " + mMaxNumber);

        Log.d(TAG, "mRidersMSB " + mRidersMSB);
        Log.d(TAG, "mRidersLSB " + mRidersLSB);

        Log.d(TAG, "mUnicastLSB " + mUnicastLSB);
        Log.d(TAG, "mUnicastMSB " + mUnicastMSB);
        Log.d(TAG, "mUnicastIds " + mUnicastIds.toString());


        Log.d(TAG, "mMaskLSB " + mMaskLSB);
        Log.d(TAG, "mMaskMSB " + mMaskMSB);
        Log.d(TAG, "mName " + mName);
        Log.d(TAG, "mRiderIds " + mRiderIds.toString());
    }

    /**
     * The lists are kept by reference, not copied; the riders and unicast MSB/LSB fields stay 0 in
     * this constructor.
     */
    public GroupHeader(int memberID, int numberOfUnits, int maxNumber, int maskMSB, int maskLSB,
                       List<Integer> ridersList, List<Integer> unicastList, String name) {
        mMemberID = memberID;
        mNumberOfUnits = numberOfUnits;
        mMaxNumber = maxNumber;

        mMaskMSB = maskMSB;
        mMaskLSB = maskLSB;

        mRiderIds = ridersList;
        mUnicastIds = unicastList;

        mName = name;
    }

    public void setmMemberID(int mMemberID) {
        this.mMemberID = mMemberID;
    }

    public void setmNumberOfUnits(int mNumberOfUnits) {
        this.mNumberOfUnits = mNumberOfUnits;
    }

    public void setmMaxNumber(int mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
    }

    /**
     * The RealmList is stored directly and replaces the current rider id list.
     */
    public void setmRiderIds(RealmList<Integer> mRiderIds) {
        this.mRiderIds = mRiderIds;
    }

    public void setmUnicastIds(RealmList<Integer> mUnicastIds) {
        this.mUnicastIds = mUnicastIds;
    }

    public int getMemberID() {
        return mMemberID;
    }

    public int getNumberOfUnits() {
        return mNumberOfUnits;
    }

    public int getMaxNumber() {
        return mMaxNumber;
    }

    public int getMaskMSB() {
        return mMaskMSB;
    }

    public int getMaskLSB() {
        return mMaskLSB;
    }

    public int getRidersMSB() {
        return mRidersMSB;
    }

    public int getRidersLSB() {
        return mRidersLSB;
    }

    public int getUnicastMSB() {
        return mUnicastMSB;
    }

    public int getUnicastLSB() {
        return mUnicastLSB;
    }

    /**
     * Returns the stored list itself, so additions made by the caller (GroupingRecord appends ids)
     * also change this header.
     */
    public List<Integer> getRiderIds() {
        return mRiderIds;
    }

    public List<Integer> getUnicastIds() {
        return mUnicastIds;
    }

    public String getName() {
        return mName;
    }
}
