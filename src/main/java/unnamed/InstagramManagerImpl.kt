/*
 * getEmbedCode appends the post URL, percent-encoded, to the fixed oEmbed endpoint and returns the
 * Single from Api as it is. Errors, threading and retries are therefore whatever that Api call
 * gives.
 */
package unnamed

import android.net.Uri
import io.reactivex.Single
import uicomponents.article.instagram.InstagramManager
import uicomponents.core.repository.remote.Api
import uicomponents.model.article.InstagramEmbed

/**
 * Fetches a post's embed code from Instagram's oEmbed endpoint.
 */
class InstagramManagerImpl(private val api: Api) : InstagramManager {
    override fun getEmbedCode(url: String): Single<InstagramEmbed> =
        api.getInstagramEmbed(OEMBED_URL + Uri.encode(url))

    private companion object {
        const val OEMBED_URL = "https://api.instagram.com/oembed/?url="
    }
}
