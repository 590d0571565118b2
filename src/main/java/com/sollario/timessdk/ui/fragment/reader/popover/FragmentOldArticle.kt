/*
 * A reader screen for one page from an older edition, drawn through the "template" display type,
 * with close and update buttons. setupArguments reads the page id and edition id. loadBookmarks
 * fetches that single page in a batch request, passes the non-null results to setContents and then
 * runs loadContent. On failure it reports the error and hides the progress bar. Both buttons send
 * the stored edition id to an IOldContentListener. Each refresh posts a BLOCK_READER_TOUCH_DIALOG
 * action with FLAG true.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import unnamed.LayoutIds6
import unnamed.ListUtils
import unnamed.SdkHolder
import unnamed.ViewIds2

open class FragmentOldArticle : BookmarkReader() {

    /**
     * Id of the one page to fetch; null means an empty batch request.
     */
    open var pageId: String? = null
    open var mEditionGuid: String? = null
    open var closeButton: View? = null
    open var updateButton: AppCompatButton? = null
    /**
     * Receives the edition id from both buttons; with no listener set, clicks do nothing.
     */
    open var listener: IOldContentListener? = null

    override fun getLayout(): Int {
        return LayoutIds6.fragment_template_oldcontent;
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if (args != null) {
            try {

                // The safe cast turns a value that is not a String into null, and a missing key
                // keeps the previous value.
                if (args.containsKey("arg_pageId")) pageId = args["arg_pageId"] as? String
                if (args.containsKey("arg_edition_id")) mEditionGuid = args["arg_edition_id"] as? String

            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
    }

    override fun loadBookmarks() {
        try {
            showProgressBar()
            val options = ContentOptions()
            options.displayType = "template"

            // Holds at most one id: the pageId, if it is set.
            val contentIds = ArrayList<String>()
            pageId?.let { contentIds.add(it) }
            contentIds.trimToSize()
            ReaderManagerHolder.getReaderManager().contentManager.fetchContentsBatch(contentIds, options, object : IContentManager.IContentListListener<MutableList<out IContent?>> {
                override fun deliverContent(content: MutableList<out IContent?>?) {
                    try {
                        // Nulls are removed before setContents; a null delivery passes null on.
                        setContents(content?.filterNotNull()?.toMutableList())
                        loadContent()
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                    }
                }

                override fun failed(ce: ContentException) {
                    ReaderManager.reportError(ce)
                    // On failure, nothing will be loaded, so the progress bar is hidden here.
                    hideProgressBar()
                }
            })


        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Initialise all views here by their id's
     *
     * @param root the root view
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {

            if (root != null) {
                closeButton = root.findViewById(ViewIds2.oldContent_closeButton)
                // Both buttons run the same notifyListener path.
                closeButton?.setOnClickListener { view: View? -> notifyListener() }
                updateButton = root.findViewById(ViewIds2.oldContent_updateButton)
                updateButton?.setOnClickListener { view: View? -> notifyListener() }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun refreshCurrentFragment() {
        super.refreshCurrentFragment()
        try {
            // Queued on the pager's message loop, so the action is sent after the current work;
            // with no pager, nothing is sent.
            pager?.post {
                val action = Action()
                action.setName(Action.ActionName.BLOCK_READER_TOUCH_DIALOG)
                action.addParam(Action.ActionParam.FLAG, true)
                SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    open fun notifyListener() {
        try {
            // mEditionGuid may be null if the "arg_edition_id" argument was absent.
            listener?.onEditionSelected(mEditionGuid)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * A read-only view of mEditionGuid.
     */
    open val articleEditionGuid: String?
        get() = mEditionGuid
}
