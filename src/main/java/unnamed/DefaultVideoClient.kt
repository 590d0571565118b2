package unnamed

import android.view.View
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The video client VideoClient.create builds: the account id and policy key set by authenticate
 * (else the defaults) are kept in the "brightcove" preferences and handed to the catalog as
 * stored. The twin BrightcoveVideoClient, which passes them through decryptString, stays out
 * of the build with that decoder.
 */
class DefaultVideoClient(
    private val preferences: Preferences,
    private val defaultAccountId: String?,
    private val defaultPolicyKey: String?,
) : VideoClient {

    override val states: MutableMap<String, Any> by lazy { LinkedHashMap() }

    override fun authenticate(account: String, policy: String) {
        preferences.setString("brightCove.policyKey", policy)
        preferences.setString("brightCove.accountId", account)
    }

    /**
     * A host that is not a BaseVideoView gives null; a catalog error is thrown with its cause.
     */
    override suspend fun fetchVideo(id: String, host: View): Video? {
        val emitter = (host as? BaseVideoView)?.eventEmitter ?: return null
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                Catalog.Builder(emitter, preferences.getString("brightCove.accountId", defaultAccountId).orEmpty())
                    .setPolicy(preferences.getString("brightCove.policyKey", defaultPolicyKey).orEmpty())
                    .build()
                    .findVideoByID(id, object : VideoListener() {
                        override fun onVideo(video: Video) {
                            continuation.resume(video)
                        }

                        override fun onError(errors: List<CatalogError>) {
                            continuation.resumeWithException(
                                errors.firstOrNull()?.throwable ?: NoSuchElementException(id)
                            )
                        }
                    })
            }
        }
    }
}
