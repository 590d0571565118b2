/*
 * Builds an exception report as JSON, packs it with fixed fields into the query string of the
 * events endpoint, and hands the finished URL to SendCrashLogTask on an IO coroutine. logException
 * gathers the message, the stack text, the story id and the url. When a_2.o.c() is true, it also
 * takes a config and an account id from a_2.o.a(), then calls sendCrashReport. The endpoint and
 * environment are instance state: a non-null config overwrites them, and the new values stay for
 * later calls.
 */
package unnamed

import android.net.Uri
import com.calbedex.android_sdk.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CrashReporter {
    @JvmField
    var endpointUrl = "https://events.storifyme.com/"

    @JvmField
    var environment = ""

    companion object {
        /**
         * Ignores its argument and always returns the same constant tag.
         */
        @JvmStatic
        fun getLogTag(crashReporter: CrashReporter): String {
            return "CrashlyticsManager"
        }
    }

    fun sendCrashReport(report: CrashReport, eventConfig: StoryConfig?, story_id: String) {
        if (eventConfig != null) {
            endpointUrl = eventConfig.eventsUrl
            environment = eventConfig.environment
        }

        val eventUrl = endpointUrl

        // Only a non-negative id that fits in an Int is kept. "42" gives "42", while "-5", "abc"
        // or "3000000000" leave "0".
        var string = "0"

        if (story_id.length != 0) {
            try {
                val i = Integer.parseInt(story_id)
                if (i >= 0) string = i.toString()
            } catch (ex: NumberFormatException) {
                // Keeps "0" for ids that are not numbers.
            }
        }

        val error = JSONObject()
        error.put("type", report.type)
        error.put("timestamp", report.timestamp)
        error.put("message", report.message)
        error.put("stack", report.stack)
        error.put("userAgent", report.userAgent)
        error.put("platform", report.platform)
        error.put("language", report.language)
        error.put("url", report.url)
        error.put("isMobile", "true")
        val metadata = JSONObject()
        metadata.put("appVersion", report.appVersion)
        error.put("metadata", metadata)

        error.put("account_id", report.accountId)

        val data: Map<String, String> = mapOf(
            "account_id" to "_storifyme_logger",
            "story_id" to string,
            "env" to environment,
            "action" to "exception_log",
            "name" to "exception",
            "data" to error.toString()
        )

        // Each map entry becomes an encoded query parameter, so the JSON error travels inside the
        // URL rather than in a request body.
        val uri = Uri.parse(eventUrl).buildUpon()
        for ((key, value) in data) {
            uri.appendQueryParameter(key, value)
        }

        val reportUrl = uri.build().toString()

        // The coroutine is not awaited, so this returns before the report is sent.
        CoroutineScope(Dispatchers.IO).launch(block = SendCrashLogTask(reportUrl, this))
    }

    fun logException(msg: String, ex: Exception?, story: CalbedexStory?) {
        var eventConfig: StoryConfig? = null

        // A null story gives id 0 and an empty url.
        val story_id: Long = story?.storyData?.id ?: 0L
        val sz_id: String = story?.storyData?.url ?: ""

        var sdk_id = ""

        if (a_2.o.c()) {
            eventConfig = a_2.o.a().l()
            sdk_id = a_2.o.a().f()
        }

        val report = CrashReport()
        report.message = msg
        report.stack = if (ex != null) ThrowableUtils.stackTraceString(ex) ?: "" else ""
        report.accountId = sdk_id
        report.url = sz_id
        sendCrashReport(report, eventConfig, story_id.toString())
    }

}
