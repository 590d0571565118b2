/*
 * Shows published editions in the template reader by changing how the base reader fetches, labels
 * and shares content. After resume and on each PAGE_CHANGED action it asks the published editions
 * manager to refresh the edition list. Content options and outgoing actions are filled from the
 * edition record found by matching `editionGuid` in that manager's flattened list. Errors go to
 * `onContentException` or `ReaderManager.reportError`, or are only printed, so none of these
 * overrides throws to its caller.
 */
package com.sollario.timessdk.ui.fragment.reader

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedPageBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedTemplatePageBrowserContainerFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserContainerFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserFragment
import java.io.File
import java.io.FileOutputStream
import unnamed.BoolIds
import unnamed.LayoutIds6
import unnamed.PageFragmentPagerAdapter
import unnamed.PublishedPagesAdapter
import unnamed.ReaderUtils
import unnamed.SdkHolder

open class PublishedTemplateReader : TemplateReader() {
    override fun getLayout(): Int {
        return LayoutIds6.fragment_reader_published
    }

    override fun onPause() {
        super.onPause()
    }

    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)

        try {
            // The delegate's edition gives both the publication id and the edition guid. The
            // listener is null, so this call never sees the refresh result.
            val collection = mDelegate?.getEdition()
            SdkHolder.sdkManager?.publishedEditionsManager?.refreshEditionList(
                applicationGuid = collection?.publicationId,
                publishedEditionsListener = null,
                editionGuid = collection?.editionGuid
            )
        } catch (ex: Exception) {
            onContentException(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this::class.java.simpleName,
                    ex
                )
            )
        }
    }

    override fun createPagesAdapter(): PageFragmentPagerAdapter {
        return PublishedPagesAdapter(childFragmentManager, mDelegate)
    }

    override fun createPageBrowserContainerFragmentInstance(): TemplatePageBrowserContainerFragment {
        return PublishedTemplatePageBrowserContainerFragment()
    }

    override fun createPageBrowserFragmentInstance(): TemplatePageBrowserFragment {
        return PublishedPageBrowserFragment()
    }

    override fun addExtraContentOptions(original: ContentOptions?) {
        super.addExtraContentOptions(original)

        try {
            // Looks up the editions for this guid, then takes the first flattened entry with the
            // same `editionGUID`. If nothing matches while `original` is non-null, `source` is set
            // to null.
            val edition = SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions(
                editionGuid = mPageCollection?.editionGuid
            )?.getFlattenedList()?.firstOrNull {
                it.editionGUID == mPageCollection?.editionGuid
            }

            original?.source = edition?.editionLink
        } catch (ex: Throwable) {
            onContentException(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this::class.java.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Prompt-driven downloads do nothing in this reader.
     */
    override fun triggerEditionDownloadFromPrompt() {
        //No Op
    }

    override fun addDefaultParams(action: Action?) {
        super.addDefaultParams(action)

        try {
            // Uses the same edition lookup as `addExtraContentOptions`. Params are added only for
            // fields that are non-empty.
            action?.run{
                val edition = SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions(
                    editionGuid = mPageCollection?.editionGuid
                )?.getFlattenedList()?.firstOrNull {
                    it.editionGUID == mPageCollection?.editionGuid
                }

                edition?.let{
                    // The published date is passed on as stored, while the edition date below is
                    // first converted by `formatTimeStampToDate`.
                    if (!it.datePublished.isNullOrEmpty()) {
                        //Add Value
                        addParam(Action.ActionParam.PUBLISHED_DATE, it.datePublished)
                    }

                    if (!it.editionDate.isNullOrEmpty()) {//Add Parsed Value
                        addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(it.editionDate))
                    }
                }

            }
        } catch (ex: Throwable) {
            // Failures here are only printed, so the action keeps any params added before the
            // error.
            ex.printStackTrace()
        }
    }


    override fun onPageChanged(pageIndex: Int, sendAction: Boolean) {
        super.onPageChanged(pageIndex, sendAction)
        try {
            mCurrentPage?.let{
                // Only pullout template pages are marked. The key combines edition guid and
                // section, and the value is stored as false in the "previouslyOpened" preferences.
                // `commit` writes synchronously.
                if(it is TemplatePage && it.isPullout){
                    context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)?.edit()?.putBoolean(ReaderUtils.combineKey(it.editionGuid, it.section), false)?.commit()
                }
            }
        } catch (ex: Throwable) {
            onContentException(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this::class.java.simpleName,
                    ex
                )
            )
        }
    }

    override fun handleActionFromDelegate(action: Action): Boolean {
        try {
            // A page change refreshes the edition list for the delegate's edition. Every action,
            // including one whose refresh failed, then goes on to the base handler, and its result
            // is returned.
            when (action.name) {
                Action.ActionName.PAGE_CHANGED -> {
                    SdkHolder.sdkManager?.publishedEditionsManager?.refreshEditionList(
                        publishedEditionsListener = null,
                        editionGuid = mDelegate?.getEdition()?.editionGuid
                    )
                }
                else -> {
                }
            }
        } catch (ex: Throwable) {
            onContentException(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
        return super.handleActionFromDelegate(action)
    }

    override fun getShareableImage(cacheName: String?, editionGuid: String?, image: String?): Uri? {
        try {
            // Returns null when page-thumbnail sharing is disabled by the flag or `image` is null
            // or empty.
            if (!resources.getBoolean(BoolIds.flags_disable_sharePageThumbnail) && image != null && !TextUtils.isEmpty(image)) {

                var extension = MimeTypeMap.getFileExtensionFromUrl(image)
                if (extension?.isNullOrEmpty() != false) {
                    extension = "png"
                }

                // The local copy is named `cacheName.extension` in the app cache directory.
                val imageLocation = "${context?.cacheDir}${File.separator}${cacheName}.${(extension)}"
                val localCopy = File(imageLocation)

                // An existing copy is reused as is. Only a missing one is built from the reader
                // cache.
                if (!localCopy.exists()) {
                    // The cached image's path is the edition's built path followed by the hash of
                    // the image URL. A null `editionGuid` is looked up as "". If no edition is
                    // found, nothing is written, yet the URI below is still returned.
                    SdkHolder.sdkManager?.publishedEditionsManager?.findPublishedEdition(editionGuid ?: "")?.let {
                        val filename = SdkHolder.sdkManager?.readerManager?.cacheManager?.hashUrl(image)
                        val editionPath = SdkHolder.sdkManager?.readerManager?.pathManager?.buildPath(it.publicationGUID, it.editionGUID, it.publishedGUID)

                        //Now Read
                        val imageBytes = SdkHolder.sdkManager?.readerManager?.cacheManager?.readFileBytes("${editionPath}${filename}", false)

                        //Now write to new cache area
                        try {
                            // If the read returned null, `!!` throws here. Any write failure
                            // deletes the partial file so a later `exists()` check will not reuse
                            // it, then rethrows to the outer catch, which returns null.
                            FileOutputStream(localCopy).use { fos ->
                                fos.write(imageBytes!!)
                                fos.flush()
                                fos.close()
                            }
                        } catch (e: Throwable) {
                            localCopy.delete()
                            throw e
                        }
                    }
                }

                // The URI's authority is the package name, and its path is the same
                // `cacheName.extension` that was written to the cache directory.
                return Uri.parse("content://${context?.packageName}${File.separator}$cacheName.${extension}")
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
        return null
    }
}
