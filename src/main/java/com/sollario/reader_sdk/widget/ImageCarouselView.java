/*
 * A horizontal RecyclerView that shows a strip of page images through a PageBrowserAdapter. It
 * sizes each item inside the layout manager's checkLayoutParams and spaces items with an
 * ItemDecoration. init builds the adapter, the layout manager, a snap-to-start smooth scroller and
 * a scroll listener. That listener tracks the scroll phase in the dragging, settling and
 * userInteracted flags, and on every scroll it picks a "main" index and reports it to the
 * OnMainImageChangedListener. Setters store their value and forward it to the adapter when one
 * exists, and many methods catch any Throwable and report it through ReaderManager instead of
 * rethrowing.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageOptions;
import unnamed.ItemClickListener;
import unnamed.LayoutIds;
import unnamed.PageBrowserAdapter;
import unnamed.ReaderUtils;
import unnamed.ResourceDimens;
import unnamed.ResourceIds;

/**
 * RecyclerView implementation which adds several common image-carousel specific designs by default.
 */
public class ImageCarouselView extends RecyclerView{
    public static final String LOG_TAG = ImageCarouselView.class.getSimpleName();
    /**
     * Assigned in init; other methods null-check it because init swallows failures and may leave
     * it unset.
     */
    public PageBrowserAdapter adapter;
    public LinearLayoutManager layoutManager;
    public int itemSpacing;
    /**
     * Stays -1 until the first checkLayoutParams or setMaxImageWidth call; it is also the extra
     * layout space on each side.
     */
    public int maxImageWidth = -1;
    public RecyclerView.SmoothScroller smoothScroller;
    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * -1 means no page has been set; clicks on any other position mark the carousel as
     * user-driven.
     */
    public int currentPage = -1;
    public OnMainImageChangedListener mainImageListener;
    public ImageOptions imageOptions;
    /**
     * Cleared in init and setMaxImageWidth; checkLayoutParams reassigns the width whether or not
     * it is set.
     */
    public boolean maxWidthDirty;
    public boolean popup = false;
    public boolean usePageDisplayName = false;
    public boolean usePageLabel = true;
    /**
     * True from SCROLL_STATE_SETTLING until the next SCROLL_STATE_IDLE.
     */
    public boolean settling;
    public boolean dragging;
    /**
     * Latches a preceding drag or a click through a settle phase, so a fling still reports as
     * user-driven; cleared at IDLE.
     */
    public boolean userInteracted;
    public boolean decorationEnabled = true;

    public static String getLogTag()
    {
        return LOG_TAG;
    }

    public ImageCarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public RecyclerView.ItemDecoration createItemDecoration()
    {
        return new RecyclerView.ItemDecoration(){

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state)
            {
                super.getItemOffsets(outRect, view, parent, state);

                if(parent == null)
                {
                    return;
                }

                if(view == null)
                {
                    return;
                }

                try
                {
                    // The item's adapter index, compared below with the first and last index to
                    // choose the wider edge margins.
                    int pos = parent.getChildAdapterPosition(view);
                    int itemCount = parent.getAdapter().getItemCount();

                    int left = itemSpacing;
                    int right = itemSpacing;
                    // Every item gets a four-spacing bottom gap. Example with itemSpacing 8px:
                    // middle items get 8/8 left/right, the first item 32 left and the last item 32
                    // right.
                    outRect.bottom = itemSpacing * 4;

                    // With a single item both tests match, so that item gets the wide margin on
                    // both sides.
                    if(pos == 0)
                    {
                        left = itemSpacing * 4;
                    }
                    if(pos == (itemCount - 1))
                    {
                        right = itemSpacing * 4;
                    }

                    outRect.left = left;
                    outRect.right = right;
                }
                catch (Throwable t)
                {
                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                }
            }
        };
    }

    public LinearLayoutManager createLayoutManager(final Context context)
    {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false){

            @Override
            public void calculateExtraLayoutSpace(State state, int[] extraLayoutSpace) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                // Index 0 is start and index 1 is end, so one maximum image width is laid out
                // beyond each edge ahead of scrolling.
                extraLayoutSpace[0] = maxImageWidth;
                extraLayoutSpace[1] = maxImageWidth;
            }

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {

                try
                {
                    int[] screenSize = DisplayUtils.getScreenSize(context);
                    int screenHeight = screenSize[1];

                    // The resource integer is a percentage, so a value of 80 becomes 0.8.
                    double maxImageWidthPercentage = ((double)context.getResources().getInteger(ResourceIds.page_browser_image_width_max_percentage) / (double)100);

                    // getWidth here is the layout manager's width, which is the carousel's width.
                    // Example: width 1000 at 0.8 gives 800.
                    int imageMaxWidth = (int)((double)getWidth()*maxImageWidthPercentage);

                    // The computed width always ends up in maxImageWidth, so a value from
                    // setMaxImageWidth lasts only until the next params check.
                    if(maxImageWidth != imageMaxWidth || maxWidthDirty)
                    {
                        maxImageWidth = imageMaxWidth;
                    }
                    // The carousel's share of the screen height, used as the scale factor for the
                    // item width.
                    double heightPercentage = (double)getHeight() / (double)screenHeight;
                    double heightPadding = 0;

                    if(!DisplayUtils.isTablet(context) && adapter.isShowPageNumbers())
                    {
                        // On phones that show page numbers, this reserves 2×4dp plus 2×15dp (38dp
                        // in px) of extra width.
                        heightPadding = ReaderUtils.dpToPx(4) * (double) 2;

                        heightPadding = heightPadding + ReaderUtils.dpToPx(15) * (double) 2;
                    }

                    // Example: width 1000, height 300 and screen height 2000 give 0.15, so 150px
                    // plus padding; with a cap of 800 that value is kept.
                    int calculatedWidth = (int)( (double)getWidth() * heightPercentage + heightPadding);

                    if(calculatedWidth < maxImageWidth)
                    {
                        lp.width = calculatedWidth;
                    }
                    else
                    {
                        lp.width = maxImageWidth;
                    }

                }catch (Exception ex)
                {
                    ContentException cex = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag());
                    cex.setInternalException(ex);
                    ReaderManager.reportError(cex);
                }

                // Returning true keeps the just-resized params, so RecyclerView does not
                // regenerate them; the method is used as the hook that sets lp.width before
                // layout.
                return true;
            }
        };
    }

    public void setDecorationEnabled(boolean enabled)
    {
        decorationEnabled = enabled;

        // Only disabling acts right away; after re-enabling, no decoration is added until
        // updateItemDecoration runs.
        if(!enabled)
        {
            try
            {
                if(itemDecoration != null)
                {
                    removeItemDecoration(itemDecoration);
                }
            }
            catch (Exception ex)
            {
                ContentException cex = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag());
                cex.setInternalException(ex);
                ReaderManager.reportError(cex);
            }
        }
    }

    public PageBrowserAdapter createAdapter(ImageOptions imageOptions)
    {
        return new PageBrowserAdapter(imageOptions);
    }

    public void init(Context context)
    {
        try
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(LayoutIds.image_carousel_view, this, true);
            maxWidthDirty = false;

            // imageOptions is still null here because init runs from the constructor;
            // setImageOptions later pushes options through updateOptions.
            adapter = createAdapter(imageOptions);
            // usePageDisplayName feeds the adapter's page label and usePageLabel feeds the label
            // prefix, the same pairing the two setters use.
            adapter.setUsePageLabel(usePageDisplayName);
            adapter.setShowPageLabelPrefix(usePageLabel);
            itemSpacing = context.getResources().getDimensionPixelOffset(ResourceDimens.offset);

            setHasFixedSize(true);
            setAdapter(adapter);

            layoutManager = createLayoutManager(context);

            // Reused by every smooth scroll; SNAP_TO_START lines the target's start up with the
            // list start, as the offset-0 jump in the non-smooth path does.
            smoothScroller = new LinearSmoothScroller(context)
            {
                @Override
                public int getHorizontalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            setLayoutManager(layoutManager);

            addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    // A finger drag sets dragging; IDLE clears all three flags; SETTLING carries a
                    // preceding drag into userInteracted.
                    if(newState == SCROLL_STATE_DRAGGING)
                    {
                        dragging = true;
                    }
                    else if(newState == SCROLL_STATE_IDLE)
                    {
                        settling = false;
                        dragging = false;
                        userInteracted = false;
                    }
                    else if(newState == SCROLL_STATE_SETTLING)
                    {
                        settling = true;
                        // A programmatic smooth scroll reaches SETTLING without a drag, so it
                        // leaves userInteracted false.
                        userInteracted = userInteracted || dragging;
                        dragging = false;
                    }

                    // Image loading is delayed only while the list coasts after a fling or smooth
                    // scroll, not while a finger is down or at rest.
                    adapter.delayImageLoad = settling && !dragging;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int newState, int newState2) {
                    super.onScrolled(recyclerView, newState, newState2);
                    // Runs on every scroll step, so the listener can receive the same index many
                    // times in a row.
                    dispatchMainImageChanged();
                }
            });

            // Adds the first decoration; later changes to itemSpacing need another call.
            updateItemDecoration();
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Scrolls to the item position specified
     * @param position Position of item to scroll to
     * @param smooth If true, the scroll will be graduated rather than instant
     */
    public void scrollToItem(int position, final boolean smooth)
    {
        scrollToItemWithOptions(position, smooth, false);
    }

    /**
     * resetState clears the drag and interaction flags, so main-image callbacks during this scroll
     * report false unless the user starts dragging.
     */
    public void scrollToItemWithOptions(int position, final boolean smooth, boolean resetState)
    {
        try
        {
            if(layoutManager != null)
            {
                if(resetState)
                {
                    dragging = false;
                    userInteracted = false;
                }

                if(smooth && smoothScroller != null)
                {
                    // The scroller is reused, so its target must be set again before each
                    // startSmoothScroll.
                    smoothScroller.setTargetPosition(position);
                    layoutManager.startSmoothScroll(smoothScroller);
                }
                else
                {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Replaces any existing item-decoration with an updated decoration considering things like new padding values, etc.
     */
    public void updateItemDecoration()
    {
        try
        {
            // When decoration is disabled, any existing decoration is left as it is.
            if(!decorationEnabled)
            {
                return;
            }

            // The old decoration is removed first so that offsets from several decorations do not
            // stack.
            if(itemDecoration != null)
            {
                removeItemDecoration(itemDecoration);
            }

            itemDecoration = createItemDecoration();

            if(itemDecoration != null)
            {
                addItemDecoration(itemDecoration);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Dispatches callback notifying whatever is most in the users view as changed
     */
    public void dispatchMainImageChanged()
    {
        try
        {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            int itemCount = adapter.getItemCount();

            /*
                Calculate what already seems visible
             */
            int indexToChooseFrom = lastVisible;

            if (indexToChooseFrom != itemCount - 1) {
                if (indexToChooseFrom > 1 && firstVisible != 0) {
                    indexToChooseFrom = Math.round((float) (firstVisible + lastVisible) / (float) 2);
                } else {
                    indexToChooseFrom = 0;
                }
            }

            // With an empty adapter, lastVisible and itemCount-1 are both -1, so no callback
            // fires.
            if (indexToChooseFrom > -1 && mainImageListener != null) {
                // The flag is true while dragging, during a fling that followed a drag, or after a
                // click on a non-current page.
                mainImageListener.onMainImageChanged(indexToChooseFrom, dragging || userInteracted);
            }
        }
        catch (Exception ex)
        {
            ContentException cex = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            cex.setInternalException(ex);
            ReaderManager.reportError(cex);
        }
    }

    public List<PageBrowserPage> getImageUrls()
    {
        List<PageBrowserPage> imageUrls =  new ArrayList<>();

        try
        {
            if(adapter != null)
            {
                // An unchecked cast; an empty list is returned when there is no adapter or the
                // call throws.
                imageUrls = (List<PageBrowserPage>) (List) adapter.getItems();
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }

        return imageUrls;
    }

    public List<PageBrowserPage> getItems()
    {
        // Unlike getImageUrls, this returns null when there is no adapter.
        return (adapter != null)? (List<PageBrowserPage>) (List) adapter.getItems() : null;
    }

    public int getMaxImageWidth() {
        return maxImageWidth;
    }

    public void setCurrentPage(int page)
    {
        try
        {
            currentPage = page;

            if(adapter != null)
            {
                adapter.setSelectedPosition(page);
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Sets the single-tap listener for any images within the underlying {@link PageBrowserAdapter}
     * @param listener
     */
    public void setImageClickListener(final ItemClickListener listener)
    {
        try
        {
            if(adapter == null)
            {
                return;
            }

            ItemClickListener adapterListener = new ItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    // userInteracted stays set until the next IDLE scroll state clears it.
                    if(position != currentPage)
                    {
                        userInteracted = true;
                    }

                    listener.onItemClick(view, position);
                }
            };

            adapter.setItemClickListener(adapterListener);
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    /**
     * A collection of common options to apply when requesting images.
     * @param imageOptions
     */
    public void setImageOptions(ImageOptions imageOptions)
    {
        try
        {
            this.imageOptions = imageOptions;

            if(adapter != null)
            {
                adapter.updateOptions(imageOptions);
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Redraws the items after setItems or setCurrentPage.
     */
    public void refresh()
    {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItems(List<PageBrowserPage> images)
    {
        try
        {
            if (adapter != null) {
                adapter.setItems((List) images);
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    public void setMaxImageWidth(int maxImageWidth) {
        // The next checkLayoutParams replaces this value with the computed width.
        maxWidthDirty = false;
        this.maxImageWidth = maxImageWidth;
    }

    public void setOnMainImageChangedListener(OnMainImageChangedListener mainImageListener) {
        this.mainImageListener = mainImageListener;
    }

    public void setPopup(boolean popup) {
        try
        {
            this.popup = popup;

            if(adapter != null)
            {
                // The popup flag is passed to the adapter as its article mode.
                adapter.setArticleMode(popup);
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    public void setShowPageNumbers(boolean showPageNumbers)
    {
        try
        {
            if(adapter != null)
            {
                adapter.setShowPageNumbers(showPageNumbers);
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    public void setUsePageDisplayName(boolean usePageLabel)
    {
        try
        {
            this.usePageDisplayName = usePageLabel;

            if(adapter != null)
            {
                adapter.setUsePageLabel(usePageLabel);
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    public void setUsePageLabel(boolean usePageLabel)
    {
        this.usePageLabel = usePageLabel;

        if(adapter != null)
        {
            adapter.setShowPageLabelPrefix(usePageLabel);
        }
    }
}
