/*
 * Asks a remote service whether a URL is phishing and reports exactly one UrlCheckResult per
 * checkUrl call. Every outcome goes through deliver, which posts to the main looper, so the
 * listener never runs inside checkUrl itself, not even for the immediate errors, and never on
 * OkHttp's background thread. getInstance hands out one scanner per process, so all checks share a
 * single OkHttpClient.
 */
package app.scanner

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.components.ResultListener
import app.ml.UrlCheckResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Client of the ML URL-check service. checkUrl posts {"url": url} to <base>/check, where the base
 * URL is the system property [BASE_URL_PROPERTY], and reports the answer's "result" ("phishing" or
 * "safe") to the listener on the main thread. No base URL, a network or HTTP error or an unreadable
 * answer report SERVER_ERROR.
 */
class UrlScanner private constructor() {
    private val client = OkHttpClient()

    fun checkUrl(url: String?, callback: ResultListener) {
        // Read on every call, so a property set later takes effect on the next check.
        val baseUrl = System.getProperty(BASE_URL_PROPERTY)
        if (url == null || baseUrl.isNullOrEmpty()) {
            Log.e(TAG, "no url or no ML service set ($BASE_URL_PROPERTY)")
            deliver(callback, UrlCheckResult.SERVER_ERROR)
            return
        }
        val body = JSONObject().put("url", url).toString().toRequestBody(JSON)
        val request = try {
            // Trailing slashes are trimmed first, so a base ending in api/ gives api/check rather
            // than api//check; a base that cannot be parsed makes the builder throw
            // IllegalArgumentException.
            Request.Builder().url(baseUrl.trimEnd('/') + "/check").post(body).build()
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "bad ML service url: $baseUrl")
            deliver(callback, UrlCheckResult.SERVER_ERROR)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "checkUrl: ${e.message}")
                deliver(callback, UrlCheckResult.SERVER_ERROR)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including when parsing throws.
                val result = response.use {
                    try {
                        // A status outside 200 to 299, a missing or unknown result field, or a
                        // body that is not JSON all give SERVER_ERROR; the match ignores case, so
                        // PHISHING also counts.
                        if (!it.isSuccessful) UrlCheckResult.SERVER_ERROR
                        else when (JSONObject(it.body!!.string()).optString("result").lowercase()) {
                            "phishing" -> UrlCheckResult.PHISHING
                            "safe" -> UrlCheckResult.SAFE
                            else -> UrlCheckResult.SERVER_ERROR
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "checkUrl: ${e.message}")
                        UrlCheckResult.SERVER_ERROR
                    }
                }
                deliver(callback, result)
            }
        })
    }

    private fun deliver(callback: ResultListener, result: UrlCheckResult) {
        Handler(Looper.getMainLooper()).post { callback.onResult(result) }
    }

    companion object {
        /** System property holding the base URL of the ML URL-check service. */
        const val BASE_URL_PROPERTY = "ml.base.url"
        private const val TAG = "UrlScanner"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @Volatile
        private var instance: UrlScanner? = null

        /**
         * Double-checked locking: the volatile field lets the first, unlocked read see a fully
         * built instance, and the second check inside the lock keeps two threads from each
         * creating one.
         */
        @JvmStatic
        fun getInstance(): UrlScanner =
            instance ?: synchronized(this) { instance ?: UrlScanner().also { instance = it } }
    }
}
