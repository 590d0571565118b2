/*
 * Drives a RecyclerView page browser that shows each page either as a thumbnail with a page-number
 * label or, in article mode, as an article item with headline and comment count. onBindViewHolder
 * takes the PageBrowserPage at the position from the inherited mList and hands it to
 * bindViewHolder. bindViewHolder fills the page number at once and tags the item view with its
 * page. bindDelayed posts a runnable on the inherited mHandler that loads the image, sets the
 * headline and binds the comment count. pendingRunnables links each holder to its posted runnable,
 * so onViewRecycled can reset the views and cancel work not yet run. Exceptions are reported
 * through ReaderManager.reportError instead of being thrown, so one bad item does not break the
 * list.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.commenting.CommentingViewFactory;
import com.sollario.reader_sdk.component.commenting.ICommentingManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.tooltip.ITooltipManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * mList, mHandler, mItemClickListener and mSecondaryFont are not declared here, so they are
 * inherited from BaseItemAdapter; the adapter reads them but never assigns them.
 */
public class PageBrowserAdapter extends BaseItemAdapter {

    /**
     * Used as the source tag of every ContentException this adapter reports.
     */
    public static final String TAG = PageBrowserAdapter.class.getSimpleName();

    /**
     * Never null once the constructor has run, because setOptions swaps a null argument for
     * default options; recycle and delayed binds read it directly.
     */
    public ImageOptions options;
    /**
     * Read by bindPageNumber on each bind and by recycleViewHolder, which clears the label only
     * while this is true.
     */
    public boolean showPageNumbers = true;
    /**
     * When true, the page's pageLabel is shown instead of the position, with the position as
     * fallback when the label is empty.
     */
    public boolean usePageLabel = false;
    public boolean showPageLabelPrefix = true;
    /**
     * Decides the view type for every position, and with it the layout and holder class, as well
     * as the "Article" wording of the label.
     */
    public boolean articleMode = false;
    /**
     * When true, a layout listener cuts the headline to the lines that fit its measured height;
     * when false, the headline keeps its line limit.
     */
    public boolean limitHeadlineLines = true;
    /**
     * When true, bindDelayed waits 250 ms before it runs the bind; otherwise it posts with no
     * delay.
     */
    public boolean delayImageLoad;
    /**
     * Keyed by holder, so a rebind of the same holder replaces its entry and only the latest
     * runnable is kept; entries are removed in onViewRecycled.
     */
    public HashMap<Object, Runnable> pendingRunnables = new HashMap<>();

    /**
     * A null argument gives default options with the cover_placeholder resource, so options is set
     * before any holder is bound.
     */
    public PageBrowserAdapter(ImageOptions options) {
        setOptions(options);
    }

    /**
     * Holder for the thumbnail layout: the image, an optional page-number label and an optional
     * card; ArticleViewHolder builds on it.
     */
    public class ImageViewHolder extends ReaderViewHolder {

        public ImageView image;
        public TextView pageNumber;
        public CardView cardView;

        /**
         * Each lookup may return null when the layout lacks that view, and later code checks these
         * fields for null; a failure is reported and the holder is still built.
         */
        public ImageViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView, listener);
            try {
                image = itemView.findViewById(ViewIds.imageView);
                pageNumber = itemView.findViewById(ViewIds.pageNumber);
                if (pageNumber != null) {
                    // mSecondaryFont stays null when no profile font exists, and the layout's
                    // typeface is then kept.
                    if (mSecondaryFont != null) {
                        //If not null, then profile settings for font found
                        pageNumber.setTypeface(mSecondaryFont);
                    }
                }
                //Check if a card view
                cardView = itemView.findViewById(ViewIds.cardView);
                // Only layouts wrapped in a CardView have this view; elsewhere the radius step is
                // skipped.
                if (cardView != null) {
                    //Remove the rounded corners for flat design
                    if (isFlatDesign())
                        cardView.setRadius(0f);
                }
            } catch(Throwable e) {
                // Reported rather than thrown, so RecyclerView still gets a holder, possibly with
                // some fields left null.
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION,TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }

        /**
         * Walks the reader manager, config, reader and settings chain and returns false when any
         * link is null or a lookup throws.
         */
        public boolean isFlatDesign()
        {
            try {
                if (ReaderManagerHolder.getReaderManager() != null) {
                    PSConfig config = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
                    if (config != null && config.getReader() != null && config.getReader().getSettings() != null) {
                        return config.getReader().getSettings().isFlatDesign;
                    }
                }
            }catch (Throwable e)
            {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, PageBrowserAdapter.TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
            return false;
        }

        @Override
        public void recycleViewHolder() {
            super.recycleViewHolder();
            try {
                if (image != null) {
                    // Clearing by resource, drawable and bitmap leaves no earlier image set by any
                    // of these routes.
                    image.setImageResource(0);
                    image.setImageDrawable(null);
                    image.setImageBitmap(null);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The URL was stored by loadImage; it tells which cached image belongs to this
                    // holder.
                    String imageUrl = (String) image.getTag(ViewIds.tag_imageUrl);
                    if (imageUrl != null) {
                        // An empty URL skips the cache removal, but the tag is still cleared
                        // below.
                        if (!imageUrl.isEmpty()) {
                            //Remove the cached item
                            ReaderManagerHolder.getReaderManager().getImageManager().removeCachedImage(imageUrl);
                        }
                        image.setTag(ViewIds.tag_imageUrl, null);
                    }
                    // The null branch only runs if options was never set, since setOptions never
                    // leaves it null.
                    if (options != null) {
                        // A drawable placeholder wins over placeholderResId when both are set.
                        if (options.placeholder != null)
                            //Give a drawable placeholder
                            image.setImageDrawable(options.placeholder);
                        else
                            //Give a image resource placeholder
                            image.setImageResource(options.placeholderResId);
                        if (options.placeholderScaleType != null)
                            image.setScaleType(options.placeholderScaleType);
                    } else
                        //Final fallback (just in case the options were not initialized properly.
                        image.setImageResource(DrawableIds.cover_placeholder);

                }
                // Resetting the typeface to plain drops mSecondaryFont here; bindPageNumber sets
                // the font again on the next bind.
                if (pageNumber != null && showPageNumbers) {
                    pageNumber.setText("");
                    pageNumber.setTypeface(null,Typeface.NORMAL);
                }
            }catch(Throwable e) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION,TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    /***
     * Tags the comment container with the article id and posts the
     * commenting tooltip on it.
     */
    public final void showCommentTooltip(final View commentContainer, final String articleId) {
        // Store articleId on the container
        commentContainer.setTag(articleId);
        // Posting puts the work on the view's message queue; the tooltip manager is looked up when
        // the runnable runs, and a null manager means no tooltip.
        commentContainer.post(() -> {
            ITooltipManager tm = ReaderManagerHolder.getReaderManager().getTooltipManager();
            if (tm != null) {
                // The translated string is preferred, and the Android string resource is the
                // fallback when no translation exists.
                String message = LocalizedStrings.translateWithFallback("tooltipCommentingPageBrowser", commentContainer.getContext().getString(PopupStrings.ps_tooltip_commenting));
                // An immutable one-entry map that marks the tooltip as raised from the open page
                // browser.
                Map<String, Object> triggerExtra = Collections.singletonMap("page_browser_open", Boolean.TRUE);
                TooltipParams params = new TooltipParams(
                        AppProvider.Companion.getApp(),
                        message,
                        TooltipParams.Placement.ABOVE,
                        TooltipParams.Alignment.START,
                        TooltipParams.Edge.START,
                        articleId,
                        triggerExtra
                );
                // The article id passed in params is the same one stored as the container's tag
                // above.
                tm.attachTooltip(commentContainer, params);
            }
        });
    }

    // MARK: - Comment Icons

    /*** Applies the commenting icon drawables to the holder, when available. */
    public final void applyCommentIcons(ArticleViewHolder holder) {
        // The factory's drawables may be null; the layout's own icon is then kept.
        Drawable darkIcon = CommentingViewFactory.getDarkButtonDrawable();
        if (darkIcon != null && holder.commentIcon != null) {
            holder.commentIcon.setImageDrawable(darkIcon);
        }
        Drawable lightIcon = CommentingViewFactory.getLightButtonDrawable();
        if (lightIcon != null && holder.trendingIcon != null) {
            holder.trendingIcon.setImageDrawable(lightIcon);
        }
    }

    /**
     * Holder for the article layout: it adds headline, subheadline and comment views to the
     * inherited image and page-number fields.
     */
    public class ArticleViewHolder extends ImageViewHolder {

        public TextView headline;
        public TextView subheadline;
        public View commentContainer;
        public ImageView trendingIcon;
        public ImageView commentIcon;
        public TextView commentCount;

        public ArticleViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView, listener);
            try {
                // Each view may be missing from the layout; the binding code checks for null
                // before use.
                headline = itemView.findViewById(ViewIds.headline);
                if (headline != null) {
                    if (mSecondaryFont != null) {
                        //If not null, then profile settings for font found
                        headline.setTypeface(mSecondaryFont);
                    }
                }
                subheadline = itemView.findViewById(ViewIds.subheadline);
                commentContainer = itemView.findViewById(ViewIds.commentContainer);
                trendingIcon = itemView.findViewById(ViewIds.trendingIcon);
                commentIcon = itemView.findViewById(ViewIds.commentIcon);
                commentCount = itemView.findViewById(ViewIds.commentCount);
                // The count uses the profile font in bold; without a profile font, the layout's
                // typeface stays.
                if (commentCount != null && mSecondaryFont != null) {
                    commentCount.setTypeface(mSecondaryFont, Typeface.BOLD);
                }
            }catch(Throwable e)
            {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }

        @Override
        public void recycleViewHolder() {
            // The super call first resets the image and page number, then the article views are
            // cleared.
            super.recycleViewHolder();
            try {
                // Three lines is the default that the layout listener in bindDelayed only ever
                // reduces, so each reuse starts from that limit.
                if (headline != null) {
                    //Set to blank in case still shows while page turning
                    headline.setText("");
                    //Reset the line limit
                    headline.setMaxLines(3);
                }
                // Both are hidden until bindCommentCount knows a count for the new page.
                if (commentContainer != null) {
                    commentContainer.setVisibility(View.GONE);
                }
                if (trendingIcon != null) {
                    trendingIcon.setVisibility(View.GONE);
                }
            }catch(Throwable e)
            {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    /** Configures whether headlines are limited to the lines that fit their height. */
    public void setLimitHeadlineLines(boolean limitHeadlineLines)
    {
        // No refresh is posted, so the change only affects items bound afterwards.
        this.limitHeadlineLines = limitHeadlineLines;
    }

    public void updateOptions(ImageOptions options)
    {
        // Unlike setOptions, this also posts a full refresh, so holders already on screen rebind
        // with the new placeholders.
        setOptions(options);
        // The refresh is posted to mHandler. As in setOptions, a null gives fresh options with
        // cover_placeholder.
        mHandler.post(PageBrowserAdapter.this::notifyDataSetChanged);
    }

    /**
     * @param position the position to check
     * @return true if the position in the list is selected
     */
    public boolean isSelected(int position) {
        // selectedPosition is -1 when nothing is selected, so that case never matches a real
        // position.
        return selectedPosition == position;
    }

    /**
     * -1 means no selection; it is changed through setSelectedPosition so both affected rows
     * redraw.
     */
    public int selectedPosition = -1;

    /**
     * Set the position that is currently selected (page)
     *
     * @param position the position in the adapter
     */
    public void setSelectedPosition(int position) {
        // Moving the selection from 2 to 5 notifies rows 2 and 5; on rebind, bindPageNumber makes
        // row 5 bold and row 2 normal. A -1 on either side skips that notify.
        try {
            // Updating old as well as new positions
            final int old = selectedPosition;
            selectedPosition = position;

            // Note that indexes of -1 are handled accordingly
            if (old != -1) {
                notifyItemChanged(old);
            }
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
            }
        } catch(Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Keeps the caller's object itself; a null gives a new ImageOptions with only placeholderResId
     * set to cover_placeholder.
     */
    public void setOptions(ImageOptions options) {
        if (options != null)
            this.options = options;
        else {
            this.options = new ImageOptions();
            this.options.placeholderResId = DrawableIds.cover_placeholder;
        }
    }

    /**
     * Configures whether cover shows the page number
     *
     * @param showPageNumbers true to show page numbers
     */
    public void setShowPageNumbers(boolean showPageNumbers) {
        // No refresh is posted; visible items pick up the change when they rebind.
        this.showPageNumbers = showPageNumbers;
    }

    /**
     * @return true if showing page numbers
     */
    public boolean isShowPageNumbers() {
        return this.showPageNumbers;
    }

    /**
     * Configures whether to use page label (or position in list)
     *
     * @param usePageLabel true to use page label
     */
    public void setUsePageLabel(boolean usePageLabel) {
        // The refresh is posted on mHandler rather than run at once, so every visible label is
        // redrawn with or without page labels.
        this.usePageLabel = usePageLabel;
        mHandler.post(this::notifyDataSetChanged);
    }

    /**
     * Configures whether to use an added prefix before the page number
     *
     * @param showPageLabelPrefix true to show a page prefix
     */
    public void setShowPageLabelPrefix(boolean showPageLabelPrefix) {
        // Read by bindPageNumber only; no refresh is posted here.
        this.showPageLabelPrefix = showPageLabelPrefix;
    }

    /**
     * Configures whether to show an article page
     *
     * @param articleMode true to show as an article page
     */
    public void setArticleMode(boolean articleMode) {
        // Changes the view type that getItemViewType returns, so items bound from then on use the
        // article layout and holder.
        this.articleMode = articleMode;
    }

    /**
     * Gets the view type
     *
     * @param viewType the position of the item
     * @return 1 (default - used for pages) / 2 (article mode)
     */
    @Override
    public int getItemViewType(int viewType) {
        // The parameter is ignored: every position gets the same type, 2 in article mode and 1
        // otherwise.
        return articleMode ? 2 : 1;
    }

    /**
     * Sets the layout based on article or images
     *
     * @param viewType
     * @return layoutId of the list item
     */
    @Override
    public int getLayout(int viewType) {

        // Any type other than 2 falls to the image layout, which matches getViewHolder's default.
        switch (viewType) {
            case 2:
                return LayoutIds.item_popup;
            default:			//Default is images
                return LayoutIds.item_image;
        }
    }

    /**
     * Gets the appropriate view holder
     *
     * @param itemView the view used for the list item
     * @param viewType
     * @return the view holder
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView, int viewType) {

        // The holder class must match the layout chosen by getLayout, since each holder looks up
        // its own view ids.
        switch (viewType) {
            case 2:
                return new ArticleViewHolder(itemView, mItemClickListener);
            default:            //Default is images
                return new ImageViewHolder(itemView, mItemClickListener);
        }
    }

    /**
     * Sets the label's text, visibility and weight from the page-number flags, the localized
     * strings, the page label and the selection.
     */
    public void bindPageNumber(RecyclerView.ViewHolder holder, int position, LocalizedStrings localStrings, PageBrowserPage item) {
        try {


        if (holder instanceof ImageViewHolder) {

            ImageViewHolder imgViewHolder = (ImageViewHolder) holder;

            if (imgViewHolder.pageNumber != null) {
                if (showPageNumbers) {
                    // Visibility is only set when it differs, which avoids a relayout on every
                    // bind.
                    if (imgViewHolder.pageNumber.getVisibility() != View.VISIBLE)
                        imgViewHolder.pageNumber.setVisibility(View.VISIBLE);

                    //If no strings availble as yet, use generic default
                    String msg = imgViewHolder.image.getContext().getResources().getString(PopupStrings.Page);

                    if (articleMode)
                        msg = imgViewHolder.image.getContext().getResources().getString(PopupStrings.Article);

                    // Non-empty localized strings override the resource texts; in article mode the
                    // article string wins over the page string.
                    if (localStrings != null) {
                        //Use these strings instead of 'Page'
                        if (ReaderUtils.isNotEmpty(localStrings.page))
                            msg = localStrings.page;
                        if (articleMode && ReaderUtils.isNotEmpty(localStrings.article))
                            msg = localStrings.article;
                    }

                    String pageNo = "";

                    // A null or empty pageLabel falls through to the position-based number below.
                    if (usePageLabel)
                        pageNo = item.pageLabel;
                    //If still empty (may have page label, but its blank)
                    if (TextUtils.isEmpty(pageNo)) {
                        // Numbers are one-based with a leading zero below 10: position 4 gives "5"
                        // and then "05", while position 11 gives "12". A non-empty page label is
                        // shown as it is.
                        pageNo = Integer.toString(position + 1);
                        if ((position + 1) < 10)
                            pageNo = "0" + pageNo;    //Add leading 0
                    }

                    // With the prefix on, position 4 shows as "Page 05", or the localized word
                    // followed by "05".
                    if (showPageLabelPrefix)
                        imgViewHolder.pageNumber.setText(msg + " " + pageNo);
                    else
                        imgViewHolder.pageNumber.setText(pageNo);

                    //Check if this is the selected cell
                    if (isSelected(position)) {
                        // The selected page is bold and all others plain, both in the secondary
                        // font.
                        imgViewHolder.pageNumber.setTypeface(mSecondaryFont, Typeface.BOLD);
                    } else
                        imgViewHolder.pageNumber.setTypeface(mSecondaryFont, Typeface.NORMAL);

                } else {
                    // With page numbers off, the label is hidden but its text is left as it was.
                    if (imgViewHolder.pageNumber.getVisibility() != View.GONE)
                        imgViewHolder.pageNumber.setVisibility(View.GONE);
                }
            }
        }
        }catch(Exception e)
        {
            // Any exception is reported, and the label keeps whatever state it reached.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG,e));
        }
    }

    /**
     * Loads only when the URL is a web URL or the adapter's own options have a rootPath; otherwise
     * the placeholder stays.
     */
    public void loadImage(ImageView imageView, String url, ImageOptions options, IContentManager.IContentListener loadedCallback)
    {
        try {
            // The rootPath test reads this.options, not the options passed in.
            if (imageView != null && (ReaderUtils.isWebUrl(url) || this.options.rootPath != null)) {
                // The URL tag lets recycleViewHolder remove this image from the image manager's
                // cache.
                imageView.setTag(ViewIds.tag_imageUrl, url);
                ReaderManagerHolder.getReaderManager().getImageManager().loadImageInto(imageView, url, options,loadedCallback);
            }
        }catch (Throwable e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Posts a delayed image load
     * @param holder
     * @param position
     * @param item
     */
    public void bindDelayed(final RecyclerView.ViewHolder holder, int position, final PageBrowserPage item)
    {
        // Builds the image, headline and comment binding as one runnable and posts it, so quick
        // scrolling past an item can cancel the work before it runs.
        try {
            // The runnable captures holder, position and item from this bind; onViewRecycled
            // cancels it if the holder is reused first.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {

                        if (item != null) {
                            if (holder instanceof ImageViewHolder) {
                                final ImageViewHolder imgViewHolder      = (ImageViewHolder) holder;
                                if (imgViewHolder.image != null) {
                                    // Per-page options are built from the shared ones, and
                                    // contentId is set to the page id for this load only.
                                    ImageOptions mOptions = new ImageOptions(options);
                                    mOptions.contentId   = item.pageId;
                                    mOptions.priority           = options.priority;

                                    mOptions.placeholder = options.placeholder;
                                    mOptions.placeholderResId = options.placeholderResId;

                                    // The placeholder scale type holds until the image arrives;
                                    // onImageLoaded switches to the scale type for loaded images when one is set.
                                    if (options.placeholderScaleType != null)
                                        imgViewHolder.image.setScaleType(options.placeholderScaleType);

                                    // Both scale types are passed on so the load can switch from
                                    // the placeholder fit to the image fit.
                                    mOptions.placeholderScaleType	= options.placeholderScaleType;
                                    mOptions.scaleType		= options.scaleType;

                                    // The listener is given the holder's image view, so the
                                    // callbacks below act on that view.
                                    loadImage(imgViewHolder.image, item.imageUrl, mOptions, new IContentManager.IContentListener() {
                                        @Override
                                        public void deliverContent(IContent content) {
                                            // Image loads are handled as ByteContent; any other
                                            // content type would throw the cast exception here.
                                            onImageLoaded((ByteContent) content);
                                        }

                                        public void onImageLoaded(ByteContent content) {

                                            try {

                                                // The view is only made visible when it is not
                                                // already, and the change is posted to the view's
                                                // queue.
                                                if (imgViewHolder.image.getVisibility() != View.VISIBLE) {
                                                    //Make sure main render thread is utilized
                                                    imgViewHolder.image.post(() ->
                                                    {
                                                        try {
                                                            imgViewHolder.image.setVisibility(View.VISIBLE);
                                                        } catch (Throwable e) {
                                                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
                                                        }
                                                    });
                                                }

                                                //If default scale type is defined, use it as default
                                                if (options.scaleType != null) {
                                                    // With no scaleType in the options, the placeholder
                                                    // scale type stays after the image loads.
                                                    imgViewHolder.image.setScaleType(options.scaleType);
                                                }

                                            } catch(Throwable e)
                                            {
                                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
                                            }
                                        }

                                        @Override
                                        public void failed(ContentException se) {

                                            // The retry only happens when the device is offline
                                            // and the URL contains "lm"; any other failure leaves
                                            // the placeholder in place.
                                            try {
                                                //While offline, try the fallback thumbnail url
                                                if (!NetworkUtils.isConnected(ReaderManagerHolder.getReaderManager().getApplicationContext()) && item.imageUrl.contains("lm")) {
                                                    // The fallback URL is derived from the page URL by
                                                    // removing the parameter that matches the page's
                                                    // formatted lastModified time.
                                                    String lmTs = ReaderUtils.formatTimestampCompact(item.lastModified);
                                                    String fallbackUrl = ReaderUtils.removeLmParam(item.imageUrl, lmTs);
                                                    if (options.placeholderScaleType != null) {
                                                        imgViewHolder.image.setScaleType(options.placeholderScaleType);
                                                    }
                                                    // The retry passes a null listener, so a second
                                                    // failure does not trigger this handler again.
                                                    loadImage(imgViewHolder.image, fallbackUrl, mOptions, null);
                                                } else {
                                                    imgViewHolder.image.post(() -> {});
                                                }
                                            } catch (Throwable e) {
                                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                                            }
                                        }
                                    });
                                }

                                // Only article holders have a headline and comment views; image
                                // holders stop after the image load.
                                if (holder instanceof ArticleViewHolder) {

                                    ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                                    String headline = item.headline;
                                    // An empty headline is skipped, leaving the blank text that
                                    // recycleViewHolder set.
                                    if (articleViewHolder.headline != null && !TextUtils.isEmpty(headline)) {
                                        // The headline weight follows the selection, like the
                                        // page-number label.
                                        if (isSelected(position))
                                            articleViewHolder.headline.setTypeface(mSecondaryFont, Typeface.BOLD);
                                        else
                                            articleViewHolder.headline.setTypeface(mSecondaryFont, Typeface.NORMAL);
                                        articleViewHolder.headline.setText(headline);
                                        // Line fitting has to wait for layout, because the
                                        // headline's height is not known until then.
                                        if (limitHeadlineLines) {
                                            // The listener fires on each global layout until the
                                            // step below removes it.
                                            articleViewHolder.headline.getViewTreeObserver()
                                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            try {
                                                                // The listener stays attached while the text is
                                                                // empty, so it can run again on a later layout.
                                                                if (articleViewHolder.headline != null) {

                                                                    // Ensure you call it only once :
                                                                    if (!TextUtils.isEmpty(articleViewHolder.headline.getText())) {

                                                                        //Reduce the line count to the lines that fit the headline's height
                                                                        int maxHeight = articleViewHolder.headline.getHeight();
                                                                        int lineHeight = articleViewHolder.headline.getLineHeight();
                                                                        int minus = articleViewHolder.headline.getPaddingTop() + articleViewHolder.headline.getPaddingBottom();
                                                                        // The line count is the height without padding
                                                                        // divided by the line height: 100 px tall, 10 + 10
                                                                        // px padding and 30 px lines gives 80 / 30 = 2
                                                                        // lines. A line height of 0 throws, and the
                                                                        // exception is caught and reported below.
                                                                        int lineCount = (maxHeight - minus) / lineHeight;
                                                                        // Only a count below the default three is applied; a
                                                                        // larger value keeps the limit set on recycle.
                                                                        if (lineCount < 3)
                                                                            //Only set if reducing the lines else its pointless as has desired default
                                                                            articleViewHolder.headline.setMaxLines(lineCount);

                                                                        // Then you can remove the listener :
                                                                        articleViewHolder.headline.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                                                        //show the headline as is has been set now.
                                                                        articleViewHolder.headline.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
                                                            }
                                                        }
                                                    });
                                        } else
                                            articleViewHolder.headline.setVisibility(View.VISIBLE);
                                    }

                                    // Comment data is bound in the same delayed run, after the
                                    // headline.
                                    bindCommentCount(articleViewHolder, item);
                                }
                            }
                        }

                    } catch (Exception e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PageBrowserAdapter.TAG, e));
                    }
                }
            };

            // The holder is the key that onViewRecycled uses to find and cancel this runnable.
            pendingRunnables.put(holder,runnable);

            // 0 posts the runnable for the next handler turn; 250 ms is used when delayImageLoad
            // is on.
            int loadDelay = 0; //Default
            if (delayImageLoad) {
                loadDelay = 250;
            }
            mHandler.postDelayed(runnable,loadDelay);
        } catch(Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG,e));
        }
    }

    /**
     * Binds the comment count and trending icon to the article view holder
     */
    public void bindCommentCount(final ArticleViewHolder holder, final PageBrowserPage item) {
        // Shows the comment container only once a count is known, either from the commenting
        // manager's store or from an async fetch.
        try {
            // Hide the comment container until the count is known
            if (holder.commentContainer != null) {
                // The container starts hidden and is tagged with the article id, and
                // showCommentTooltip later sets the same tag.
                holder.commentContainer.setVisibility(View.GONE);
                holder.commentContainer.setTag(item.articleId);
            }
            // Logged only in debug mode.
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_Commenting", "Adapter.bindCount: enabled=" + item.commentingEnabled + " articleId=" + item.articleId);
            }
            // Pages with commenting off or without an article id keep the container hidden.
            if (item.commentingEnabled && !TextUtils.isEmpty(item.articleId)) {
                applyCommentIcons(holder);
                // With no commenting manager, the container stays hidden.
                ICommentingManager cm = ReaderManagerHolder.getReaderManager().getCommentingManager();
                if (cm != null) {
                    final String articleId = item.articleId;
                    // Check if count is already known
                    if (cm.isCommentArticleKnown(articleId)) {
                        // A known article is bound at once, with no fetch and no callback.
                        int count = cm.getCommentCount(articleId);
                        holder.commentCount.setText(String.valueOf(count));
                        // The trending icon shows only when the manager reports comments for the
                        // article.
                        holder.trendingIcon.setVisibility(cm.hasComments(articleId) ? View.VISIBLE : View.GONE);
                        holder.commentContainer.setVisibility(View.VISIBLE);
                        showCommentTooltip(holder.commentContainer, articleId);
                    } else {
                        // Unknown counts are fetched asynchronously, and the callback may arrive
                        // after the holder has been reused.
                        cm.fetchCommentCount(articleId, new ICommentingManager.ICommentProvider.ICommentCallback() {
                            @Override
                            public void onCommentCountLoaded(String id, int count) {
                                // The item-view tag is set in bindViewHolder; the reference check
                                // drops results that arrive after the holder was bound to another
                                // page.
                                try {
                                    if (ReaderUtils.isDebugMode()) {
                                        Log.d("PS_Commenting", "Adapter.onResult: id=" + id + " count=" + count);
                                    }
                                    // Holder may have been bound to a different page since fetch was requested - guard against that
                                    if (item != holder.itemView.getTag(ViewIds.tag_itemConfig)) return;
                                    // The manager is looked up again in the callback, and a null
                                    // one just hides the trending icon.
                                    ICommentingManager latestCm = ReaderManagerHolder.getReaderManager().getCommentingManager();
                                    holder.commentCount.setText(String.valueOf(count));
                                    holder.trendingIcon.setVisibility(latestCm != null && latestCm.hasComments(id) ? View.VISIBLE : View.GONE);
                                    holder.commentContainer.setVisibility(View.VISIBLE);
                                    showCommentTooltip(holder.commentContainer, articleId);
                                } catch (Exception e) {
                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                                }
                            }

                            // Errors are ignored, so the container stays hidden for that page.
                            @Override
                            public void onCommentCountError(String id, Exception e) {}
                        });
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Direct map the data to be shown by the individual views in the holder (one of 2 types
     *
     * @param holder   the holder for the item
     * @param position the position of the item
     * @param item     the page browser item
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, PageBrowserPage item) {

        // The page number is bound at once, while the image, headline and comments come from the
        // delayed runnable.
        try {

            // Passed to bindPageNumber, which falls back to resource strings when this is null.
            LocalizedStrings localStrings = LocalizedStrings.getInstance();

            //Holder could be different, depending on article or page mode
            if (holder instanceof ImageViewHolder) {

                ImageViewHolder imgViewHolder = (ImageViewHolder) holder;

                // The label comes first so it shows even while the image is still loading.
                bindPageNumber(imgViewHolder, position, localStrings, item);

                // A rebind posts a new runnable and replaces the holder's map entry.
                bindDelayed(imgViewHolder, position, item);

                // Tag the holder with its item so async callbacks can check the binding
                holder.itemView.setTag(ViewIds.tag_itemConfig, item);
            }
        } catch(Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG,e));
        }
    }

    /**
     * Override to provide element at position.
     *
     * @param viewHolder the current viewHolder for this position
     * @param pos        the position of the holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        // Nothing is bound when mList is null; an item that is not a PageBrowserPage throws on the
        // cast, which is caught and reported.
        try {
            if (mList != null) {
                // pos indexes mList directly, so the list order is the page order.
                PageBrowserPage item = (PageBrowserPage) mList.get(pos);
                bindViewHolder(viewHolder, pos, item);
            }

        } catch(Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG,e));
        }
    }

    /**
     * Resets the recycled holder and cancels its pending delayed bind.
     *
     * @param holder the recycled (contained) holder
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The base class runs first, then the holder is reset and any pending bind is cancelled.
        super.onViewRecycled(holder);
        try {
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).recycleViewHolder();

                // Only holders with a bind not yet cancelled have an entry here.
                Runnable pendingRunnable = pendingRunnables.get(holder);
                // Without mHandler nothing can be cancelled, and the entry is left in the map.
                if (pendingRunnable != null && mHandler != null) {
                    // Remove any scheduled callback for this holder
                    mHandler.removeCallbacks(pendingRunnable);
                    // The entry is dropped after cancelling, so the map does not keep holders that
                    // are no longer bound.
                    pendingRunnables.remove(holder);
                }
            }
        } catch(Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION,PageBrowserAdapter.TAG,e));
        }
    }
}
