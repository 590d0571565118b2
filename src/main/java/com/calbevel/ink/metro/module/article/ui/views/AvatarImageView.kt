/*
 * Shows an author's avatar inside an oval clip, starting with a placeholder and then loading the
 * real image with Glide. The placeholder is created once and reused for the initial image and for
 * Glide's placeholder and fallback. The request URL asks the injected formatter for an image by
 * id, sized from the view's layout params.
 */
package com.calbevel.ink.metro.module.article.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.model.article.AuthorImageData
import unnamed.AppResources
import unnamed.applyOptions
import unnamed.dpToPx
import unnamed.getDrawableCompat
import unnamed.toGlideUrl

@AndroidEntryPoint
class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_AvatarImageView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var imageUrlFormatter: ImageUrlFormatter

    /**
     * Read once at construction, so the init block and every load share the same drawable
     * instance.
     */
    private val placeholderDrawable: Drawable? =
        context.getDrawable(AppResources.ic_avatar_placeholder)

    init {
        setImageDrawable(placeholderDrawable)
        // The oval background defines the outline that clipToOutline clips the avatar to.
        background = context.getDrawableCompat(AppResources.avatar_oval)
        // clip the canvas to the background shape
        clipToOutline = true
    }

    /**
     * Layout params must already be set, since their width and height are read directly. Each is
     * passed through dpToPx before being sent to the formatter.
     */
    fun formatAvatarUrl(avatarData: AuthorImageData) =
        imageUrlFormatter.toUrlById(
            id = avatarData.id,
            width = context.dpToPx(layoutParams.width.toFloat()).toDouble(),
            height = context.dpToPx(layoutParams.height.toFloat()).toDouble(),
        )

    fun loadAvatar(avatarData: AuthorImageData) {
        val url = formatAvatarUrl(avatarData)
        // Binding the request to this view ties it to the view's lifecycle. Loading into the same
        // view again replaces any earlier request.
        Glide.with(this)
            .load(url.toGlideUrl())
            .applyOptions(
                placeholder = placeholderDrawable,
                fallback = placeholderDrawable
            )
            .into(this)
    }
}
