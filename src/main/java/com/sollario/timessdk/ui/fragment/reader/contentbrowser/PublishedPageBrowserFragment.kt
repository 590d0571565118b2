/*
 * Page browser fragment that hides views with GONE and reads an edition guid from its arguments
 * into editionGuid.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.os.Bundle
import android.view.View

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

open class PublishedPageBrowserFragment : TemplatePageBrowserFragment() {

    @JvmField
    var editionGuid: String? = null

    /**
     * Sets the initial hidden visibility before the views are set up.
     */
    override fun setupViews(rootView: View?) {
        // Assigned before calling super.setupViews, so any use of hiddenVisibility during that
        // call sees GONE.
        hiddenVisibility = View.GONE
        super.setupViews(rootView)
    }

    /**
     * Reads the edition id from the passed in arguments.
     */
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        try {
            if (args != null) {
                // A missing key leaves editionGuid unchanged, and read errors are reported, not
                // thrown.
                if (args.containsKey("arg_edition_id")) {
                    setMEditionGuid(args.getString("arg_edition_id"))
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.getSimpleName(), t))
        }
    }

    fun setMEditionGuid(value: String?) {
        this.editionGuid = value
    }

}
