package com.weldetro.smartset.models;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The server's answer to an accepted activation: the unlock bytes for the headset, in Base64.
 */
public class ActivationKeyResponse {

    @SerializedName("activation_key")
    private String mActivationKey;

    public Byte[] getActivationKeyDecoded() {
        // Decoded again on every call, and boxed because packet parameters are Byte varargs.
        return ArrayUtils.toObject(Base64.decode(mActivationKey, Base64.DEFAULT));
    }
}
