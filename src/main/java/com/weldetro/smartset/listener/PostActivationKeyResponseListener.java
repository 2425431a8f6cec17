/*
 * Three-way result callback for posting an activation key: a parsed success response, a parsed
 * bad-request error, or a thrown failure.
 */
package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ErrorActivationResponse;

public interface PostActivationKeyResponseListener {
    void onSuccess(ActivationKeyResponse activationKeyResponse);
    void onBadRequest(ErrorActivationResponse errorActivationResponse);
    void onFailure(Throwable ex);
}
