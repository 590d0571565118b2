/*
 * Shows an error popover: the text passed as "arg_error" and an OK button in the brand colour.
 * Pressing OK calls the dismissListener. Arguments are read first, then the views are found, then
 * setupComponents binds them. Each step prints the stack trace and reports any Throwable through
 * ReaderManager.reportError without rethrowing.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.ColorParser
import unnamed.LayoutIds
import unnamed.SdkHolder
import unnamed.ViewIds2

open class FragmentErrorMessage : FragmentWorking() {

    /**
     * When null, the description keeps the text from the layout.
     */
    open var errorMessage: String? = null
    open var okButton: AppCompatButton? = null
    open var descriptionView: AppCompatTextView? = null

    /**
     * When null, pressing OK does nothing.
     */
    open var dismissListener: IDismissListener? = null

    override fun getLayout(): Int {
        return LayoutIds.fragment_error_message
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        try {
            if (args != null) {
                if (args.containsKey("arg_error")) {
                    errorMessage =
                        args["arg_error"] as? String
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            root?.let {
                okButton = it.findViewById(ViewIds2.error_okButton)
                descriptionView = it.findViewById(ViewIds2.error_description)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // If the OK button was not found, it gets neither the click listener nor the brand
            // colour.
            okButton?.let {
                it.setOnClickListener { v -> onOkClick(v) }
                val brandHexColour =
                    SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
                // takeIf drops an empty brand string, so a null or empty value leaves the
                // background as laid out. Inside the inner lambda, it still means the button,
                // because that lambda names its parameter brand.
                brandHexColour?.takeIf { it.isNotEmpty() }?.let { brand: String ->
                    val color = ColorParser.parseColor(brand)
                    // setBackgroundColor gives the button a plain colour drawable, so any shaped
                    // or ripple background from the layout is replaced. Compare the colour filter
                    // used on the download button in the edition popover.
                    it.setBackgroundColor(color)
                }
            }
            errorMessage?.let {
                descriptionView?.text = it
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    /**
     * The view argument is not used.
     */
    private fun onOkClick(v: View?) {
        dismissListener?.dismiss()
    }
}
