/*
 * Shows an edition's pages as a carousel of preview images with one tab per section, and returns
 * the page the user taps. setupArguments reads the start page and edition id from the intent and
 * fetches the edition summary. The fetch listener stores pages and sections, then calls
 * loadContent, which posts populatePages to the UI thread. populatePages builds the carousel
 * items, adds the section tabs, maps page numbers to tab indices and scrolls to the start page.
 * Tab selection scrolls the carousel, a user swipe selects the matching tab, and allowTabScroll
 * keeps the two from driving each other.
 */
package com.sollario.psreadersdk.activity.pagebrowser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.widget.ImageCarouselView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.LayoutIds;
import unnamed.LayoutStyle;
import unnamed.ViewIds;

/**
 * Registers itself with the ActionManager in setupComponents, so actions reach handleAction while
 * the observer is enabled between resume and pause.
 */
public class PSPageBrowserActivity extends CustomToolbarActivity implements IActionListener {
    public static final String TAG = "PS_" + PSPageBrowserActivity.class.getSimpleName();

    public TextView titleView;
    public ImageCarouselView carouselView;
    public TabLayout tabLayout;
    /**
     * Filled from the ReaderEdition when the summary arrives; onTabSelected indexes this list by
     * tab position, so lookups match only when every section's start page is among the pages and
     * the list is in page order.
     */
    public List<ReaderSection> sections;

    /** Maps PageNum so we can quickly look up the relevant tab for a page **/
    public SparseIntArray pageToSectionIndex;

    /**
     * A 1-based page number; it stays -1 until setupArguments reads the intent, and the intent
     * default is 1.
     */
    public int startPage = -1;
    /**
     * Cleared only by selectTabForPage just before it selects a tab, so the onTabSelected that
     * follows does not scroll the carousel back; onTabSelected sets it to true again every time.
     */
    public volatile boolean allowTabScroll = true;

    /**
     * Stays null until the summary is delivered, and getPageAt and populatePages both check for
     * that.
     */
    public List<BaseReaderPage> pages;

    @Override
    public int getLayout() {
        return LayoutIds.activity_pagebrowser;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try {
            // Created before any content arrives, so findTabForPage and populatePages always have
            // a map to read or fill.
            pageToSectionIndex = new SparseIntArray();

            tabLayout = findViewById(ViewIds.pagebrowser_sections);

            ItemClickListener itemClickListener = new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        //We clicked on the image, return the selected page to the calling activity
                        Intent results = new Intent();
                        // The carousel position is 0-based and the result is a page number, so
                        // tapping position 0 returns page 1.
                        results.putExtra("pageBrowserSelectedPage", (position + 1));
                        setResult(Activity.RESULT_OK, results);
                        finish();
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
            };

            carouselView = findViewById(ViewIds.pagebrowser_imageCarousel);
            carouselView.setImageClickListener(itemClickListener);
            // Carousel position changes go to onMainImageChanged, which sets the title and, for
            // user swipes, the tab.
            OnMainImageChangedListener listener = this::onMainImageChanged;
            carouselView.setOnMainImageChangedListener(listener);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // When selectTabForPage started this selection, the carousel is already on
                        // the right page and is not scrolled.
                        if (allowTabScroll) {
                            int index = tab.getPosition();
                            ReaderSection section = sections.get(index);
                            if (section != null) {
                                // Section start pages are 1-based, so a section starting on page 5
                                // scrolls the carousel to index 4.
                                int pageIndex = section.startPage - 1;
                                carouselView.scrollToPosition(pageIndex);
                            }
                        }

                        // Reset after every selection, so only the one selection that
                        // selectTabForPage triggers is skipped; later taps on tabs scroll again.
                        allowTabScroll = true;
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });

            titleView = findViewById(ViewIds.pagebrowser_title);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            //Register to listen to action changes
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();
        try {
            Intent mIntent = getIntent();
            if (mIntent != null) {
                // With no extra the browser opens on page 1.
                startPage = mIntent.getIntExtra("pageBrowserStartPage", 1);
                String articleId = mIntent.getStringExtra("arg_edition_id");

                // With no id nothing is fetched, pages stays null and populatePages never runs.
                if (!TextUtils.isEmpty(articleId)) {
                    //Fetch the edition pages
                    ReaderManagerHolder.getReaderManager().getContentManager().fetchEditionSummary(articleId, new IContentManager.IContentListener() {
                        public void deliverPageCollection(PageCollection pageCollection) {
                            //Store pages and sections
                            pages = pageCollection.getPageList();
                            // Casts the collection to ReaderEdition to read its sections, so a
                            // delivered collection of another type throws here.
                            sections = ((ReaderEdition) pageCollection).getSections();

                            //Continue loading
                            loadContent();
                        }

                        @Override
                        public void deliverContent(IContent content) {
                            // Generic content from the manager is treated as a page collection and
                            // passed on, so both callbacks end in loadContent.
                            deliverPageCollection((PageCollection) content);
                        }

                        @Override
                        public void failed(ContentException e) {
                            // A failed fetch goes to the base activity's content error handling,
                            // and no pages or tabs are built.
                            onContentException(e);
                        }
                    });
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadContent() {
        super.loadContent();

        try {
            // The listener may call in from any thread, so the tab and carousel updates in
            // populatePages are posted to run on the UI thread.
            ThreadManager.getInstance().postToUi(this::populatePages);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public final void populatePages() {
        try {
            if (pages != null) {
                int size = pages.size();

                //Set up the images
                List<PageBrowserPage> carouselPages = new ArrayList<>(size);

                // If several pages have the start page's number, the last of them is kept.
                BaseReaderPage selectedPage = null;
                int numSections = sections != null ? sections.size() : 0;
                //Carries over to following pages, so every page maps to the section it belongs to
                int sectionIndex = -1;
                for (int i = 0; i < size; i++) {
                    BaseReaderPage readerPage = pages.get(i);
                    PageBrowserPage browserPage = new PageBrowserPage();

                    if (readerPage.getPageNum() == startPage) {
                        //We are looking at the start page, mark that and scroll to it, after we are done setting the pages
                        selectedPage = readerPage;
                    }

                    //Add mapping for image
                    String imageURL = ReaderManagerHolder.getReaderManager().getEndpointManager().getPreviewUrl(
                            readerPage.getIosPid(),
                            readerPage.isEncrypted(),
                            readerPage.getLastModified()).toString();

                    browserPage.imageUrl = imageURL;
                    browserPage.lastModified = readerPage.getLastModified();

                    carouselPages.add(browserPage);

                    //Add a tab if a section starts on this page
                    for (int sectionPos = 0; sectionPos < numSections; sectionPos++) {
                        ReaderSection section = sections.get(sectionPos);
                        if (section.startPage == readerPage.getPageNum()) {
                            // Tabs are appended in page order, so this tab's position is the
                            // number of tabs added before it; that equals sectionPos only when the
                            // sections are listed in page order.
                            tabLayout.addTab(tabLayout.newTab().setText(section.name));

                            sectionIndex = sectionPos;
                            break;
                        }
                    }

                    //Store section index for page
                    if (sectionIndex > -1) {
                        pageToSectionIndex.put(readerPage.getPageNum(), sectionIndex);
                    }
                }

                //Set images
                carouselView.setItems(carouselPages);

                //Scroll to page
                if (startPage > 0 && carouselView != null) {
                    // The scroll uses startPage minus one as the carousel index, whether or not a
                    // page with that number was found.
                    carouselView.scrollToPosition(startPage - 1);
                }

                if (selectedPage != null) {
                    final BaseReaderPage page = selectedPage;
                    // Posted as a separate UI task, so the tab scroll runs after this task has
                    // finished adding all the tabs.
                    ThreadManager.getInstance().postToUi(() -> scrollTabIntoView(page));
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns null while pages are not loaded or are empty; an index out of range throws, is
     * reported by the catch, and also gives null.
     */
    public BaseReaderPage getPageAt(int index) {
        try {
            if (pages != null && pages.size() > 0) {
                return pages.get(index);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;
    }

    public final String getPageTitle(BaseReaderPage page) {
        // Uses the page's own number, not its carousel position.
        String title = "Page " + page.getPageNum();

        return title;
    }

    public final void scrollTabIntoView(BaseReaderPage page) {
        try {
            TabLayout.Tab tab = findTabForPage(page);

            // The TabLayout's first child is the strip whose children are the tab views, in the
            // same order as the tab positions.
            ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
            View tabView = tabStrip.getChildAt(tab.getPosition());

            boolean isRightToLeft = ReaderManagerHolder.getReaderManager().getConfigManager().isRightToLeft();
            // In right-to-left layouts the tab starts at its right edge, so the viewport's right
            // edge is aligned with that edge.
            int left = isRightToLeft ? tabView.getRight() - tabLayout.getWidth() : tabView.getLeft();

            tabLayout.scrollTo(left, 0);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public final TabLayout.Tab findTabForPage(BaseReaderPage page) {
        if (page != null) {
            try {
                if (pageToSectionIndex != null) {
                    //Select the tab for the current page
                    int sectionIndex = pageToSectionIndex.get(page.getPageNum(), -1);

                    if (sectionIndex > -1) {
                        // The stored value is the section's list index, used here as the tab
                        // position.
                        return tabLayout.getTabAt(sectionIndex);
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }

        return null;
    }

    public void selectTabForPage(BaseReaderPage page) {
        try {
            TabLayout.Tab tab = findTabForPage(page);

            if (tab != null) {
                // An already selected tab is skipped, since selecting it again would not call
                // onTabSelected and the flag would never be reset.
                if (!tab.isSelected()) {
                    //Stop tab from scrolling and forcing its new position
                    allowTabScroll = false;
                    //Select the tab
                    tab.select();
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public final void showTitle(String title) {
        try {
            //Check the title view is set
            if (titleView != null) {
                titleView.setText(title);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void doPostOnResume(boolean resumed) {
        super.doPostOnResume(resumed);

        //Ensure the observer is enabled
        try {
            // Turns the observer back on after onPause disabled it, so actions are handled only
            // while the activity is in the foreground.
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onPause() {
        //Disable the action observer, as we resume we re-enable
        try {
            // Disabled before the base class pauses, so no action is handled once pausing has
            // begun.
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        //Remove action listener
        try {
            // The registration made in setupComponents is removed here, so the ActionManager keeps
            // no reference to the destroyed activity.
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        super.onDestroy();
    }

    public final void onMainImageChanged(int position, boolean fromUser) {
        //Sets the title, and selects relevant tab
        if (position > -1) {
            try {
                BaseReaderPage page = getPageAt(position);
                if (page != null) {
                    showTitle(getPageTitle(page));

                    // Scrolls the code makes itself, such as one started by a tab tap, pass false
                    // here, so they do not select a tab again and start a loop.
                    if (fromUser) {
                        //We changed page based on a user action, so select the tab for this page
                        selectTabForPage(page);
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                action.getParams();

                // Only these two names are handled and return true; any other name falls through
                // to false.
                switch (actionName) {
                    case CLOSE_VIEW:
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case NOT_SUPPORTED:
                        // Unsupported actions are handed back to the ActionManager together with
                        // this activity.
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(this, action);
                        return true;
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }

        return false;
    }

    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        // The header bar, footer bar and layout settings all come from the page-browser part of
        // the reader config.
        return getConfig().getPageBrowser().getHeaderNavBar();
    }

    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getPageBrowser().getFooterNavBar();
    }

    @Override
    public LayoutStyle getConfigSettings() {
        return getConfig().getPageBrowser().getSettings();
    }
}
