/*
 * Downloads a quick-guide PDF for a locale and device type into the app's external downloads
 * folder. An unsupported locale falls back to "en", and the same fallback is used for both the
 * remote URL and the local file name. A companion list of (url, file name) keys blocks a repeat
 * request for the same file until the current one succeeds or fails. path, file and check let
 * callers find the remote or local copy without starting a download.
 */
package com.weldetro.smartset.network

import android.content.Context
import android.os.Environment
import android.util.Log
import com.weldetro.smartset.network.interface_.IFileDownloadApi
import com.weldetro.smartset.utils.AppConstants
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.File
import java.io.FileOutputStream

class FetchQuickGuide(private val context: Context) {
    private val TAG = "FetchQuickGuide"
    private val retrofit: Retrofit =
        CardoWebService.createWebService(context, CardoWebService.WebServiceType.QG)
    private val api: IFileDownloadApi = retrofit.create(IFileDownloadApi::class.java)

    companion object {
        // Downloads in progress, shared by all instances, keyed by (url, file name)
        private val lock = mutableListOf<Pair<String, String>>()
    }

    /**
     * Each lock must be matched by an unlock on every outcome, or that download stays blocked for
     * as long as the process lives.
     */
    private fun lock(key: Pair<String, String>) {
        Log.i(TAG, "Lock. ${key.first}")
        lock.add(key)
    }

    /**
     * A match needs both the url and the file name, so the same url saved under another name is
     * not treated as in progress.
     */
    private fun locked(key: Pair<String, String>): Boolean {
        Log.i(TAG, "Check lock. ${key.first}")
        return lock.find { it.first == key.first && it.second == key.second } != null
    }

    /**
     * Only the first matching entry is removed, and a key that is not present is ignored.
     */
    private fun unlock(key: Pair<String, String>) {
        Log.i(TAG, "Unlock. ${key.first}")

        lock.find { it.first == key.first && it.second == key.second }?.let {
            lock.remove(it)
        }
    }

    /**
     * With locale "xx" not in the supported list and device "X", the result is the base URL
     * followed by "en/X.pdf", and the local name is "en_X.pdf".
     */
    fun path(locale: String, deviceType: String): String {
        return this.retrofit.baseUrl().toString() + checkLocale(locale) + "/" + deviceType + ".pdf"
    }

    fun file(locale: String, deviceType: String): File {
        return getFile("${checkLocale(locale)}_$deviceType.pdf")
    }

    /**
     * This reports only that the local file exists, not that it is complete or current.
     */
    fun check(locale: String, deviceType: String): Boolean {
        return getFile("${checkLocale(locale)}_$deviceType.pdf").exists()
    }

    fun fetchByLocaleAndDevice(locale: String, deviceType: String) {
        val fileEndName = "${checkLocale(locale)}_$deviceType.pdf"
        val path = this.path(locale, deviceType)

        this.fetch(path, fileEndName)
    }

    /**
     * The key is added before enqueue, so a second call made before the callback arrives returns
     * early instead of starting a duplicate download.
     */
    private fun fetch(url: String, endFileName: String) {
        if (locked(Pair(url, endFileName))) return
        lock(Pair(url, endFileName))

        api.get(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>,
            ) {
                Log.i(TAG, "onResponse")
                // A missing body writes nothing. The key is unlocked afterwards in either case, so
                // a later call can retry.
                response.body()?.let { body ->
                    prepareFile(endFileName).also {
                        saveToFile(body, it)
                    }
                }
                unlock(Pair(url, endFileName))
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e(TAG, "onFailure ${t.message}")
                unlock(Pair(url, endFileName))
            }
        })
    }

    private fun checkLocale(locale: String): String {
        return if (locale in AppConstants.supportedLocales) locale else "en"
    }

    private fun getFile(fileName: String): File {
        // getExternalFilesDir can return null when external storage is unavailable. The File is
        // then built from the file name alone.
        val downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloads != null && !downloads.exists()) {
            downloads.mkdir()
        }

        return File(downloads, fileName)
    }

    /**
     * The file is created empty if it is absent, and the FileOutputStream in saveToFile overwrites
     * any earlier content.
     */
    private fun prepareFile(fileName: String): File {
        return getFile(fileName).also { file ->
            if (!file.exists()) {
                file.createNewFile()
            }
        }
    }

    private fun saveToFile(body: ResponseBody, file: File) {
        Log.i(TAG, "Started saved to file.")

        try {
            Log.i(TAG, file.absolutePath)
            body.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val fileReader = ByteArray(4096)

                    var fileSizeDownloaded = 0
                    while (true) {
                        val read: Int = inputStream.read(fileReader)

                        if (read == -1) {
                            outputStream.flush()
                            Log.i(TAG, "Saved to file $fileSizeDownloaded bytes.")
                            break
                        }
                        outputStream.write(fileReader, 0, read)
                        fileSizeDownloaded += read
                    }
                }
            }
        } catch (e: Exception) {
            // On any read or write error the partial file is deleted, so check will not later
            // report a truncated PDF as present.
            e.printStackTrace()

            tryDelete(file)
        }
    }

    /**
     * A failed delete is logged and swallowed, so the download callback never throws from here.
     */
    private fun tryDelete(file: File) {
        try {
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Could not delete reference file.")
        }
    }
}
