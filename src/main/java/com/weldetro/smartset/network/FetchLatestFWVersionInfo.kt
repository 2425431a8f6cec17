/*
 * Asks the firmware web service for the latest firmware info and stores the result in shared
 * preferences. Construction builds the Retrofit client and API. fetchLatestFwVersionInfo only
 * enqueues the request, so the saving happens later on the Retrofit callback. A parsed body and a
 * failed request both end in saveParsedJSONFileToPref, while a null body saves nothing.
 */
package com.weldetro.smartset.network

import android.content.Context
import android.util.Log
import com.weldetro.smartset.network.fw.LatestFWApi
import com.weldetro.smartset.network.fw.LatestFWInfo
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class FetchLatestFWVersionInfo(private val context: Context) {

    private val retrofit: Retrofit =
        CardoWebService.createWebService(context, CardoWebService.WebServiceType.FW)
    private val latestFWApi: LatestFWApi = retrofit.create(LatestFWApi::class.java)

    fun fetchLatestFwVersionInfo() {

        val call = this.latestFWApi.readLatestFWJsonFile()

        call.enqueue(object : Callback<LatestFWInfo> {
            // A failed request still saves a default-constructed LatestFWInfo, which overwrites
            // whatever info was stored before.
            override fun onFailure(call: Call<LatestFWInfo>, t: Throwable) {
                Log.e("FetchLatestFWInfo", "onFailure ${t.message}")

                val latestCardoFWInfo = LatestFWInfo()
                saveParsedJSONFileToPref(latestCardoFWInfo)
            }

            override fun onResponse(
                call: Call<LatestFWInfo>,
                response: Response<LatestFWInfo>
            ) {

                // Retrofit gives no body for a non-successful HTTP status, so in that case the
                // stored info is left unchanged.
                val jsonInfo = response.body()
                if (jsonInfo != null) {

                    val latestCardoFWInfo = jsonInfo as LatestFWInfo
                    saveParsedJSONFileToPref(latestCardoFWInfo)
                }
            }
        })
    }

    private fun saveParsedJSONFileToPref(latestInfo: LatestFWInfo) {
        Log.i("FetchLatestFWInfo", "latestInfo - $latestInfo")
        LatestFWVersionInfoSharedPrefs.saveLatestFWInfoToSharedPref(context, latestInfo)
    }
}
