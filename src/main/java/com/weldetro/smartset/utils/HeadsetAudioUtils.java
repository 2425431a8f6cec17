/*
 * Turns the headset's latest state into yes/no answers about FM radio, calls, music and sharing,
 * for callers deciding what to show or allow. Most checks read the HeadsetStateHelper from the
 * headset's service messages handler and return false while that helper is null. Some also look at
 * the connected channel types, the FM sharing service or the headset configs helper. The compound
 * checks are built from the simple ones. stopScanIfActive is the only method that acts on the
 * headset: it sends a packet instead of just reading state.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.fm.FMScanStop;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;

public class HeadsetAudioUtils {

    /**
     * True if either the FM record's mode is FM_ACTIVE or the overall state type is fmStateActive,
     * so either source alone is enough.
     */
    public static boolean isFMActiveEveryMode(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFmActiveMode() == FMRecord.FMActiveMode.FM_ACTIVE
                || bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.fmStateActive);
    }

    /**
     * Not the exact opposite of isFMActiveEveryMode. With mode FM_NOT_ACTIVE and state type
     * fmStateActive, both methods return true. With a null helper, both return false.
     */
    public static boolean isFMNotActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFmActiveMode() == FMRecord.FMActiveMode.FM_NOT_ACTIVE
                || bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetConnected);
    }

    /**
     * The scan and auto-tune checks each compare the FM mode with one value. Since the mode holds
     * one value at a time, at most one of these four is true for a given state.
     */
    public static boolean isFMActiveScanUP(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFmActiveMode() == FMRecord.FMActiveMode.FM_ACTIVE_SCAN_UP;
    }

    public static boolean isFMActiveScanDown(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFmActiveMode() == FMRecord.FMActiveMode.FM_ACTIVE_SCAN_DOWN;
    }

    public static boolean isFMAutoTuneDown(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFmActiveMode() == FMRecord.FMActiveMode.FM_ACTIVE_AUTO_TUNE_DOWN;
    }

    public static boolean isFMAutoTuneUP(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFmActiveMode() == FMRecord.FMActiveMode.FM_ACTIVE_AUTO_TUNE_UP;
    }

    /**
     * Only the two scan modes count here; the auto-tune modes are tested separately by
     * isFMAutoTuneActive.
     */
    public static boolean isFMScanActive(BluetoothHeadset bluetoothHeadset) {
        return isFMActiveScanDown(bluetoothHeadset) || HeadsetAudioUtils.isFMActiveScanUP(bluetoothHeadset);
    }

    /**
     * Either scanning or plain active FM counts as playing.
     */
    public static boolean isFMPlaying(BluetoothHeadset bluetoothHeadset) {
        return isFMScanActive(bluetoothHeadset) || isFMActiveEveryMode(bluetoothHeadset);
    }

    public static boolean isFMAutoTuneActive(BluetoothHeadset bluetoothHeadset) {
        return isFMAutoTuneUP(bluetoothHeadset) || HeadsetAudioUtils.isFMAutoTuneDown(bluetoothHeadset);
    }


    public static boolean isICStateActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.icStateActive;
    }

    /**
     * Sharing may be reported by the FM sharing service or by the state helper's FM sharing
     * record; either is enough, but the state type must also be icStateActive.
     */
    public static boolean isFMSharingActive(BluetoothHeadset bluetoothHeadset) {
        return (isFMSharingServiceStateActive(bluetoothHeadset) || isFMSharingStateActive(bluetoothHeadset)) &&
                isICStateActive(bluetoothHeadset);
    }

    /**
     * Auto-tune modes are not treated as a scan, so they are left running. The return value says
     * whether a stop packet was sent.
     */
    public static boolean stopScanIfActive(BluetoothHeadset bluetoothHeadset) {
        if (isFMScanActive(bluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(bluetoothHeadset, new FMScanStop());
            return true;
        }
        return false;
    }

    /**
     * Needs both conditions. First, a state helper with state icStateActive or a connected channel
     * A. Second, a configs helper where DMC mode is off, or DMC mode is on and the public version
     * is at least 5.6. A null helper on either side gives false.
     */
    public static boolean isAbleToShareA2DP(BluetoothHeadset bluetoothHeadset) {
        boolean isABTSharableAvailable = false;
        boolean isHeadsetVersionLower3 = false;
        boolean isA2DPSharableAvailable = true;

        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            isABTSharableAvailable = (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.icStateActive ||
                    bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        }

        if (bluetoothHeadset.getHeadsetConfigsHelper() != null) {
            isHeadsetVersionLower3 = bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled();
            // After this negation the flag is true when DMC mode is off, and in that case the
            // version check is skipped.
            isHeadsetVersionLower3 = !isHeadsetVersionLower3;

            // In DMC mode sharing needs headset firmware 5.6 or newer
            if (!isHeadsetVersionLower3) {
                // For example, with DMC on, a reported version of 5.5 gives false. A null version
                // config or null version also gives false.
                isHeadsetVersionLower3 = bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null
                        && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() != null
                        && bluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion() >= 5.6;
            }
        }

        if (!isABTSharableAvailable || !isHeadsetVersionLower3) {
            isA2DPSharableAvailable = false;
        }

        return isA2DPSharableAvailable;
    }

    /**
     * Same channel test as isAbleToShareA2DP, but with no version check: DMC mode on, or a null
     * configs helper, always gives false.
     */
    public static boolean isAbleToShareFM(BluetoothHeadset bluetoothHeadset) {
        boolean isABTSharableAvailable = false;
        boolean isHeadsetVersionLower3 = false;
        boolean isFMSharableAvailable = true;

        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            isABTSharableAvailable = (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.icStateActive ||
                    bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        }

        if (bluetoothHeadset.getHeadsetConfigsHelper() != null) {
            isHeadsetVersionLower3 = bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled();
            isHeadsetVersionLower3 = !isHeadsetVersionLower3;
        }

        if (!isABTSharableAvailable || !isHeadsetVersionLower3) {
            isFMSharableAvailable = false;
        }

        return isFMSharableAvailable;
    }

    public static boolean isMusicActive(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetA2DPStreaming;
    }

    public static boolean isMusicSharingToYou(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetA2DPSharingPsgnr;
    }

    /**
     * headsetConfigs must be non-null, because this dereferences it directly.
     */
    public static boolean isCurrentModeDMC(HeadsetConfigsHelper headsetConfigs) {
        return headsetConfigs.getPackTalkToogleConfig().isDMCModeEnabled();
    }

    /**
     * True only when the state helper exists, channel B is connected, channel A is not, and the
     * second entry of the IC channel status list is not ACTIVE.
     */
    public static boolean isOnlyChannelBPairedAndNoBluetoothCall(BluetoothHeadset bluetoothHeadset) {
        boolean isBCallActive;
        boolean isOnlyBChannelPairedAndNoActiveBCall = false;

        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            isBCallActive = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().get(1) == ICRecord.ChannelStatus.ACTIVE;

            isOnlyBChannelPairedAndNoActiveBCall =
                    bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.B) &&
                            !bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A);

            isOnlyBChannelPairedAndNoActiveBCall = isOnlyBChannelPairedAndNoActiveBCall && !isBCallActive;
        }

        return isOnlyBChannelPairedAndNoActiveBCall;
    }

    /**
     * A null headset gives false. An empty connected-channel collection gives true.
     */
    public static boolean noBluetoothChannelsConnected(BluetoothHeadset bluetoothHeadset) {
        return bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().size() == 0;
    }

    /**
     * Returns the FM record's station ID, or 0 when the headset or its state helper is null.
     */
    public static int getLastPresetId(BluetoothHeadset bluetoothHeadset) {
        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();

        return 0;
    }

    /**
     * Counts the ACTIVE entries in the IC channel status list; two ACTIVE entries give 2. The
     * helper must be non-null.
     */
    public static int getActiveBluetoothCallsQuantity(HeadsetStateHelper headsetStateHelper) {
        int activeCallsQuantity = 0;
        for (int i = 0; i < headsetStateHelper.getICRecord().getChannelStatusList().size(); i++) {
            if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) activeCallsQuantity++;
        }

        return activeCallsQuantity;
    }

    /**
     * FM sharing is offered only outside DMC mode, with at least one channel connected, and not in
     * the B-only-without-call case.
     */
    public static boolean isFMSharingEnabled(BluetoothHeadset bluetoothHeadset) {
        return !isCurrentModeDMC(bluetoothHeadset.getHeadsetConfigsHelper())
                && !HeadsetAudioUtils.isOnlyChannelBPairedAndNoBluetoothCall(bluetoothHeadset) && !HeadsetAudioUtils.noBluetoothChannelsConnected(bluetoothHeadset);
    }

    /**
     * Unlike isFMSharingActive, this does not require the IC state; FM being active or sharing
     * from either source is enough.
     */
    public static boolean isFMSeekEnabled(BluetoothHeadset bluetoothHeadset) {
        return isFMActiveEveryMode(bluetoothHeadset) || isFMSharingServiceStateActive(bluetoothHeadset) || isFMSharingStateActive(bluetoothHeadset);
    }

    /**
     * Uses the music sharing record's own nested SharingStatus enum, not the FM sharing one. A
     * null helper or null record gives false.
     */
    public static boolean isMusicSharingActive(BluetoothHeadset bluetoothHeadset) {
        boolean isActive = false;
        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            MusicSharingRecord musicSharingRecord =
                    bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getMusicSharingRecord();
            if (musicSharingRecord != null) {
                isActive = musicSharingRecord.getSharingStatus() == MusicSharingRecord.SharingStatus.ACTIVE;
            }
        }
        return isActive;
    }


    /**
     * Reads the sharing service object, which can be null on its own, separately from the state
     * helper.
     */
    private static boolean isFMSharingServiceStateActive(BluetoothHeadset bluetoothHeadset){
        return bluetoothHeadset.getServiceMessagesHandler().getFMSharingService() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getFMSharingService().getStatus() == SharingStatus.ACTIVE;
    }

    private static boolean isFMSharingStateActive(BluetoothHeadset bluetoothHeadset){
        return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMSharingRecord().getSharingStatus() == SharingStatus.ACTIVE;
    }
}
