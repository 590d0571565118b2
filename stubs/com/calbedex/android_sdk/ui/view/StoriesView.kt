// Stand-in for the stories SDK's widget view (the SDK itself can't be had): loads the widget's stories from the stories server at the address the "stories.endpoint" setting names (e.g. the back-end stand-in's http://127.0.0.1:8080/stories) and hands them to the event listener the app registered with the SDK; it draws nothing itself. Without the setting, or offline, the load fails and the listener is told so.
package com.calbedex.android_sdk.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calbedex.android_sdk.a_2
import com.calbedex.android_sdk.local.CalbedexMeWidgetConfig
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import unnamed.AudioMode
import unnamed.CalbedexStory
import unnamed.ErrorEvent
import unnamed.PresentationMode
import unnamed.StoryData

class StoriesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var config: CalbedexMeWidgetConfig? = null
    var widgetId: Long = 0L
    var presentationMode: PresentationMode? = null
    var audioMode: AudioMode? = null

    /** Sets how stories are presented and whether they play sound. */
    fun X(presentationMode: PresentationMode, audioMode: AudioMode) {
        this.presentationMode = presentationMode
        this.audioMode = audioMode
    }

    /**
     * Loads the widget's stories ({"stories":[{"name","image","duration"}]}, the duration in seconds) for the
     * customer in [config], then hands them, with the time the load took in milliseconds, to the SDK's listener.
     */
    fun Q() {
        val sdk = a_2.a()
        val main = Handler(Looper.getMainLooper())
        val started = SystemClock.elapsedRealtime()
        val endpoint = System.getProperty(ENDPOINT_SETTING)?.takeIf { it.isNotBlank() }
        if (endpoint == null) {
            main.post { sdk.listener?.onSessionChanged(ErrorEvent("No stories endpoint set ($ENDPOINT_SETTING)")) }
            return
        }
        val url = endpoint.toHttpUrl().newBuilder().addPathSegments("widgets/$widgetId")
            .addQueryParameter("customerId", config?.customerId.orEmpty()).build()
        val request = Request.Builder().url(url).header("X-Account-Id", sdk.accountId).header("X-Api-Key", sdk.apiKey).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { sdk.listener?.onSessionChanged(ErrorEvent(e.message ?: e.javaClass.name)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body?.string() else null }
                if (body == null) return onFailure(call, IOException("Stories request failed: HTTP ${response.code}"))
                val items = JSONObject(body).optJSONArray("stories")
                val stories = (0 until (items?.length() ?: 0)).map { index ->
                    val item = items!!.getJSONObject(index)
                    CalbedexStory(StoryData(item.optString("name"), item.optString("image").takeIf { it.isNotEmpty() }, item.optDouble("duration").takeUnless { it.isNaN() }))
                }
                main.post { sdk.listener?.onTimeSpent(SystemClock.elapsedRealtime() - started, stories) }
            }
        })
    }

    private companion object {
        const val ENDPOINT_SETTING = "stories.endpoint"
        val client = OkHttpClient()
    }
}
