package com.weldetro.smartset.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the audio-profile activation request: the code, the headset's serial and firmware.
 */
public class ActivationRequest {

    @SerializedName("activation_key")
    private final String mActivationKey;
    /**
     * Gson writes the serial as a JSON array of signed numbers, not as a string.
     */
    @SerializedName("serial_number")
    private final byte[] mSerialNumber;
    /**
     * A null version is left out of the body, since Gson skips null fields by default.
     */
    @SerializedName("fw_version")
    private final Double mFwVersion;

    public ActivationRequest(String activationKey, byte[] serialNumber, Double fwVersion) {
        mActivationKey = activationKey;
        mSerialNumber = serialNumber;
        mFwVersion = fwVersion;
    }
}
