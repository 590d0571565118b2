/*
 * A PSReader for template editions. Before showing content it fetches an edition's sections and
 * pullouts. It turns pending jump requests (a section id, an article page id or a page number)
 * into spread indexes of the view pager. It also routes reader actions such as article selection,
 * custom views, URIs and back-to-section navigation. Navigation state lives in inherited fields
 * such as mPageGroups, mCurrentPageIndex and mPreviousPage, plus two post-load ids that
 * getPostLoadPageJumpNum reads and clearPostLoadPageJumpNum resets. The page a user came from is
 * also stored per edition guid in shared preferences. Overlay fragments such as the page browser
 * are shown on a later main-thread pass by a companion helper that replaces whatever is in the
 * target container.
 */
package com.sollario.timessdk.ui.fragment.reader

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageSpreadList
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.widget.DownloadEditionDialog
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfPage
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserContainerFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserFragment
import com.sollario.timessdk.ui.widget.PublishedEditionDownloadDialog
import com.sollario.timessdk.util.IContentDelegate
import unnamed.BoolIds
import unnamed.LayoutIds
import unnamed.LocalizedStrings
import unnamed.NetworkUtils
import unnamed.PageFragmentPagerAdapter
import unnamed.ReaderPageFragmentFactory
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.StringUtils
import unnamed.ViewIds

open class TemplateReader : PSReader<TemplateEdition>() {
    companion object {
        /**
         * Also used by EditionContentListener and SectionsContentListener as the source tag of
         * their error reports.
         */
        @JvmField
        val TAG: String = TemplateReader::class.java.simpleName

        /**
         * Name of the shared-preferences file that maps an edition guid to the page id of the
         * remembered previous page. saveArticleClickedFromSectionIndex writes it and
         * loadArticleClickedFromSectionIndex reads it.
         */
        private const val ARTICLE_JUMP_INDEXES: String = "editions_jumpIndexes"

        /**
         * Resets the web view state of the fragment showing the pager's current item, but only
         * when that fragment is a TemplatePageFragment. It is posted from doPostLoadPageJump when
         * the jump lands on the index the reader already holds. Failures are only printed.
         */
        fun refreshCurrentPageFragment(reader: TemplateReader) {
            try {
                if (reader.mPagesAdapter != null) {
                    val currentPageFrag = reader.mPagesAdapter.getExistingFragment(reader.mViewPager.currentItem)
                    if (currentPageFrag is TemplatePageFragment) {
                        currentPageFrag.resetWebViewState()
                    }
                }
            } catch (iT: Throwable) {
                iT.printStackTrace()
            }
        }

        /**
         * Replaces the contents of container targetId in the target fragment manager with
         * customView, then sends BLOCK_READER_TOUCH_PAGE_BROWSER carrying toggledActionName. It
         * runs from a posted runnable, so it checks again that the reader is usable and that state
         * has not been saved. Committing a transaction after state is saved throws, which is why
         * the check happens both before and after removing the old fragment.
         */
        private fun showCustomViewNow(reader: TemplateReader, targetId: Int, customView: Fragment, toggledActionName: ActionName) {
            try {
                if (!reader.usable()) {
                    return
                }

                val targetFragmentManager = reader.getTargetFragmentManager()
                if (targetFragmentManager.isStateSaved) return

                val existingFragment = targetFragmentManager.findFragmentById(targetId)

                // An existing fragment is removed and executed synchronously, then the newest
                // back-stack entry is popped at once. Every fragment this helper shows is added
                // with addToBackStack, so the pop keeps such entries from piling up.
                if (existingFragment != null) {
                    val oldViewFrag = targetFragmentManager.beginTransaction().remove(existingFragment)
                    oldViewFrag.commit()
                    targetFragmentManager.executePendingTransactions()
                    targetFragmentManager.popBackStackImmediate()
                }

                // Executing the pending removal can run fragment callbacks, so usability and saved
                // state are checked again before the next commit.
                if (!reader.usable()) return

                if (targetFragmentManager.isStateSaved) return

                // The same fade pair is used for enter, exit, pop enter and pop exit, so closing
                // the view with Back through the back-stack entry looks the same as opening it.
                val fm = targetFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                    .replace(targetId, customView)
                    .addToBackStack(null)
                fm.commit()

                // The action carries the edition guid here, and addPageParams and addDefaultParams
                // add the current page and the application guid, so listeners get the same context
                // as other reader actions.
                val action = Action(ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, reader.javaClass.getSimpleName())
                action.addParam(ActionParam.FLAG, true)
                action.addParam(ActionParam.EDITION_GUID, reader.mPageCollection?.id)
                action.addParam(ActionParam.CUSTOM_ACTION_NAME, toggledActionName)

                reader.addPageParams(action, reader.mCurrentPage)
                reader.addDefaultParams(action)
                val sdkManager = SdkHolder.sdkManager
                val readerManager = sdkManager?.readerManager
                readerManager?.actionManager?.notify(action)
            } catch (iT: Throwable) {
                ReaderManager.reportError(ContentException(EXCEPTION, reader.javaClass.getSimpleName(), iT))
            }
        }
    }

    //********************************
    //  Members
    //********************************
    open var mCurrentUiMode: Int = 0

    /**
     * Supplies edition and load state to the action handlers. It is handed to the page adapter
     * when createPagesAdapter runs, set through setDelegate and cleared in onDestroy.
     */
    open var mDelegate: IContentDelegate? = null

    /**
     * Page id captured by setPostLoadPageJumpNum. getPostLoadPageJumpNum turns it into a page
     * number when no section id is pending, and clearPostLoadPageJumpNum resets it.
     */
    var mPostLoadArticleId: String? = null

    /**
     * Section id for the pending jump, which takes precedence over mPostLoadArticleId. Its result
     * is already a spread index rather than a page number, so doPostLoadPageJump skips
     * indexOfPageNum while it is set.
     */
    var mPostLoadPageSectionId: String? = null

    //********************************
    //  Public Methods
    //********************************

    override fun addDefaultParams(action: Action?) {
        // Adds the edition's application guid on top of the inherited defaults, and only when it
        // is non-empty. A null action is left untouched, and a failure is reported without undoing
        // the inherited params.
        super.addDefaultParams(action)
        if (action != null) {
            try {
                val applicationGuid = mPageCollection?.applicationGuid
                if (!applicationGuid.isNullOrEmpty()) {
                    action.addParam(ActionParam.APPLICATION_GUID, applicationGuid)
                }
            } catch (iT: Throwable) {
                ReaderManager.reportError(ContentException(EXCEPTION, javaClass.getSimpleName(), iT))
            }
        }
    }

    /**
     * Builds the container browser used for replica-PDF pages. A page whose level is "article"
     * opens it on the article list (type 1); any other page opens it on the page list (type 0).
     * The start page is one-based, so a page at index 4 gives 5. A null index, which happens when
     * the collection or its list is missing, gives 1.
     */
    fun createPageBrowserContainer(currentPage: BaseReaderPage, args: Bundle): TemplatePageBrowserContainerFragment {
        // Throws ClassCastException for a non-template page. showPageBrowser only calls this after
        // isReplicaPdfPage has confirmed the type.
        val templatePage = currentPage as TemplatePage
        val showArticles = templatePage.level.equals("article", ignoreCase = true)

        val pages = (if (showArticles) mPageCollection?.articles else mPageCollection?.pages)
        val startPageIndex = pages?.indexOfPage(currentPage)

        val frag = createPageBrowserContainerFragmentInstance()

        args.putInt("pageBrowserType", (if (showArticles) 1 else 0))
        frag.setArguments(args)
        // The container gets the whole collection and chooses between its article and page lists
        // itself, based on the type set below.
        frag.setEdition(mPageCollection)

        frag.setStartPage((startPageIndex ?: 0) + 1)
        val sdk = SdkHolder.sdkManager
        frag.setStyle(
            sdk?.configModel?.styling?.reader?.pageBrowser
        )
        frag.setInitialType((if (showArticles) 1 else 0))
        frag.setHeaderVisible(true)
        frag.setCloseVisible(resources.getBoolean(BoolIds.browser_pages_showClose))
        frag.setTitleVisible(false)

        // The factory lets the container create its inner browser fragments through the
        // overridable createPageBrowserFragmentInstance, so a subclass's browser type is used
        // there too.
        frag.setPageBrowserFactory { createPageBrowserFragmentInstance() }
        return frag
    }

    /**
     * When the double-page prompt is disabled, the bookmark is toggled directly on each page of
     * the current spread. Otherwise promptForDoublePage asks the user to pick a page, with a
     * message matching the action. Any failure is reported and then falls back to the inherited
     * handling.
     */
    override fun bookmarkSavePageAction(action: Action) {
        try {
            if (resources.getBoolean(BoolIds.flags_disable_doublePagePrompt)) {
                // Only ADD_BOOKMARK and REMOVE_BOOKMARK count as bookmark actions; any other
                // action name reaching this branch is passed to toggleBookmark with false.
                val isBookmarkAction = action.getName() == ActionName.ADD_BOOKMARK || action.getName() == ActionName.REMOVE_BOOKMARK

                // Both pages of a two-page spread are toggled, one call each. A spread with only
                // one side set gets a single call, and with no current spread nothing happens.
                if (mCurrentPageGroup != null) {
                    if (mCurrentPageGroup.getLeft() != null) {
                        ReaderManagerHolder.getReaderManager().getBookmarkManager()
                            .toggleBookmark(mCurrentPageGroup.getLeft(), pageCollection, isBookmarkAction, null)
                    }

                    if (mCurrentPageGroup.getRight() != null) {
                        ReaderManagerHolder.getReaderManager().getBookmarkManager()
                            .toggleBookmark(mCurrentPageGroup.getRight(), pageCollection, isBookmarkAction, null)
                    }
                }
            } else {
                // Non-empty localized strings replace the resource messages for the two bookmark
                // cases; the download and fallback messages always come from resources.
                val localizedStrings = LocalizedStrings.getInstance()

                var notificationText: String
                var isBookmarkAction = false

                when (action.getName()) {
                    ActionName.ADD_BOOKMARK -> {
                        notificationText = getString(StringResIds.reader_dialog_selectPage_message_bookmark)
                        if (localizedStrings != null && StringUtils.isNotEmpty(localizedStrings.dpsDescriptionBookmark)) {
                            notificationText = localizedStrings.dpsDescriptionBookmark
                        }
                        isBookmarkAction = true
                    }

                    ActionName.REMOVE_BOOKMARK -> {
                        notificationText = getString(StringResIds.reader_dialog_selectPage_message_bookmark_remove)
                        if (localizedStrings != null && StringUtils.isNotEmpty(localizedStrings.dpsDescriptionRemoveBookmark)) {
                            notificationText = localizedStrings.dpsDescriptionRemoveBookmark
                        }
                        isBookmarkAction = true
                    }

                    ActionName.DOWNLOAD_PAGE -> {
                        notificationText = getString(StringResIds.reader_dialog_selectPage_message_page_downloaded)
                    }

                    else -> {
                        // Any action name other than the three above gets the page-deleted message
                        // and is not treated as a bookmark action.
                        notificationText = getString(StringResIds.reader_dialog_selectPage_message_page_deleted)
                    }
                }

                promptForDoublePage(mPageCollection, isBookmarkAction, notificationText, action)
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
            super.bookmarkSavePageAction(action)
        }
    }

    /**
     * Clears both template-specific jump targets along with the inherited one, so a later load
     * does not repeat a jump that was already made.
     */
    override fun clearPostLoadPageJumpNum() {
        super.clearPostLoadPageJumpNum()
        mPostLoadArticleId = null
        mPostLoadPageSectionId = null
    }

    /**
     * Prefers the activity's prompt overlay so the dialog can cover more than the reader, and
     * falls back to the fragment root, which must then be a ViewGroup or the cast throws. The
     * dialog is added full-size but invisible; making it visible is up to the caller.
     */
    override fun createDownloadEditionDialog(fragmentRoot: View): DownloadEditionDialog {
        val act = activity
        var container: ViewGroup? = act?.findViewById<ViewGroup>(ViewIds.prompt_overlay)
        if (container == null) {
            container = fragmentRoot as ViewGroup
        }
        val db = PublishedEditionDownloadDialog(container.getContext())
        db.setVisibility(View.INVISIBLE)
        container.addView(db, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return db
    }

    open fun createPageBrowserContainerFragmentInstance(): TemplatePageBrowserContainerFragment {
        return TemplatePageBrowserContainerFragment()
    }

    /**
     * With all three arguments present, it returns a browser configured and opened on currentPage;
     * if any argument is null it returns a bare instance. arg_pagenum is one-based, so a page at
     * spread index 2 gives 3.
     */
    open fun createPageBrowserFragment(
        pageGroups: PageSpreadList? = null,
        currentPage: BaseReaderPage? = null,
        args: Bundle? = null
    ): TemplatePageBrowserFragment {
        return if (pageGroups != null && currentPage != null && args != null) {
            val frag = createPageBrowserFragmentInstance()

            // indexOfPage is taken on the spread list, so the number counts spreads rather than
            // individual pages.
            val startPage = pageGroups.indexOfPage(currentPage) + 1

            args.putInt("arg_pagenum", startPage)
            args.putString(
                "arg_edition_id",
                mPageCollection?.getEditionGuid()
            )
            frag.setArguments(args)
            // The browser receives the live collection as well as its guid in the arguments, so it
            // can show pages without loading the edition again.
            frag.setSavedEdition(mPageCollection)
            val sdk = SdkHolder.sdkManager

            frag.styleSettings = (
                sdk?.configModel?.styling?.reader?.pageBrowser
            )
            frag.setShowClose(resources.getBoolean(BoolIds.browser_pages_showClose))

            frag.setShowTopTitle(false)
            frag.setShowTopStrip(false)
            frag.setShowDividers(false)
            frag.setSkipButtonsEnabled(true)
            frag.setApplyTopMargin(false)
            frag.setApplyItemDecoration(true)
            frag.setShowPageNumbers(false)
            frag.setShowTabStrip(false)
            frag.setShowTopTitle(false)

            // Sections are built from the same page list passed to setPages, so each section
            // refers to pages the browser actually shows.
            val pagesList = pageGroups.getPageList()
            frag.setSections(TemplatePageBrowserFragment.buildSectionsFromPages(mPageCollection, pagesList))
            frag.setPages(pagesList)
            frag
        } else {
            // Every path returns a fragment; a caller that passes nothing gets an unconfigured
            // browser it must set up itself.
            createPageBrowserFragmentInstance()
        }
    }

    open fun createPageBrowserFragmentInstance(): TemplatePageBrowserFragment {
        return TemplatePageBrowserFragment()
    }

    /**
     * Page fragments are created by ReaderPageFragmentFactory on the child fragment manager, so
     * they belong to this reader, and the factory is given the delegate held at creation time.
     */
    override fun createPagesAdapter(): PageFragmentPagerAdapter {
        return ReaderPageFragmentFactory(childFragmentManager, mDelegate)
    }

    /**
     * Asks the edition for the index of the media page that matches the first article guid on the
     * current page together with that page's id. It returns -1 when the current page is not a
     * TemplatePage or the collection is not a TemplateEdition. A page without articles is looked
     * up with a null guid.
     */
    open fun currentArticleEditionPageIndex(): Int {
        var editionIndex = -1
        val page = if (this.mCurrentPage is TemplatePage) this.mCurrentPage as TemplatePage?
        else null
        if (page != null) {
            val edition = if (this.mPageCollection is TemplateEdition) this.mPageCollection
            else null
            if (edition != null) {
                var articleGuid: String? = null
                if (page.articles != null && page.articles!!.isNotEmpty()) {
                    val articleStub = page.articles!!.firstOrNull()
                    if (articleStub != null) articleGuid = articleStub.articleGuid
                }
                editionIndex = edition.indexOfMediaPage(articleGuid, page.pageId)
            }
        }
        return editionIndex
    }

    /**
     * True only for REPLICA_PDF editions whose page is a TemplatePage; showPageBrowser uses this
     * to choose the container browser.
     */
    fun isReplicaPdfPage(currentPage: BaseReaderPage): Boolean {
        return mPageCollection?.getEditionType() == ReaderEdition.EditionType.REPLICA_PDF && currentPage is TemplatePage
    }

    /**
     * Moves the pager to the pending jump target once content exists and the pager and adapter are
     * attached. It returns the jump number that was used, or -1 when nothing happened. A throwable
     * is treated as a reader load failure rather than just reported.
     */
    override fun doPostLoadPageJump(): Int {
        var movedTo = -1
        try {
            if (hasContent()) {
                val firstPageIndexInGroup = mPageGroups!!.getStartIndex()
                val lastPageIndexInGroup = mPageGroups!!.getEndIndex()
                val jumpNum = getPostLoadPageJumpNum()
                // The jump number is a page number unless a section id is pending, in which case
                // getPostLoadPageJumpNum already returned a spread index.
                var goToIndex = jumpNum
                if (mViewPager != null && mViewPager.getAdapter() != null && mPagesAdapter != null) {
                    // On the first load this block runs even without a target (-1), so the first
                    // load always ends in onPageChanged or a refresh of the current page.
                    if (goToIndex > -1 || mIsFirstLoad) {
                        if (mPostLoadPageSectionId == null) {
                            goToIndex = mPageGroups!!.indexOfPageNum(goToIndex)
                        }

                        // The section id is used up here, so a later call treats the jump number
                        // as a page number again.
                        mPostLoadPageSectionId = null

                        val inRange: Boolean
                        // In a reversed spread list the start index is the larger bound, so the
                        // range test is flipped: start 10 and end 0 accept 0 to 10.
                        if (mPageGroups!!.isReversed) {
                            inRange = lastPageIndexInGroup <= goToIndex && goToIndex <= firstPageIndexInGroup
                        } else {
                            inRange = firstPageIndexInGroup <= goToIndex && goToIndex <= lastPageIndexInGroup
                        }

                        if (inRange) {
                            val contentOptions = this.mContentOptions
                            // For a silent load with back-from-sections enabled and no previous
                            // page yet, the first spread's primary page becomes the page that Back
                            // returns to.
                            if (mPreviousPage == null && contentOptions != null && contentOptions.silent && resources.getBoolean(
                                    BoolIds.showBackButtonFromSectionsOnly
                                )
                            ) {
                                if (mPageGroups != null) {
                                    val pg = mPageGroups!!.get(firstPageIndexInGroup)
                                    if (pg != null && pg.getPrimaryPage() != null) {
                                        mPreviousPage = pg.getPrimaryPage()
                                    }
                                }
                            }

                            // setCurrentItem is skipped when the pager is already there, which
                            // avoids a redundant page-change callback.
                            if (mViewPager.getCurrentItem() != goToIndex) {
                                mViewPager.setCurrentItem(goToIndex)
                            }

                            // onPageChanged runs only when the reader's own index differs. When it
                            // already matches, the current page's web view is reset on a later
                            // main-thread pass instead.
                            if (mCurrentPageIndex != goToIndex) {
                                onPageChanged(goToIndex, false)
                            } else {
                                if (mViewPager != null) {
                                    val that: TemplateReader = this
                                    mViewPager.post { refreshCurrentPageFragment(that) }
                                }
                            }
                        } else {
                            // An out-of-range target keeps the current spread, or shows the first
                            // spread when no index has been set yet.
                            onPageChanged(if (mCurrentPageIndex > -1) mCurrentPageIndex else firstPageIndexInGroup, false)
                        }
                        // The returned value is the original jump number, not the spread index
                        // that was resolved from it.
                        movedTo = jumpNum
                        clearPostLoadPageJumpNum()
                    }
                }
            }
        } catch (iT: Throwable) {
            readerLoadFailure(ContentException(EXCEPTION, TAG, iT))
        }

        return movedTo
    }

    /**
     * Acts only when the reader is usable, the current fragment is a template or PDF page, and the
     * page's template name is one of the shareable ones or the allow-all flag is set. When the
     * page has no full articles, it is shared with a subject made from the edition name and page
     * number. In that case a content link or an endpoint URL is used, plus an image when one can
     * be found.
     */
    override fun doSharePage(page: BaseReaderPage?) {
        try {
            if (usable() && page is TemplatePage) {
                val existingFragment = mPagesAdapter.getExistingFragment(mViewPager.currentItem)

                if ((existingFragment is TemplatePageFragment || existingFragment is TemplatePdfPage)
                    && (resources.getBoolean(BoolIds.flags_reader_allowShareAllPageTypes) || (page.originalTemplateName == "templateArticle" || page.originalTemplateName == "page_pdf" || page.originalTemplateName == "replica_pdf_page"))
                ) {
                    var articleWrapper: TemplateArticle? = null
                    val fullArticles = page.fullArticles
                    if (fullArticles != null && !fullArticles.isEmpty()) {
                        articleWrapper = fullArticles[0]
                    }

                    //If the page carries an article, share the article instead of the page
                    if (articleWrapper != null) {
                        val sdkManager = SdkHolder.sdkManager
                        val shouldUseLowResImages =
                            sdkManager?.shouldUseLowResImages(mPageCollection?.getEditionGuid()) ?: false

                        val sharingManager = ReaderManagerHolder.getReaderManager().sharingManager
                        val act = activity

                        // Line-break tags are removed so the headline reads as plain text in the
                        // shared subject.
                        val headline = articleWrapper.getHeadline()?.replace("<br />", "")
                        // A logged-in, connected user shares the article's unique id. Otherwise
                        // the article's own share link is used, or failing that the default link
                        // template with {{{articleId}}} replaced by the unique id.
                        val articleLink: String?

                        if (ReaderManagerHolder.getReaderManager().securityManager.isLoggedIn && NetworkUtils.isConnected(getContext())) {
                            articleLink = articleWrapper.getUniqueId()
                        } else if (!TextUtils.isEmpty(articleWrapper.getShareLink())) {
                            articleLink = articleWrapper.getShareLink()
                        } else {
                            val linkTemplate = getString(StringResIds.defaults_sharing_articleLink)
                            val articleId = articleWrapper.getUniqueId()
                            articleLink = linkTemplate.replace("{{{articleId}}}", articleId)
                        }

                        val shareURL = articleLink
                        // The first article image's full and small URLs go to checkAsset, together
                        // with the low-res preference and the delegate edition's guid. The result
                        // becomes the image passed to getShareableImage.
                        var imageForSharing: String? = null
                        val assetSdkManager = SdkHolder.sdkManager
                        if (assetSdkManager != null) {
                            val imageUrl = articleWrapper.images?.get(0)?.url
                            val lowResImageUrl = articleWrapper.images?.get(0)?.imageSmall
                            val delegateEdition = mDelegate?.getEdition() as TemplateEdition?
                            imageForSharing = assetSdkManager.checkAsset(
                                shouldUseLowResImages,
                                imageUrl,
                                lowResImageUrl,
                                delegateEdition?.getEditionGuid()
                            )
                        }

                        sharingManager.share(
                            act,
                            headline,
                            "",
                            shareURL,
                            getShareableImage(articleWrapper.getHeadline(), articleWrapper.getEditionGuid(), imageForSharing),
                            editionType,
                            mRootView
                        )
                        // This return skips the inherited doSharePage at the end of the method.
                        return
                    }

                    // Editions are named by publication, other collections by name, and the
                    // display name is appended. For example "Daily" and "Weekend" give the subject
                    // "Daily, Weekend - Page 3".
                    var editionName: String?
                    if (mPageCollection is ReaderEdition) {
                        editionName = mPageCollection?.publicationName
                    } else {
                        editionName = mPageCollection?.getName()
                    }

                    editionName += ", " + mPageCollection?.getDisplayName()
                    val subject: String = editionName + " - Page " + page.getPageNum()
                    val sharedContent = page.pageContent
                    val finalDescription: String? = getShareDescription(sharedContent)
                    var articleLink: String? = getShareLink(sharedContent)

                    // When the page content has no link, the endpoint manager builds an edition
                    // share URL from the page's edition guid, its page number and the edition
                    // type.
                    if (TextUtils.isEmpty(articleLink)) {
                        articleLink = ReaderManagerHolder.getReaderManager().endpointManager.getEditionShareUrl(
                            page.getEditionGuid(), page.getPageNum(), this.editionType
                        ).toString()
                    }

                    var imageUri: Uri? = null

                    if (!TextUtils.isEmpty(page.getThumbnailUrl())) {
                        imageUri = Uri.parse(page.getThumbnailUrl().replace("https://origin.", "https://"))
                    }

                    // An image URL is built from getIosPid and getLastModified only when the
                    // thumbnail gave none.
                    if (imageUri == null && !TextUtils.isEmpty(page.getIosPid())) {
                        imageUri = ReaderManagerHolder.getReaderManager().endpointManager.getImageUrl(
                            page.getIosPid(), page.getLastModified()
                        )
                    }

                    // With an image, the inherited share helper is used and names the image by
                    // page id, or "image" when there is none. Without one, the sharing manager is
                    // called with no image.
                    if (imageUri != null) {
                        share(
                            imageUri,
                            subject,
                            finalDescription,
                            articleLink,
                            if (page.getPageId() != null) page.getPageId() else "image",
                            this.editionType
                        )
                    } else {
                        ReaderManagerHolder.getReaderManager().sharingManager.share(
                            activity,
                            subject,
                            finalDescription,
                            articleLink,
                            null,
                            this.editionType,
                            mRootView
                        )
                    }
                }
            }
        } catch (iT: Exception) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
        // Runs on every path except the article-share return, including after an exception has
        // been reported.
        super.doSharePage(page)
    }

    /**
     * Returns the first page, in spread order, that shares any article guid with the current page;
     * this can be the current page itself if it is reached first. Pages or a current page that are
     * not TemplatePage make the cast throw, which is reported and yields null.
     */
    open fun findParentPageForArticle(): TemplatePage? {
        try {
            if (mPageGroups != null) {
                for (pg in mPageGroups!!) {
                    for (bp in pg.getPages()) {
                        val tp = bp as TemplatePage

                        val stubs = tp.getArticles()
                        if (stubs != null) {
                            for (stub in stubs) {
                                val currentTp = this.mCurrentPage as TemplatePage

                                val currentArticles = currentTp.getArticles()
                                if (currentArticles != null) {
                                    for (currentArticle in currentArticles) {
                                        if (currentArticle.getArticleGuid() == stub.getArticleGuid()) {
                                            return tp
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.getSimpleName(), iT))
        }

        return null
    }

    /**
     * Delegates to the edition's findRelatedPage, and returns null unless the current page is a
     * TemplatePage inside a TemplateEdition.
     */
    open fun findParentSectionForCurrentPage(): TemplatePage? {
        val page = if (this.mCurrentPage is TemplatePage) this.mCurrentPage as TemplatePage?
        else null

        if (page != null) {
            val edition = if (this.mPageCollection is TemplateEdition) this.mPageCollection
            else null

            if (edition != null) {
                return edition.findRelatedPage(page)
            }
        }

        return null
    }

    override fun getLayout(): Int {
        return LayoutIds.fragment_reader_templates
    }

    /**
     * No popup list exists for template readers, and openPopupsList below does nothing.
     */
    override fun getPopups(): PageSpreadList? {
        return null
    }

    /**
     * Resolves the pending jump. A section id gives the spread index of that section's first
     * jumpable page. A page id gives that page's page number. A miss, or no id at all, falls back
     * to the inherited number. doPostLoadPageJump handles the different units through
     * mPostLoadPageSectionId.
     */
    override fun getPostLoadPageJumpNum(): Int {
        try {
            //Handle section specified
            if (!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                // Section ids are matched case-insensitively against the edition's template
                // sections; the first match is used.
                val section = mPageCollection?.getTemplateSections()
                    ?.find { it -> it.getId().equals(mPostLoadPageSectionId, ignoreCase = true) }

                var sectionIndex = -1

                if (section != null) {
                    val pages = mPageCollection?.getPages()

                    if (pages != null) {
                        outer@ for (i in 0 until pages.size) {
                            val page = pages.get(i)

                            val realPages = page.getPages()

                            for (realPage in realPages) {
                                if (realPage is TemplatePage) {
                                    val isSection = realPage.originalTemplateName.equals("templateSection", ignoreCase = true)

                                    // A page qualifies when its section name matches and it is
                                    // either not a section-template page or has double tap
                                    // disabled. So a section cover with double tap enabled is
                                    // skipped, and the jump lands on the next page of that
                                    // section.
                                    val shouldJump =
                                        (realPage.section.equals(section.name, ignoreCase = true)
                                                && (realPage.isDisableDoubleTap
                                                || !isSection))

                                    if (shouldJump) {
                                        sectionIndex = i
                                        // The labelled break ends both loops at the first matching
                                        // spread, so i is the spread index that is returned.
                                        break@outer
                                    }
                                }
                            }
                        }
                    }
                }

                // A section that is not found, or has no qualifying page, falls through to the
                // inherited jump number.
                if (sectionIndex != -1) {
                    return sectionIndex
                }
            } else if (mPostLoadArticleId != null && !mPostLoadArticleId!!.isEmpty()) {
                // The id is the page id stored by setPostLoadPageJumpNum. Its page number is
                // returned so that doPostLoadPageJump can turn it into a spread index.
                val page = mPageGroups?.findPageById(mPostLoadArticleId!!)
                Log.d(
                    "SEARCH_TRACE",
                    "TemplateReader.getPostLoadPageJumpNum: getPageById("
                            + mPostLoadArticleId + ") returned page=" + (page != null) + ", pageNum=" + (if (page != null) page.pageNum.toString() else "null")
                )
                if (page != null) {
                    return page.pageNum
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }

        val superResult = super.getPostLoadPageJumpNum()
        Log.d("SEARCH_TRACE", "TemplateReader.getPostLoadPageJumpNum: falling through to super=" + superResult)
        return superResult
    }

    /**
     * Parses a non-empty image string into a URI unless the flag that disables share thumbnails is
     * set; otherwise it returns null.
     */
    open fun getShareableImage(cacheName: String?, editionGuid: String?, image: String?): Uri? {
        var shareUriImage: Uri? = null

        if (!resources.getBoolean(BoolIds.flags_disable_sharePageThumbnail) && (image != null) && !TextUtils.isEmpty(image)) {
            shareUriImage = Uri.parse(image)
        }
        return shareUriImage
    }

    /**
     * Overlays go to the parent fragment manager by default, so they sit beside this reader rather
     * than inside it; subclasses can send them elsewhere.
     */
    open fun getTargetFragmentManager(): FragmentManager {
        return parentFragmentManager
    }

    /**
     * Moves Back from the current page. It first tries the edition's media page for the current
     * article. With back-from-sections enabled it then tries the related section page, then a
     * backward scan for a non-article page of the same section, and finally spread 0. Without that
     * flag it goes to the remembered previous page.
     */
    open fun goToParentSection() {
        try {
            val showBackFromSectionsOnly = resources.getBoolean(BoolIds.showBackButtonFromSectionsOnly)

            val cp = if (this@TemplateReader.mCurrentPage is TemplatePage) this@TemplateReader.mCurrentPage as TemplatePage?
            else null

            Log.d(TAG, "goToParentSection: showBackFromSectionsOnly=" + showBackFromSectionsOnly
                + " currentPageIndex=" + this@TemplateReader.mCurrentPageIndex
                + " currentPage.type=" + (if (cp != null) cp.originalTemplateName else "null")
                + " currentPage.section=" + (if (cp != null) cp.section else "null")
                + " currentPage.level=" + (if (cp != null) cp.level else "null")
                + " mPreviousPage=" + (if (this@TemplateReader.mPreviousPage != null) this@TemplateReader.mPreviousPage!!.pageNum.toString() else "null"))

            val editionIndex = this@TemplateReader.currentArticleEditionPageIndex()
            Log.d(TAG, "goToParentSection: mediaObject editionIndex=" + editionIndex)
            // A media page match wins and clears mPreviousPage, so a later Back does not return to
            // the article.
            if (editionIndex >= 0) {
                mPreviousPage = null
                this@TemplateReader.goToIndex(editionIndex)
                return
            }

            if (showBackFromSectionsOnly) {
                val foundPage = findParentSectionForCurrentPage()

                Log.d(TAG, "goToParentSection: primary findParentSectionForCurrentPage result="
                    + (if (foundPage != null) "type=" + foundPage.originalTemplateName + " section=" + foundPage.section + " pageNum=" + foundPage.pageNum else "null"))

                if (foundPage == null) {
                    // Fallback: walk backwards from currentPageIndex using CP's section + level fields.
                    val currentSection = if (cp != null) cp.section else null

                    Log.d(TAG, "goToParentSection: secondary scan currentSection=" + currentSection
                        + " scanning " + (this@TemplateReader.mCurrentPageIndex - 1) + " downTo 0")
                    // Spreads before the current one are scanned, nearest first. An empty or
                    // missing current section matches any non-article page, so the first
                    // non-article page found going back is used.
                    for (i in this@TemplateReader.mCurrentPageIndex - 1 downTo 0) {
                        if (this@TemplateReader.mPageGroups == null) break

                        val group = this@TemplateReader.mPageGroups!!.get(i)
                        if (group == null) continue

                        for (bp in group.getPages()) {
                            if (bp !is TemplatePage) continue

                            Log.d(TAG, "goToParentSection: scan i=" + i + " type=" + bp.originalTemplateName
                                + " section=" + bp.section + " level=" + bp.level)

                            // Article-level pages are never a section target, however their
                            // section field matches.
                            if ("article".equals(bp.level, ignoreCase = true)) continue

                            val sectionMatches = currentSection == null || currentSection.isEmpty()
                                || currentSection.equals(bp.section, ignoreCase = true)

                            if (sectionMatches) {
                                Log.d(TAG, "goToParentSection: secondary hit → goToIndex(" + i + ")")
                                this@TemplateReader.goToIndex(i)
                                return
                            }
                        }
                    }

                    Log.d(TAG, "goToParentSection: no match found → fallback goToIndex(0)")
                    // With no match in any earlier spread, Back goes to the first spread.
                    this@TemplateReader.goToIndex(0)
                    return
                }

                val sectionIndex = this@TemplateReader.mPageGroups?.indexOfPage(foundPage)
                Log.d(TAG, "goToParentSection: primary hit \u2192 goToIndex(" + sectionIndex + ")")

                // The index is null only when mPageGroups is null, and then nothing happens.
                if (sectionIndex != null) {
                    this.goToIndex(sectionIndex)
                }
            } else {
                Log.d(TAG, "goToParentSection: showBackFromSectionsOnly=false mPreviousPage=" + (if (mPreviousPage != null) mPreviousPage!!.pageNum.toString() else "null"))
                // Without back-from-sections, Back goes to the stored previous page by page number
                // and then forgets it; with nothing stored, nothing happens.
                if (this@TemplateReader.mPreviousPage != null) {
                    val returnPageNum = this@TemplateReader.mPreviousPage!!.pageNum
                    this@TemplateReader.mPreviousPage = null
                    this@TemplateReader.goToPage(returnPageNum)
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.getSimpleName(), iT))
        }
    }

    /**
     * Handles template-specific actions and returns true when it consumes one. A branch that does
     * not return, any unlisted action, and any caught throwable all continue to the inherited
     * handler.
     */
    override fun handleActionFromDelegate(action: Action): Boolean {
        try {
            val actionName = action.getName()
            when (actionName) {
                ActionName.OPEN_MEDIA_OBJ -> {
                    val actionParams = action.getParams()

                    if (actionParams != null && !actionParams.isEmpty()) {
                        actionParams.get(ActionParam.MEDIA_OBJECT)
                    }
                }
                ActionName.OPEN_POPUP -> {
                    val actionParams = action.getParams()

                    if (actionParams != null && !actionParams.isEmpty()) {
                        // A popup id is treated as an article guid, and handleArticleSelected's
                        // result is returned. A missing or empty id is still consumed with true.
                        val popupId = actionParams.get(ActionParam.POPUP_ID)

                        if (popupId is String && popupId.isNotEmpty()) {
                            return handleArticleSelected(popupId, action)
                        }
                    }
                    return true
                }
                ActionName.OPEN_CUSTOM_VIEW -> {
                    val params = action.getParams()
                    if (params != null && params.containsKey(ActionParam.CUSTOM_VIEW)) {
                        val viewType = params.get(ActionParam.CUSTOM_VIEW)
                        if (viewType != null && !TextUtils.isEmpty(viewType.toString())) {
                            // The view type is compared with literal names and with the configName
                            // of two toggle actions. Those toggles are sent again as their own
                            // actions, carrying the supplied VALUE.
                            when (viewType) {
                                "Home" -> {
                                    goToStartPage()
                                    return true
                                }
                                ActionName.TOGGLE_FIT_TO_WIDTH.configName -> {
                                    val fitToWidthAction =
                                        Action(ActionName.TOGGLE_FIT_TO_WIDTH, TAG)
                                    fitToWidthAction.addParam(
                                        ActionParam.FIT_TO_WIDTH,
                                        params.get(ActionParam.VALUE)
                                    )
                                    val sdk = SdkHolder.sdkManager
                                    sdk?.readerManager?.actionManager?.notify(
                                        fitToWidthAction
                                    )
                                    return true
                                }
                                ActionName.TOGGLE_PAGE_MODE.configName -> {
                                    val pageModeAction = Action(ActionName.TOGGLE_PAGE_MODE, TAG)
                                    pageModeAction.addParam(ActionParam.VALUE, params.get(ActionParam.VALUE))
                                    val sdk = SdkHolder.sdkManager
                                    sdk?.readerManager?.actionManager?.notify(pageModeAction)
                                    return true
                                }
                                "BackToSection" -> {
                                    // BackToSection is consumed even when the delegate is missing
                                    // or not loaded, and in that case nothing moves.
                                    val delegate = mDelegate
                                    if (delegate != null) {
                                        if (delegate.isLoaded()) {
                                            goToParentSection()
                                        }
                                    }
                                    return true
                                }
                                "editionUpdate" -> {
                                    mDelegate?.performAction(action)
                                    return true
                                }
                                "BackToSectionPdf" -> {
                                    // Unlike BackToSection, this ignores the back-from-sections
                                    // flag and the previous page.
                                    val editionIndex = currentArticleEditionPageIndex()
                                    //Default to the first index if not found
                                    goToIndex(if (editionIndex >= 0) editionIndex else 0)
                                    return true
                                }
                            }
                        }
                    }
                }

                ActionName.LOGIN_LOGOUT -> {
                    // The flag decides whether this action sends the reader back to the first
                    // spread; either way the action then reaches the inherited handler.
                    if (resources.getBoolean(BoolIds.returnToPageOneOnLogout)) {
                        goToIndex(0)
                    }
                }
                ActionName.ARTICLE_SELECTED -> {
                    val actionParams = action.getParams()
                    if (actionParams != null && actionParams.containsKey(ActionParam.PAGE_GUID)) {
                        // A PAGE_GUID that is not a String makes this cast throw; the error is
                        // reported and the action goes to the inherited handler.
                        val pageGuid = action.getParam(ActionParam.PAGE_GUID) as String
                        if (!TextUtils.isEmpty(pageGuid)) {
                            return handleArticleSelected(pageGuid, action)
                        }
                    }
                }
                ActionName.OPEN_URI -> {
                    val params = action.getParams()
                    if (params != null) {
                        val uri = params.get(ActionParam.URI) as? String

                        // When no view type is given, it is chosen from the URI. A URI ending in
                        // .pdf opens in "pdfFragment" or "browser" depending on the flag, and
                        // anything else, including a null URI, opens in "webview". The choice is
                        // written back into the same params map.
                        var openType = params.get(ActionParam.CUSTOM_VIEW) as? String
                        if (openType == null) {
                            openType =
                                if (uri != null && uri.endsWith(".pdf"))
                                    if (resources.getBoolean(BoolIds.flag_reader_openPdfLinksInFragment))
                                        "pdfFragment"
                                    else "browser"
                                else "webview"
                            params.put(ActionParam.CUSTOM_VIEW, openType)
                        }
                        // The URI is sent again as OPEN_CUSTOM_VIEW with default params added, so
                        // whichever component handles that action does the opening.
                        val openUrlAction =
                            Action(ActionName.OPEN_CUSTOM_VIEW, TAG, params)
                        addDefaultParams(openUrlAction)
                        ReaderManagerHolder.getReaderManager().actionManager.notify(openUrlAction)
                        return true
                    }
                }
                ActionName.SECTION_SELECTED -> {
                    // Section selection is consumed here, so the inherited handler never sees it.
                    return true
                }
                else -> {
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
        return super.handleActionFromDelegate(action)
    }

    /**
     * Jumps to the spread showing an article-level page for articleGuid, matched
     * case-insensitively against its article stubs or its page id. The previous page is recorded
     * unless the action came from the page browser. If no spread matches, the edition's page list
     * is searched as well. It returns true only when a jump was made.
     */
    open fun handleArticleSelected(articleGuid: String, action: Action): Boolean {
        try {
            if (!TextUtils.isEmpty(articleGuid)) {
                val params = action.params
                val isPageBrowserAction =
                    (params != null) && (params[ActionParam.CUSTOM_VIEW] == "PageBrowser")

                // Search the page groups for an article-level page holding the article guid
                var pageIndex = 0
                for (pg in mPageGroups) {
                    // A spread with a left page has both sides checked, left first; a spread with
                    // only a right page is handled by the else-if branch.
                    if (pg.hasLeft()) {
                        val leftBp = pg.getLeft()
                        if (leftBp is TemplatePage) {
                            val tp = leftBp
                            if ("article".equals(tp.level, ignoreCase = true) && tp.articles != null && !tp.articles!!.isEmpty()) {
                                for (stub in tp.articles!!) {
                                    if (articleGuid.equals(stub.articleGuid, ignoreCase = true)
                                        || tp.pageId.equals(articleGuid, ignoreCase = true)
                                    ) {
                                        if (!isPageBrowserAction) {
                                            setPreviousPage(action, articleGuid)
                                        }
                                        // This runs after setPreviousPage, so the stored page id
                                        // is the one just recorded; from the page browser the
                                        // older previous page is stored again.
                                        saveArticleClickedFromSectionIndex()
                                        goToIndex(pageIndex)
                                        return true
                                    }
                                }
                            }
                        }
                        val rightBp = pg.getRight()
                        if (rightBp is TemplatePage) {
                            val tp = rightBp
                            if ("article".equals(tp.level, ignoreCase = true) && tp.articles != null && !tp.articles!!.isEmpty()) {
                                for (stub in tp.articles!!) {
                                    if (articleGuid.equals(stub.articleGuid, ignoreCase = true)
                                        || tp.pageId.equals(articleGuid, ignoreCase = true)
                                    ) {
                                        if (!isPageBrowserAction) {
                                            setPreviousPage(action, articleGuid)
                                        }
                                        saveArticleClickedFromSectionIndex()
                                        goToIndex(pageIndex)
                                        return true
                                    }
                                }
                            }
                        }
                    } else if (pg.hasRight()) {
                        val rightBp = pg.getRight()
                        if (rightBp is TemplatePage) {
                            val tp = rightBp
                            if ("article".equals(tp.level, ignoreCase = true) && tp.articles != null && !tp.articles!!.isEmpty()) {
                                for (stub in tp.articles!!) {
                                    if (articleGuid.equals(stub.articleGuid, ignoreCase = true)
                                        || tp.pageId.equals(articleGuid, ignoreCase = true)
                                    ) {
                                        if (!isPageBrowserAction) {
                                            setPreviousPage(action, articleGuid)
                                        }
                                        saveArticleClickedFromSectionIndex()
                                        goToIndex(pageIndex)
                                        return true
                                    }
                                }
                            }
                        }
                    }
                    pageIndex++
                }

                // No page found in mPageGroups — look through full edition pages
                val editionPageList = mPageCollection?.getPageList()
                if (editionPageList != null) {
                    val count = editionPageList.size

                    if (count > 0) {
                        var articleMatch: BaseReaderPage? = null
                        for (i in 0 until count) {
                            val bp = editionPageList[i]
                            if (bp is TemplatePage) {
                                val tp = bp
                                if ((tp.originalTemplateName.equals("templateArticle", ignoreCase = true) || tp.originalTemplateName.equals(
                                        "page_pdf",
                                        ignoreCase = true
                                    ))
                                    && tp.articles != null && !tp.articles!!.isEmpty()
                                ) {
                                    for (articleStubs in tp.articles!!) {
                                        if (articleGuid.equals(articleStubs.articleGuid, ignoreCase = true)) {
                                            articleMatch = tp
                                            break
                                        }
                                    }
                                    if (articleMatch != null) break
                                }
                            }
                        }

                        // The page-id search runs only when no article stub matched, so an article
                        // match wins even if a page-id match comes earlier in the list.
                        val pidMatch = if (articleMatch == null) {
                            var found: BaseReaderPage? = null
                            for (i in 0 until count) {
                                val bp = editionPageList[i]
                                val pid = bp.pageId
                                if (pid != null && pid.equals(articleGuid, ignoreCase = true)) {
                                    found = bp
                                    break
                                }
                            }
                            found
                        } else null

                        val targetPage: BaseReaderPage? = if (articleMatch != null) articleMatch else pidMatch

                        if (targetPage != null) {
                            if (!isPageBrowserAction) {
                                setPreviousPage(action, articleGuid)
                            }
                            saveArticleClickedFromSectionIndex()
                            // The page is located in the spread list used by the first pass, so the
                            // index is a spread index.
                            goToIndex(mPageGroups.indexOfPage(targetPage))
                            return true
                        }
                    }
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
        return false
    }

    /**
     * Restores mPreviousPage from the page id stored under this edition's guid. The loop does not
     * stop at a match, so the last page with that id wins. An empty or missing entry leaves
     * mPreviousPage unchanged.
     */
    open fun loadArticleClickedFromSectionIndex() {
        try {
            val sdk = ReaderManagerHolder.getReaderManager()
            var pageGuidToGoTo: String? = null
            val settings = sdk?.getApplicationContext()?.getSharedPreferences(ARTICLE_JUMP_INDEXES, Context.MODE_PRIVATE)
            if (settings != null) {
                pageGuidToGoTo = settings.getString(mPageCollection?.getEditionGuid(), "")
            }

            if (pageGuidToGoTo != null && !pageGuidToGoTo.isEmpty()) {
                val editionPageList = mPageCollection?.getPageList()
                if (editionPageList != null) {
                    val count = pageCount

                    var article: BaseReaderPage? = null

                    for (i in 0 until count) {
                        val bp = editionPageList[i]
                        val pid = bp.pageId
                        if (pid != null && pid.equals(pageGuidToGoTo, ignoreCase = true)) {
                            article = bp
                        }
                    }
                    if (article != null) {
                        mPreviousPage = article
                    }
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
    }

    override fun loadSettings() {
        super.loadSettings()
    }

    /**
     * Fetches pullouts only when the edition has none, wrapping the listener in
     * EditionContentListener so that the result is stored on the edition first. Pullouts already
     * present go straight to the listener without a fetch.
     */
    fun obtainPullouts(edition: TemplateEdition?, listener: IContentListListener<List<IContent>>?) {
        if (edition?.getTemplatePullouts() == null) {
            val sdkManager = SdkHolder.sdkManager
            val readerManager = sdkManager?.readerManager
            readerManager?.contentManager?.fetchPullouts(edition?.getEditionGuid(), mContentOptions, EditionContentListener(edition, listener))
        } else {
            if (listener != null) {
                listener.deliverContent(edition.getTemplatePullouts())
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Only the night-mode bits are compared, so other uiMode changes such as a car or desk
            // mode do not rebuild anything.
            val newUiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (mCurrentUiMode != newUiMode) {
                mCurrentUiMode = newUiMode

                // The browser is shown again only if one was open; removing and recreating it
                // builds it under the new configuration.
                if (removeExistingPageBrowser()) {
                    showPageBrowser(ViewIds.pageBrowser_container)
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
    }

    override fun onDestroy() {
        // The delegate is dropped before destruction, so this fragment stops holding it even if
        // the instance outlives its view.
        mDelegate = null
        super.onDestroy()
    }

    /**
     * After the inherited page change, arriving on a section-template page clears the remembered
     * previous page and its stored copy. The current page's web view is then reset. A throwable is
     * treated as a load failure.
     */
    override fun onPageChanged(pageIndex: Int, sendAction: Boolean) {
        super.onPageChanged(pageIndex, sendAction)
        try {
            if (this.mCurrentPage is TemplatePage) {
                if ("templateSection" == (this.mCurrentPage as TemplatePage).originalTemplateName) {
                    resetLastSection()
                }
            }
            if (mPagesAdapter != null) {
                val currentPageFrag = mPagesAdapter.getExistingFragment(mViewPager.currentItem)
                if (currentPageFrag is TemplatePageFragment) {
                    currentPageFrag.resetWebViewState()
                }
            }
        } catch (iT: Throwable) {
            readerLoadFailure(ContentException(EXCEPTION, TAG, iT))
        }
    }

    /**
     * Resets the current page's web view and records the current night-mode bits, so
     * onConfigurationChanged compares against the mode in effect at resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (mPagesAdapter != null) {
                val currentPageFrag = mPagesAdapter.getExistingFragment(mViewPager.currentItem)
                if (currentPageFrag is TemplatePageFragment) {
                    currentPageFrag.resetWebViewState()
                }
            }
            mCurrentUiMode = resources.getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
        } catch (iT: Throwable) {
            iT.printStackTrace()
        }
    }

    override fun openPopupsList(article: BaseReaderPage) {
    }

    /**
     * Looks for a browser first in the activity-level container and then in the reader's
     * container, removes the one found and pops the back stack. It returns true only when a
     * browser was removed.
     */
    open fun removeExistingPageBrowser(): Boolean {
        try {
            val targetFragmentManager = getTargetFragmentManager()

            var existingFragment: Fragment?

            existingFragment = targetFragmentManager.findFragmentById(ViewIds.activity_pageBrowser_container)
            if (existingFragment == null) {
                existingFragment = targetFragmentManager.findFragmentById(ViewIds.pageBrowser_container)
            }

            if (existingFragment != null) {
                val removeBrowserFragment = targetFragmentManager.beginTransaction()
                removeBrowserFragment.remove(existingFragment).commit()
                targetFragmentManager.popBackStackImmediate()
                return true
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.getSimpleName(), iT))
        }

        return false
    }

    open fun resetLastSection() {
        try {
            // Clearing first makes saveArticleClickedFromSectionIndex store null, which removes
            // this edition's entry.
            mPreviousPage = null
            saveArticleClickedFromSectionIndex()
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
    }

    /**
     * Stores the page id of mPreviousPage under the edition guid, or null when there is none; a
     * null value removes the entry. commit writes synchronously.
     */
    open fun saveArticleClickedFromSectionIndex() {
        try {
            val sdk = ReaderManagerHolder.getReaderManager()
            val settings = sdk?.getApplicationContext()?.getSharedPreferences(ARTICLE_JUMP_INDEXES, Context.MODE_PRIVATE)
            if (settings != null) {
                val editor = settings.edit()
                if (editor != null) {
                    val savedEditor = editor.putString(mPageCollection?.getEditionGuid(), if (mPreviousPage != null) mPreviousPage!!.pageId else null)
                    savedEditor?.commit()
                }
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
    }

    override fun savePSConfig(): Boolean {
        return false
    }

    fun setDelegate(delegate: IContentDelegate?) {
        this.mDelegate = delegate
    }

    /**
     * Also records the current page's id. As long as no section id is pending,
     * getPostLoadPageJumpNum then resolves the jump through that page id rather than the raw
     * number.
     */
    override fun setPostLoadPageJumpNum(postLoadPageJumpNum: Int) {
        super.setPostLoadPageJumpNum(postLoadPageJumpNum)
        try {
            val currentPage = this.mCurrentPage
            if (currentPage != null) {
                mPostLoadArticleId = currentPage.pageId
            }
        } catch (iT: Throwable) {
            iT.printStackTrace()
        }
    }

    /**
     * With a PAGE_NUM parameter, the previous page comes from the current spread: its left page
     * when the spread is the start page and the number is 1, otherwise its right page if present,
     * else the left. Without PAGE_NUM the current page is used. Nothing is recorded when the
     * collection has no page list, and a non-Int page number leaves the value unchanged.
     */
    open fun setPreviousPage(action: Action, articleGuid: String) {
        try {
            if (mPageCollection?.getPageList() != null) {
                if (action.getParams().containsKey(ActionParam.PAGE_NUM)) {
                    var pageNum: Int? = null
                    val pageNumber = action.getParams().get(ActionParam.PAGE_NUM)
                    if (pageNumber is Int) {
                        pageNum = pageNumber
                    }
                    if (pageNum != null) {
                        mPreviousPage = if ((mPageGroups?.isStartPage(mCurrentPageGroup.primaryPage) == true && pageNum == 1)) mCurrentPageGroup.getLeft()
                        else (if (mCurrentPageGroup.hasRight()) mCurrentPageGroup.getRight() else mCurrentPageGroup.getLeft())
                    }
                } else {
                    mPreviousPage = this.mCurrentPage
                }
            }
        } catch (iT: Throwable) {
            iT.printStackTrace()
        }
    }

    /**
     * Builds a browser for the primary page of the current spread, using the container variant for
     * replica-PDF pages, and hands it to toggleCustomView. It then announces
     * PAGEBROWSER_VISBILITY_CHANGED as VISIBLE. Because toggleCustomView posts the transaction,
     * this announcement goes out before the fragment is committed.
     */
    override fun showPageBrowser(targetId: Int) {
        try {
            val pageSpreadList = mPageCollection?.getPages()
            if (pageSpreadList != null) {
                //Build arguments
                val pageArgs = Bundle()
                pageArgs.putBoolean("arg_manual_load", true)

                //Obtain or build fragment
                val pageBrowserFragment: BaseFragment

                // A spread without a primary page makes the !! throw; the error is caught and
                // reported, and no browser is shown.
                val fragmentPage = pageSpreadList.get(currentPageIndex).getPrimaryPage()!!

                if (isReplicaPdfPage(fragmentPage)) {
                    pageBrowserFragment = createPageBrowserContainer(fragmentPage, pageArgs)
                } else {
                    pageBrowserFragment = createPageBrowserFragment(pageSpreadList, fragmentPage, pageArgs)
                }

                //Toggle fragment
                toggleCustomView(pageBrowserFragment, targetId, ActionName.PAGEBROWSER_VISBILITY_CHANGED)
                //Notify that the page browser is now visible
                val action = Action(ActionName.PAGEBROWSER_VISBILITY_CHANGED, javaClass.getSimpleName())
                action.addParam(ActionParam.VISIBILITY, View.VISIBLE)
                action.addParam(ActionParam.CUSTOM_VIEW, "PageBrowser")
                addPageParams(action, this.mCurrentPage)
                addDefaultParams(action)
                val sdkManager = SdkHolder.sdkManager
                sdkManager?.readerManager?.actionManager?.notify(action)
            }
        } catch (iT: Exception) {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.getSimpleName(), iT))
        }
    }

    open fun toggleCustomView(customView: Fragment, targetId: Int, actionName: ActionName) {
        try {
            val that: TemplateReader = this
            // Posting to the root view runs the transaction on a later main-thread pass, after the
            // current call returns; showCustomViewNow then checks usability itself.
            mRootView.post { showCustomViewNow(that, targetId, customView, actionName) }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.getSimpleName(), iT))
        }
    }

    override fun updatePageContent(observedPage: ReaderPage?) {
        // When a refreshed copy of a page arrives, the existing page's full articles are kept if
        // the new copy has none. onPageChanged is then run again, but only when that page lies in
        // the spread currently shown.
        if (observedPage != null) {
            try {
                if (mPageGroups != null && mPageGroups!!.size > 0) {
                    val existingPage = mPageGroups!!.findPageById(observedPage.id)
                    if (existingPage != null && observedPage is TemplatePage) {
                        val newTemplatePage = observedPage

                        //Carry the existing page's articles over when the observed page has none
                        val existingTemplatePage = existingPage as TemplatePage
                        if (existingTemplatePage.fullArticles != null && newTemplatePage.fullArticles == null) {
                            newTemplatePage.setFullArticles(existingTemplatePage.fullArticles)
                        }
                    }

                    //Only update the Page if it is currently within the current view!
                    val pageIndex = mPageGroups!!.indexOfPage(observedPage)
                    if (pageIndex > -1 && this.mCurrentPageIndex == pageIndex) {
                        onPageChanged(pageIndex, false)
                    }
                }
            } catch (iT: Throwable) {
                ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
            }
        }
    }

    override fun getSavedEditionForRestoration(): TemplateEdition? {
        // On restoration the edition is taken from
        // TemplatePageBrowserFragment.findTemplateEdition.
        return TemplatePageBrowserFragment.findTemplateEdition()
    }

    override fun isContentReady(collection: TemplateEdition?): Boolean {
        // Content counts as ready only once the edition also has its sections, which
        // onCollectionObtained fetches when they are missing.
        return super.isContentReady(collection) && collection?.getTemplateSections() != null
    }

    /**
     * Starts the two-step fetch: sections when missing, followed by pullouts through
     * SectionsContentListener, or straight to pullouts when sections exist. The listener is told
     * only after pullouts are available, and a throwable here is reported.
     */
    open fun obtainSections(
        edition: TemplateEdition?,
        listener: IContentListListener<List<IContent>>?
    ) {
        try {
            if (edition?.getTemplateSections() == null) {
                val sdkManager = SdkHolder.sdkManager
                val readerManager = sdkManager?.readerManager
                readerManager?.contentManager?.fetchSections(
                    edition?.getEditionGuid(),
                    mContentOptions,
                    SectionsContentListener(edition, this, listener)
                )
            } else {
                obtainPullouts(edition, listener)
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
    }

    /**
     * Missing or empty sections send the load through obtainSections, and contents are shown only
     * from its callback, with failures going to onContentException. A non-null but empty list
     * skips the section fetch inside obtainSections, so only pullouts are requested. When sections
     * are present, alreadyTrackedOpening is cleared, trackEditionOpened is called and contents are
     * shown at once.
     */
    override fun onCollectionObtained(collection: TemplateEdition?) {
        super.onCollectionObtained(collection)
        try {
            //Force template to obtain extra details before continuing
            val sections = collection?.getTemplateSections()
            if (sections == null || sections.isEmpty()) {
                val listener: IContentListListener<List<IContent>> = object : IContentListListener<List<IContent>> {
                    override fun deliverContent(deliverable: List<IContent>?) {
                        try {
                            onContentsObtained(collection!!)
                        } catch (iT: Throwable) {
                            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
                        }
                    }

                    override fun failed(ex: ContentException) {
                        onContentException(ex)
                    }
                }

                obtainSections(collection, listener)
            } else {
                alreadyTrackedOpening = false
                trackEditionOpened()
                onContentsObtained(collection!!)
            }
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TAG, iT))
        }
    }

    override fun setPostLoadPageJumpNum(postLoadPageJumpNum: Int, pageType: String?) {
        super.setPostLoadPageJumpNum(postLoadPageJumpNum, pageType)
    }
}
