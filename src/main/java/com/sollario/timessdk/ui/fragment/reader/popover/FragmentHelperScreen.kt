/*
 * Renders one HelperScreen item from the config as a popover page. setupViews applies the title
 * and description fonts from the reader's helperScreens styling. loadContent sets the background
 * colour, title, description and an image chosen for the device type and orientation. loadContent
 * runs again on every configuration change, so a rotation loads the matching portrait or landscape
 * image. The content and the title, description and image views come from FragmentImageAbstract.
 * Errors in either step are reported through ReaderManager.reportError and not rethrown.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.sollario.configlib.model.ExtendedStyleSettings
import com.sollario.configlib.model.Font
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.model.StyleSettings
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.ColorParser
import unnamed.DisplayUtils
import unnamed.ImageOptions
import unnamed.LayoutIds
import unnamed.SdkHolder
import unnamed.ViewIds

open class FragmentHelperScreen : FragmentImageAbstract<HelperScreen>() {

    /**
     * Kept as a field so the helperScreens styling read in setupViews stays available afterwards.
     */
    open var extendedStyling: ExtendedStyleSettings? = null

    override fun getLayout(): Int {
        return LayoutIds.fragment_reader_helperscreen
    }

    override fun loadContent() {
        try {
            content?.let {
                // The content's colour is applied through the styling manager under the
                // "reader_primary" key.
                val color = ColorParser.parseColor(it.color)
                ReaderManagerHolder.getReaderManager().stylingManager?.setViewBackground(
                    mRootView,
                    "reader_primary",
                    color
                )

                titleView?.let { titleView ->
                    var visibility = View.VISIBLE
                    var title = it.title
                    // TextUtils.isEmpty also accepts null. A null or empty title is therefore
                    // shown as "" and the view is hidden with GONE, so it takes no space.
                    if (TextUtils.isEmpty(title)) {
                        title = ""
                        visibility = View.GONE
                    }
                    titleView.text = title

                    // The title and the description both use the content's single textcolor,
                    // parsed once for each view.
                    val titleColor = ColorParser.parseColor(it.textcolor)
                    ReaderManagerHolder.getReaderManager().stylingManager?.setTextStyle(
                        this.titleView,
                        "reader_text_primary",
                        titleColor
                    )
                    titleView.visibility = visibility
                }

                descriptionView?.let { descriptionView ->
                    descriptionView.text = it.description

                    val descriptionColor = ColorParser.parseColor(it.textcolor)
                    ReaderManagerHolder.getReaderManager().stylingManager?.setTextStyle(
                        this.descriptionView,
                        "reader_text_primary",
                        descriptionColor
                    )
                    // Makes link spans in the description clickable. Plain text without spans is
                    // unaffected.
                    descriptionView.movementMethod = LinkMovementMethod.getInstance()
                }

                imageView?.let { imageView ->
                    val startUrl = if (DisplayUtils.isPhone(context)) {
                        it.phone
                    } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        it.largePortrait
                    } else {
                        it.largeLandscape
                    }

                    // With no URL for the current case, the image view keeps whatever it showed
                    // before, including an image loaded for the other orientation.
                    if (!startUrl.isNullOrEmpty()) {
                        val options =
                            ImageOptions()
                        // The image manager's empty drawable is shown until the download finishes.
                        options.placeholder =
                            ReaderManagerHolder.getReaderManager().imageManager.emptyDrawable
                        imageView.setTag(ViewIds.tag_imageUrl, startUrl)
                        ReaderManagerHolder.getReaderManager().imageManager.loadImageInto(
                            imageView,
                            startUrl,
                            options,
                            HelperScreenContentListener()
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    FragmentHelperScreen::class.java.simpleName,
                    t
                )
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        loadContent()
    }

    override fun setupViews(root: View) {
        super.setupViews(root)
        try {
            val stylingManager = SdkHolder.sdkManager?.readerManager?.stylingManager
            // Reads the same helperScreens styling for every helper screen, not styling from the
            // content item.
            extendedStyling =
                SdkHolder.sdkManager?.configModel?.styling?.reader?.helperScreens
            extendedStyling?.let { styling: StyleSettings ->
                styling.fontMap?.let { fonts ->
                    //Title
                    if (fonts.containsKey(TemplateConsts.TemplateFonts.FONT_TITLE)) {
                        val fontSettings: Font? = fonts[TemplateConsts.TemplateFonts.FONT_TITLE]
                        fontSettings?.let { fontSettings1: Font ->
                            titleView?.let { textView ->
                                val color = ColorParser.parseColor(fontSettings1.color)
                                // A colour that parses to transparent is treated as "no colour",
                                // so a configured fully transparent colour is skipped too.
                                if (color != Color.TRANSPARENT) {
                                    textView.setTextColor(color)
                                }
                                if (!TextUtils.isEmpty(fontSettings1.name)) {
                                    val mFont =
                                        stylingManager?.getTypeface(fontSettings1.name)
                                    // The typeface is assigned even if getTypeface returns null,
                                    // which puts the TextView back on its default typeface.
                                    textView.typeface = mFont
                                }
                                if (fontSettings1.size > 0) {
                                    // TextView's float textSize is in sp, so a size of 18 gives
                                    // 18sp. Zero or a negative size keeps the layout size.
                                    textView.textSize = fontSettings1.size.toFloat()
                                }
                            }
                        }
                    }
                    //Description
                    if (fonts.containsKey(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)) {
                        // Same rules as for the title above.
                        val fontSettings: Font? = fonts[TemplateConsts.TemplateFonts.FONT_DESCRIPTION]
                        fontSettings?.let { fontSettings1: Font ->
                            descriptionView?.let { textView ->
                                val color = ColorParser.parseColor(fontSettings1.color)
                                if (color != Color.TRANSPARENT) {
                                    textView.setTextColor(color)
                                }
                                if (!TextUtils.isEmpty(fontSettings1.name)) {
                                    val mFont =
                                        stylingManager?.getTypeface(fontSettings1.name)
                                    textView.typeface = mFont
                                }
                                if (fontSettings1.size > 0) {
                                    textView.textSize = fontSettings1.size.toFloat()
                                }
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    FragmentHelperScreen::class.java.simpleName,
                    t
                )
            )
        }
    }

    /**
     * Adds the "screen.Helper" event name to the page-view action built by the parent class.
     */
    override fun buildPageViewAction(): Action {
        val action = super.buildPageViewAction()
        action.addParam(
            Action.ActionParam.EVENT_NAME,
            "screen.Helper"
        )
        return action
    }
}
