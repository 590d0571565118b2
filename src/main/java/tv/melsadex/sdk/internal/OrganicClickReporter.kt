package tv.melsadex.sdk.internal

import android.net.Uri
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reports organic clicks by requesting the click URL over https with ?noRedirect=true.
 *
 * Errors are logged and passed to the optional callback.
 */
internal object OrganicClickReporter : ClickReporter {

    /** Interface for opening HTTP connections */
    internal interface ConnectionFactory {
        @Throws(IOException::class)
        fun openConnection(url: String): HttpURLConnection
    }

    /** Default factory that creates real HTTP connections with URL instrumentation */
    internal class DefaultConnectionFactory : ConnectionFactory {
        override fun openConnection(url: String): HttpURLConnection {
            return FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
        }
    }

    internal var connectionFactory: ConnectionFactory = DefaultConnectionFactory()

    override fun report(url: String, callback: ClickReporter.ClickCallback?) {
        // Forces https and appends noRedirect=true to any existing query, so a=1 becomes
        // a=1&noRedirect=true.
        val urlBuilder = Uri.parse(url).buildUpon()
        urlBuilder.scheme("https")
        urlBuilder.appendQueryParameter("noRedirect", "true")
        val reportUrl = urlBuilder.toString()
        var conn: HttpURLConnection? = null
        try {
            conn = connectionFactory.openConnection(reportUrl)
            // Both timeouts are 5 s and are set before responseCode, which sends the request. This
            // call blocks, so run it off the main thread.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            Log.i("OrganicClickReporter", "Report organic click response code: ${conn.responseCode}")
        } catch (e: IOException) {
            val errorMsg = "Error reporting organic click: $reportUrl error: ${e.message}"
            Log.e("OrganicClickReporter", errorMsg)
            callback?.onError(errorMsg)
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            conn?.disconnect()
        }
    }
}
