/*
 * Retrofit interface that fetches a raw response body from a caller-supplied URL.
 */
package com.weldetro.smartset.network.interface_

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface IFileDownloadApi {
    @GET
    fun get(@Url url: String?): Call<ResponseBody>
}
