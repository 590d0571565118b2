/*
 * Shows a popover for one edition, with its title, date and thumbnail and two buttons whose clicks
 * go to an IEditionUpdatedListener. setupArguments reads the edition id, and setupViews finds the
 * views and applies the brand colour and headline font. setupComponents then looks up the
 * published edition and fills the views, so it needs both of the earlier steps to have run. If
 * they have not, the null-safe calls leave the views empty. Each step catches any Throwable and
 * reports it through ReaderManager.reportError instead of rethrowing, so a failure in one step
 * leaves only that step's views unset.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import unnamed.ColorParser
import unnamed.LayoutIds
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds
import unnamed.ViewIds2

open class FragmentEditionUpdated : BaseFragment() {

    open var titleView: AppCompatTextView? = null
    open var editionTitleView: AppCompatTextView? = null
    open var editionDateView: AppCompatTextView? = null

    open var downloadButton: AppCompatButton? = null
    open var continueButton: AppCompatButton? = null

    open var thumbnailView: AppCompatImageView? = null

    /**
     * Receives the click outcomes. When null, the clicks only close nothing and report nothing.
     */
    open var listener: IEditionUpdatedListener? = null

    /**
     * Read in two places: by setupComponents to choose the update wording, and by each click to
     * choose the callback. It must be set before setupComponents for the texts to change, but a
     * later change still alters what a click does.
     */
    open var isUpdated = false
    /**
     * Holds the "arg_edition_id" argument. If that is missing or not a String, this stays null and
     * the lookup is made with an empty id.
     */
    open var mEditionGuid: String? = null

    override fun getLayout(): Int {
        return LayoutIds.fragment_reader_editionupdated
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        try {
            // The safe cast gives null for a value of another type rather than throwing, so the
            // catch below is left for errors from the Bundle itself.
            if (args?.containsKey("arg_edition_id") == true) {
                mEditionGuid =
                    args["arg_edition_id"] as? String
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)

        if (root != null) {
            try {
                val brandHexColour =
                    SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
                // Without a brand colour the colour is transparent, which counts as none below.
                val color =
                    if (!brandHexColour.isNullOrEmpty()) ColorParser.parseColor(brandHexColour) else Color.TRANSPARENT
                // Takes the headline font name from the edition browser's fontMap. The plain .let
                // runs even when that lookup yields null, so getTypeface is still called. A null
                // typeface leaves the edition title in its layout font.
                val brandFont =
                    SdkHolder.sdkManager?.configModel?.styling?.reader?.editionBrowser?.fontMap?.get(
                        TemplateConsts.TemplateFonts.FONT_HEADLINE
                    )?.name.let {
                        SdkHolder.sdkManager?.readerManager?.stylingManager?.getTypeface(
                            it
                        )
                    }

                titleView = root.findViewById(ViewIds2.editionUpdated_title)

                editionTitleView = root.findViewById(ViewIds2.editionUpdated_editionTitle)
                if (brandFont != null) {
                    // Passes the BOLD style with the typeface, so the title is bold even if the
                    // font file is a regular weight.
                    this.editionTitleView?.setTypeface(brandFont, Typeface.BOLD)
                }

                editionDateView = root.findViewById(ViewIds2.editionUpdated_editionDate)

                downloadButton = root.findViewById(ViewIds2.editionUpdated_downloadButton)
                // Tints the existing background drawable rather than replacing it, so its shape is
                // kept. SRC_ATOP paints the brand colour only over the drawable's drawn pixels.
                if (color != Color.TRANSPARENT) {
                    downloadButton?.background?.colorFilter =
                        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
                continueButton = root.findViewById(ViewIds2.editionUpdated_continueButton)
                thumbnailView = root.findViewById(ViewIds2.editionUpdated_thumbnail)
            } catch (t: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        javaClass.simpleName,
                        t
                    )
                )
            }
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // Outside published-editions mode nothing is bound: the views keep their layout texts
            // and no click listeners are attached.
            if (SdkHolder.sdkManager?.isUsingPublishedEditions == true) {
                // A null id is looked up as an empty string.
                val temp = SdkHolder.sdkManager?.publishedEditionsManager?.findPublishedEdition(
                    mEditionGuid ?: ""
                )
                // With no matching edition, the same applies as above: no texts, no thumbnail and
                // no click listeners.
                if (temp != null) {

                    val stylingModel = SdkHolder.sdkManager?.configModel?.styling
                    // Missing reader styling leaves the edition title as laid out. Otherwise it
                    // shows the edition's name or a fixed default name, as the config flag
                    // chooses.
                    stylingModel?.reader?.let { readerSettings ->
                        if (readerSettings.useEditionNameLoadingScreen) {
                            editionTitleView?.text = temp.name
                        } else {
                            editionTitleView?.text =
                                getString(StringResIds.loading_screen_default_edition_name)
                        }
                    }

                    editionDateView?.text = SdkHolder.sdkManager?.formatTimeStampToDate(
                        temp.date
                    )

                    // When not updated, the titles and buttons keep the default texts from the
                    // layout.
                    if (isUpdated) {
                        titleView?.text = getString(StringResIds.editionUpdated_title_update)
                        downloadButton?.text =
                            getString(StringResIds.editionUpdated_downloadButton_update)
                        continueButton?.text =
                            getString(StringResIds.editionUpdated_continueButton_update)
                    }

                    downloadButton?.setOnClickListener { view: View -> onDownloadClick(view) }
                    continueButton?.setOnClickListener { view -> onContinueClick(view) }

                    // Both a null and an empty image URL leave the thumbnail unchanged. The URL is
                    // stored as a tag on the view before the image manager is asked to set it.
                    temp.image?.let { image ->
                        if (image.isNotEmpty()) {
                            thumbnailView?.let {
                                it.setTag(ViewIds.tag_imageUrl, image)
                                ReaderManagerHolder.getReaderManager()?.imageManager?.setImage(
                                    it,
                                    image
                                )
                            }
                        }
                    }
                }
            }

        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * Calls dismissListener first, so onUpdateFinished always reaches the listener before
     * onEditionUpdated or onUpdateStarted.
     */
    private fun onDownloadClick(view: View) {
        try {
            dismissListener()
            if (isUpdated) {
                listener?.onEditionUpdated(mEditionGuid)
            } else {
                listener?.onUpdateStarted()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * After the finish callback, this reports a status change only when updated, and so always
     * passes true.
     */
    private fun onContinueClick(view: View) {
        try {
            dismissListener()
            if (isUpdated) {
                listener?.onUpdateStatusChanged(isUpdated)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * Open for subclasses. Errors thrown by the listener are caught here, so the click handlers'
     * own catch blocks only see errors from the calls that follow.
     */
    open fun dismissListener() {
        try {
            listener?.onUpdateFinished()
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }
}
