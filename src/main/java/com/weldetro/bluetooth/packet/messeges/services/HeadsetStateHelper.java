/*
 * Decodes a headset state packet: byte 5 is mapped to a StateType, and from byte 7 onward the
 * packet is read as a run of module records, each an id byte followed by a length byte and its
 * payload. The constructor reads the state first and then calls parseData. parseData matches each
 * record's id against the module types not yet seen, uses HeadsetStateRecord to measure the
 * record, and passes the chunk to setupStates, which builds the matching record object. The
 * getters then expose those objects, and a getter returns null for any module the packet did not
 * carry.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.A2DPRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.AUXRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCUnicastRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.EqualizerProfile;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.HFPRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class HeadsetStateHelper {
    private static final String TAG = "HeadsetStateHelper";
    /**
     * Offset of the byte that getState turns into the headset state.
     */
    private static final int HS_STATE = 5;
    /**
     * Offset of the first module record; bytes before it are header and state.
     */
    private static final int MODULE_START = 7;
    private StateType mStateType;
    /**
     * Module types not yet parsed. parseData removes a type once its record is read, so if a
     * second record with the same id appears, nothing matches it and parsing stops there; an empty
     * list also ends the loop.
     */
    private List<ModuleType> mModuleTypes = new ArrayList<>(Arrays.asList(ModuleType.HFP, ModuleType.IC,
            ModuleType.A2DP, ModuleType.AUX, ModuleType.MUSIC_SHARING, ModuleType.FM_SHARING, ModuleType.FM,
            ModuleType.DMC, ModuleType.DMC_UNICAST, ModuleType.BRIDGE, ModuleType.DMC_ACTIVE_GROUPING,
            ModuleType.EQUALIZER));
    /**
     * Start of the chunk from the previous pass of parseData; the loop ends when i has not moved
     * past it, which means no remaining type matched or the record was too short.
     */
    private int mCurrentIndex = 0;

    private HFPRecord mHFPRecord;
    private ICRecord mICRecord;
    private A2DPRecord mA2DPRecord;
    private AUXRecord mAUXRecord;
    private MusicSharingRecord mMusicSharingRecord;
    private FMRecord mFMRecord;
    private FMSharingRecord mFMSharingRecord;
    private DMCRecord mDMCRecord;
    private DMCUnicastRecord mDMCUnicastRecord;
    private DMCBridgeRecord mDMCBridgeRecord;
    private DMCActiveGroupingRecord mDmcActiveGroupingRecord;
    private EqualizerProfile mEqualizerProfile;

    /**
     * data must hold at least HS_STATE + 1 bytes, or the state read throws
     * ArrayIndexOutOfBoundsException before any module is parsed.
     */
    public HeadsetStateHelper(byte[] data) {
        mStateType = getState(data[HS_STATE]);
        // mStateType is null for state bytes outside 0 to 24, and then nothing is logged.
        if (mStateType != null) Log.d(TAG, "mStateType " + mStateType.name());
        parseData(data);
    }

    /**
     * Walks the records by their declared sizes. Example: if byte 7 equals HFP's module index and
     * byte 8 is 3, the record spans 3 + 1 + 1 = 5 bytes, so the next id is read at offset 12.
     */
    private void parseData(byte[] data) {
        List<Byte> receivedPacket = Arrays.asList(ArrayUtils.toObject(data));
        // The for header has no increment, so i only advances by a parsed record's size; requiring
        // i < size - 1 keeps at least one byte after the id for the length.
        for (int i = MODULE_START; (i < receivedPacket.size() - 1)
                && (mModuleTypes.size() != 0) && (mCurrentIndex != i); ) {
            mCurrentIndex = i;
            // A view from i to the packet's end, so each record constructor receives all the
            // remaining bytes and not only its own record.
            List<Byte> chunk = receivedPacket.subList(i, receivedPacket.size());
            for (Iterator<ModuleType> iterator = mModuleTypes.iterator(); iterator.hasNext(); ) {
                ModuleType moduleType = iterator.next();
                if (chunk.get(0) == moduleType.getModuleTypeIndex()) {
                    HeadsetStateRecord headsetStateRecord = new HeadsetStateRecord(chunk);
                    // A size of 0 means the declared length runs past the end of the packet; the
                    // type is kept and i stays put, so the outer loop ends on its next check.
                    if (headsetStateRecord.getRecordDataSize() != 0) {
                        setupStates(chunk, moduleType);
                        i += headsetStateRecord.getRecordDataSize();
                        iterator.remove();
                    }
                    // Only the first matching type is tried for a chunk, whether or not its record
                    // was usable.
                    break;
                }
            }
        }
    }

    /**
     * Returns the constant whose value equals data for 0 to 24, and null otherwise; the byte
     * argument is sign-extended, so raw values 128 to 255 arrive negative and also give null.
     */
    private StateType getState(int data) {
        switch (data) {
            case 0:
                return StateType.headserLimbo;
            case 1:
                return StateType.headsetConnectable;
            case 2:
                return StateType.headsetConnDiscoverable;
            case 3:
                return StateType.headsetConnected;
            case 4:
                return StateType.headsetOutgoingCallEstablish;
            case 5:
                return StateType.headsetIncomingCallEstablish;
            case 6:
                return StateType.headsetActiveCallSCO;
            case 7:
                return StateType.headsetThreeWayCallWaiting;
            case 8:
                return StateType.headsetThreeWayCallOnHold;
            case 9:
                return StateType.headsetThreeWayMulticall;
            case 10:
                return StateType.headsetIncomingCallOnHold;
            case 11:
                return StateType.headsetActiveCallNoSCO;
            case 12:
                return StateType.headsetA2DPStreaming;
            case 13:
                return StateType.headsetA2DPSharingPsgnr;
            case 14:
                return StateType.headsetStandAloneSCO;
            case 15:
                return StateType.icStatePairing;
            case 16:
                return StateType.icStateConnecting;
            case 17:
                return StateType.icStateActive;
            case 18:
                return StateType.icStateCTLIncoming;
            case 19:
                return StateType.icStateCTLOutgoing;
            case 20:
                return StateType.icStateWaitTriple;
            case 21:
                return StateType.mbStateWaitTriple;
            case 22:
                return StateType.fmStateActive;
            case 23:
                return StateType.auxStateActive;
            case 24:
                return StateType.voiceMenuState;
            default:
                return null;
        }
    }

    /**
     * Builds the record for moduleType from a chunk that starts at the record's id byte, replacing
     * any record stored before.
     */
    private void setupStates(List<Byte> chunk, ModuleType moduleType) {
        switch (moduleType) {
            case HFP:
                mHFPRecord = new HFPRecord(chunk);
                break;
            case IC:
                mICRecord = new ICRecord(chunk);
                break;
            case A2DP:
                mA2DPRecord = new A2DPRecord(chunk);
                break;
            case AUX:
                mAUXRecord = new AUXRecord(chunk);
                break;
            case MUSIC_SHARING:
                mMusicSharingRecord = new MusicSharingRecord(chunk);
                break;
            case FM_SHARING:
                mFMSharingRecord = new FMSharingRecord(chunk);
                break;
            case FM:
                mFMRecord = new FMRecord(chunk);
                break;
            case DMC:
                mDMCRecord = new DMCRecord(chunk);
                break;
            case DMC_UNICAST:
                mDMCUnicastRecord = new DMCUnicastRecord(chunk);
                break;
            case BRIDGE:
                mDMCBridgeRecord = new DMCBridgeRecord(chunk);
                break;
            case DMC_ACTIVE_GROUPING:
                mDmcActiveGroupingRecord = new DMCActiveGroupingRecord(chunk);
                break;
            case EQUALIZER:
                mEqualizerProfile = new EqualizerProfile(chunk);
                break;
        }

    }

    /**
     * These getters return null for modules absent from the packet or rejected as too short.
     */
    public HFPRecord getHFPRecord() {
        return mHFPRecord;
    }

    public ICRecord getICRecord() {
        return mICRecord;
    }

    public A2DPRecord getA2DPRecord() {
        return mA2DPRecord;
    }

    public AUXRecord getAUXRecord() {
        return mAUXRecord;
    }

    public MusicSharingRecord getMusicSharingRecord() {
        return mMusicSharingRecord;
    }

    public FMSharingRecord getFMSharingRecord() {
        return mFMSharingRecord;
    }

    public FMRecord getFMRecord() {
        return mFMRecord;
    }

    public DMCRecord getDMCRecord() {
        return mDMCRecord;
    }

    public EqualizerProfile getEqualizerProfile() {
        return mEqualizerProfile;
    }

    public DMCUnicastRecord getDMCUnicastRecord() {
        return mDMCUnicastRecord;
    }

    public DMCBridgeRecord getDMCBridgeRecord() {
        return mDMCBridgeRecord;
    }

    public DMCActiveGroupingRecord getDMCActiveGroupingRecord() {
        return mDmcActiveGroupingRecord;
    }

    /**
     * Null when the state byte was outside 0 to 24.
     */
    public StateType getStateType() {
        return mStateType;
    }
}
