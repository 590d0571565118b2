/*
 * A reader fragment that replaces the default page sharing for templated pages and removes its
 * action observer when destroyed. doSharePage checks the type of the pager's current fragment and
 * the page's template name. It then picks a SharedType: article, section or edition page. It fills
 * a ReaderShare through ShareMessageBuilder to get the subject and message, builds a link from a
 * string resource, and passes everything to the reader's sharing manager. Pages that don't
 * qualify, and any exception, which is reported first, fall through to the superclass share.
 */
package com.sollario.psreadersdkcontainer.ui.fragment

import android.net.Uri

import com.sollario.configlib.model.ConfigModel
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.ui.fragment.reader.PublishedTemplateReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateDpsPageFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfCoverFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfPage
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfRearCoverFragment

import unnamed.SdkHolder
import unnamed.SharedType
import unnamed.ReaderShare
import unnamed.ShareMessageBuilder

open class LivePublishedTemplateReader : PublishedTemplateReader() {

    /**
     * The return after a successful share is the only path that skips super.doSharePage. The other
     * paths fall back to it: an unusable state, a non-template fragment, a disallowed template, or
     * a caught exception.
     */
    override fun doSharePage(page: BaseReaderPage?) {
        try {
            if (usable()) {
                // The fragment type comes from the pager's current position, but the template
                // name, ids and dates all come from the page argument.
                val fragToShare = mPagesAdapter.getExistingFragment(mViewPager.currentItem)
                /** Proceed to launch share options if the page is a templated page and either all page types may be shared or the page is an article or PDF page **/
                if ((fragToShare is TemplatePageFragment || fragToShare is TemplatePdfPage || fragToShare is TemplatePdfCoverFragment || fragToShare is TemplatePdfRearCoverFragment || fragToShare is TemplateDpsPageFragment) &&
                    page is TemplatePage &&
                    (resources.getBoolean(R.bool.flags_reader_allowShareAllPageTypes) || page.getOriginalTemplateName().equals("templateArticle") || page.getOriginalTemplateName()?.equals(
                        "page_pdf") == true || page.getOriginalTemplateName()?.equals(
                        "replica_pdf_page") == true)
                ) {
                    /** Whether the edition should use low-resolution images **/
                    val lowRes = SdkHolder.sdkManager?.shouldUseLowResImages(
                        mPageCollection?.editionGuid
                    ) ?: false

                    // The id may be null. The link builder below force-unwraps it, so a null id
                    // throws inside the try, gets reported, and ends in the superclass share.
                    val id = page.getId()

                    val cfg: ConfigModel? = SdkHolder.sdkManager?.configModel

                    // The edition details may be null. Their name then reaches ReaderShare as
                    // null.
                    val publicationDtls: PublishedEdition? = mDelegate?.getPublishedEdition(page.getEditionGuid())

                    // Kotlin requires each branch below to assign these values exactly once before
                    // the share call uses them.
                    val shared: SharedType
                    val subject: String
                    val title: String
                    var shareMsg: String
                    val imageUrl: Uri?
                    if (page.getOriginalTemplateName() != null && (page.getOriginalTemplateName()
                            .equals("templateArticle") || page.getOriginalTemplateName()
                            .equals("contents") || page.getOriginalTemplateName()
                            .equals("templateContents") || page.getOriginalTemplateName().equals(
                        "templateSection") || page.getOriginalTemplateName().equals(
                        "replica_pdf_page"))
                    ) {
                        // For example, "templateContents" and "replica_pdf_page" both take this
                        // branch as TemplateSection, and only "templateArticle" becomes
                        // TemplateArticle. A "page_pdf" page passes the outer check but is shared
                        // through the edition-page branch.
                        shared = if (page.getOriginalTemplateName()
                                .equals("templateArticle")
                        ) SharedType.TemplateArticle else SharedType.TemplateSection
                        // Calling first() on an empty article list throws, and the catch block
                        // below sends that case to the superclass share. A null list just gives a
                        // null article.
                        val article = page.getFullArticles()?.first()
                        /** Strip out <br /> tags from headline **/
                        title = article?.headline?.replace("<br />", "") ?: ""
                        // Both the full and the small variant of the article's first image go to
                        // checkAsset together with the low-resolution flag. An empty image list
                        // throws on get(0), and a non-TemplateEdition edition fails the cast, so
                        // either case falls back to super.
                        imageUrl = getShareableImage(
                            article?.headline,
                            article?.editionGuid,
                            SdkHolder.sdkManager?.checkAsset(lowRes,
                                article?.images?.get(0)?.image,
                                article?.images?.get(0)?.imageSmall,
                                (mDelegate?.getEdition() as TemplateEdition?)?.editionGuid)
                        )
                        val builder = ShareMessageBuilder(requireContext(),
                            cfg,
                            ReaderShare(
                                headline = title,
                                shareLink = article?.shareLink ?: "",
                                section = article?.sectionName,
                                uniqueId = article?.id,
                                byline = article?.byline,
                                date = article?.dateCreated,
                                pageNum = "${page.getPageNum()}",
                                editionName = publicationDtls?.name,
                                archiveName = mPageCollection?.name
                            ))
                        // For articles and sections, the subject is the cleaned headline and not a
                        // built one.
                        subject = title
                        shareMsg = builder.getShareMessage(shared)

                    } else {
                        // An edition-page share has no article, so section, id, date and page
                        // number come from the reader's delegate and the page.
                        shared = SharedType.EditionPage
                        val builder = ShareMessageBuilder(requireContext(),
                            cfg,
                            ReaderShare(
                                section = mDelegate?.getSection()?.name,
                                uniqueId = id,
                                date = page.getDate(),
                                pageNum = "${page.getPageNum()}",
                                editionName = publicationDtls?.name,
                                archiveName = mPageCollection?.name
                            ))
                        subject = builder.buildHeadline(shared)
                        shareMsg = builder.getShareMessage(shared)
                        // An image is attached only when the resource flag is set. The page
                        // thumbnail is passed as both the full and the small asset.
                        imageUrl = if (resources.getBoolean(R.bool.flag_reader_attachImageToEditionShare)) getShareableImage(id, page.getEditionGuid(),
                            SdkHolder.sdkManager?.checkAsset(lowRes,
                            page.getThumbnailUrl(),
                            page.getThumbnailUrl(),
                            (mDelegate?.getEdition() as TemplateEdition?)?.editionGuid)) else null
                    }

                    // The link template's pageId, editionId and shortcode placeholders are
                    // replaced in turn. The shortcode becomes empty when there is no current
                    // edition guid. A null edition guid throws on the force-unwrap. The edition
                    // type is TEMPLATE whenever a page collection exists and REPLICA_PDF
                    // otherwise.
                    ReaderManagerHolder.getReaderManager().getSharingManager()
                        .share(
                            activity,
                            subject,
                            shareMsg,
                            getString(R.string.defaults_sharing_articleLink)
                                .replace("{{{pageId}}}", id!!)
                                .replace("{{{editionId}}}", page.getEditionGuid()!!)
                                .replace(
                                    "{{{shortcode}}}",
                                    mDelegate?.getCurrentEditionGuid() ?: ""),
                            imageUrl,
                            if (mPageCollection != null) ReaderEdition.EditionType.TEMPLATE else ReaderEdition.EditionType.REPLICA_PDF,
                            mRootView
                        )
                    return
                }
            }
        } catch (e: Exception) {
            // Reporting doesn't end the method, so execution continues to the superclass share
            // below.
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
        super.doSharePage(page)
    }

    /**
     * The superclass is torn down first. Any Throwable from removing the observer is reported and
     * does not propagate out of onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            ReaderManagerHolder.getReaderManager().actionManager.removeObserver(mActionListener)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

}
