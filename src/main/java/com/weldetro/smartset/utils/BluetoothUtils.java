/*
 * Reads the connected headset's state from the BluetoothHelper singleton to answer questions about
 * calls, pairing and channel names. Most methods walk the headset's channel status list, where
 * position 0 is A, 1 is B, 2 is C and ACTIVE marks a call on that channel. The others scan the
 * connected-channel services to find a channel's Bluetooth address, which then keys the saved
 * rider name. When the state they need is absent, methods return -1, null, an empty string or a
 * default resource. Several of them reach the headset and its service handler without a null
 * check, so they expect a headset to exist.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;

import java.util.List;

public class BluetoothUtils {

    /**
     * The && short-circuits, so the record is fetched only once the state helper is known to
     * exist. The headset and its handler are assumed non-null.
     */
    public static boolean isBluetoothRecordAvailable() {
        return BluetoothHelper.getInstance().getBluetoothHeadset()
                .getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                BluetoothHelper.getInstance().getBluetoothHeadset()
                        .getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null;
    }

    /**
     * Null-safe at each step: a missing headset, version checker or status yields false, and only
     * the SUPPORTED status yields true.
     */
    public static boolean isDeviceSupported() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return bluetoothHeadset != null &&
                bluetoothHeadset.getVersionChecker() != null &&
                bluetoothHeadset.getVersionChecker().getDeviceStatus() != null &&
                bluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED;
    }

    /**
     * Counts ACTIVE statuses among the first N positions, where N is the number of channels the
     * PPF config lists as supported. For example, with three supported channels and statuses
     * ACTIVE, not active, ACTIVE, the result is 2. A missing headset, config or record gives 0.
     * The status list must hold at least N entries, or get(i) throws.
     */
    public static int getActiveBluetoothCallsCount(HeadsetStateHelper headsetStateHelper) {
        BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (headset != null && headset.getHeadsetConfigsHelper() != null &&
                headset.getHeadsetConfigsHelper().getPPFConfig() != null && headsetStateHelper.getICRecord() != null) {
            int supportedChanelsCount = headset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size();
            int count = 0;
            for (int i = 0; i < supportedChanelsCount; i++) {
                if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                    count++;
                }
            }
            return count;
        } else return 0;
    }


    /**
     * Returns -1 when there is no state helper or no active call. Otherwise it returns the index
     * carried by the first ACTIVE status itself, not its list position as
     * getActiveCallChannelIndex does.
     */
    public static int checkIfThereAreNoBluetoothCalls() {
        BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (headset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            if (getActiveBluetoothCallsCount(headset.getServiceMessagesHandler().getHeadsetStateHelper()) == 0)
                return -1;
            else {
                for (ICRecord.ChannelStatus channelStatus : headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList()) {
                    if (channelStatus == ICRecord.ChannelStatus.ACTIVE)
                        return channelStatus.getIndex();
                }
            }
        }
        return -1;
    }

    /**
     * channelIndex serves both as the list position and as the expected channel. So the entry at
     * position 1 must report channel index 1 and be connected, and an index past the end of the
     * list throws.
     */
    public static boolean isChannelPaired(int channelIndex, List<O2OConnectivityService> o2OConnectivityServiceList) {
        return o2OConnectivityServiceList.get(channelIndex).getChannel().getChannelIndex() == channelIndex &&
                o2OConnectivityServiceList.get(channelIndex).isConnected();
    }

    /**
     * Returns an empty string when no connected channel matches. The loop has no break, so if
     * several match, the last one's address wins. By contrast,
     * getChannelBluetoothAddressByChannelType returns the first match or null.
     */
    public static String getLastClickedChannelBluetoothAdress(Context context) {
        Channel bluetoothChannel = StringUtils.getChannelTypeFromLastClickedChannelString(context);
        String adress = "";
        for (O2OConnectivityService o2OConnectivityService : BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getConnectedChannels()) {
            if (o2OConnectivityService.getChannel() == bluetoothChannel) {
                adress = o2OConnectivityService.getBDAddress();
            }
        }
        return adress;
    }

    /**
     * Gives the list position of the first ACTIVE status. It returns -1 when the state helper or
     * record is missing or no status is ACTIVE.
     */
    public static int getActiveCallChannelIndex() {
        HeadsetStateHelper headsetStateHelper = BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper();
        if (headsetStateHelper != null) {
            if (headsetStateHelper.getICRecord() != null) {
                List<ICRecord.ChannelStatus> list = headsetStateHelper.getICRecord().getChannelStatusList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == ICRecord.ChannelStatus.ACTIVE) return i;
                }
            }
        }
        return -1;
    }

    /**
     * channelIndex must be a valid position in the status list, because unlike
     * isActiveCallWithChannel there is no size check.
     */
    public static boolean checkIfCurrentChannelISActive(BluetoothHeadset headset, int channelIndex) {
        return headset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null &&
                headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().get(channelIndex) == ICRecord.ChannelStatus.ACTIVE;
    }

    /**
     * An index of -1, or any index above 2, maps to null, so callers must handle a null channel.
     */
    public static Channel getActiveCallChannel() {
        int activeCallIndex = getActiveCallChannelIndex();
        switch (activeCallIndex) {
            case AppConstants.CHANNEL_A_INDEX:
                return Channel.A;
            case AppConstants.CHANNEL_B_INDEX:
                return Channel.B;
            case AppConstants.CHANNEL_C_INDEX:
                return Channel.C;
            default:
                return null;
        }
    }

    /**
     * Returns a string resource id, not text. Any index other than 1 or 2 falls back to rider A's
     * label.
     */
    public static int getChannelName(Channel channel) {
        switch (channel.getChannelIndex()) {
            case AppConstants.CHANNEL_A_INDEX:
                return R.string.rider_a_paired_text;
            case AppConstants.CHANNEL_B_INDEX:
                return R.string.rider_b_paired_text;
            case AppConstants.CHANNEL_C_INDEX:
                return R.string.rider_c_paired_text;
            default:
                return R.string.rider_a_paired_text;
        }
    }

    /**
     * Any index other than 1 or 2 falls back to the A icon.
     */
    public static int getChannelIcon(Channel channel) {
        switch (channel.getChannelIndex()) {
            case AppConstants.CHANNEL_A_INDEX:
                return R.drawable.ic_a;
            case AppConstants.CHANNEL_B_INDEX:
                return R.drawable.ic_b;
            case AppConstants.CHANNEL_C_INDEX:
                return R.drawable.ic_c;
            default:
                return R.drawable.ic_a;
        }
    }

    /**
     * Each case looks up the channel's connected address and returns the rider name saved for it,
     * or the channel's default label when that name is empty. For example, index 0 with A not
     * connected but B connected and no name saved for B falls through and returns rider B's label.
     * If none of A, B or C is connected, or the index is outside 0 to 2, the free-number text is
     * returned.
     */
    public static String getSavedNameOfChannelOrGetDefault(Context context, int index) {
        String name;
        // A channel without a connected address falls through to the next channel's check
        switch (index) {

            case AppConstants.CHANNEL_A_INDEX:
                if (getChannelBluetoothAddressByChannelType(Channel.A) != null) {
                    name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.A));
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getResources().getString(R.string.rider_a_paired_text);
                    }

                }
            case AppConstants.CHANNEL_B_INDEX:
                if (getChannelBluetoothAddressByChannelType(Channel.B) != null) {
                    name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.B));
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getResources().getString(R.string.rider_b_paired_text);
                    }
                }
            case AppConstants.CHANNEL_C_INDEX:
                if (getChannelBluetoothAddressByChannelType(Channel.C) != null) {
                    name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.C));
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getResources().getString(R.string.rider_c_paired_text);
                    }
                }
            default:
                return context.getResources().getString(R.string.phonePhoneNumberFree);

        }
    }

    /**
     * Same lookup, keyed by the letters A, B and C. The match is case-sensitive, so a lowercase
     * letter goes straight to the free-number text. A null argument throws NullPointerException,
     * because a switch on a String calls hashCode.
     */
    public static String getSavedNameOfChannelOrGetDefault(Context context, String channeIndex) {
        String name;
        // A channel without a connected address falls through to the next channel's check
        switch (channeIndex) {
            case "A":
                if (getChannelBluetoothAddressByChannelType(Channel.A) != null) {
                    name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.A));
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getResources().getString(R.string.rider_a_paired_text);
                    }

                }
            case "B":
                if (getChannelBluetoothAddressByChannelType(Channel.B) != null) {
                    name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.B));
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getResources().getString(R.string.rider_b_paired_text);
                    }
                }
            case "C":
                if (getChannelBluetoothAddressByChannelType(Channel.C) != null) {
                    name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.C));
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getResources().getString(R.string.rider_c_paired_text);
                    }
                }
            default:
                return context.getResources().getString(R.string.phonePhoneNumberFree);

        }
    }

    /**
     * Checks the headset, handler and connected list for null, then returns the address of the
     * first service on the given channel. It returns null when nothing is connected on that
     * channel, and the name lookups use that null as the not-connected signal.
     */
    private static String getChannelBluetoothAddressByChannelType(Channel channel) {
        BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (headset != null && headset.getServiceMessagesHandler() != null && headset.getServiceMessagesHandler().getConnectedChannels() != null) {
            for (O2OConnectivityService o2OConnectivityService : headset.getServiceMessagesHandler().getConnectedChannels()) {
                if (o2OConnectivityService.getChannel() == channel) {
                    return o2OConnectivityService.getBDAddress();
                }
            }
        }
        return null;
    }

    /**
     * Checks the list size first, so a channel past the end of a short list yields false instead
     * of throwing. The headset and its handler must exist.
     */
    public static boolean isActiveCallWithChannel(Channel channel) {
        BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (headset.getServiceMessagesHandler().getHeadsetStateHelper() != null && headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null) {
            List<ICRecord.ChannelStatus> statuses = headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList();
            if (statuses.size() > channel.getChannelIndex()) {
                if (statuses.get(channel.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the channel has an active call and the parallel audio config reports that it
     * is disabled. The config is read only after the call check passes.
     */
    public static boolean isActiveCallWithChannelAndParralA2DPIsDisabled(Channel channel) {
        BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (headset.getServiceMessagesHandler().getHeadsetStateHelper() != null && headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null) {
            List<ICRecord.ChannelStatus> statuses = headset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList();
            if (statuses.size() > channel.getChannelIndex()) {
                if (statuses.get(channel.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE) {
                    if (!headset.getHeadsetConfigsHelper().getParallelAudioConfig().isEnabled()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
