/*
 * Loads a story tile image with Glide into this view and shows a solid-colour placeholder while
 * loading, on error, and when no URL is given. With a thumbnail URL, the full request gets high
 * priority, a cross-fade transition and the thumbnail as a preview request. Without one, it uses
 * normal priority and no transition. Both paths start from options that cache the original source
 * data on disk.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Priority
import unnamed.RColor
import com.bumptech.glide.request.RequestOptions
import androidx.core.net.toUri

class StoryTileImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * The base options used by both paths. DiskCacheStrategy.DATA caches the fetched source data
     * rather than the transformed result.
     */
    val options: RequestOptions = RequestOptions()
        .override(10000)
        .diskCacheStrategy(DiskCacheStrategy.DATA)

    private val placeholder: ColorDrawable =
        ColorDrawable(ContextCompat.getColor(context, RColor.story_image_placeholder))

    /**
     * Cloning keeps the high priority and placeholders from changing the base options.
     */
    val newOptions = options.clone().priority(Priority.HIGH).placeholder(placeholder).error(placeholder)

    /**
     * With cross-fade enabled, the previous drawable fades out while the new one fades in.
     */
    val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
    /**
     * Loads the image into this view, or the placeholder when no image URL is given. A non-empty
     * thumbnail URL is loaded as a cross-fading thumbnail request.
     */
    fun loadImage(imageUrl: String?, thumbnailUrl: String?, requestManager: RequestManager) {
        val fullImageRequest = requestManager
            .load(imageUrl?.takeIf { it.isNotEmpty() }?.toUri() ?: placeholder)

        thumbnailUrl?.takeIf { it.isNotEmpty() }?.let {
            val thumbnailRequest = requestManager
                .load(it.toUri())
            fullImageRequest.apply(newOptions).transition(DrawableTransitionOptions.with(factory))
                .thumbnail(thumbnailRequest)
                .into(this)
        } ?: fullImageRequest.apply(options
            .priority(Priority.NORMAL)
        )
            .placeholder(placeholder)
            .error(placeholder)
            .into(this)
    }

    companion object
}
