/*
 * Retrofit interface that fetches the latest firmware info JSON file with a GET.
 */
package com.weldetro.smartset.network.fw;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LatestFWApi {

    @GET("cardo-fw/latest-fw/latest-fw-info.json")
    Call<LatestFWInfo> readLatestFWJsonFile();
}
