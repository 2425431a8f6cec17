/*
 * Retrofit interface that POSTs an activation request as the JSON body to the device-activation
 * endpoint and returns the activation-key response call.
 */
package com.weldetro.smartset.network.jbl;

import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ActivationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface JBLActivationApi {

    @POST("api/v1/devices/activate")
    Call<ActivationKeyResponse> sendActivationRequest(@Body ActivationRequest activationRequest);
}
