/*
 * A simple busy screen that shows one text message. setupArguments takes the message from the
 * "arg_content" string, and setupViews finds the title view. setupComponents then writes the
 * message into that view, so it only shows text when both ran first. Failures are printed and
 * reported, not thrown.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import unnamed.LayoutIds6
import unnamed.ViewIds2

open class FragmentWorking : BaseFragment() {

    open var titleView: AppCompatTextView? = null
    open var message: String? = null

    override fun getLayout(): Int {
        return LayoutIds6.fragment_working
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        try {
            if (args != null && args.containsKey("arg_content")) {
                // The safe cast gives null for a value that is not a String, and then no text is
                // set.
                message = args["arg_content"] as? String
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            message?.let {
                // If the message is null or titleView was not found, the layout's own text stays.
                titleView?.text = it
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            if (root != null) {
                // With a null root, titleView stays null and setupComponents has nothing to fill.
                titleView = root.findViewById(ViewIds2.working_title)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }
}
