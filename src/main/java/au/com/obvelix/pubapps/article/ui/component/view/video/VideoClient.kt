/*
 * Defines a video client that is authenticated with an account and policy and fetches a video by
 * id for a host view, plus a factory returning a DefaultVideoClient backed by a preference store
 * named "brightcove".
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import android.content.Context
import android.view.View

import unnamed.DefaultVideoClient
import unnamed.PreferenceStore

interface VideoClient {

    fun authenticate(account: String, policy: String)

    suspend fun fetchVideo(id: String, host: View): Any?


    val states: MutableMap<String, Any>

    companion object VideoClientFactory {
        // Null account or policy values are passed through unchanged.
        fun create(context: Context, accountId: String?, policyKey: String?): VideoClient =
            DefaultVideoClient(
                PreferenceStore.createDefault(context, "brightcove"),
                accountId, policyKey
            )

    }
}
