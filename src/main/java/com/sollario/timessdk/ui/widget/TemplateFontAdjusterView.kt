/*
 * Maps a four-step seek bar to the reader's font size setting in both directions. When the user
 * moves the bar, a forced UPDATE_SETTING action is sent naming one of four size keys. Incoming
 * FONT_SIZE settings and the SDK's current text size are turned into float scales, and setTextSize
 * turns those into bar positions. The inherited suppressProgressEvent flag links the two paths:
 * setTextSize raises it before moving the bar, and onProgressChanged2 skips sending while it is
 * raised and the change did not come from the user, then clears it. Styling tints the thumb with
 * the brand colour and paints the header and its two containers.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView
import com.sollario.reader_sdk.component.`object`.content.ContentException

import kotlin.jvm.JvmOverloads

import unnamed.ColorParser
import unnamed.LayoutIds
import unnamed.SdkHolder
import unnamed.ViewIds

/**
 * FontAdjusterView with a template layout, four font size steps and brand colour styling
 */
open class TemplateFontAdjusterView : FontAdjusterView {
    /**
     * Both containers are null until inflateHeader finds them in the header view.
     */
    open var mFontAdjusterContainer: View? = null
    open var mProgressContainer: View? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun inflateHeader() {
        // The flag is raised before inflation so that a progress callback during setup that is not
        // from the user sends no setting.
        suppressProgressEvent = true
        super.inflateHeader()

        try {
            mFontAdjusterContainer = headerView.findViewById(ViewIds.fontadjuster_container)
            mProgressContainer = headerView.findViewById(ViewIds.fontadjuster_progressContainer)
            // This is called again here because the containers only exist after the lookups above.
            applyStyling2()
            // A maximum of 3 gives positions 0 to 3, matching the four size keys in
            // onProgressChanged2 and the four scales in setTextSize.
            seekBar?.max = 3

        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun getLayout(): Int {
        return LayoutIds.template_font_adjuster_view
    }

    override fun release() {
        super.release()
        if (context != null) {
            context = null
        }

        try {
            // This stops the view receiving setting actions; any failure here is reported rather
            // than thrown.
            ReaderManagerHolder.getReaderManager().actionManager.removeObserver(mActionListener)
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun onProgressChanged2(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            // A setting is sent when the flag is down or the user moved the bar. The flag is
            // cleared afterwards in either case, so only the first programmatic change after it is
            // raised is skipped.
            if (!suppressProgressEvent || fromUser) {
                val action = Action(Action.ActionName.UPDATE_SETTING, this.javaClass.simpleName)
                action.setForceNotify(true)
                SdkHolder.sdkManager?.readerManager?.actionManager?.addDefaultParams(action);
                // Reads the bar's own progress rather than the progress argument; a null bar or a
                // value outside 0..3 sends the action without a FONT_SIZE parameter.
                val fontSize = this.seekBar?.progress

                when (fontSize) {
                    0 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeSmall")
                    1 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeMedium")
                    2 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeLarge")
                    3 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeXLarge")
                }

                action.addParam(Action.ActionParam.FORCE_NOTIFY, true)

                ReaderManagerHolder.getReaderManager().actionManager.notify(action)

            }
            suppressProgressEvent = false
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun applyStyling2() {
        super.applyStyling2()

        try {
            val styleAccessor = SdkHolder;
            val stylingManager = styleAccessor.sdkManager?.readerManager?.stylingManager
            if (stylingManager != null) {
                val brandColorStr: String? = styleAccessor.sdkManager?.configModel?.app?.theme?.brandColor
                // With a brand colour, the thumb gets the styled reader_text_primary colour, or
                // the parsed brand colour when that style is missing; without one, any earlier
                // tint is removed.
                if (!TextUtils.isEmpty(brandColorStr)) {
                    val brandColor: Int = stylingManager.getColorOrDefault(
                        "reader_text_primary",
                        ColorParser.parseColor(brandColorStr)
                    )
                    seekBar?.thumb?.mutate()?.colorFilter =
                        PorterDuffColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP)
                } else {
                    seekBar?.thumb?.mutate()?.clearColorFilter()
                }

                stylingManager.setViewBackgroundColor(headerView, "reader_primary")
                stylingManager.setViewBackgroundColor(
                    mFontAdjusterContainer,
                    "reader_primary"
                )
                stylingManager.setViewBackgroundColor(
                    mProgressContainer,
                    "reader_primary"
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun syncSeekBar() {
        try {
            val styleAccessor = SdkHolder;
            // A null current size becomes 1.0 in setTextSize, which puts the bar at position 1.
            val text = styleAccessor.sdkManager?.currentTextSize;
            setTextSize(text)
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    open fun setTextSize(size: Float?) {
        try {
            // Only the exact scales 0.85, 1, 1.5 and 2 move the bar; any other value, such as 1.2,
            // leaves both the bar and the flag unchanged.
            val formatted = size ?: 1.0f
            if (formatted == 0.85f) {
                suppressProgressEvent = true
                seekBar?.progress = 0
            } else if (formatted == 1f) {
                suppressProgressEvent = true
                seekBar?.progress = 1
            } else if (formatted == 1.5f) {
                suppressProgressEvent = true
                seekBar?.progress = 2
            } else if (formatted == 2f) {
                suppressProgressEvent = true
                seekBar?.progress = 3
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun onSettingChanged(action: Action) {
        super.onSettingChanged(action)

        try {
            if (action.params != null && action.params.containsKey(Action.ActionParam.FONT_SIZE)) {
                val fontSize: Any? = action.getParam(Action.ActionParam.FONT_SIZE)
                // For example, textSizeLarge becomes 1.5 and then bar position 2; an unknown or
                // missing key falls back to 1, which is position 1.
                var size = when (fontSize) {
                    "textSizeSmall" -> 0.85f
                    "textSizeMedium" -> 1.0f
                    "textSizeLarge" -> 1.5f
                    "textSizeXLarge" -> 2.0f
                    else -> 1f
                }
                setTextSize(size)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }
}
