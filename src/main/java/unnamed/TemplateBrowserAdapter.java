package unnamed;

import android.graphics.Typeface;

import com.sollario.configlib.model.StyleSettings;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;

/**
 * Page browser adapter of the template reader: a PageBrowserAdapter that also carries the
 * config's style settings, whether page titles are shown, headline resizing and the reader page
 * type (the view type of every item when set; -1 leaves the base type).
 */
public class TemplateBrowserAdapter extends PageBrowserAdapter {
    public StyleSettings styleSettings;
    public boolean applyHeadlineResizing;
    public int readerPageType = -1;
    public int currentPageBrowserType = -1;

    public TemplateBrowserAdapter(ImageOptions options) {
        super(options);
    }

    public StyleSettings getStyleSettings() {
        return styleSettings;
    }

    public void setStyle(StyleSettings styleSettings) {
        this.styleSettings = styleSettings;
        notifyDataSetChanged();
    }

    /** Headline resizing fits the headline to its lines, as the base adapter's line limit does. */
    public void setApplyHeadlineResizing(boolean applyHeadlineResizing) {
        this.applyHeadlineResizing = applyHeadlineResizing;
        setLimitHeadlineLines(applyHeadlineResizing);
    }

    /** The page title is the label under each cover (the base adapter's page number view). */
    public void setShowPageTitle(boolean showPageTitle) {
        setShowPageNumbers(showPageTitle);
        notifyDataSetChanged();
    }

    public void setReaderPageType(int readerPageType) {
        this.readerPageType = readerPageType;
    }

    public void setCurrentPageBrowserType(int currentPageBrowserType) {
        this.currentPageBrowserType = currentPageBrowserType;
    }

    @Override
    public int getItemViewType(int position) {
        return readerPageType > -1 ? readerPageType : super.getItemViewType(position);
    }

    /** The selected item is bold, as the base adapter marks it. */
    public Typeface getSelectedTypeface() {
        return Typeface.create(mSecondaryFont, Typeface.BOLD);
    }

    public Typeface getUnselectedTypeface() {
        return mSecondaryFont;
    }

    /** True when an item carries pullout pages to show under it. */
    public boolean hasNestedPages() {
        if (mList != null) {
            for (Object item : mList) {
                if (item instanceof PageBrowserPage && ((PageBrowserPage) item).pullouts != null && !((PageBrowserPage) item).pullouts.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }
}
