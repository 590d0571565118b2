/*
 * Shows a full-screen gallery of the media belonging to one article page. setupArguments stores
 * the page id and loadContent fetches that single page through the reader's content manager.
 * onArticlesLoaded then copies the first result's allContent into mediaList, builds the gallery
 * adapter, attaches it to the pager on a posted Runnable, and shows the dot progress only when
 * there are at least two items. closeView and onDestroyView talk to the reader through
 * "MEDIA_VIEW" actions, and onDestroyView also releases the touch block and drops the loaded data.
 * Failures are reported through ReaderManager.reportError and never rethrown.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import unnamed.ArticleMediaGalleryAdapter
import unnamed.ContentFragmentAdapter
import unnamed.LayoutIds6

open class FragmentArticleMedia : StandaloneContentFragment() {

    /**
     * This is the id of the only page fetched. When it is null or empty, loadContent does nothing
     * and the gallery stays empty.
     */
    open var pageId: String? = null
    /**
     * This holds a copy of the article's allContent and is the list the gallery adapter is built
     * from. It is reset to null in onDestroyView.
     */
    open var mediaList: ArrayList<Any?>? = null

    open var article: TemplateArticle? = null

    /**
     * onArticlesLoaded casts the result to ArticleMediaGalleryAdapter to set the edition guid. An
     * override returning another adapter type therefore throws there, and the error is reported
     * with no gallery shown.
     */
    open fun createGalleryAdapter(list: ArrayList<Any?>): ContentFragmentAdapter =
            ArticleMediaGalleryAdapter(childFragmentManager, list)

    /**
     * Layout resource for this fragment.
     */
    override fun getLayout(): Int =
            LayoutIds6.fragment_reader_article_media

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        //Get the incoming arguments
        try {
            // A null Bundle or a missing "currentpageid" key both leave pageId null, which later
            // stops loadContent from fetching.
            pageId = if (args == null)
                null
            else args.getString("currentpageid", null)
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

    /**
     * Apply any required styling to the fragment components.
     */
    override fun applyStyling() {
        try {
            // The gallery always uses a black background with white dots and a white close button,
            // whatever the configured theme.
            mRootView?.setBackgroundColor(Color.BLACK)
            progressBar?.setDotHighlightColour(Color.WHITE)
            closeButton?.apply {
                ReaderManagerHolder.getReaderManager().stylingManager.setViewAlpha(this, Color.WHITE)
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.simpleName,
                            ex
                    )
            )
        }
    }

    /**
     * Close the media view.
     */
    override fun closeView(closeBtn: View?) {
        try {
            // The "MEDIA_VIEW" name here matches the one used by onDestroyView's touch-block
            // action, so both refer to the same view.
            val action = Action(Action.ActionName.CLOSE_VIEW, "MEDIA_VIEW")
            ReaderManagerHolder.getReaderManager().actionManager.notify(action)
        } catch (ex: Exception) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.simpleName,
                            ex
                    )
            )
        }
    }

    override fun onDestroyView() {
        try {
            //Manually lift the interceptor/blocker for the touch event.
            val action = Action(Action.ActionName.BLOCK_READER_TOUCH_DIALOG, "MEDIA_VIEW")
            // A FLAG of false releases the touch block. This is sent before super.onDestroyView so
            // it goes out even though the view is being torn down.
            action.addParam(Action.ActionParam.FLAG, false)
            ReaderManagerHolder.getReaderManager().actionManager.notify(action)
        } catch (ex: Exception) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.simpleName,
                            ex
                    )
            )
        }

        super.onDestroyView()
        // These fields are cleared after the base teardown, so no article or media references are
        // held once the view is gone.
        mediaList = null
        article = null
        pageId = null
    }

    override fun loadContent() {
        try {
            if (pageId != null && !TextUtils.isEmpty(pageId)) {
                val contentManager = ReaderManagerHolder
                        .getReaderManager().contentManager
                // The fetch takes a list of ids. Here it is a one-element list, and trimToSize
                // cuts its capacity to that one entry.
                val ids = ArrayList<String?>()
                ids.add(pageId)
                ids.trimToSize()
                contentManager.fetchListContents(
                        ids,
                        ContentOptions(),
                        object : IContentManager.IContentListListener<List<IContent?>> {
                            // A null list is ignored, so nothing is built and the progress view is
                            // left in whatever state it was in.
                            override fun deliverContent(list: List<IContent?>?) {
                                if (list != null) {
                                    try {
                                        onArticlesLoaded(list)
                                    } catch (ex: Throwable) {
                                        ReaderManager.reportError(
                                                ContentException(
                                                        ContentException.ErrorType2.EXCEPTION,
                                                        this@FragmentArticleMedia.javaClass.simpleName,
                                                        ex
                                                )
                                        )
                                    }
                                }
                            }

                            // A failed fetch is only reported, so the pager never gets an adapter.
                            override fun failed(ex: ContentException) {
                                ReaderManager.reportError(ex)
                            }
                        }
                )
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

    /**
     * Builds the media gallery from the first fetched article.
     * @param articles The articles list returned after fetching
     */
    open fun onArticlesLoaded(articles: List<*>?) {
        if (articles != null) {
            try {
                // Only the first article is used. An empty list or a result that is not a
                // TemplateArticle throws here and lands in the catch below.
                article = articles[0] as TemplateArticle
                if (article != null) {
                    mediaList = ArrayList()
                    mediaList?.apply {
                        addAll(article!!.allContent)
                        trimToSize()

                        if (size > 0) {
                            // The adapter is kept in contentLoader so the posted Runnable can
                            // attach that same instance to the pager.
                            contentLoader = createGalleryAdapter(this)
                            (contentLoader as ArticleMediaGalleryAdapter)
                                    .setEditionGuid(article!!.editionGuid)
                            // The adapter is attached later on the UI thread, and setCurrentItem
                            // comes after setAdapter because the pager needs an adapter before it
                            // can move to an item. A null currentPageIndex starts at item 0.
                            pager?.post(Runnable {
                                try {
                                    pager?.apply {
                                        setAdapter(contentLoader)
                                    }
                                    pager?.apply {
                                        setCurrentItem(if (this@FragmentArticleMedia.currentPageIndex ==
                                                null) 0 else this@FragmentArticleMedia.currentPageIndex!!)
                                    }
                                } catch (ex: Throwable) {
                                    ReaderManager.reportError(
                                            ContentException(
                                                    ContentException.ErrorType2.EXCEPTION,
                                                    StandaloneContentFragment::class.java.simpleName,
                                                    ex
                                            )
                                    )
                                }
                            })
                        } else {
                            // With no media there is nothing to page through, so the progress is
                            // hidden and no adapter is created.
                            hideProgress()
                            return
                        }

                        // Dots are shown only for two or more items. For example, three items with
                        // a null currentPageIndex call showProgress(3, 0), while a single item
                        // hides the progress.
                        if (size > 1) {
                            showProgress(size, if (this@FragmentArticleMedia.currentPageIndex == null)
                                0
                            else this@FragmentArticleMedia.currentPageIndex!!)
                        } else {
                            hideProgress()
                            return
                        }
                    }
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
    }


}
