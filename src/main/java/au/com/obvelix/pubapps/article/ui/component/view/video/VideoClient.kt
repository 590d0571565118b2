package au.com.obvelix.pubapps.article.ui.component.view.video

import android.content.Context
import android.view.View

import unnamed.CacheFactory
import unnamed.DefaultVideoClient

interface VideoClient {

    fun authenticate(account: String, policy: String)

    suspend fun fetchVideo(id: String, host: View): Any?


    val states: Map<*, *>

    companion object VideoClientFactory {
        // Each call constructs a new DefaultVideoClient. accountId and policyKey may be null and
        // are passed through unchecked.
        fun create(context: Context, accountId: String?, policyKey: String?): VideoClient =
            DefaultVideoClient(
                CacheFactory.create(context, "brightcove", false),
                accountId, policyKey
            )

    }
}
