/*
 * Customises the base download prompt with its own layout, bottom slide animations and preference
 * key, and turns each confirm or decline into an UPDATE_SETTING action carrying the edition GUID.
 * A private suppressed flag is set when the dialog fades out and cleared when it is shown again,
 * and isHidden reports it, so the dialog counts as hidden from the start of a fade. Header styling
 * tints both buttons from the styling manager, falling back to the configured brand colour.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.widget.DownloadEditionDialog

import kotlin.jvm.JvmOverloads

import unnamed.AnimIds
import unnamed.ColorParser
import unnamed.LayoutIds
import unnamed.SdkHolder

/**
 * Download prompt for published editions; the user's choice is sent as a "downloadWhileReading" setting update
 */
open class PublishedEditionDownloadDialog : DownloadEditionDialog {

    private var suppressed: Boolean = false

    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null) : super(ctx, attrs)

    override fun getLayout(): Int {
        return LayoutIds.widget_published_download_dialog
    }

    override fun getUserPrefShowPrompt(): String {
        return "showPublishedDownloadPrompt"
    }

    override fun getShowAnimation(): Int {
        return AnimIds.in_from_bottom
    }

    override fun getHideAnimation(): Int {
        return AnimIds.out_to_bottom
    }

    override fun getAnimationTarget(): View {
        return dialogView
    }

    override fun getTitleTypefaceStyle(): Int {
        return Typeface.BOLD
    }

    override fun showAnimated() {
        suppressed = false
        visibility = View.VISIBLE
        // Visibility is set to VISIBLE before the base animation runs, so the view is on screen
        // when the show animation starts.
        super.showAnimated()
    }

    override fun declineDownload() {
        super.declineDownload()
        updateDownloadSetting(false)
    }

    override fun confirmDownload() {
        super.confirmDownload()
        updateDownloadSetting(true)
    }

    override fun isAutoDownloadOnRead(): Boolean {
        return false
    }

    override fun shouldShowPrompt(editionGuid: String?): Boolean {
        return super.shouldShowPrompt(editionGuid)
    }

    /**
     * If sdkManager, readerManager or actionManager is null, the action is built but never sent;
     * any exception is printed and swallowed.
     */
    open fun updateDownloadSetting(download: Boolean) {
        try {
            val action = Action(Action.ActionName.UPDATE_SETTING, "PublishedEditionDownloadDialog")
            action.addParam(Action.ActionParam.FLAG, "downloadWhileReading")
            action.addParam(Action.ActionParam.VALUE, download)
            action.addParam(Action.ActionParam.EDITION_GUID, editionGuid)
            SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun fadeOut() {
        suppressed = true
        super.fadeOut()
    }

    override fun inflateHeader() {
        super.inflateHeader()

        try {
            val brandColorStr: String? = SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
            // This value is used only as the fallback passed to getColorOrDefault when the config
            // has no brand colour string.
            var brandColor : Int = Integer.MAX_VALUE

            if (!brandColorStr.isNullOrEmpty()) {
                brandColor = ColorParser.parseColor(brandColorStr)
            }

            yesView?.setBackgroundColor(stylingManager.getColorOrDefault("reader_text_primary", brandColor))
            yesView?.setTextColor(stylingManager.getColorOrDefault("reader_text_primary_dark", Color.WHITE))
            // The background is mutated before the filter is set, so the tint applies to this
            // drawable instance rather than to state it may share with other drawables.
            noView?.let { it.background!!.mutate().setColorFilter(PorterDuffColorFilter(stylingManager.getColorOrDefault("reader_text_primary", brandColor), PorterDuff.Mode.SRC_ATOP)) }
            noView?.setTextColor(stylingManager.getColorOrDefault("reader_text_primary", brandColor))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun isHidden(): Boolean {
        // Reports hidden as soon as fadeOut begins, whatever the base class's own state says.
        return suppressed || super.isHidden()
    }

    companion object
}
