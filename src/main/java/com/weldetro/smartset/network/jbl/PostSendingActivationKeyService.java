/*
 * Sends a device activation request asynchronously and reports the outcome to one listener. A
 * successful response passes its body, a non-2xx response passes its converted error body, and a
 * network failure passes the throwable. getActivationCodeData builds the request and keeps it, so
 * retryRequest can resend it; retryRequest therefore needs getActivationCodeData to have run
 * first. The last call is kept so cancelRequest can cancel it. The Retrofit instance is used only
 * to convert error bodies.
 */
package com.weldetro.smartset.network.jbl;

import com.weldetro.smartset.listener.PostActivationKeyResponseListener;
import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ActivationRequest;
import com.weldetro.smartset.models.ErrorActivationResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PostSendingActivationKeyService {

    /**
     * Response and status codes exposed to callers; this class itself branches only on
     * isSuccessful.
     */
    public static final int RESPONSE_CODE_SUCCESS = 200;
    public static final int RESPONSE_CODE_BAD_REQUEST = 400;
    public static final int USED_STATUS_CODE = 1001;
    public static final int INCORRECT_STATUS_CODE = 1000;

    private JBLActivationApi mJBLActivationApi;
    private Retrofit mRetrofit;
    private PostActivationKeyResponseListener mPostActivationKeyResponseListener;
    private ActivationRequest mActivationRequest;
    private Call<ActivationKeyResponse> mActivationKeyResponseCall;

    public PostSendingActivationKeyService(JBLActivationApi activationApi, PostActivationKeyResponseListener activationKeyResponseListener
            , Retrofit retrofit) {
        this.mJBLActivationApi = activationApi;
        this.mPostActivationKeyResponseListener = activationKeyResponseListener;
        this.mRetrofit = retrofit;
    }

    public void getActivationCodeData(String activationKey, byte[] mac, Double fwVersion) {
        mActivationRequest = new ActivationRequest(activationKey, mac, fwVersion);
        sendActivationKeyRequest();
    }

    private void sendActivationKeyRequest() {

        // Each send creates a new Call, because a Retrofit Call can be enqueued only once. This
        // keeps retryRequest working and replaces the call that cancelRequest will cancel.
        mActivationKeyResponseCall = mJBLActivationApi.sendActivationRequest(mActivationRequest);

        mActivationKeyResponseCall.enqueue(new Callback<ActivationKeyResponse>() {
            @Override
            public void onResponse(Call<ActivationKeyResponse> call, Response<ActivationKeyResponse> response) {

                // isSuccessful covers codes 200 to 299, so a 201 also goes to onSuccess.
                if (response.isSuccessful()) {
                    mPostActivationKeyResponseListener.onSuccess(response.body());
                } else {
                    sendBadRequestResponse(response);
                }
            }

            @Override
            public void onFailure(Call<ActivationKeyResponse> call, Throwable t) {
                mPostActivationKeyResponseListener.onFailure(t);
            }
        });
    }

    private void sendBadRequestResponse(Response<ActivationKeyResponse> response) {
        // With no error body, or if the conversion throws IOException, no listener method is
        // called at all.
        if (response.errorBody() != null) {
            Converter<ResponseBody, ErrorActivationResponse> converter =
                    mRetrofit.responseBodyConverter(ErrorActivationResponse.class,
                            new Annotation[0]);
            try {
                ErrorActivationResponse errorActivationResponse = converter.convert(response.errorBody());
                mPostActivationKeyResponseListener.onBadRequest(errorActivationResponse);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void retryRequest() {
        sendActivationKeyRequest();
    }

    public void cancelRequest() {
        if(mActivationKeyResponseCall != null){
            mActivationKeyResponseCall.cancel();
        }
    }
}
