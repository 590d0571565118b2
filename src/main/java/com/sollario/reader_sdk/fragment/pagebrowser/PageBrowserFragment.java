/*
 * Abstract base fragment that shows an edition's pages in an image carousel, with optional section
 * tabs, a title and close strip, and jump-to-start and jump-to-end controls. onCreate reads
 * resource defaults and restores display flags from the saved bundle. setupArguments reads reader
 * settings, setupViews binds views (or posts a close when no edition can be loaded), and
 * setupComponents registers the fragment as an action observer and wires colours and listeners
 * onto the views that setupViews found. Carousel main-image changes come back through
 * onMainImageChanged, and PAGE_CHANGED and SECTION_SELECTED actions come back through
 * handleAction. Both keep tabs, title and skip buttons in step with the current page. Subclasses
 * supply tab lookup, tab selection, page-change and image-click handling through five abstract
 * hooks.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.widget.ImageCarouselView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ViewIds;
import unnamed.DisplayUtils;
import unnamed.ItemClickListener;
import unnamed.ReaderUtils;
import unnamed.ResourceDimens;
import unnamed.ConfigSettings;
import unnamed.ListSection;
import unnamed.LayoutIds;
import unnamed.ImageOptions;
import unnamed.LocalizedStrings;
import unnamed.ResIds;
import unnamed.IntegerIds;
import unnamed.StringIds;
import unnamed.DrawableIds;

/**
 * T is the element type of the pages list. Callers read entries as IBrowsable through
 * getBrowsable, and the subclass hooks also receive them as IBrowsable.
 */
abstract public class PageBrowserFragment<T extends IBrowsable> extends BaseContentFragment
        implements IPageBrowserFragment, IActionListener {
    public static final String TAG = "PS_" + PageBrowserFragment.class.getSimpleName();
    /**
     * Splits a page display name into runs of capital letters or runs of digits, so "B12" yields
     * "B" then "12". Lowercase letters and other characters never match. formatPageLabel uses the
     * first letter run as the key into sectionPageCounts.
     */
    public static final Pattern WORD_PATTERN = Pattern.compile("[A-Z]+|[0-9]+");

    // Bundle state keys
    protected static final String STATE_EDITION_GUID = "page_browser_edition_guid";
    protected static final String STATE_START_PAGE = "page_browser_start_page";
    protected static final String STATE_IS_POPUP = "page_browser_is_popup";
    protected static final String STATE_SHOW_DIVIDERS = "page_browser_show_dividers";
    protected static final String STATE_SHOW_TOP_STRIP = "page_browser_show_top_strip";
    protected static final String STATE_SHOW_TOP_TITLE = "page_browser_show_top_title";
    protected static final String STATE_SHOW_CLOSE = "page_browser_show_close";
    protected static final String STATE_SHOW_TAB_STRIP = "page_browser_show_tab_strip";
    protected static final String STATE_APPLY_TOP_MARGIN = "page_browser_apply_top_margin";
    protected static final String STATE_APPLY_ITEM_DECORATION = "page_browser_apply_item_decoration";
    protected static final String STATE_ENABLE_SKIP_BUTTONS = "page_browser_enable_skip_btns";
    /**
     * Restoring the edition guid and start page in onCreate depends on this flag being saved as
     * true; the other flags are restored regardless.
     */
    protected static final String STATE_INITIALIZED = "page_browser_was_initialized";

    // Settings & configuration
    public static int skipThreshold = 2;
    /**
     * Filled from the reader config in setupArguments. Every colour and background step checks it
     * for null and is skipped when it is missing.
     */
    public ListSection pageBrowserSettings;

    // Edition & content data
    public List<ReaderSection> sections;
    /**
     * Set by setPages, loadPages or loadEdition. getBrowsable indexes into it, and jumpToEdge and
     * onMainImageChanged use its size as the page count.
     */
    public List<T> pages;
    /**
     * Raw map whose values are cast to ArrayList<String> and only measured by size; nothing in
     * this class assigns it, so section totals apply only when something else fills it.
     */
    public HashMap sectionPageCounts;
    /**
     * Recreated empty each time setupComponents runs with the tab strip shown; this class never
     * reads or writes entries in it.
     */
    public SparseIntArray tabIndexes;
    /**
     * Preferred over editionGuid when a guid is needed for the close action or saved state.
     * onDestroy dereferences it without a null check.
     */
    public ReaderEdition edition;

    // View references
    public ViewGroup sectionContainer;
    public ViewGroup topStripContainer;
    public View closeButton;
    public TextView titleView;
    public TextView jumpToStartText;
    public TextView jumpToEndText;
    public ImageView jumpToStartIcon;
    public ImageView jumpToEndIcon;
    /**
     * Tabs are rebuilt by buildSectionTabs, and listeners are attached in setupComponents only
     * when showTabStrip is set.
     */
    public TabLayout sectionTabs;
    public View divider1;
    public View divider2;
    /**
     * Receives the image options and listeners in setupComponents, and is scrolled by jumpToEdge
     * and updateLayoutForOrientation.
     */
    public ImageCarouselView imageCarousel;

    // State flags
    public boolean popup = false;
    /**
     * When true, createImageOptions asks the config manager for a placeholder URL; otherwise the
     * placeholder URL stays null and only the drawable is used.
     */
    public boolean showPlaceholder = false;
    /**
     * Starts true. selectTabFor sets it to false just before a programmatic tab selection, and
     * nothing in this class sets it back to true.
     */
    public boolean suppressTabSelect = true;
    public boolean skipButtonsEnabled = true;
    /**
     * Reset to false by setupArguments and set to true after the first SECTION_SELECTED action
     * writes the page label. This limits that update to once per setup.
     */
    public boolean sectionLabelSet = false;
    public boolean showPageNumbers = true;
    public boolean showDividers = false;
    public boolean showTopStrip = true;
    public boolean showTopTitle = true;
    public boolean showClose = true;
    public boolean showTabStrip = true;
    public boolean applyTopMargin = true;
    public boolean applyItemDecoration = true;
    /**
     * Both numbering flags are copied from the reader manager in setupArguments and steer
     * formatPageLabel and the carousel's page labels.
     */
    public boolean usePageDisplayName;
    public boolean useSectionPageNumbering;
    /**
     * Becomes true only when setPages receives a non-empty list. It is saved to the bundle so that
     * onCreate knows whether to restore the guid and start page.
     */
    public boolean wasInitialized = false;

    // Runtime state
    public String editionGuid = null;
    /**
     * Treated as a 1-based page number: updateLayoutForOrientation scrolls to index startPage - 1,
     * so page 5 lands on index 4.
     */
    public int startPage = -1;
    /**
     * Replaced in onCreate by an integer resource and used throughout as the "hidden" visibility
     * value. Whichever View constant the resource holds decides whether hidden views keep their
     * space.
     */
    public int hiddenVisibility = View.GONE;
    /**
     * Supplies the start page in setupArguments and the page for the first SECTION_SELECTED title
     * update.
     */
    public PageSpread currentSelection;

    static public String getLogTag()
    {
        return TAG;
    }

    public PageBrowserFragment() {
    }

    /**
     * Looks up the edition saved under the reader container key, then under the popup container
     * key only if the first key held no ReaderEdition. A found edition is returned only when guid
     * is null or equals its guid. Any throwable is reported and yields null.
     */
    public static ReaderEdition getSavedEditionByGuid(String guid) {
        try {
            ReaderEdition savedEdition = null;

            Object object = ReaderManagerHolder.getReaderManager().getSavedConfig("renewal_readercontainerfilename");
            if (object instanceof ReaderEdition)
                savedEdition = (ReaderEdition) object;

            if (savedEdition == null) {
                object = ReaderManagerHolder.getReaderManager().getSavedConfig("renewal_popupcontainerfilename");
                if (object instanceof ReaderEdition)
                    savedEdition = (ReaderEdition) object;
            }

            // If the first key holds an edition with a different guid, the popup key is never
            // consulted, so the result is null.
            if (savedEdition != null && (guid == null || guid.equals(savedEdition.getEditionGuid())))
                return savedEdition;
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }

        return null;
    }

    /**
     * Subclass hooks. onUpdateControls runs at the end of doPostOnCreateView, and findTabFor feeds
     * selectTabFor. onImageClicked and onSectionTabSelected are driven by listeners set in
     * setupComponents, and onPageChanged by PAGE_CHANGED actions.
     */
    public abstract void onUpdateControls();
    public abstract TabLayout.Tab findTabFor(IBrowsable page);
    public abstract void onImageClicked(View view, int position);
    public abstract void onPageChanged(int position, IBrowsable page);
    public abstract void onSectionTabSelected(TabLayout.Tab tab);

    public void setEdition(ReaderEdition edition) {
        this.edition = edition;
    }

    public void setSections(ArrayList<ReaderSection> sections) {
        this.sections = sections;
    }

    /**
     * Stores the flag and updates the close button immediately if it is already bound; before
     * setupViews runs, the stored flag is applied when the view is found.
     */
    public void setShowClose(boolean show) {
        this.showClose = show;
        int closeVis = show ? View.VISIBLE : hiddenVisibility;

        try {
            if (closeButton != null) {
                closeButton.setVisibility(closeVis);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * These three setters only store flags; they take effect the next time setupViews,
     * setupComponents, doPostOnCreateView or updateLayoutForOrientation reads them.
     */
    public void setShowDividers(boolean show) {
        this.showDividers = show;
    }

    public void setShowPageNumbers(boolean show) {
        this.showPageNumbers = show;
    }

    public void setShowTabStrip(boolean show) {
        this.showTabStrip = show;
    }

    /**
     * Stores the flag and updates the bound container at once. setupViews also reads showTopStrip
     * to decide close-button text, title text and whether the jump views are forced to GONE.
     */
    public void setShowTopStrip(boolean show) {
        this.showTopStrip = show;
        int topStripVis = show ? View.VISIBLE : hiddenVisibility;

        try {
            if (topStripContainer != null) {
                topStripContainer.setVisibility(topStripVis);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Same pattern as setShowClose: the view is updated only when it is already bound; otherwise
     * setupViews applies the stored flag.
     */
    public void setShowTopTitle(boolean show) {
        this.showTopTitle = show;
        int titleVis = show ? View.VISIBLE : hiddenVisibility;

        try {
            if (titleView != null) {
                titleView.setVisibility(titleVis);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Assumes the tab's label is the child at index 1 of the tab view. A missing or non-TextView
     * child throws, and the exception is only printed. Selected tabs get the primary typeface in
     * bold; others get the secondary typeface in normal weight.
     */
    public void styleTab(TabLayout.Tab tab, boolean selected) {
        try {
            TextView title = (TextView) tab.view.getChildAt(1);

            if (selected)
                title.setTypeface(getPrimaryTypeface(), Typeface.BOLD);
            else
                title.setTypeface(getSecondaryTypeface(), Typeface.NORMAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The selected-tab colour is the styling colour "reader_text_primary", falling back to black.
     * Unselected tabs are light gray in dark mode and gray otherwise. Callers must ensure
     * sectionTabs is bound; setupComponents calls this only inside its sectionTabs null check.
     */
    public void applyTabColors() {
        IStylingManager styles = ReaderManagerHolder.getReaderManager().getStylingManager();

        if (pageBrowserSettings != null && styles != null) {
            styles.getColorOrDefault("reader_text_primary", pageBrowserSettings.settings.textColor);
            int endColor = styles.getColorOrDefault("reader_text_primary", Color.BLACK);
            int inactiveColor = (ReaderManagerHolder.getReaderManager().isDarkMode())
                    ? Color.LTGRAY
                    : Color.GRAY;
            sectionTabs.setTabTextColors(inactiveColor, endColor);
        }
    }

    /**
     * The base colour comes from the page browser settings and is overridden by the styling colour
     * "reader_primary_dark" when styles exist. A zero corner radius gives a flat colour fill. Only
     * Resources.NotFoundException is caught here.
     */
    public void applyBackground(IStylingManager styles) {
        try {
            if (mRootView != null && pageBrowserSettings != null) {
                int strColor = pageBrowserSettings.settings.backgroundColor;
                int color = strColor;

                if (styles != null) {
                    color = styles.getColorOrDefault("reader_primary_dark", strColor);
                }

                int cornerRadius = pageBrowserSettings.settings.bkgCornerRadius;

                if (cornerRadius != 0) {
                    // The configured radius is in dp and becomes pixels, so 8 dp on a density-2.0
                    // screen gives 16 px.
                    cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, this.getResources().getDisplayMetrics());
                    GradientDrawable drawable = (GradientDrawable) this.getResources().getDrawable(DrawableIds.background_curved);
                    drawable.setColor(color);

                    if (this.isFlatDesign()) {
                        drawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f});
                    } else {
                        // Corner radii come as x,y pairs in the order top-left, top-right,
                        // bottom-right, bottom-left, so the four leading values round only the top
                        // two corners.
                        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
                    }
                    mRootView.setBackground(drawable);
                } else {
                    mRootView.setBackgroundColor(color);
                }
            }
        } catch (Resources.NotFoundException ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * No null check: titleView must already be bound by setupViews, otherwise this throws to the
     * caller.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Each jump view is updated only if bound. The icons are passed to styles.setViewAlpha with
     * the colour, so styles must be non-null whenever an icon exists.
     */
    public void applyTextColor(IStylingManager styles, int color) {
        if (jumpToStartText != null)
            jumpToStartText.setTextColor(color);

        if (jumpToStartIcon != null)
            styles.setViewAlpha(jumpToStartIcon, color);

        if (jumpToEndText != null)
            jumpToEndText.setTextColor(color);

        if (jumpToEndIcon != null)
            styles.setViewAlpha(jumpToEndIcon, color);
    }

    /**
     * Rebuilds both the sections list and the tab strip from scratch, keyed by each section's
     * startPage. Returns null when there are no sections or on error, never an empty list.
     */
    public ArrayList buildSectionTabs() {
        try {
            ArrayList tabSections = new ArrayList();

            if (sections != null && sections.size() > 0) {

                // remove duplicate keys
                SparseArray<ReaderSection> array = new SparseArray<ReaderSection>();
                for (ReaderSection section : sections) {
                    // A later section with the same startPage replaces the earlier one.
                    // SparseArray keeps keys ascending, so sections starting at 5, 1 and 5 become
                    // 1 then the second 5.
                    array.put(section.startPage, section);
                }

                // rebuilding section list
                int size = array.size();
                // Clears the caller's list in place, so sections must be a mutable list; it is
                // refilled in ascending startPage order.
                sections.clear();

                sectionTabs.removeAllTabs();

                for (int i = 0; i < size; i++) {
                    ReaderSection section = array.get(array.keyAt(i));
                    sections.add(section);

                    final TabLayout.Tab tab = sectionTabs.newTab();
                    tab.setText(getSectionName(section));
                    styleTabView(tab);
                    sectionTabs.addTab(tab);
                    tabSections.add(section);
                }

                // Only the returned copy is reversed, giving descending startPage order; the field
                // and the tabs stay ascending.
                Collections.reverse(tabSections);
                return tabSections;
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }

        return null;
    }

    public ImageOptions createImageOptions() {
        ImageOptions options = new ImageOptions();
        options.placeholderResId = DrawableIds.pagebrowser_placeholder;
        // The error and fallback cases share one drawable (the loader falls back to the
        // placeholder drawable), and their URL overrides come from config. Cache and decode
        // settings are the image loader's own.
        options.errorResId = DrawableIds.pagebrowser_fallback;
        // Each URL comes from the config manager; the placeholder URL is asked for only when
        // showPlaceholder is set.
        options.placeholderUrl = showPlaceholder ? ReaderManagerHolder.getReaderManager().getConfigManager().getPageBrowserPlaceholderImage() : null;
        options.errorUrl = ReaderManagerHolder.getReaderManager().getConfigManager().getPageBrowserErrorImage();
        options.fallbackUrl = ReaderManagerHolder.getReaderManager().getConfigManager().getPageBrowserFallbackImage();
        options.scaleType = ImageView.ScaleType.MATRIX;
        return options;
    }

    /**
     * Centres and re-fonts the first TextView directly inside the tab view. When neither a
     * secondary nor a primary typeface is set, the tab is left untouched.
     */
    public void styleTabView(TabLayout.Tab pTab) {
        try {
            final Typeface typeface = getSecondaryTypeface();

            if (typeface != null) {
                final TextView tabTextView = findTextViewIn(pTab.view);

                if (tabTextView != null) {
                    tabTextView.setGravity(Gravity.CENTER);
                    tabTextView.setTypeface(typeface);
                }
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    public boolean hasEditionGuid() {
        return editionGuid != null && !editionGuid.isEmpty();
    }

    /**
     * Does nothing when the subclass finds no tab or the tab is already selected, which avoids
     * re-firing onSectionTabSelected for the current section.
     */
    public void selectTabFor(IBrowsable page) {
        try {
            TabLayout.Tab tab = findTabFor(page);

            if (tab != null && !tab.isSelected()) {
                // Cleared before select() so that the tab listener, which calls
                // onSectionTabSelected, runs with the flag false.
                suppressTabSelect = false;
                tab.select();
            }
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Defers the CLOSE_VIEW notification to a later main-thread message through the root view. It
     * is called from setupViews via loadEditionIfNeeded, so the close does not run while views are
     * still being set up. With no root view, nothing is sent.
     */
    public void postCloseAction() {
        // Post the event to the next message on main thread
        try {
            if (this.mRootView != null) {
                this.mRootView.post(() -> {
                    try {
                        Action action = new Action(Action.ActionName.CLOSE_VIEW, Action.ActionTarget.PAGE_BROWSER.name());
                        ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                    } catch (Throwable ex) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
                    }
                });
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Searches only the direct children and returns the first TextView. It returns null for a
     * non-ViewGroup or when no child is a TextView.
     */
    public TextView findTextViewIn(View view) {
        TextView textView = null;

        try {
            if (view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) view;
                final int viewGroupCount = viewGroup.getChildCount();

                for (int index = 0; index < viewGroupCount; index++) {
                    final View childView = viewGroup.getChildAt(index);

                    if (childView instanceof TextView) {
                        textView = (TextView) childView;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }

        return textView;
    }

    public TabLayout.Tab getSelectedTab() {
        return selectedTab;
    }

    /**
     * Returned by getSelectedTab but never assigned in this class.
     */
    public TabLayout.Tab selectedTab;

    /**
     * Falls back to the primary font when no secondary font is set, so it returns null only when
     * both are missing.
     */
    public Typeface getSecondaryTypeface() {
        return mSecondaryFont != null ? mSecondaryFont : mPrimaryFont;
    }

    /**
     * Returns null silently for a null or empty list. An index out of range throws inside the try,
     * is reported, and also yields null.
     */
    public IBrowsable getBrowsable(final int position) {
        try {
            if (pages != null && pages.size() > 0) {
                return (IBrowsable) pages.get(position);
            }
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * Builds the label by filling {PAGENUM} and {TOTALNUM} in a string resource, using the article
     * format in popups and the page format otherwise. For display name "B3" with a "B" entry of 8
     * items and 20 pages overall, the total is 8 rather than 20.
     */
    public String formatPageLabel(IBrowsable browsable, int pageSize) {
        String format = getResources().getString(StringIds.reader_edition_format_pagenumberlabel);
        String pageNum = null;
        String totalNum = null;

        try {
            if (popup) {
                format = getResources().getString(StringIds.reader_article_format_pagenumberlabel);
            }

            if (usePageDisplayName) {
                // With display names, the page number is the page's display name; otherwise it is
                // the numeric page number.
                pageNum = browsable.getDisplayName();
            } else {
                pageNum = Integer.toString(browsable.getPageNum());
            }

            totalNum = Integer.toString(pageSize);

            // Uses the page count of the section as the total
            if (useSectionPageNumbering && sectionPageCounts != null) {
                Matcher matcher = WORD_PATTERN.matcher(browsable.getDisplayName());

                // Only the first letter run is looked up; the loop breaks there even when the map
                // has no entry, leaving the total at pageSize.
                while (matcher.find()) {
                    if (!TextUtils.isDigitsOnly(matcher.group())) {
                        ArrayList<String> sectionPages = (ArrayList<String>) sectionPageCounts.get(matcher.group());
                        if (sectionPages != null) {
                            totalNum = Integer.toString(sectionPages.size());
                        }
                        break;
                    }
                }
            }

            LocalizedStrings strings = LocalizedStrings.getInstance();

            if (strings != null) {
                if (popup) {
                    // String.replace swaps every occurrence, so any "of" inside the format text is
                    // localised as well, not only the word itself.
                    if (ReaderUtils.isNotEmpty(strings.article) &&
                            ReaderUtils.isNotEmpty(strings.of)) {
                        format = format.replace("Article", strings.article);
                        format = format.replace("of", strings.of);
                    }
                } else {
                    if (ReaderUtils.isNotEmpty(strings.page) &&
                            ReaderUtils.isNotEmpty(strings.of)) {
                        format = format.replace("Page", strings.page);
                        format = format.replace("of", strings.of);
                    }
                }
            }
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        // Runs after the try block too, so if anything above throws (for example a null
        // browsable), the format is still returned with the values computed so far; a missing
        // value becomes an empty string.
        return format.replace("{PAGENUM}", pageNum != null ? pageNum : "").replace("{TOTALNUM}", totalNum != null ? totalNum : "");
    }

    public List<T> getPages() {
        return pages;
    }

    public List getSections() {
        return sections;
    }

    public Typeface getPrimaryTypeface() {
        return mPrimaryFont;
    }

    public String getSectionName(ReaderSection section) {
        return section.name;
    }

    /**
     * Returns true only when the caller should abandon view setup. That happens when a guid is
     * known, pages or edition is missing, and loadEdition throws; the close is posted first. If
     * loadEdition finds nothing without throwing, the result is still false.
     */
    public boolean loadEditionIfNeeded() {
        if (editionGuid != null && !editionGuid.isEmpty() && (pages == null || edition == null)) {
            if (hasEditionGuid()) {
                try {
                    loadEdition();
                    return false;
                } catch (Throwable ex) {
                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
                }
            }

            postCloseAction();
            return true;
        }

        return false;
    }

    /**
     * Reads isFlatDesign from the reader settings and returns false when any link in the config
     * chain is null or on error.
     */
    public boolean isFlatDesign() {
        try {
            if (ReaderManagerHolder.getReaderManager() != null) {
                PSConfig readerConfig = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();

                if (readerConfig != null
                        && readerConfig.getReader() != null
                        && readerConfig.getReader().getSettings() != null) {
                    return readerConfig.getReader().getSettings().isFlatDesign;
                }
            }
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        return false;
    }

    /**
     * After the base class finishes, runs the onPrepareContent hook in its own try block so that
     * its failure does not stop the visibility setup below.
     */
    @Override
    public void doPostOnCreateView(boolean success) {
        super.doPostOnCreateView(success);

        try {
            onPrepareContent();
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }

        try {
            int visibility = hiddenVisibility;

            // The tab strip shows only when there is at least one section; it is touched only when
            // showTabStrip is set.
            if (sections != null && sections.size() > 0) {
                visibility = View.VISIBLE;
            }

            if (sectionTabs != null && showTabStrip)
                sectionTabs.setVisibility(visibility);

            if (jumpToStartText != null && jumpToEndText != null) {
                visibility = hiddenVisibility;

                // Skip buttons apply only when enabled and sections is an empty list, not null;
                // this is the opposite case from the tab strip.
                if (skipButtonsEnabled && sections != null && sections.size() == 0) {
                    visibility = View.VISIBLE;
                }

                // Replaces any click listener set on the text earlier, such as in setupViews, with
                // one that calls onJumpToStartClicked.
                this.jumpToStartText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onJumpToStartClicked(view);
                    }
                });

                this.jumpToEndText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onJumpToEndClicked(view);
                    }
                });
            }

            // divider2 takes whatever visibility holds at this point: the skip-button value when
            // both jump texts are bound, otherwise the tab-strip value.
            if (divider2 != null && showDividers)
                divider2.setVisibility(visibility);

            onUpdateControls();
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Empty hook that subclasses can override to prepare content before visibilities are set.
     */
    public void onPrepareContent() {
    }

    public boolean getShowPageNumbers() {
        return showPageNumbers;
    }

    public PSConfig getConfig() {
        try {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        return null;
    }

    /**
     * Calls getConfig up to four times. Any failure goes to onContentException instead of
     * reportError, and null is returned.
     */
    public ConfigSettings getConfigSettings() {
        try {
            if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null)
                return getConfig().getReader().getSettings();
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }

        return null;
    }

    /**
     * Maps start and end to carousel indices and swaps them in right-to-left mode. With 10 pages,
     * start is 0 left-to-right and 9 right-to-left. A null pages list throws and is reported.
     */
    public void jumpToEdge(boolean toStart) {
        try {
            boolean isRightToLeft = ReaderManagerHolder.getReaderManager().getConfigManager().isRightToLeft();

            int lastPageIndex = pages.size() - 1;
            final int targetIndex =
                    toStart ? (isRightToLeft ? lastPageIndex : 0) : (isRightToLeft ? 0 : lastPageIndex);
            imageCarousel.scrollToItem(targetIndex, false);
        }
        catch (Exception ex){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * The two click entry points both funnel into jumpToEdge and are final, so subclasses cannot
     * change what the jump controls do.
     */
    public final void onJumpToEndClicked(View view) {
        try{
            jumpToEdge(false);
        }
        catch (Exception ex){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public final void onJumpToStartClicked(View view) {
        try{
            jumpToEdge(true);
        }
        catch (Exception ex){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.ps_pagebrowser_fragment;
    }

    /**
     * Returns true for PAGE_CHANGED and SECTION_SELECTED even when their parameters are missing or
     * unusable; other actions return false.
     */
    @Override
    public boolean handleAction(Action action) {
        boolean handled = false;

        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> values = action.getParams();
                boolean hasValues = values != null;

                switch (actionName) {
                    case PAGE_CHANGED:
                        if (hasValues) {
                            // The page index must be an Integer, or onPageChanged is not called.
                            // The page object is optional and passed as null when absent or of
                            // another type.
                            Object object = values.get(Action.ActionParam.PAGE_INDEX);

                            if (object instanceof Integer) {
                                int pageNum = (int) object;
                                IBrowsable page = null;

                                object = values.get(Action.ActionParam.PAGE);

                                if (object instanceof IBrowsable)
                                    page = (IBrowsable) object;

                                onPageChanged(pageNum, page);
                            }
                        }

                        handled = true;
                        break;

                    case SECTION_SELECTED:
                        // The total passed here is the whole page count; formatPageLabel may
                        // replace it with a section total.
                        if (!sectionLabelSet && pages != null && currentSelection != null && currentSelection.getPrimaryPage() != null) {
                            int pageSize = pages.size();
                            setTitleText(formatPageLabel(currentSelection.getPrimaryPage(), pageSize));
                            sectionLabelSet = true;
                        }

                        handled = true;
                        break;

                    default:
                        // DO NOTHING
                }
            } catch (Exception ex) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(ex);
                ReaderManager.reportError(ce);
            }
        }

        return handled;
    }

    /**
     * Sends CLOSE_VIEW only while the fragment is usable. It prefers the loaded edition's guid
     * over the stored one and omits the guid parameter when both are null.
     */
    public final void onCloseClicked(View v) {
        try {
            if (usable()) {
                Action action = new Action(Action.ActionName.CLOSE_VIEW, Action.ActionTarget.PAGE_BROWSER.name());
                String lEditionGuid = edition != null ? edition.getEditionGuid() : editionGuid;

                if (lEditionGuid != null)
                    action.addParam(Action.ActionParam.EDITION_GUID, lEditionGuid);

                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Called by the carousel on each main-image change. Tab syncing happens only for a valid index
     * reached via selection, while skip-button visibility is recomputed on every call.
     */
    public final void onMainImageChanged(int pageNum, boolean viaSelection) {
        try {
            if (pageNum > -1 && viaSelection) {
                IBrowsable browsable = getBrowsable(pageNum);

                if (browsable != null) {
                    selectTabFor(browsable);
                }
            }

            // This uses GONE directly rather than hiddenVisibility, so hidden skip controls here
            // never keep their space.
            int prevNextVis = View.GONE;

            if (skipButtonsEnabled && sections != null && sections.size() == 0)
                prevNextVis = View.VISIBLE;

            if (sectionContainer != null)
                sectionContainer.setVisibility(prevNextVis);

            if (jumpToStartText != null && jumpToStartIcon != null) {
                int jumpToStartInt = prevNextVis;
                // With the static skipThreshold of 2, the start button hides on indices 0 and 1.
                if (prevNextVis == View.VISIBLE && pageNum < skipThreshold) {
                    jumpToStartInt = View.GONE;
                }
                jumpToStartText.setVisibility(jumpToStartInt);
                jumpToStartIcon.setVisibility(jumpToStartInt);
            }

            if (jumpToEndText != null && jumpToEndIcon != null) {
                int jumpToEndInt = prevNextVis;
                // With 10 pages and a threshold of 2, the end button hides when pageNum > 7, that
                // is on indices 8 and 9.
                if (prevNextVis == View.VISIBLE && pageNum > (pages.size() - 1 - skipThreshold)) {
                    jumpToEndInt = View.GONE;
                }
                jumpToEndText.setVisibility(jumpToEndInt);
                jumpToEndIcon.setVisibility(jumpToEndInt);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * These handlers are attached to the jump views in setupViews and go straight to jumpToEdge
     * without the error wrapper of the onJump...Clicked methods.
     */
    public final void onJumpToStartViewClicked(View view) {
        jumpToEdge(true);
    }

    private void onJumpToEndViewClicked(View view) {
        jumpToEdge(false);
    }

    /**
     * Stores the list and asks the base class to load content. Unlike setPages, this never sets
     * wasInitialized.
     */
    public void loadPages(List pages) {
        try {
            this.pages = pages;
            loadContent();
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void setCurrentSelection(PageSpread prevSelection) {
        this.currentSelection = prevSelection;
    }

    /**
     * Reapplies visibilities and top margins for the given orientation when the parent container
     * sits in a ConstraintLayout. It then re-sets the carousel adapter and scrolls to the start
     * page. The carousel part runs whenever the fragment is usable, whatever the parent is.
     */
    public void updateLayoutForOrientation(int orientation) {
        try {
            if (this.mParentContainer != null && usable()) {

                if (this.mParentContainer.getParent() instanceof ConstraintLayout) {
                    // do view visibility updates
                    int visibility = hiddenVisibility;

                    boolean showSections = sections != null && sections.size() > 0;

                    // hidden on small screens in landscape
                    if (showSections) {
                        // Sections are hidden only on a small screen in landscape, so a small
                        // phone in portrait or a larger device in either orientation still shows
                        // them.
                        showSections =
                                !DisplayUtils.isSmallScreen(ReaderManagerHolder.getReaderManager().getApplicationContext()) ||
                                        orientation != Configuration.ORIENTATION_LANDSCAPE;

                        // check for config setting overrides
                        if (getConfigSettings().showPageBrowserSectionInLandscape)
                            showSections = true;
                    }

                    if (showSections)
                        visibility = View.VISIBLE;

                    int sectionsVisibility = hiddenVisibility;

                    // divider2 is shown either with the sections or when the empty-sections skip
                    // buttons apply.
                    if (showSections || (skipButtonsEnabled && sections != null && sections.size() == 0)) {
                        sectionsVisibility = View.VISIBLE;
                    }

                    // margins
                    int margin = 0;
                    // Margins are re-read from dimension resources on each call, so values that
                    // differ by orientation are picked up after a rotation.
                    Resources res = this.getResources();

                    if (titleView != null) {
                        margin = res.getDimensionPixelOffset(ResourceDimens.page_browser_title_margin_top);

                        if (titleView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                            layoutParams.topMargin = margin;
                        }
                    }

                    if (closeButton != null) {
                        margin = res.getDimensionPixelOffset(ResourceDimens.page_browser_close_margin_top);

                        if (closeButton.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
                            layoutParams.topMargin = margin;
                        }
                    }

                    if (divider1 != null) {
                        margin = res.getDimensionPixelOffset(ResourceDimens.page_browser_divider1_margin_top);

                        if (divider1.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) divider1.getLayoutParams();
                            layoutParams.topMargin = margin;
                        }
                    }

                    if (sectionTabs != null && showTabStrip) {
                        if (sectionTabs.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            margin = res.getDimensionPixelOffset(ResourceDimens.page_browser_sectiontab_margin_top);

                            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sectionTabs.getLayoutParams();
                            layoutParams.topMargin = margin;
                        }

                        if (sectionTabs.getVisibility() != visibility)
                            sectionTabs.setVisibility(visibility);
                    }

                    if (divider2 != null && showDividers) {
                        if (divider2.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            margin = res.getDimensionPixelOffset(ResourceDimens.quad_offset);

                            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) divider2.getLayoutParams();
                            layoutParams.topMargin = margin;
                        }

                        if (divider2.getVisibility() != sectionsVisibility)
                            divider2.setVisibility(sectionsVisibility);
                    }

                    if (imageCarousel != null && applyTopMargin && imageCarousel.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        margin = res.getDimensionPixelOffset(ResourceDimens.page_browser_imagecarousel_margin_top);

                        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageCarousel.getLayoutParams();
                        layoutParams.topMargin = margin;
                    }
                }
                imageCarousel.setAdapter(imageCarousel.getAdapter());
                // Posted so that the scroll runs after the adapter reset has been queued;
                // startPage 5 scrolls to index 4.
                imageCarousel.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            imageCarousel.scrollToItem(startPage - 1, false);
                        } catch (Throwable ex) {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, PageBrowserFragment.getLogTag());
                            ce.setInternalException(ex);
                            ReaderManager.reportError(ce);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only when usable, so a rotation before the views exist does not touch layout.
        if (usable()) {
            updateLayoutForOrientation(newConfig.orientation);
        }
    }

    public void setApplyTopMargin(boolean applyTopMargin) {
        this.applyTopMargin = applyTopMargin;
    }

    public void setApplyItemDecoration(boolean apply) {
        this.applyItemDecoration = apply;
    }

    /**
     * Resource defaults are read before super.onCreate and before the bundle, so saved values
     * override them. The guid and start page are restored only when STATE_INITIALIZED was saved as
     * true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        hiddenVisibility = getResources().getInteger(IntegerIds.page_browser_itemVisibility);
        showDividers = getResources().getBoolean(ResIds.browser_pages_showDividers);

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            showDividers = savedInstanceState.getBoolean(STATE_SHOW_DIVIDERS, showDividers);
            showTopStrip = savedInstanceState.getBoolean(STATE_SHOW_TOP_STRIP, showTopStrip);
            showTopTitle = savedInstanceState.getBoolean(STATE_SHOW_TOP_TITLE, showTopTitle);
            showClose = savedInstanceState.getBoolean(STATE_SHOW_CLOSE, showClose);
            showTabStrip = savedInstanceState.getBoolean(STATE_SHOW_TAB_STRIP, showTabStrip);
            applyTopMargin = savedInstanceState.getBoolean(STATE_APPLY_TOP_MARGIN, applyTopMargin);
            applyItemDecoration = savedInstanceState.getBoolean(STATE_APPLY_ITEM_DECORATION, applyItemDecoration);
            skipButtonsEnabled = savedInstanceState.getBoolean(STATE_ENABLE_SKIP_BUTTONS, skipButtonsEnabled);
            popup = savedInstanceState.getBoolean(STATE_IS_POPUP, popup);

            boolean initialized = savedInstanceState.getBoolean(STATE_INITIALIZED, false);

            if (initialized) {
                this.editionGuid = savedInstanceState.getString(STATE_EDITION_GUID);
                this.startPage = savedInstanceState.getInt(STATE_START_PAGE, startPage);
            }
        }
    }

    /**
     * Removes the observer and then announces the visibility change, using hiddenVisibility and
     * the edition's guid. With a null edition the notification throws and is reported, but
     * super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            // remove observer
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
            String strView = "PageBrowser";

            Action action = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, hiddenVisibility);
            action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
            action.addParam(Action.ActionParam.CUSTOM_VIEW, strView);

            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        super.onDestroy();
    }

    /**
     * Paired with enableObserver in onResume; the observer stays registered while disabled and is
     * removed only in onDestroy.
     */
    @Override
    public void onPause() {
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(this);
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Besides re-enabling the observer, this reapplies the layout for the current orientation
        // on each resume.
        super.onResume();

        try {
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(this);

            if (usable()) {
                // calls to force updates for orientation
                int orientation = getResources().getConfiguration().orientation;
                updateLayoutForOrientation(orientation);
            }
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * The guid is saved only when an edition is loaded, and the initialized flag mirrors
     * wasInitialized, which onCreate uses to decide whether to restore them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_INITIALIZED, wasInitialized);

        if (edition != null)
            outState.putString(STATE_EDITION_GUID, edition.getEditionGuid());

        outState.putInt(STATE_START_PAGE, startPage);
        outState.putBoolean(STATE_IS_POPUP, popup);
        outState.putBoolean(STATE_SHOW_DIVIDERS, showDividers);
        outState.putBoolean(STATE_SHOW_TOP_STRIP, showTopStrip);
        outState.putBoolean(STATE_SHOW_TOP_TITLE, showTopTitle);
        outState.putBoolean(STATE_SHOW_CLOSE, showClose);
        outState.putBoolean(STATE_SHOW_TAB_STRIP, showTabStrip);
        outState.putBoolean(STATE_APPLY_TOP_MARGIN, applyTopMargin);
        outState.putBoolean(STATE_APPLY_ITEM_DECORATION, applyItemDecoration);
        outState.putBoolean(STATE_ENABLE_SKIP_BUTTONS, skipButtonsEnabled);
    }

    /**
     * Uses the stored guid. When no matching saved edition exists, edition and pages keep their
     * current values.
     */
    public void loadEdition() {
        final ReaderEdition savedEdition = getSavedEditionByGuid(editionGuid);

        if (savedEdition != null) {
            edition = savedEdition;

            if (edition.getPages() != null)
                pages = edition.getPages().getPageList();
        }
    }

    /**
     * The bundle is not read. startPage is overwritten only when a current selection with a
     * primary page exists. A failure while reading the config leaves pageBrowserSettings unchanged
     * and skips resetting sectionLabelSet.
     */
    @Override
    public void setupArguments(Bundle args) {
        try {
            usePageDisplayName = ReaderManagerHolder.getReaderManager().getUsePageDisplayName();
            useSectionPageNumbering = ReaderManagerHolder.getReaderManager().getUseSectionPageNumbering();

            if (this.currentSelection != null && this.currentSelection.getPrimaryPage() != null)
                startPage = this.currentSelection.getPrimaryPage().getPageNum();

            pageBrowserSettings = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig().pageBrowser;
            sectionLabelSet = false;
        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Registers the observer (removed again in onDestroy), applies the background and colours, and
     * attaches the close, carousel and tab listeners. It depends on the view fields filled by
     * setupViews, and any view that is still null is skipped.
     */
    @Override
    public void setupComponents() {
        try {
            // attach observer
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(this);
            IStylingManager styles = ReaderManagerHolder.getReaderManager().getStylingManager();

            applyBackground(styles);

            if (pageBrowserSettings != null && styles != null) {
                int strColor = pageBrowserSettings.settings.textColor;
                int color = styles.getColorOrDefault("reader_text_primary", strColor);

                if (divider1 != null)
                    divider1.setBackgroundColor(color);

                if (divider2 != null)
                    divider2.setBackgroundColor(color);
            }

            if (closeButton != null) {
                if (closeButton instanceof TextView && pageBrowserSettings != null && styles != null) {
                    int strColor = pageBrowserSettings.settings.textColor;
                    final int textColor = styles.getColorOrDefault("reader_text_primary", strColor);
                    ((TextView) closeButton).setTextColor(textColor);
                }

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCloseClicked(v);
                    }
                });
            }

            if (imageCarousel != null) {
                imageCarousel.setUsePageDisplayName(usePageDisplayName);
                imageCarousel.setShowPageNumbers(getShowPageNumbers());
                imageCarousel.setDecorationEnabled(applyItemDecoration);
                imageCarousel.setImageClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try{
                            onImageClicked(view, position);
                        }
                        catch (Exception ex){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PageBrowserFragment.getLogTag(), ex));
                        }
                    }
                });

                // Routes carousel main-image changes into onMainImageChanged, which syncs tabs and
                // skip buttons.
                OnMainImageChangedListener mainImageChangedListener =
                        (position, viaSelection) -> onMainImageChanged(position, viaSelection);

                imageCarousel.setPopup(popup);
                imageCarousel.setOnMainImageChangedListener(mainImageChangedListener);
                imageCarousel.setImageOptions(createImageOptions());
            }
            // Tab colours and listeners are installed only when the tab strip is enabled.
            if (sectionTabs != null && showTabStrip) {
                tabIndexes = new SparseIntArray();
                applyTabColors();

                sectionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try{
                            onSectionTabSelected(tab);
                        }
                        catch (Exception ex){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PageBrowserFragment.getLogTag(), ex));
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        try{
                            styleTab(tab, false);
                        }
                        catch (Exception ex){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PageBrowserFragment.getLogTag(), ex));
                        }
                    }

                    // A reselected tab runs the same handler as a new selection, while an
                    // unselected tab only has its style reset.
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        try{
                            onSectionTabSelected(tab);
                        }
                        catch (Exception ex){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PageBrowserFragment.getLogTag(), ex));
                        }
                    }
                });
            }

            if (titleView != null) {
                if (pageBrowserSettings != null && styles != null) {
                    int strColor = pageBrowserSettings.settings.textColor;
                    final int textColor = styles.getColorOrDefault("reader_text_primary", strColor);
                    titleView.setTextColor(textColor);
                    applyTextColor(styles, textColor);
                }

                int resStart;
                int resEnd;

                // Popups label the jump controls with article strings and full browsers with page
                // strings; each non-empty localised string then overrides its resource default.
                if (popup) {
                    resStart = StringIds.pageBrowser_jumpToStart_article;
                    resEnd = StringIds.pageBrowser_jumpToEnd_article;
                } else {
                    resStart = StringIds.pageBrowser_jumpToStart_page;
                    resEnd = StringIds.pageBrowser_jumpToEnd_page;
                }

                String pageStart = getResources().getString(resStart);
                String pageEnd = getResources().getString(resEnd);

                LocalizedStrings localStrings = LocalizedStrings.getInstance();
                if (localStrings != null) {
                    if (popup) {
                        if (ReaderUtils.isNotEmpty(localStrings.firstArticle))
                            pageStart = localStrings.firstArticle;

                        if (ReaderUtils.isNotEmpty(localStrings.lastArticle))
                            pageEnd = localStrings.lastArticle;
                    } else {
                        if (ReaderUtils.isNotEmpty(localStrings.frontPage))
                            pageStart = localStrings.frontPage;

                        if (ReaderUtils.isNotEmpty(localStrings.backPage))
                            pageEnd = localStrings.backPage;
                    }
                }

                // Assumes both jump texts are bound whenever the title is. A missing one throws
                // and is reported, and this is the last step of the method.
                jumpToStartText.setText(pageStart);
                jumpToEndText.setText(pageEnd);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Returns before binding any view when loadEditionIfNeeded has posted a close. Otherwise it
     * finds each view, applies the show flags using hiddenVisibility, and attaches the jump click
     * listeners.
     */
    @Override
    public void setupViews(View view) {
        if (loadEditionIfNeeded())
            return;

        try {
            LocalizedStrings strings = LocalizedStrings.getInstance();

            closeButton = view.findViewById(ViewIds.pageBrowser_close);

            if (closeButton != null) {
                int visibility = showClose ? View.VISIBLE : hiddenVisibility;

                // Localised close text and the primary font are applied only when the top strip is
                // shown; visibility follows showClose either way.
                if (showTopStrip && closeButton instanceof TextView) {
                    final TextView tv = (TextView) closeButton;
                    if (strings != null) {
                        if (ReaderUtils.isNotEmpty(strings.close)) {
                            tv.setText(strings.close);
                        }
                    }
                    if (this.mPrimaryFont != null)
                        tv.setTypeface(this.mPrimaryFont);
                }

                closeButton.setVisibility(visibility);
            }

            titleView = view.findViewById(ViewIds.pageBrowser_title);

            if (titleView != null) {
                int visibility = showTopTitle ? View.VISIBLE : hiddenVisibility;

                if (showTopStrip) {
                    if (strings != null) {
                        if (ReaderUtils.isNotEmpty(strings.pageBrowser))
                            titleView.setText(strings.pageBrowser);
                    }
                    if (this.mPrimaryFont != null)
                        titleView.setTypeface(this.mPrimaryFont);
                }

                titleView.setVisibility(visibility);
            }
            sectionTabs = view.findViewById(ViewIds.pageBrowser_sections);
            divider1 = view.findViewById(ViewIds.pageBrowser_divider1);
            divider2 = view.findViewById(ViewIds.pageBrowser_divider2);

            // With dividers disabled both are hidden here. Later steps touch divider2 again only
            // when showDividers is set, so it stays hidden.
            if (!showDividers) {
                if (divider1 != null)
                    divider1.setVisibility(hiddenVisibility);

                if (divider2 != null)
                    divider2.setVisibility(hiddenVisibility);
            }

            imageCarousel = view.findViewById(ViewIds.pageBrowser_imageCarousel);

            View.OnClickListener startViewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onJumpToStartViewClicked(view);
                }
            };

            View.OnClickListener endViewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onJumpToEndViewClicked(view);
                }
            };

            jumpToStartText = view.findViewById(ViewIds.pageBrowser_jumpToStartTv);
            if (jumpToStartText != null) {
                jumpToStartText.setOnClickListener(startViewClickListener);
                // Without the top strip, each jump view is forced to GONE rather than
                // hiddenVisibility.
                if (!showTopStrip) {
                    jumpToStartText.setVisibility(View.GONE);
                }
            }

            jumpToEndText = view.findViewById(ViewIds.pageBrowser_jumpToEndTv);
            if (jumpToEndText != null) {
                jumpToEndText.setOnClickListener(endViewClickListener);
                if (!showTopStrip) {
                    jumpToEndText.setVisibility(View.GONE);
                }
            }

            jumpToStartIcon = view.findViewById(ViewIds.pageBrowser_jumpToStartIv);
            if (jumpToStartIcon != null) {
                jumpToStartIcon.setOnClickListener(startViewClickListener);
                if (!showTopStrip) {
                    jumpToStartIcon.setVisibility(View.GONE);
                }
            }

            jumpToEndIcon = view.findViewById(ViewIds.pageBrowser_jumpToEndIv);
            if (jumpToEndIcon != null) {
                jumpToEndIcon.setOnClickListener(endViewClickListener);
                if (!showTopStrip) {
                    jumpToEndIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    public void setSkipButtonsEnabled(boolean enabled) {
        this.skipButtonsEnabled = enabled;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public void setShowPlaceholder(boolean show) {
        showPlaceholder = show;
    }

    public void setSavedEdition(ReaderEdition edition) {
        this.edition = edition;
    }

    /**
     * Marks the fragment initialised only for a non-empty list and never resets the flag, so a
     * later null or empty list keeps it true.
     */
    public void setPages(List pages) {
        this.pages = pages;
        if(pages != null && !pages.isEmpty()) {
            wasInitialized = true;
        }
    }
}
