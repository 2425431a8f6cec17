package com.weldetro.smartset.models;

import com.google.gson.annotations.SerializedName;

/**
 * One reason for a refused activation: 1000 for an incorrect code, 1001 for a code already used.
 */
public class ErrorActivation {

    /**
     * Gson fills this from the JSON "status" field; it stays 0 when absent.
     */
    @SerializedName("status")
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }
}
