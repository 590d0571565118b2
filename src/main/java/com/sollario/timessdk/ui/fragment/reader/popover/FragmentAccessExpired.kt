/*
 * Shows a popover whose title and description come from the arguments Bundle, styled with the
 * headline and description fonts and the brand colour from the SDK configuration, and whose OK
 * button dismisses it. setupViews fills the view fields and setupArguments fills the text fields.
 * setupComponents only reads them, so text and styling appear only if both have run before it.
 * Every step catches any Throwable and passes it to ReaderManager.reportError, so a failure leaves
 * the popover partly set up instead of crashing it.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.ColorParser
import unnamed.LayoutIds6
import unnamed.SdkHolder
import unnamed.ViewIds2

open class FragmentAccessExpired : FragmentWorking() {

    open var title: String? = null
    open var description: String? = null
    open var okButton: AppCompatButton? = null
    open var descriptionView: AppCompatTextView? = null
    /**
     * When set, this handler takes over dismissal completely. When it is null, dismissal sends a
     * CLOSE_VIEW action instead.
     */
    open var clickHandler: IClickHandler? = null

    /**
     * The action names the custom view "accessExpired". If sdkManager or any link down to
     * actionManager is null, nothing is sent and the popover stays open.
     */
    open fun dismissAccessExpired() {
        try {
            if (clickHandler != null) clickHandler?.onDismiss()
            else with(Action()) {
                name = Action.ActionName.CLOSE_VIEW
                addParam(Action.ActionParam.CUSTOM_VIEW, "accessExpired")
                SdkHolder.sdkManager?.readerManager?.actionManager?.notify(this)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.simpleName,
                            ex
                    )
            )
        }
    }

    override fun setupViews(view: View?) {
        super.setupViews(view)
        try {
            view?.run {
                titleView = view.findViewById(ViewIds2.accessExpired_title)
                descriptionView = view.findViewById(ViewIds2.accessExpired_description)
                okButton = view.findViewById(ViewIds2.accessExpired_okButton)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.simpleName,
                            ex
                    )
            )
        }
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        args?.run {
            try {
                // The `as? String` cast gives null when the key is missing or holds another type,
                // so the layout's own text is kept and nothing throws. "arg_content" feeds the
                // title and "arg_popup" feeds the description.
                title = get("arg_content") as? String
                description = get("arg_popup") as? String
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                        ContentException(
                                ContentException.ErrorType2.EXCEPTION,
                                this@FragmentAccessExpired.javaClass.simpleName,
                                ex
                        )
                )
            }
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            val sdkManager = SdkHolder.sdkManager
            val editionBrowser = sdkManager?.configModel?.styling?.reader?.editionBrowser
            val headlineTypeface = SdkHolder.sdkManager?.readerManager?.stylingManager?.getTypeface(
                    editionBrowser?.fontMap?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)?.name)
            val descriptionTypeface = SdkHolder.sdkManager?.readerManager?.stylingManager?.getTypeface(
                    editionBrowser?.fontMap?.get(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)?.name)
            val brandColor = SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
                    ?.takeIf { it.isNotEmpty() }?.let { ColorParser.parseColor(it) }
            titleView?.apply {
                // Text is replaced only when non-empty, so a missing argument leaves the layout's
                // default title in place.
                if (title != null && !TextUtils.isEmpty(title)) text = title
                if (headlineTypeface != null) setTypeface(headlineTypeface)
            }
            descriptionView?.apply {
                if (description != null && !TextUtils.isEmpty(description)) text = description
                if (descriptionTypeface != null) setTypeface(descriptionTypeface)
            }
            okButton?.apply {
                brandColor?.let { setBackgroundColor(it) }
                // Each click goes through dismissAccessExpired, so the click handler, if one is
                // set, takes priority over the CLOSE_VIEW action.
                setOnClickListener(View.OnClickListener { dismissAccessExpired() })
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.simpleName,
                            ex
                    )
            )
        }

    }

    override fun getLayout(): Int = LayoutIds6.fragment_access_expired

    interface IClickHandler {
        fun onDismiss()
    }
}
