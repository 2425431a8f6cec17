package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PPFConfig extends HeadsetConfigs {

    private static final String TAG = "PPFConfig";


    /**
     * These are byte positions within the payload, not bit masks.
     */
    private static final int MASK1 = 0;
    private static final int MASK2 = 1;
    private static final int MASK3 = 2;
    private static final int MASK4 = 3;

    /**
     * The bit positions below apply within the payload byte whose name the code reads them from.
     * Some numbers repeat across bytes, such as 3, 4 and 7.
     */
    private static final int BRIDGE_STATUS = 3;
    private static final int UNICAST_STATUS = 4;


    private static final int CHANNEL_C_STATUS = 3;
    private static final int CHANNEL_B_STATUS = 4;
    private static final int CHANNEL_A_STATUS = 5;

    private static final int IC_CONFERENCE_SUPPORT = 0;
    private static final int UNIVERSAL_PAIRNG = 1;
    private static final int MUSIC_SHARING = 2;
    private static final int SPEECHLESS = 5;
    private static final int VOICE_MENU = 6;
    private static final int FM_STATUS = 7;

    private static final int DMC = 4;
    private static final int CTL = 7;

    private static final int FM_SHARING = 6;

    private static final int EQUALIZER_PROFILE_ONE = 0;
    private static final int EQUALIZER_PROFILE_TWO = 1;
    private static final int EQUALIZER_PROFILE_THREE = 2;


    private static final int SIZE = 4; // size of array


    private boolean isUnicastEnabled;
    private boolean hasBridge;
    private List<Channel> supportedChanels = new ArrayList<>();
    private List<Profile> equalizersProfiles = new ArrayList<>();
    private boolean hasFM;
    private boolean hasFMSharing;
    private boolean hasMusicSharing;
    private boolean hasCardoGetAway;
    private boolean hasICConferenceCall;
    private boolean hasCTL;
    private boolean hasVoiceMenu;
    private boolean isSpeechlesActive;
    private boolean hasDMC;

    private int maxMPRs;
    private int maxUnits;

    private List<Byte> mEncryptedArrayListActivationCode = new ArrayList<>();

    public PPFConfig(List<Byte> messageList) {
        super(messageList);


        if (mPayloadData.size() != 0) {

            // Needs at least 5 bytes, even though only indices 0..3 are read. A shorter payload
            // leaves every flag false and both lists empty.
            if ((mPayloadData.size() > SIZE)) {
                SparseIntArray data1 = IntegerExtension.getValues(mPayloadData.get(MASK1).byteValue());

                // Bits 3 and 4 of byte 0 read as enabled when they are 0, which is inverted
                // compared with the other flags.
                isUnicastEnabled = data1.get(UNICAST_STATUS) == 0;
                hasBridge = data1.get(BRIDGE_STATUS) == 0;


                // The result is discarded, so byte 1 has no effect on any field.
                IntegerExtension.getValues(mPayloadData.get(MASK2).byteValue());

                //supporting channels
                SparseBooleanArray channels = IntegerExtension.getBoolMap(mPayloadData.get(MASK3).byteValue());

                // Channels are added in the order A, B, C, whatever their bit order.
                if(channels.get(CHANNEL_A_STATUS)) // true if supported
                    supportedChanels.add(Channel.A);
                if(channels.get(CHANNEL_B_STATUS))
                    supportedChanels.add(Channel.B);
                if(channels.get(CHANNEL_C_STATUS))
                    supportedChanels.add(Channel.C);

                hasFM = channels.get(FM_STATUS);
                hasFMSharing = channels.get(FM_SHARING);
                hasMusicSharing = channels.get(MUSIC_SHARING);
                hasCardoGetAway = channels.get(UNIVERSAL_PAIRNG);
                hasICConferenceCall = channels.get(IC_CONFERENCE_SUPPORT);

                // In byte 3, bits 0..2 are the equalizer profiles, and bits 4..7 are DMC,
                // speechless, voice menu and CTL.
                SparseBooleanArray data4 = IntegerExtension.getBoolMap(mPayloadData.get(MASK4).byteValue());

                hasCTL = data4.get(CTL);
                hasVoiceMenu = data4.get(VOICE_MENU);
                isSpeechlesActive = data4.get(SPEECHLESS);
                hasDMC = data4.get(DMC);


                if(data4.get(EQUALIZER_PROFILE_ONE))
                    equalizersProfiles.add(Profile.PROFILE_ONE);
                if(data4.get(EQUALIZER_PROFILE_TWO))
                    equalizersProfiles.add(Profile.PROFILE_TWO);
                if(data4.get(EQUALIZER_PROFILE_THREE))
                    equalizersProfiles.add(Profile.PROFILE_THREE);

                Log.d(TAG, "isUnicastEnabled " + isUnicastEnabled);
                Log.d(TAG, "hasBridge " + hasBridge);
                Log.d(TAG, "supportedChanels " + supportedChanels.toString());
                Log.d(TAG, "equalizersProfiles " + equalizersProfiles.toString());
                Log.d(TAG, "hasFM " + hasFM);
                Log.d(TAG, "hasFMSharing " + hasFMSharing);
                Log.d(TAG, "hasMusicSharing " + hasMusicSharing);
                Log.d(TAG, "hasCardoGetAway " + hasCardoGetAway);
                Log.d(TAG, "hasICConferenceCall " + hasICConferenceCall);
                Log.d(TAG, "hasCTL " + hasCTL);
                Log.d(TAG, "hasVoiceMenu " + hasVoiceMenu);
                Log.d(TAG, "isSpeechlesActive " + isSpeechlesActive);
                Log.d(TAG, "hasDMC " + hasDMC);
                // maxMPRs and maxUnits are never assigned from the payload, so they always log and
                // return 0.
                Log.d(TAG, "maxMPR " + maxMPRs);
                Log.d(TAG, "maxUnits " + maxUnits);
            }
        }

    }


    /**
     * Set {@link PPFConfig} configs for sending
     *
     * @param bytes to set
     */
    public void setEncryptedBytesToUnlockAudioProfiles(Byte[] bytes) {
        // Arrays.asList gives a fixed-size list backed by the caller's array, so later changes to
        // that array change what getPayloadData returns.
        mEncryptedArrayListActivationCode = Arrays.asList(bytes);
    }


    @Override
    public List<Byte> getPayloadData() {
        // This is empty until setEncryptedBytesToUnlockAudioProfiles is called. The parsed
        // capability flags are never sent back.
        return mEncryptedArrayListActivationCode;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.ppf;
    }

    /**
     * Get current unicast enabling status
     *
     * @return if is enabled
     */
    public boolean isUnicastEnabled() {
        return isUnicastEnabled;
    }

    /**
     * Get current has bridge status
     *
     * @return if has or not
     */
    public boolean isHasBridge() {
        return hasBridge;
    }

    /**
     * Get max MPRs value
     *
     * @return current MPRs
     */
    public int getMaxMPRs() {
        return maxMPRs;
    }

    /**
     * Get max units value
     *
     * @return current units
     */
    public int getMaxUnits() {
        return maxUnits;
    }


    /**
     * Get current has FM status
     *
     * @return if has or not
     */
    public boolean isHasFM() {
        return hasFM;
    }

    /**
     * Get current has FM sharing status
     *
     * @return if has or not
     */
    public boolean isHasFMSharing() {
        return hasFMSharing;
    }

    /**
     * Get current supported channels list
     *
     * @return channels list
     */
    public List<Channel> getSupportedChanels() {
        // Returns the internal list itself, so callers that modify it also change this config.
        return supportedChanels;
    }


    /**
     * Get current equalizers profiles list
     *
     * @return equalizers profiles list
     */
    public List<Profile> getEqualizersProfiles() {
        return equalizersProfiles;
    }

    /**
     * @return true if there already audio profiles
     */
    public boolean hasEqualizersProfiles() {
        return equalizersProfiles.size() != 0;
    }

    /**
     * @return true if there is just one profile
     */
    public boolean hasOnlyOneProfile() {
        return equalizersProfiles.size() == 1;
    }

    /**
     * Get current has music sharing status
     *
     * @return if has or not
     */
    public boolean isHasMusicSharing() {
        return hasMusicSharing;
    }

    /**
     * Get current has cardo getaway status
     *
     * @return if has or not
     */
    public boolean isHasCardoGetAway() {
        return hasCardoGetAway;
    }

    /**
     * Get current has IC conference call status
     *
     * @return if has or not
     */
    public boolean isHasICConferenceCall() {
        return hasICConferenceCall;
    }

    /**
     * Get current has CTL status
     *
     * @return if has or not
     */
    public boolean isHasCTL() {
        return hasCTL;
    }

    /**
     * Get current has voice menu status
     *
     * @return if has or not
     */
    public boolean isHasVoiceMenu() {
        return hasVoiceMenu;
    }

    /**
     * Get current speechless activation status
     *
     * @return if has or not
     */
    public boolean isSpeechlesActive() {
        return isSpeechlesActive;
    }

    /**
     * Get current has DMC status
     *
     * @return if has or not
     */
    public boolean isHasDMC() {
        return hasDMC;
    }

    /**
     * @return true if there is at least one supported channel.
     */
    public boolean hasBluetoothSupport() {
        return supportedChanels.size() > 0;
    }

    /**
     * @return true if has DMC and had supported channel.
     */
    public boolean hasIntercom() {
        // Intercom needs DMC plus at least one channel, A, B or C.
        return isHasDMC() && supportedChanels.size() > 0;
    }

}
