/*
 * Reads FM radio state and settings from the headset held by BluetoothHelper's singleton, checks
 * typed frequency strings against regional ranges, and decides whether FM sharing is allowed. The
 * playback getters fall back to 0 or null when there is no headset or no state helper, while the
 * config-based checks read the headset directly. validateIntegerFrequency pads whole numbers such
 * as "98" to "98.0", which is the one-decimal form that both validate methods require.
 * isAbleToShare combines the intercom or channel A state with the DMC setting.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;
import com.weldetro.smartset.models.FMFrequency;

import java.util.List;

public class FMMusicFunctionalHelper {

    public static final int EUROPEAN_FM_MIN_VALUE_BEFORE_DOTE = 87;
    public static final int EUROPEAN_FM_MIN_VALUE_AFTER_DOTE = 5;
    public static final int EUROPEAN_FM_MAX_VALUE = 108;
    /**
     * 87 + 5 / 10.0 = 87.5; the double cast keeps the division from being integer division, which
     * would give 0 and a minimum of 87.0.
     */
    public static final double EUROPEAN_FM_MIN_VALUE = EUROPEAN_FM_MIN_VALUE_BEFORE_DOTE + ((double)EUROPEAN_FM_MIN_VALUE_AFTER_DOTE / 10);
    public static final int JAPANESE_FM_MAX_VALUE = 95;
    /**
     * The Japanese band is 76 to 95 inclusive and is only matched against two-digit strings.
     */
    public static final int JAPANESE_FM_MIN_VALUE = 76;

    /**
     * String.matches needs the whole string to match, so this accepts exactly three digits, a dot
     * and one digit, e.g. "101.7", and rejects "101.75" or "101".
     */
    private static final String EUROPEAN_THREE_SYMBOLS_BEFORE_DOT_REGEX = "^\\d{3}\\.\\d";
    private static final String EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX =  "^\\d{2}\\.\\d";

    /**
     * This pair and the two-digit pair below recognise whole numbers with or without a trailing
     * dot, e.g. "101." and "101", which validateIntegerFrequency then pads.
     */
    private static final String INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX = "^\\d{3}\\.";
    private final static String INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX = "^\\d{3}";

    private static final String INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX = "^\\d{2}\\.";
    private final static String INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX = "^\\d{2}";

    private static final int EUROPEAN_FM_STRING_DOT_POSITION_1 = 2;
    private static final int EUROPEAN_FM_STRING_DOT_POSITION_2 = 3;
    private static final int JAPANESE_FM_STRING_DOT_POSITION = 2;

    /**
     * Returns the frequency from the headset's FM record, or 0 when there is no headset or state
     * helper.
     */
    public static double getCurrentPlayingFrequency() {
        double currentFrequency = 0;
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            currentFrequency = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFrequency();
        }
            return currentFrequency;

    }

    public static int getCurrentPlayingStationId() {
        int currentID = 0;
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // Like getCurrentPlayingFrequency, the headset state helper is checked for null
        // here.
        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
            currentID = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();
        return currentID;
    }

    /**
     * Returns the headset's current FM record, or null when there is no headset or state helper.
     */
    public static FMRecord getFMRecord() {
        FMRecord fmRecord = null;
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            fmRecord = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
        }
        return fmRecord;
    }

    /**
     * getStationsArray calls this twice, once to test for a null station config and once to read
     * its array.
     */
    public static FMStationConfig getFMStationsConfig() {
        return BluetoothHelper.getInstance().getBluetoothHeadset().
                getHeadsetConfigsHelper().getFMStationConfig();
    }

    public static double[] getStationsArray() {
        if (getFMStationsConfig() != null) {
            return getFMStationsConfig().getStationsArray();
        } else {
            return null;
        }
    }

    /**
     * Copies each FMFrequency's value in list order; an empty list gives an empty array.
     */
    public static double[] convertListOfFrequenciesToArrayOfDouble(List<FMFrequency> listOfFrequencies) {
        double[] arrayOfFrequencies = new double[listOfFrequencies.size()];
        for (int i = 0; i < listOfFrequencies.size(); i++){
            arrayOfFrequencies[i] = listOfFrequencies.get(i).getFrequency();
        }
        return arrayOfFrequencies;
    }

    /**
     * Example: "89.3" matches the two-digit pattern and lies in 76..95, so the result is true;
     * "95.1" matches but exceeds 95; "100.0" fails the pattern before parsing. The pattern ensures
     * Double.valueOf only gets a parsable number.
     */
    public static boolean validateFMFrequencyStringForJapaneseDevice(String frequencyValue) {
        boolean isNumberInRange = false;
        if (frequencyValue.matches(EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX)) {
            Double number = Double.valueOf(frequencyValue);
            if (number >= JAPANESE_FM_MIN_VALUE && number <= JAPANESE_FM_MAX_VALUE) {
                isNumberInRange = true;
            }
        }
        return isNumberInRange;
    }

    /**
     * Both the two- and three-digit forms pass the pattern, and then the value must lie in
     * 87.5..108 inclusive: "87.5" and "108.0" give true, "87.4" and "108.1" give false.
     */
    public static boolean validateFMFrequencyStringForWorldwideDevice(String frequencyValue) {
        boolean isNumberInRange = false;
        if (frequencyValue.matches(EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX) || frequencyValue.matches(EUROPEAN_THREE_SYMBOLS_BEFORE_DOT_REGEX)) {
            Double number = Double.valueOf(frequencyValue);
            if (number >= EUROPEAN_FM_MIN_VALUE && number <= EUROPEAN_FM_MAX_VALUE) {
                isNumberInRange = true;
            }
        }
        return isNumberInRange;
    }

    /**
     * @return id of last selected station, 0 when no headset or state is available.
     */
    public static int getSelectedStationIndex() {
        int stationIndex = 0;
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            // The index is the FM record's station ID, the same value getCurrentPlayingStationId
            // returns.
            stationIndex = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();
        }
        return stationIndex;
    }

    public static boolean isDeviceWorldWide() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // False when the region config is missing or the region is JAPAN or NONE. Unlike
        // FMBandUtils.getCurrentFMRegion, a missing config does not count as worldwide here.
        return bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().getRegion() == FMRegionConfig.Region.WORLDWIDE;
    }

    public static String validateIntegerFrequency(String workingString) {
        // Each pattern must match the whole string. "98" and "101" become "98.0" and "101.0", and
        // "98." and "101." get a "0". Anything else, such as "98.5" or "7", is returned unchanged.
        if (workingString.matches(INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX) || workingString.matches(INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX)){
            workingString += ".0";
        } else if (workingString.matches(INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX) || workingString.matches(INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX)) {
            workingString += "0";
        }
        return workingString;
    }

    public static boolean areAllPresetsEmpty() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        boolean areAllEmpty = true;
        // With no configs helper or station config, the presets count as empty and true is
        // returned.
        if (bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig() != null) {
            double[] presets = bluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig().getStationsArray();
            int numberOfEmptyPresets = 0;
            for (double preset : presets) {
                if (preset == 0.0 ) {
                    numberOfEmptyPresets++;
                }
            }
            // True only when exactly six entries equal 0.0; one stored station, e.g. 98.1 among
            // six slots, leaves five empties and gives false.
            if (numberOfEmptyPresets != 6) {
                areAllEmpty = false;
            }
        }
        return areAllEmpty;
    }

    /**
     * Sharing of FM is allowed only when both conditions are fulfilled:
     *      1) Headset state is known and intercom is active or channel A is connected
     *      2) Headset configs are known and DMC mode is disabled
     *
     * @return boolean - true/false depending on method overview
     */
    public static boolean isAbleToShare() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        boolean checkForIntercomMode = false;
        // A connected channel A satisfies the intercom condition on its own whatever the state
        // type is, but only while the state helper is non-null.
        boolean isChannelAConnected = bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A);

        // Check in intercom mode
        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.icStateActive ||
                        isChannelAConnected)) {

            checkForIntercomMode = true;
        }

        // Check in DMC mode
        boolean checkForDMC = false;
        if (bluetoothHeadset.getHeadsetConfigsHelper() != null) {
            // Without a configs helper, checkForDMC stays false, so sharing is refused even when
            // the intercom condition holds.
            checkForDMC = !bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled();
        }

        return checkForIntercomMode && checkForDMC;
    }
}
