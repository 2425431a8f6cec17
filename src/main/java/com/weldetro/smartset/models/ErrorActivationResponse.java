/*
 * Gson fills this list from the JSON array named errors; it stays null when the body lacks that
 * key.
 */
package com.weldetro.smartset.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of a refused activation.
 */
public class ErrorActivationResponse {

    @SerializedName("errors")
    private List<ErrorActivation> mErrorActivations;

    public List<ErrorActivation> getErrorActivations() {
        return mErrorActivations;
    }
}
