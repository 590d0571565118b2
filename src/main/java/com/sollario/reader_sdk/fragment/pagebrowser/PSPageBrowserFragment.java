/*
 * Drives a carousel of page thumbnails with section tabs for an edition's pages. onUpdateControls
 * loads the pages already held, or fetches the descriptors set through setPageList in one batch
 * and loads what is delivered. loadContent queues populatePages on the UI thread, which builds one
 * PageBrowserPage per page through buildPageBrowserPage2 and applyCommenting, maps page numbers to
 * tab indexes and, when enabled, groups pages under non-numeric WORD_PATTERN matches of their
 * display names. startPage is a 1-based page position, while carousel positions and pages indexes
 * are 0-based, so the code subtracts one when moving between them. Taps, page changes and tab
 * selections become actions sent to the action manager or carousel scrolls, and failures are
 * generally wrapped in a ContentException and reported instead of propagating.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.commenting.ICommentable;
import com.sollario.reader_sdk.component.commenting.ICommentingManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import unnamed.ReaderUtils;

/**
 * Fragment that allows the user to scroll between pages in an edition
 */
public class PSPageBrowserFragment<T extends IBrowsable> extends PageBrowserFragment<T> {
    /**
     * Built from the class literal, so subclasses such as PSArticlePageBrowserFragment report
     * under the same tag.
     */
    public final static String PAGE_BROWSER_TAG = "PS_" + PSPageBrowserFragment.class.getSimpleName();
    /**
     * Raw list of content descriptors handed to fetchContentsBatch; it is only consulted by
     * onUpdateControls when pages is still null.
     */
    public ArrayList pageList;

    public static String getLogTag() {
        return PAGE_BROWSER_TAG;
    }

    /**
     * Loads the pages already held by this fragment, or otherwise fetches the contents
     * of the page list and loads them once delivered.
     */
    @Override
    public void onUpdateControls() {
        try {

            // Pages already held take priority: they are loaded directly and the page list is not
            // fetched again.
            if(pages != null){
                loadPages(pages);
                return;
            }

            if (this.pageList != null && this.pageList.size() > 0) {
                ContentOptions options = new ContentOptions();
                if (popup) {
                    options.displayType = "popup";
                } else {
                    options.displayType = "normal";
                }

                // The batch call delivers results through the listener below; loadPages only runs
                // when deliverContent is called, and a failed fetch goes to onContentException.
                ReaderManagerHolder.getReaderManager().getContentManager().fetchContentsBatch(this.pageList, options, new IContentManager.IContentListListener() {
                    @Override
                    public void deliverContent(List contents) {
                        try {
                            loadPages(contents);
                        } catch (Throwable e) {
                            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PSPageBrowserFragment.getLogTag());
                            pde.setInternalException(e);
                            ReaderManager.reportError(pde);
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        try {
                            onContentException(e);
                        } catch (Throwable e2) {
                            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PSPageBrowserFragment.getLogTag());
                            pde.setInternalException(e2);
                            ReaderManager.reportError(pde);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * This method returns the Section tab for the given page.
     *
     * @param page The page to find the corresponding Section Tab for
     * @return the Section tab for the given page, or null if the page or the section are null
     */
    @Override
    public TabLayout.Tab findTabFor(IBrowsable page) {
        // Returns null when the page or tabIndexes is null, or when the page number has no
        // mapping; the lookup defaults to -1 for unmapped numbers.
        if (page != null && tabIndexes != null) {
            try {
                // tabIndexes is keyed by page number, not by position, and filled by
                // populatePages; e.g. if page 12 was mapped to section index 2, this returns the
                // third tab.
                int index = tabIndexes.get(page.getPageNum(), -1);
                if (index > -1) {
                    return sectionTabs.getTabAt(index);
                }
            } catch (Exception e) {
                ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
                pde.setInternalException(e);
                ReaderManager.reportError(pde);
            }
        }
        return null;
    }

    /**
     * Method that builds a PageBrowserPage from a browsable page, to be used in this fragment's ImageCarousel
     *
     * @param page the page to build from
     * @return a PageBrowserPage that can be used in an ImageCarousel
     */
    public PageBrowserPage buildPageBrowserPage2(IBrowsable page) {
        // Any failure while building, for example from a null page, is reported below and null is
        // returned instead of a partly filled page.
        try {
            IConfigManager cfg = ReaderManagerHolder.getReaderManager().getConfigManager();
            IEndpointManager epm = ReaderManagerHolder.getReaderManager().getEndpointManager();
            PageBrowserPage carouselPage = new PageBrowserPage();
            // Only ReaderPage instances carry a thumbnail URL; other browsables start with no
            // preview and fall through to the placeholder or endpoint URL below.
            String preview = page instanceof ReaderPage ? ((ReaderPage)page).getThumbnailUrl(): null;
            if (TextUtils.isEmpty(preview)) {
                // Popup browsers prefer the configured placeholder image and mark the page as a
                // placeholder; they use the endpoint preview keyed by page id only when no
                // placeholder is enabled or set.
                if (popup) {
                    if (cfg.showPageBrowserPlaceholderImage() && !TextUtils.isEmpty(cfg.getPageBrowserPlaceholderImage())) {
                        preview = cfg.getPageBrowserPlaceholderImage();
                        carouselPage.isPlaceholder = true;
                    } else {
                        preview = epm.getPreviewUrl(page.getPageId(), page.isEncrypted(), edition.getLastModified()).toString();
                    }
                } else {
                    // Non-popup browsers with no thumbnail ask the endpoint for a preview keyed by
                    // getIosPid, with the edition's last-modified value passed along.
                    preview = epm.getPreviewUrl(page.getIosPid(), page.isEncrypted(), edition.getLastModified()).toString();
                }
            }
            final String name = page.getName();
            // Names are only copied for popup browsers and only when non-empty; otherwise
            // carouselPage.name keeps its initial value.
            if (popup && !TextUtils.isEmpty(name)) {
                carouselPage.name = name;
            }
            if (usePageDisplayName) {
                carouselPage.displayName = page.getDisplayName();
            }
            carouselPage.imageUrl = preview;
            carouselPage.isEncrypted = page.isEncrypted();
            carouselPage.pageNum = page.getPageNum();
            carouselPage.lastModified = page.getLastModified();
            // applyCommenting may set commentingEnabled and articleId on the carousel page; it
            // reports its own failures, so they do not turn the result here into null.
            applyCommenting(carouselPage, page);
            return carouselPage;
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
        return null;
    }

    /**
     * Posted by populatePages after it sets the carousel items; lastCarouselPage is the 1-based
     * startPage captured at posting, so 3 scrolls to item 2 and 0 or less skips the scroll. The
     * title label is built from the current startPage field, not the argument.
     */
    public final void restoreSelection(int lastCarouselPage, IBrowsable lastSelectedItem) {
        try {
            if (lastCarouselPage > 0) {
                imageCarousel.scrollToItem(lastCarouselPage - 1, false);
            }
            if (sections != null) {
                selectTabFor(lastSelectedItem);
            }
            // pages.get(startPage - 1) needs startPage to be a valid 1-based position, which
            // populatePages clamps before posting this.
            setTitleText(formatPageLabel((IBrowsable) pages.get(startPage - 1), pages.size()));
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Performs a pass over the pages currently stored in this fragment, creating
     * PageBrowserPages and mapping each page to its Section tab.
     */
    public final void populatePages() {
        try {
            if (pages != null && imageCarousel != null) {

                final int numPages = pages.size();
                ArrayList<PageBrowserPage> caraousel = new ArrayList<>(numPages);
                List<ReaderSection> sectionList = buildSectionTabs();
                // sectionPageCounts is recreated on every pass so pages from an earlier pass are
                // not counted twice.
                if (useSectionPageNumbering) {
                    sectionPageCounts = new HashMap<>();
                }
                // lastSection is not reset per page, so a page that matches no section keeps the
                // index found for the page before it.
                IBrowsable lastSelectedItem = null;
                int lastSection = -1;

                for (int i = 0; i < numPages; i++) {

                    IBrowsable page = (IBrowsable) pages.get(i);

                    // startPage is 1-based, so startPage 3 selects pages.get(2); a startPage
                    // outside 1..numPages leaves lastSelectedItem null.
                    if (i == (startPage - 1)) {
                        lastSelectedItem = page;
                    }

                    PageBrowserPage newPage = buildPageBrowserPage2(page);

                    caraousel.add(newPage);

                    final int pageNumber = page.getPageNum();

                    // use the first section that starts at or before this page
                    if (sectionList != null) {
                        // The first section in list order whose startPage is at or below the page
                        // number wins: with sections starting at 10 and 1 listed in that order,
                        // page 12 maps to the first and page 5 to the second. The stored index
                        // comes from sections, not sectionList.
                        for (final ReaderSection section : sectionList) {
                            if (pageNumber >= section.startPage) {
                                lastSection = sections.indexOf(section);
                                break;
                            }
                        }
                    }

                    if (lastSection > -1) {
                        tabIndexes.put(page.getPageNum(), lastSection);
                    }

                    // Each WORD_PATTERN match in the display name that is not all digits becomes a
                    // key, and the page is appended to that key's list; numeric matches are
                    // skipped. Lists are trimmed after each add so their capacity matches their
                    // size.
                    if (useSectionPageNumbering) {
                        Matcher matcher = WORD_PATTERN.matcher(page.getDisplayName());
                        while (matcher.find()) {
                            if (!TextUtils.isDigitsOnly(matcher.group())) {
                                ArrayList<BaseReaderPage> pagesForKey = (ArrayList<BaseReaderPage>) sectionPageCounts.get(matcher.group());
                                if (pagesForKey == null) {
                                    pagesForKey = new ArrayList<>();
                                }
                                pagesForKey.add((BaseReaderPage) page);
                                pagesForKey.trimToSize();
                                sectionPageCounts.put(matcher.group(), pagesForKey);
                            }
                        }
                    }
                }

                // Out-of-range start pages fall back to the first page, e.g. startPage 0 or 9 with
                // 5 pages becomes 1; because lastSelectedItem was chosen before this, no selection
                // restore is posted in that case.
                if (startPage < 1 || startPage > pages.size()) {
                    startPage = 1;
                }

                imageCarousel.setCurrentPage(startPage - 1);
                imageCarousel.setItems(caraousel);
                imageCarousel.refresh();
                mRootView.setVisibility(View.VISIBLE);

                //attempt to scroll to the previously selected page
                if (lastSelectedItem != null) {
                    // Copies are captured because the lambda needs effectively final values;
                    // restoreSelection runs in a later UI task, after the items set above.
                    final int temp = startPage;
                    final IBrowsable selected = lastSelectedItem;
                    ThreadManager.getInstance().postToUi(() -> {
                        restoreSelection(temp, selected);
                    });
                }
            }
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Only ICommentable pages are changed; commenting is turned on only when a commenting manager
     * exists and reports it available, and the article id comes from the manager, not the item. In
     * every other case the commenting fields are left untouched.
     */
    public void applyCommenting(PageBrowserPage carouselPage, IBrowsable page) {
        // If commenting is enabled for this item, apply default discussion info.
        try {
            if (page instanceof ICommentable) {
                ICommentable commentableItem = (ICommentable) page;
                if (ReaderUtils.isDebugMode()) {
                    android.util.Log.d("PS_Commenting", "PageBrowser.build: page=" + commentableItem.getId()
                            + " commentingEnabled=" + commentableItem.isCommentingEnabled()
                            + " articleId=" + commentableItem.getCommentArticleId());
                }
                ICommentingManager cm = ReaderManagerHolder.getReaderManager().getCommentingManager();
                if (cm != null && cm.isCommentingAvailable(commentableItem)) {
                    carouselPage.commentingEnabled = true;
                    carouselPage.articleId = cm.getCommentArticleId(commentableItem);
                    if (ReaderUtils.isDebugMode()) {
                        android.util.Log.d("PS_Commenting", "PageBrowser.build: commenting ON, articleId=" + carouselPage.articleId);
                    }
                }
            }
        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG, e));
        }
    }

    /**
     *  Sets the list of ContentDescriptors to fetch when no pages are held by this fragment.
     *
     * @param pages the list of pages as a ContentDescriptor ArrayList.
     */
    public void setPageList(final ArrayList pages) {
        this.pageList = pages;
    }

    /**
     * @param section that has been selected by the user
     */
    public void notifySectionSelected(ReaderSection section) {
        // Default params are added before the section fields, and the page number sent is the
        // section's 1-based startPage; a null section fails on section.name and is reported.
        try {
            Action action = new Action(Action.ActionName.SECTION_SELECTED, PAGE_BROWSER_TAG);
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.SECTION_NAME, section.name);
            action.addParam(Action.ActionParam.PAGE_NUM, section.startPage);
            action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Updates the pages browser page label display and assigns the page index to the ImageCarousel.
     *
     * @param pageNum the page index that has been selected.
     * @param currentPage the page that has been selected, if known.
     */
    @Override
    public void onPageChanged(int pageNum, IBrowsable currentPage) {
        // pageNum is a 0-based index into pages; the page is looked up only when the caller passed
        // none, so a negative pageNum with no page gives formatPageLabel a null.
        try {
            IBrowsable page = currentPage;
            if (pageNum >= 0 && page == null) {
                page = (IBrowsable) pages.get(pageNum);
            }
            setTitleText(formatPageLabel(page, pages.size()));

            imageCarousel.setCurrentPage(pageNum);
            imageCarousel.scrollToItem(pageNum, true);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG, e));
        }
    }

    /**
     * Builds the carousel pages on the UI thread and applies them to the image carousel
     */
    @Override
    public void loadContent() {
        try {
            // populatePages touches the carousel and views, so it is queued on the UI thread
            // rather than run on the calling thread.
            ThreadManager.getInstance().postToUi(() -> populatePages());
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Requests the ActionManager handles the request to open the tapped page and to close the page browser
     * @param view The view tapped in the carousel
     * @param position The position of the view tapped in the carousel
     */
    @Override
    public void onImageClicked(View view, int position) {
        //handle the image tap event
        try {
            // position is the carousel position, which matches the pages index because
            // populatePages builds the carousel in pages order; nothing happens when the fragment
            // is not usable or holds no pages.
            if (usable() && pages != null) {
                IBrowsable page = (IBrowsable) pages.get(position);
                // The GOTOPAGE action is sent before CLOSE_VIEW, so observers learn the target
                // page before the browser is closed.
                Action action = new Action(Action.ActionName.GOTOPAGE, PAGE_BROWSER_TAG, Action.ActionParam.PAGE_NUM, page.getPageNum());
                action.addParam(Action.ActionParam.PAGE_GUID, page.getId());
                action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                //notify the ActionManager that the page browser's close view action should be fired
                final Action closeView = new Action(Action.ActionName.CLOSE_VIEW, Action.ActionTarget.PAGE_BROWSER.name());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(closeView);
            }
        } catch (Exception e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    @Override
    public void onSectionTabSelected(final TabLayout.Tab tab) {
        try {
            if (usable()) {
                // Notifying and scrolling need a previous tab with different text and
                // suppressTabSelect already true; suppressTabSelect is set below after each
                // handled selection, so the very first selection only records and styles the tab.
                if (tab != null && selectedTab != null && !tab.getText().equals(selectedTab.getText())) {
                    if (suppressTabSelect) {
                        final int sectionIndex = tab.getPosition();
                        ReaderSection section = sections.get(sectionIndex);
                        if (section != null) {
                            notifySectionSelected(section);
                            // Section start pages are 1-based and carousel positions 0-based, so a
                            // section starting at page 7 scrolls to item 6.
                            final int newPage = section.startPage - 1;
                            imageCarousel.scrollToItemWithOptions(newPage, false, true);
                        }
                    }
                }
                selectedTab = tab;
                suppressTabSelect = true;
                styleTab(tab, true);
            }
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, PAGE_BROWSER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }
}
