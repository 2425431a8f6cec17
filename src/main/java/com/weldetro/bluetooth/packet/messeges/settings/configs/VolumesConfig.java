/*
 * Holds nine volume levels (standby, IC, two AG, FM, AUX, two A2DP and a mix level) that are read
 * from and written to a headset payload. Incoming data is read from positions 1 through 9, which
 * skips the first byte. getPayloadData writes the nine values starting at position 0, so the
 * outgoing list is shifted by one compared with the incoming one. The setters let a caller change
 * single levels between reading and writing.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VolumesConfig extends HeadsetConfigs implements Cloneable {

    /**
     * This is used as a length bound, because the constructor needs more than nine bytes to reach
     * index 9, the last index it reads.
     */
    private static final int ARRAY_SIZE = 9;
    private static final int STANDBY_INDEX_GET = 1;
    private static final int IC_INDEX_GET = 2;
    private static final int AG1_INDEX_GET = 3;
    private static final int AG2_INDEX_GET = 4;
    private static final int FM_INDEX_GET = 5;
    private static final int AUX_INDEX_GET = 6;
    private static final int A2DP1_INDEX_GET = 7;
    private static final int A2DP2_INDEX_GET = 8;
    private static final int MIX_INDEX_GET = 9;

    /**
     * These eight start at -1, meaning no value has been read, while mMIX starts at 0.
     */
    private int mStandBy = -1;
    private int mIC = -1;
    private int mAG1 = -1;
    private int mAG2 = -1;
    private int mFM = -1;
    private int mAUX = -1;
    private int mA2DP1 = -1;
    private int mA2DP2 = -1;
    private int mMIX;

    public VolumesConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        // A payload of nine or fewer bytes is too short for index 9, so every level keeps its
        // default; for example, 9 bytes cover only indices 0 to 8.
        if (mPayloadData.size() <= ARRAY_SIZE)
            return;

        // Each Byte unboxes and widens to int with its sign, so a byte of 0xC8 is stored as -56,
        // not 200.
        mStandBy = mPayloadData.get(STANDBY_INDEX_GET);
        mIC = mPayloadData.get(IC_INDEX_GET);
        mAG1 = mPayloadData.get(AG1_INDEX_GET);
        mAG2 = mPayloadData.get(AG2_INDEX_GET);
        mFM = mPayloadData.get(FM_INDEX_GET);
        mAUX = mPayloadData.get(AUX_INDEX_GET);
        mA2DP1 = mPayloadData.get(A2DP1_INDEX_GET);
        mA2DP2 = mPayloadData.get(A2DP2_INDEX_GET);
        mMIX = mPayloadData.get(MIX_INDEX_GET);

        Log.d(HeadsetConfigs.class.getSimpleName(),
                "VolumesConfig " +
                        "mStandBy " + mStandBy +
                        "\nmIC " + mIC +
                        "\nmAG1 " + mAG1 +
                        "\nmAG2 " + mAG2 +
                        "\nmFM " + mFM +
                        "\nmAUX " + mAUX +
                        "\nmA2DP1 " + mA2DP1 +
                        "\nmA2DP2 " + mA2DP2 +
                        "\nmMIX " + mMIX +
                        "\n");
    }

    public int getStandBy() {
        return mStandBy;
    }

    public int getIC() {
        return mIC;
    }

    public int getAG1() {
        return mAG1;
    }

    public int getAG2() {
        return mAG2;
    }

    public int getFM() {
        return mFM;
    }

    public int getAUX() {
        return mAUX;
    }

    public int getA2DP1() {
        return mA2DP1;
    }

    public int getA2DP2() {
        return mA2DP2;
    }

    public int getMIX() {
        return mMIX;
    }

    public void setStandBy(int mStandBy) {
        this.mStandBy = mStandBy;
    }

    public void setIC(int mIC) {
        this.mIC = mIC;
    }

    public void setAG1(int mAG1) {
        this.mAG1 = mAG1;
    }

    public void setAG2(int mAG2) {
        this.mAG2 = mAG2;
    }

    public void setFM(int mFM) {
        this.mFM = mFM;
    }

    public void setAUX(int mAUX) {
        this.mAUX = mAUX;
    }

    public void setA2DP1(int mA2DP1) {
        this.mA2DP1 = mA2DP1;
    }

    public void setA2DP2(int mA2DP2) {
        this.mA2DP2 = mA2DP2;
    }

    public void setMIX(int mMIX) {
        this.mMIX = mMIX;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();

        // If any level from IC through MIX is -1, the payload is left empty rather than partial;
        // mStandBy is written whatever its value.
        if (mIC == -1 || mAG1 == -1 || mAG2 == -1 || mFM == -1 || mAUX == -1 || mA2DP1 == -1 || mA2DP2 == -1 || mMIX == -1) {
            return payload;
        }

        // The cast keeps only the low 8 bits, so a setter value of 300 is sent as 44.
        payload.add((byte) mStandBy);
        payload.add((byte) mIC);
        payload.add((byte) mAG1);
        payload.add((byte) mAG2);
        payload.add((byte) mFM);
        payload.add((byte) mAUX);
        payload.add((byte) mA2DP1);
        payload.add((byte) mA2DP2);
        payload.add((byte) mMIX);

        return payload;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.volumes;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
