/*
 * Loads one video from the Brightcove catalog for a player view and keeps the catalog credentials
 * in preferences. authenticate stores the policy key and account id. Every catalog build reads
 * them back, falling back to the constructor defaults. fetchVideo takes the view's event emitter,
 * runs videoFlow and suspends until the first video arrives. The states map is created on first
 * access and then reused.
 */
package unnamed

import android.view.View
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class BrightcoveVideoClient(
    private val preferences: Preferences,
    private val defaultAccountId: String?,
    private val defaultPolicyKey: String?,
) : VideoClient {

    private val lazyStates: Lazy<MutableMap<String, Any>> = lazy { createStatesMap() }

    override fun authenticate(account: String, policy: String) {
        setPolicyKey(policy)
        setAccountId(account)
    }

    /**
     * Returns null without a request when the view is not a BaseVideoView or has no emitter.
     * Otherwise first() rethrows a catalog error, or throws NoSuchElementException if the flow
     * closes empty.
     */
    override suspend fun fetchVideo(id: String, view: View): Video? {
        return (view as? BaseVideoView)?.eventEmitter?.let { emitter ->
            videoFlow(emitter = emitter, id = id).first()
        }
    }

    override val states: MutableMap<String, Any> get() = lazyStates.value

    /**
     * Emits at most one video, then completes. An error closes the flow with the first error's
     * throwable; an empty error list closes it normally.
     */
    fun videoFlow(emitter: EventEmitter, id: String): Flow<Video> = callbackFlow {
        val listener: VideoListener = object : VideoListener() {
            override fun onError(errors: List<CatalogError>) {
                close(errors.firstOrNull()?.throwable)
            }

            override fun onVideo(video: Video) {
                trySend(video).isSuccess
                close()
            }
        }

        // The catalog lookup is started on the main thread whatever dispatcher collects the flow.
        withContext(Dispatchers.Main) {
            catalogFor(emitter).findVideoByID(id, listener)
        }
        // Keeps the producer open until the listener closes the channel; callbackFlow fails
        // without it.
        awaitClose()
    }

    private fun setAccountId(id: String) {
        preferences.setString("brightCove.accountId", id)
    }

    private fun setPolicyKey(key: String) {
        preferences.setString("brightCove.policyKey", key)
    }

    /**
     * A stored value, or the default, is passed through decryptString; if both are null the key is
     * "".
     */
    private fun getPolicyKey(): String = preferences
        .getString("brightCove.policyKey", defaultPolicyKey)?.let(::decryptString)
        .orEmpty()

    private fun getAccountId(): String = preferences
        .getString("brightCove.accountId", defaultAccountId)?.let(::decryptString)
        .orEmpty()

    private fun createStatesMap(): MutableMap<String, Any> = LinkedHashMap()

    private fun catalogFor(emitter: EventEmitter): Catalog = Catalog
        .Builder(emitter, getAccountId())
        .setPolicy(getPolicyKey())
        .build()

    companion object
}
