package uicomponents.article.instagram

import io.reactivex.Single
import uicomponents.model.article.InstagramEmbed

/**
 * Fetches the embed code of an Instagram post.
 */
interface InstagramManager {
    fun getEmbedCode(url: String): Single<InstagramEmbed>
}
