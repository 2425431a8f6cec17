/*
 * Each call builds a new Retrofit instance that takes its base URL from the chosen type's string
 * resource and uses Gson for JSON bodies; no instance is cached.
 */
package com.weldetro.smartset.network;

import android.content.Context;

import com.weldetro.smartset.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of each web service; each base URL is a setting in
 * res/values/web_services.xml.
 */
public class CardoWebService {

    public enum WebServiceType {
        FW(R.string.fw_web_service_url),
        QG(R.string.qg_web_service_url),
        JBL(R.string.jbl_web_service_url);

        /**
         * This holds a string resource id, not the URL itself, and createWebService resolves it
         * through the Context.
         */
        private final int mBaseUrl;

        WebServiceType(int baseUrl) {
            mBaseUrl = baseUrl;
        }
    }

    public static Retrofit createWebService(Context context, WebServiceType type) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(type.mBaseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
