/*
 * Wraps an embedded content view, switching between the content, a loading state and an error
 * state, with an optional tap-to-expand affordance. Child views come from a binding made in
 * onFinishInflate, so every method needs this view to have been inflated from XML first. The
 * resource id fields use -1 to mean "not set", and the loading and error states skip any text or
 * icon whose id is still -1.
 */
package com.calbevel.ink.metro.module.article.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import unnamed.AppResources
import unnamed.EmbedContentViewBinding
import unnamed.hide
import unnamed.makeInvisible
import unnamed.show

class EmbedContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @DrawableRes
    var expandDrawableId: Int = -1

    @StringRes
    var expandStringId: Int = -1

    @DrawableRes
    var iconDrawableId: Int = -1

    @StringRes
    var loadingStringId: Int = -1

    @StringRes
    var errorStringId: Int = -1

    private lateinit var binding: EmbedContentViewBinding

    /**
     * Calling any method before this runs fails on the uninitialized lateinit binding.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EmbedContentViewBinding.bind(this)
        binding.contentViewLayout.clipToOutline = true
    }

    fun setBorderBackground() {
        binding.contentViewLayout.background =
            ContextCompat.getDrawable(context, AppResources.border_article_embed_element)
    }

    fun clearBorderBackground() {
        binding.contentViewLayout.background = null
    }

    /**
     * Removing first lets an existing child be re-added with new params. removeView does nothing
     * if the view is not a child, but a view attached to a different parent makes addView throw.
     */
    fun replaceContentView(view: View, layoutParams: LayoutParams) {
        binding.contentViewContainer.run {
            removeView(view)
            addView(view, layoutParams)
        }
    }

    fun updateContentView(view: View, layoutParams: LayoutParams) {
        // updateViewLayout throws for a view the container does not hold, so detached views are
        // skipped.
        if (view.parent != null) {
            binding.contentViewContainer.updateViewLayout(view, layoutParams)
        }
    }

    fun setExpandable(
        isExpandable: Boolean,
        expandAction: () -> Unit = {}
    ) {
        if (isExpandable) {
            binding.contentViewExpandText.show()
            binding.contentViewDivider.show()
            TypedValue().let {
                // Resolves the theme's borderless ripple with references followed, so the
                // resourceId holds the drawable to use as the pressed foreground.
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless,
                    it,
                    true
                )
                binding.contentViewLayout.foreground = ContextCompat.getDrawable(context, it.resourceId)
            }
            binding.contentViewLayout.setOnClickListener { expandAction() }
        } else {
            binding.contentViewExpandText.hide()
            binding.contentViewDivider.hide()
            binding.contentViewLayout.foreground = null
            binding.contentViewLayout.setOnClickListener(null)
        }
    }

    fun showError() {
        // Invisible rather than hidden, so the content keeps its layout space while the loading
        // layout covers it.
        binding.contentViewLayout.makeInvisible()
        binding.contentViewLoadingLayout.show()
        // Taps are turned off while the error is shown and turned back on in showContent.
        isClickable = false
        if (errorStringId != -1)
            binding.contentViewLoadingText.text = context.getString(errorStringId)
        if (iconDrawableId != -1)
            binding.contentViewIcon.setImageResource(iconDrawableId)
    }

    fun showContent() {
        binding.contentViewLayout.show()
        binding.contentViewLoadingLayout.hide()
        isClickable = true
    }

    fun showLoading() {
        binding.contentViewLayout.makeInvisible()
        binding.contentViewLoadingLayout.show()
        isClickable = false
        if (loadingStringId != -1)
            binding.contentViewLoadingText.text = context.getString(loadingStringId)
        if (iconDrawableId != -1)
            binding.contentViewIcon.setImageResource(iconDrawableId)
    }
}
