package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl

/**
 * The app's image request options: the placeholder shown while loading and the drawable shown
 * when the url is missing.
 */
object GlideOptions {
    @JvmStatic
    fun <T> withPlaceholders(
        builder: RequestBuilder<T>,
        placeholder: Drawable?,
        fallback: Drawable?,
        placehold: Boolean
    ): RequestBuilder<T> = (if (placehold) builder.placeholder(placeholder) else builder).fallback(fallback)
}

fun <T> RequestBuilder<T>.applyOptions(
    placeholder: Drawable? = null,
    fallback: Drawable? = null,
    placehold: Boolean = true
): RequestBuilder<T> = GlideOptions.withPlaceholders(this, placeholder, fallback, placehold)

/**
 * The url as Glide's model; null for a missing or blank url, so the request shows its fallback.
 */
fun String?.toGlideUrl(): GlideUrl? = this?.takeIf { it.isNotBlank() }?.let { GlideUrl(it) }
