/*
 * Shows an article's inline image in a constraint layout, with caption and credit text below it.
 * bindImage drives the flow: it sets the image's dimension ratio, works out the width, fills and
 * measures the caption and credit, builds a width-scaled image URL, then starts a Glide load.
 * Static images report back to this view as the RequestListener. GIFs use ImageLoadListener, which
 * swaps to a static fallback load if the GIF fails. A successful load switches how the image's
 * height is sized and binds a tap that opens PhotoViewActivity. imageWidth is kept across calls,
 * so a second bindImage on the same instance reuses the first width.
 */
package com.calbevel.ink.metro.module.article.ui.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.model.article.InlineImage
import unnamed.ArticleColorResources
import unnamed.ColorResources
import unnamed.DimenResources
import unnamed.DrawableResources
import unnamed.FontResources
import unnamed.IdResources
import unnamed.InlineImageViewBinding
import unnamed.StyleableResources
import unnamed.SpannableExtensionsKt
import unnamed.ViewExtensionsKt
import unnamed.applyOptions
import unnamed.getColorCompat
import unnamed.toGlideUrl

@AndroidEntryPoint
class InlineImageView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defAttrStyle: Int = 0
) : Hilt_InlineImageView(context, attrSet, defAttrStyle), RequestListener<Drawable> {

    companion object {
        /**
         * Maps each ratio name to its width divided by height. resolveAspectRatio matches an
         * asset's numeric aspect to one of these names within 0.01.
         */
        private val aspectRatios = mapOf(
            "16:9" to 1.777778,
            "3:2" to 1.5,
            "1:1" to 1.0,
            "2:3" to 0.666667
        )
    }

    @Inject
    lateinit var imageUrlFormatter: ImageUrlFormatter

    @Inject
    lateinit var deviceInfo: DeviceInfo

    /**
     * Passed with errorDrawable to both the static and the GIF loading paths.
     */
    private val dividerDrawable = ColorDrawable(ContextCompat.getColor(context, ColorResources.dividers))
    private val errorDrawable = ContextCompat.getDrawable(context, DrawableResources.ic_article_image_error)
    private val portraitWidth: Float = context.resources.getDimension(DimenResources.article_element_portrait_width)
    private val defaultImageWidth: Float = context.resources.getDimension(DimenResources.article_element_image_width)
    private val elementMargin: Float = context.resources.getDimension(DimenResources.article_element_margin)

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view.
     */
    private var binding = InlineImageViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * Zero means no width has been set yet. A positive imageWidth attribute from XML, or a width
     * from an earlier bind, stops updateImageSize from recalculating it.
     */
    var imageWidth: Float = 0F
        private set
    private var imageHeight: Float = 0f
    private var captionHeight: Int = 0
    private var captionFontId: Int = 0
    private var sourceFontId: Int = 0
    private var captionBackgroundColor: Int = 0
    private var currentImage: InlineImage? = null
    private var imageUrl: String = ""
    private var assetId = ""

    init {
        // A default of 0dp for width and height means the attribute is unset. The TypedArray is
        // recycled once all values are read.
        context.obtainStyledAttributes(attrSet, StyleableResources.InlineImageView, defAttrStyle, 0).apply {
            binding.apply {
                imageWidth = getDimension(
                    StyleableResources.InlineImageView_imageWidth,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, resources.displayMetrics)
                )
                imageHeight = getDimension(
                    StyleableResources.InlineImageView_imageHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, resources.displayMetrics)
                )
                captionFontId = getResourceId(StyleableResources.InlineImageView_captionFont, FontResources.pt_sans_regular)
                sourceFontId = getResourceId(StyleableResources.InlineImageView_sourceFont, FontResources.pt_sans_italic)
                captionSize = getDimension(
                    StyleableResources.InlineImageView_captionSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13F, resources.displayMetrics)
                )
                captionLineSpace = getDimension(
                    StyleableResources.InlineImageView_captionLineSpace,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1F, resources.displayMetrics)
                )
                captionColor = getColor(StyleableResources.InlineImageView_captionColor, context.getColorCompat(ArticleColorResources.article_caption_text_color))
                // The default 0 is a fully transparent color int.
                captionBackgroundColor = getColor(StyleableResources.InlineImageView_captionBackground, 0)
            }
        }.recycle()
    }

    /**
     * Caption and credit span the image width minus one margin on each side. For example, width
     * 600 with margin 16 gives 568.
     */
    private fun setCaptionLayoutsToWidth(width: Float) {
        binding.apply {
            val margin = (width - (2 * elementMargin)).toInt()
            articleImageCaptionText.layoutParams.width = margin
            articleImageCreditText.layoutParams.width = margin
        }
    }

    /**
     * Configure and bind views for the [InlineImage] provided
     */
    fun bindImage(image: InlineImage, defaultAspectRatio: String? = null, isPortraitLayout: Boolean = false, isLeadImage: Boolean = false) {
        // Order matters here. currentImage must be set before updateImageSize, because
        // calculateImageWidth reads it. The width must be final before setMetadata measures text
        // and before updateImageUrl scales the URL to it.
        currentImage = image
        applyAspectRatio(image, defaultAspectRatio)
        updateImageSize(isPortraitLayout, isLeadImage)
        setMetadata(image)
        updateImageUrl(image)
        // A null id becomes empty; the value is later passed to PhotoViewActivity.
        assetId = image.assetData.id.orEmpty()

        // Only GIFs get the listener that retries with the fallback URL; static loads use this
        // view's own callbacks.
        if (image.assetData.mimeType == "image/gif") {
            loadGif(image)
        } else {
            loadStaticImage()
        }
    }

    /**
     * Runs only after a successful load, through updateAspectRatio. A blank URL, or a context
     * chain with no Activity, leaves no click listener.
     */
    private fun bindClickListener() {
        context?.run {
            findActivity()?.run {
                if (imageUrl.isNotBlank()) {
                    // If we have a non-blank image URL and an activity,
                    // we can bind the image click listener using the current activity
                    binding.articleImage.setOnClickListener {
                        PhotoViewActivity.start(this, imageUrl, binding.articleImage, assetId)
                    }
                }
            }
        }
    }

    /**
     * Unwraps nested ContextWrappers until an Activity is found. It returns null when the chain
     * ends in a context that is neither.
     */
    private tailrec fun Context.findActivity(): Activity? {
        return when (this) {
            is Activity -> this
            is ContextWrapper -> baseContext.findActivity()
            else -> null
        }
    }

    private fun loadStaticImage() {
        // This view is passed as the last argument, and it implements RequestListener, so
        // onLoadFailed and onResourceReady below handle the result.
        ViewExtensionsKt.loadImage(binding.articleImage, imageUrl, dividerDrawable, errorDrawable, false, this)
    }

    private fun loadGif(inlineImage: InlineImage) {
        // Binding the request to the view ties it to the lifecycle of the hosting screen.
        Glide.with(binding.articleImage)
            .load(imageUrl.toGlideUrl())
            .applyOptions(dividerDrawable, errorDrawable)
            .listener(ImageLoadListener(inlineImage))
            .into(binding.articleImage)
    }

    /**
     * Formats metadata, binds views to formatted strings, adjusts sizes and paddings as required.
     */
    private fun setMetadata(image: InlineImage) {
        binding.apply {
            val metaInfoPadding = 0
            // The caption is trimmed, and the font span covers its full length.
            val captionText = SpannableStringBuilder(image.assetData.caption.trim())
            SpannableExtensionsKt.setFontFamilySpan(captionText, context, captionFontId, 0, captionText.length)
            val sourceText = image.assetData.credit?.trim()
            val source = SpannableStringBuilder(sourceText.orEmpty())
            SpannableExtensionsKt.setFontFamilySpan(source, context, sourceFontId, 0, source.length)

            articleImageCreditText.run {
                // Set text to bottom metadata container
                if (sourceText.isNullOrEmpty()) {
                    // INVISIBLE rather than GONE, so the credit still takes up its space when
                    // empty.
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                    text = source
                    // Text height is measured at imageWidth, which updateImageSize has already
                    // settled.
                    captionHeight += SpannableExtensionsKt.measureTextHeight(source, articleImageCreditText, imageWidth.toInt())
                }
            }

            articleImageCaptionText.run {
                if (captionText.isNotEmpty()) {
                    visibility = View.VISIBLE
                    text = captionText
                    captionHeight = SpannableExtensionsKt.measureTextHeight(captionText, articleImageCaptionText, imageWidth.toInt())
                } else {
                    visibility = View.INVISIBLE
                }

                ConstraintSet().apply {
                    val adjustedPadding = when (visibility) {
                        View.GONE -> resources.getDimensionPixelSize(DimenResources.medium_margin)
                        else -> metaInfoPadding
                    }
                    clone(constraintLayout)
                    setMargin(IdResources.articleImage, ConstraintSet.BOTTOM, adjustedPadding)
                }
                // The background color goes on the caption text view only.
                setBackgroundColor(captionBackgroundColor)
            }
        }
    }

    private fun updateImageSize(isPortraitLayout: Boolean, isLeadImage: Boolean) {
        // The width is only calculated on the first bind without an XML width.
        if (imageWidth == 0F) {
            imageWidth = calculateImageWidth(isLeadImage, isPortraitLayout)
        }

        if (imageWidth > 0F) {
            setCaptionLayoutsToWidth(imageWidth)
        } else {
            // A non-positive width falls back to the device width. In that case only lead images
            // have their caption and credit resized, to the device width minus margins.
            imageWidth = deviceInfo.width()

            if (isLeadImage) { setCaptionFullWidth() }
        }

        // Height is forced only when the imageHeight attribute was positive. On load,
        // updateAspectRatio resets it either way.
        if (imageHeight > 0F) {
            binding.articleImage.layoutParams.height = imageHeight.toInt()
        }
        binding.articleImage.layoutParams.width = imageWidth.toInt()
        requestLayout()
    }

    private fun updateImageUrl(image: InlineImage, useFallback: Boolean = false) {
        // The URL asks for 70% of the display width, so width 1000 requests 700.0. A null result
        // becomes empty, which later blocks the click listener.
        imageUrl = imageUrlFormatter.toUrl(image.assetData.toImageAssetData(), imageWidth * 0.7, useFallback).orEmpty()
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // The image is centered rather than scaled. Returning false lets Glide continue with its
        // usual error handling on the target.
        binding.articleImage.scaleType = ImageView.ScaleType.CENTER
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide still set the drawable on the target.
        updateAspectRatio()
        return false
    }

    private fun updateAspectRatio() {
        bindClickListener()
        binding.articleImage.run {
            val image = currentImage
            // With a defined ratio, height 0 lets ConstraintLayout derive the height from the
            // width and the dimension ratio. Otherwise the height wraps the drawable, and
            // adjustViewBounds keeps its proportions.
            if (image?.isAspectRatioDefined() == true) {
                layoutParams.height = 0
                adjustViewBounds = false
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                adjustViewBounds = true
            }
        }
    }

    /**
     * Used for lead images whose width fell back to the device width. The caption is centered and
     * given bottom padding of medium_margin.
     */
    private fun setCaptionFullWidth() {
        binding.apply {
            val measuredWidth = (deviceInfo.width() - (2 * elementMargin)).toInt()
            articleImageCaptionText.layoutParams.width = measuredWidth
            articleImageCreditText.layoutParams.width = measuredWidth
            articleImageCaptionText.apply {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setPadding(0, 0, 0, this@InlineImageView.resources.getDimensionPixelSize(DimenResources.medium_margin))
            }
        }
    }

    private fun resolveAspectRatio(inlineImage: InlineImage, defaultAspectRatio: String?): String {
        // Returns the first name whose value lies within 0.01 of the asset's aspect. For example,
        // 0.67 is 0.003333 from 0.666667, so it resolves to "2:3".
        inlineImage.assetData.aspect?.run {
            aspectRatios.entries.forEach { (ratioName, ratioValue) ->
                if (abs(this - ratioValue) < 0.01) {
                    return ratioName
                }
            }
        }
        // A null aspect or no match gives the caller's default, or "1:1" when none is given.
        return defaultAspectRatio ?: "1:1"
    }

    private fun applyAspectRatio(inlineImage: InlineImage, defaultAspectRatio: String?) {
        // Copies the current constraints, changes only the image's ratio, and writes them back to
        // the layout.
        ConstraintSet().apply {
            clone(binding.constraintLayout)
            setDimensionRatio(binding.articleImage.id, resolveAspectRatio(inlineImage, defaultAspectRatio))
            applyTo(binding.constraintLayout)
        }
    }

    private fun calculateImageWidth(isLeadImage: Boolean, isPortraitLayout: Boolean): Float =
        when {
            // Lead status takes precedence over portrait layout.
            isLeadImage -> resources.getDimension(DimenResources.match_parent)
            isPortraitLayout -> {
                // In portrait, only images with a defined ratio get the narrower portraitWidth.
                if (currentImage?.isAspectRatioDefined() == true) {
                    portraitWidth
                } else {
                    defaultImageWidth
                }
            }
            else -> defaultImageWidth
        }

    /**
     * Listener for GIF loads: on failure, retries with the fallback URL as a static image.
     */
    inner class ImageLoadListener(private val image: InlineImage) : RequestListener<Drawable> {

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            updateAspectRatio()
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // The retry is posted, so it starts after this Glide callback returns. The fallback is
            // loaded by loadStaticImage with this view as listener, so a second failure only
            // centers the error image and does not retry again.
            binding.articleImage.post {
                updateImageUrl(image, useFallback = true)
                loadStaticImage()
            }
            return false
        }
    }
}
