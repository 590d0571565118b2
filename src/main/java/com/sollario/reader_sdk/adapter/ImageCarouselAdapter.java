/*
 * A RecyclerView adapter that shows a carousel of page images, each with an optional page-number
 * label, in either a plain image layout or a popup layout that adds a headline. Binding runs in
 * two stages: onBindViewHolder sets the page-number text at once, and bindImage queues a runnable
 * on the adapter's handler that loads the image and, for popup cards, sets up the headline. Each
 * queued runnable is stored per holder in mRunnables so that onViewRecycled can cancel it before
 * the holder is reused. The holders' recycleViewHolder methods reset images, tags and text back to
 * placeholders. Adapter-wide flags decide the layout, the label format and which page is drawn in
 * bold.
 */
package com.sollario.reader_sdk.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import unnamed.NetworkUtils;

import java.util.HashMap;

public class ImageCarouselAdapter extends BaseRecyclerViewAdapter<PageBrowserPage, RecyclerView.ViewHolder> {

    /**
     * Passed as the tag to every ContentException this adapter reports.
     */
    private static final String TAG = ImageCarouselAdapter.class.getSimpleName();
    protected boolean mShowPageNumbers = true;
    protected boolean mUsePageDisplayName = false;
    protected boolean mUsePageLabel = true;
    protected boolean mIsPopup = false;
    /**
     * Adapter position whose page number is drawn in bold; -1 means no page is selected.
     */
    protected int mSelectedPage = -1;
    /**
     * Shared image options. Per-item loads copy these rather than changing them.
     */
    protected ImageOptions mImageOptions;
    /**
     * When true, each image load is queued 250 ms after binding instead of at once.
     */
    public boolean mAddDelay;
    /**
     * Only popup holders read this. It decides whether the headline's line count is fitted to its
     * laid-out height.
     */
    protected boolean applyHeadlineResizing = true;

    /**
     * Maps each holder to its pending image-load runnable, so that recycling a holder can remove
     * that runnable from the handler.
     */
    protected HashMap<RecyclerView.ViewHolder, Runnable> mRunnables = new HashMap<>();

    /**
     * initImageOptions replaces a null argument with default options.
     */
    public ImageCarouselAdapter(ImageOptions imageOptions) {
        initImageOptions(imageOptions);
    }

    public ImageCarouselAdapter(ImageOptions imageOptions, View.OnClickListener listener) {
        super(listener);
        initImageOptions(imageOptions);
    }

    /**
     * Builds the image-load work as a runnable and posts it to the handler, with a delay of 0 ms
     * or 250 ms depending on mAddDelay. The runnable is kept in mRunnables so onViewRecycled can
     * cancel it if the holder is reused before it runs. Any exception is reported rather than
     * thrown.
     */
    protected void bindImage(RecyclerView.ViewHolder viewHolder, int position, PageBrowserPage itemConfig) {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The runnable may run well after binding, so the holder type and the item
                        // are checked again here.
                        if (itemConfig != null && viewHolder != null && viewHolder instanceof ImageViewHolder) {
                            final ImageViewHolder holder = (ImageViewHolder) viewHolder;
                            if (holder.imageView != null) {
                                // A per-item copy is used so that setting this page's isEncrypted
                                // flag leaves the shared mImageOptions unchanged for the other
                                // pages.
                                ImageOptions options = new ImageOptions(mImageOptions);
                                options.isEncrypted = itemConfig.isEncrypted;
                                options.errorResource = mImageOptions.errorResource;
                                options.error = mImageOptions.error;
                                options.errorScaleType = mImageOptions.errorScaleType;
                                options.errorUrl = mImageOptions.errorUrl;
                                options.placeholder = mImageOptions.placeholder;
                                options.placeholderResource = mImageOptions.placeholderResource;
                                options.placeholderScaleType = mImageOptions.placeholderScaleType;
                                options.placeholderUrl = mImageOptions.placeholderUrl;
                                options.fallback = mImageOptions.fallback;
                                options.fallbackResource = mImageOptions.fallbackResource;
                                options.mFallbackScaleType = mImageOptions.mFallbackScaleType;
                                options.fallbackUrl = mImageOptions.fallbackUrl;
                                options.loadedScaleType = mImageOptions.loadedScaleType;
                                options.checkForDownloaded = mImageOptions.checkForDownloaded;

                                // The placeholder scale type is applied before the load starts.
                                // deliverContent switches it to loadedScaleType once the image
                                // arrives.
                                holder.imageView.setScaleType(mImageOptions.placeholderScaleType);
                                loadImage(holder.imageView, itemConfig.imageUrl, options, new IContentManager.IContentListener<ByteContent>() {
                                    @Override
                                    public void failed(ContentException e) {
                                        try {
                                            // When the device is offline and the URL contains
                                            // "lm", a second URL is built by
                                            // PSUtils.stripLastModified from the page's
                                            // lastModified time. That URL is loaded with no
                                            // listener, so a second failure leaves the view as it
                                            // is.
                                            if (!NetworkUtils.isConnected(ReaderManagerHolder.getReaderManager().getApplicationContext()) && itemConfig.imageUrl.contains("lm")) {
                                                String lastModified = PSUtils.convertTimeStampToDate(itemConfig.lastModified);
                                                String url = PSUtils.stripLastModified(itemConfig.imageUrl, lastModified);

                                                if (mImageOptions.placeholderScaleType != null) {
                                                    holder.imageView.setScaleType(mImageOptions.placeholderScaleType);
                                                }
                                                loadImage(holder.imageView, url, options, null);
                                            } else {
                                                // In every other failure case the image view is
                                                // hidden. The change is posted to the view so it
                                                // runs on the view's thread.
                                                holder.imageView.post(() -> {
                                                    try {
                                                        holder.imageView.setVisibility(View.GONE);
                                                    } catch (Throwable t) {
                                                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                                    }
                                                });
                                            }
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                        }
                                    }

                                    @Override
                                    public void deliverContent(ByteContent content) {
                                        try {
                                            // Shows the view again if it is not visible, for
                                            // example after an earlier failed load hid this reused
                                            // view.
                                            if (holder.imageView.getVisibility() != View.VISIBLE) {
                                                holder.imageView.post(() -> {
                                                    try {
                                                        holder.imageView.setVisibility(View.VISIBLE);
                                                    } catch (Throwable t) {
                                                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                                    }
                                                });
                                            }

                                            if (mImageOptions.loadedScaleType != null) {
                                                holder.imageView.setScaleType(mImageOptions.loadedScaleType);
                                            }
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                        }
                                    }
                                });
                            }
                            // Only popup holders have a headline. It is filled only when the page
                            // has a non-empty name.
                            if (viewHolder instanceof PopupImageVH) {
                                PopupImageVH popupImageVH = (PopupImageVH) viewHolder;
                                String name = itemConfig.name;
                                if (popupImageVH.headline != null && !TextUtils.isEmpty(name)) {
                                    popupImageVH.headline.setText(name);

                                    if (applyHeadlineResizing) {

                                        // The headline's height is known only after layout, so the
                                        // line count is worked out in a global layout callback.
                                        popupImageVH.headline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                try {
                                                    // The callback removes itself only when the headline
                                                    // has text. Until then it keeps firing on each
                                                    // layout pass.
                                                    if (popupImageVH.headline != null && !TextUtils.isEmpty(popupImageVH.headline.getText())) {
                                                        // want it to cater to a max of 3 lines, so calculate how many lines
                                                        int viewHeight = popupImageVH.headline.getHeight();
                                                        int lines = popupImageVH.headline.getLineHeight();
                                                        int padding = popupImageVH.headline.getPaddingTop() + popupImageVH.headline.getPaddingBottom();
                                                        // For example, a height of 70 with padding 10 and a
                                                        // line height of 30 gives (70 - 10) / 30 = 2 visible
                                                        // lines.
                                                        int calculatedVisibleLines = (viewHeight - padding) / lines;

                                                        // only want to set the max number of lines if we have a number less than 3
                                                        if (calculatedVisibleLines < 3) {
                                                            // With 2 lines the headline is capped at 2. A result
                                                            // of 3 or more leaves the cap at the 3 that
                                                            // recycleViewHolder sets.
                                                            popupImageVH.headline.setMaxLines(calculatedVisibleLines);
                                                        }

                                                        popupImageVH.headline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                        popupImageVH.headline.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Exception e) {
                                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                                                }
                                            }
                                        });
                                    } else {
                                        // Without resizing, the headline is simply made visible
                                        // with no change to its line limit.
                                        popupImageVH.headline.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));

                    }
                }
            };
            // Stored before posting, so onViewRecycled can find the runnable even if it has not
            // yet run.
            mRunnables.put(viewHolder, runnable);

            int delay = 0;
            if (mAddDelay) {
                delay = 250;
            }

            mHandler.postDelayed(runnable, delay);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Sets the label text, for example "Page 05", and makes it bold for the selected position. It
     * hides the label when page numbers are turned off.
     */
    protected void bindPageNumber(RecyclerView.ViewHolder viewHolder, int position, PSLanguageTranslations translations, PageBrowserPage itemConfig) {
        try {
            if (viewHolder instanceof ImageViewHolder) {
                ImageViewHolder holder = (ImageViewHolder) viewHolder;
                if (holder.pageNumber != null) {
                    if (mShowPageNumbers) {
                        if (holder.pageNumber.getVisibility() != View.VISIBLE) {
                            holder.pageNumber.setVisibility(View.VISIBLE);
                        }
                        // The label word comes from string resources, using "Article" instead of
                        // "Page" in popup mode. Valid translations take priority over these
                        // resources.
                        String page = holder.imageView.getContext().getResources().getString(R.string.Page);
                        if (mIsPopup) {
                            page = holder.imageView.getContext().getResources().getString(R.string.Article);
                        }

                        if (translations != null) {
                            if (PSUtils.isValidString(translations.page)) {
                                page = translations.page;
                            }

                            // In popup mode a valid article translation overrides the page
                            // translation that was set just above.
                            if (mIsPopup && PSUtils.isValidString(translations.article)) {
                                page = translations.article;
                            }
                        }

                        String displayName = "";
                        // The page's displayName is used only when display names are turned on. An
                        // empty or null name falls back to the position number.
                        if (mUsePageDisplayName) {
                            displayName = itemConfig.displayName;
                        }

                        if (TextUtils.isEmpty(displayName)) {
                            // Positions start at 0, so position 4 gives pageIndex 5, which is
                            // padded to "05". Position 11 gives "12" with no padding.
                            int pageIndex = position + 1;
                            displayName = Integer.toString(pageIndex);
                            if (pageIndex < 10) {
                                displayName = "0" + displayName;
                            }
                        }

                        // With the label turned off, only the number is shown, for example "05".
                        // With it on, the label and a space come first, for example "Page 05".
                        if (mUsePageLabel) {
                            page += " ";
                        } else {
                            page = "";
                        }
                        holder.pageNumber.setText(page += "" + displayName);

                        // Each bind sets the typeface explicitly, so a reused holder does not keep
                        // bold text from an earlier selected position.
                        if (mSelectedPage == position) {
                            holder.pageNumber.setTypeface(mSecondaryFont, Typeface.BOLD);
                        } else {
                            holder.pageNumber.setTypeface(mSecondaryFont, Typeface.NORMAL);
                        }
                    } else {
                        if (holder.pageNumber.getVisibility() != View.GONE) {
                            holder.pageNumber.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Binds the page number before the image, because the image load is deferred while the label
     * is set at once.
     */
    protected void doBindForViewHolder(RecyclerView.ViewHolder viewHolder, int position, PageBrowserPage itemConfig) {
        try {
            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
            // Both holder types extend ImageViewHolder, so popup and plain cards both pass this
            // check.
            if (viewHolder instanceof ImageViewHolder) {
                ImageViewHolder holder = (ImageViewHolder) viewHolder;
                bindPageNumber(holder, position, translations, itemConfig);
                bindImage(holder, position, itemConfig);
                // Attaches the page model to the item view, so code that holds only the view can
                // get back to its page.
                viewHolder.itemView.setTag(R.id.tag_itemConfig, itemConfig);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = RecyclerView.INVALID_TYPE;
        if (mIsPopup) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public int getLayout(int viewType) {
        // Any type other than 2 falls back to the plain image layout.
        int layout = R.layout.item_image;
        if (viewType == 2) {
            layout = R.layout.item_popup;
        }
        return layout;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        // Must stay in step with getLayout: type 2 inflates item_popup, whose holder looks up the
        // headline view.
        if (viewType == 2) {
            return new PopupImageVH(view, mItemClickListener);
        } else {
            return new ImageViewHolder(view, mItemClickListener);
        }
    }

    protected void initImageOptions(ImageOptions imageOptions) {
        // With null input, default options are created with the cover placeholder image. Non-null
        // options are kept as given, not copied.
        if (imageOptions == null) {
            mImageOptions = new ImageOptions();
            mImageOptions.placeholderResource = R.drawable.cover_placeholder;
        } else {
            mImageOptions = imageOptions;
        }
    }

    public boolean isPopup() {
        return mIsPopup;
    }

    public boolean isShowPageNumbers() {
        return mShowPageNumbers;
    }

    public void loadImage(ImageView imageView, String url, ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> contentListener) {
        try {
            // The load is skipped when the URL is not valid or the view is null. In that case the
            // content listener is never called.
            if (PSUtils.isValidUrl(url) && imageView != null) {
                // The URL is stored on the view so that recycleViewHolder can cancel this load by
                // URL later.
                imageView.setTag(R.id.tag_imageUrl, url);
                ReaderManagerHolder.getReaderManager().getImageManager().loadImage(imageView, url, imageOptions, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Does nothing while the list is null. A position outside the list raises an
            // exception, which is reported.
            if (mList != null) {
                PageBrowserPage itemConfig = mList.get(position);
                doBindForViewHolder(viewHolder, position, itemConfig);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Resets the holder's views, then cancels any image load for it that has not started yet.
        try {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                viewHolder.recycleViewHolder();

                Runnable runnable = mRunnables.get(holder);
                // The pending runnable and its map entry are removed only when a runnable was
                // stored and the handler exists.
                if (runnable != null && mHandler != null) {
                    mHandler.removeCallbacks(runnable);
                    mRunnables.remove(holder);
                }
            }

        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setApplyHeadlineResizing(boolean applyHeadlineResizing) {
        this.applyHeadlineResizing = applyHeadlineResizing;
    }

    /**
     * Replaces the shared options without copying them. The full refresh is posted so that every
     * bound item is rebound with the new options.
     */
    public void setImageOptions(ImageOptions imageOptions) {
        mImageOptions = imageOptions;
        mHandler.post(() -> {
            notifyDataSetChanged();
        });
    }

    /**
     * Read by getItemViewType and bindPageNumber. The new value affects items only when they are
     * next created or bound.
     */
    public void setPopup(boolean popup) {
        mIsPopup = popup;
    }

    /**
     * Refreshes both the old and the new position so the bold style moves. For example, going from
     * 3 to 5 rebinds items 3 and 5, and going from -1 to 5 rebinds only item 5.
     */
    public void setSelectedPage(int selectedPage) {
        try {
            int oldSelected = mSelectedPage;
            mSelectedPage = selectedPage;

            // Update old position
            if (oldSelected != -1) {
                notifyItemChanged(oldSelected);
            }

            // Update new position
            if (mSelectedPage != -1) {
                notifyItemChanged(mSelectedPage);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void setShowPageNumbers(boolean showPageNumbers) {
        mShowPageNumbers = showPageNumbers;
    }

    /**
     * Display names are read only during binding, so a full refresh is posted to relabel all
     * visible items.
     */
    public void setUsePageDisplayName(boolean enable) {
        mUsePageDisplayName = enable;
        mHandler.post(() -> {
            notifyDataSetChanged();
        });
    }

    /**
     * Like setPopup, this takes effect only when items are next bound.
     */
    public void setUsePageLabel(boolean enable) {
        mUsePageLabel = enable;
    }

    /**
     * Holds the image, the page-number label and an optional card container. Any of these may be
     * null if the layout does not contain it.
     */
    public class ImageViewHolder extends BaseRecyclerViewVH {
        public ImageView imageView;
        public TextView pageNumber;
        public CardView cardView;

        public ImageViewHolder(View view, View.OnClickListener itemClickListener) {
            super(view, itemClickListener);
            try {
                imageView = view.findViewById(R.id.imageView);
                pageNumber = (TextView) view.findViewById(R.id.pageNumber);
                // The secondary typeface is applied only when the layout has a page-number view
                // and the typeface is set.
                if (pageNumber != null && mSecondaryFont != null) {
                    pageNumber.setTypeface(mSecondaryFont);
                }

                cardView = view.findViewById(R.id.cardView);
                if (cardView != null) {
                    // Cards lose their rounded corners when the reader settings ask for a flat
                    // design.
                    if (isFlatDesign()) {
                        cardView.setRadius(0);
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }

        /**
         * Returns false when the reader manager, config, reader or settings is null, or when
         * looking any of them up throws.
         */
        protected boolean isFlatDesign() {
            try {
                if (ReaderManagerHolder.getReaderManager() != null) {
                    PSConfig config = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
                    if (config != null) {
                        if (config.getReader() != null && config.getReader().getSettings() != null) {
                            return config.getReader().getSettings().isFlatDesign;
                        }
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
            return false;
        }

        @Override
        public void recycleViewHolder() {
            super.recycleViewHolder();
            try {
                if (imageView != null) {
                    // Clears any image set from a resource, a drawable or a bitmap, and resets the
                    // scale type before the placeholder options are applied.
                    imageView.setImageResource(0);
                    imageView.setImageDrawable(null);
                    imageView.setImageBitmap(null);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Reads the URL that loadImage stored. An empty URL is cleared without a
                    // cancel call.
                    String tag = (String) imageView.getTag(R.id.tag_imageUrl);
                    if (tag != null) {
                        if (!tag.isEmpty()) {
                            // Cancels the content request for the earlier URL so a late result is
                            // not delivered into this reused view.
                            ReaderManagerHolder.getReaderManager().getContentManager().cancel(tag);
                        }
                        imageView.setTag(R.id.tag_imageUrl, null);
                    }

                    if (mImageOptions != null) {
                        // A placeholder drawable takes priority over placeholderResource.
                        if (mImageOptions.placeholder != null) {
                            imageView.setImageDrawable(mImageOptions.placeholder);
                        } else {
                            imageView.setImageResource(mImageOptions.placeholderResource);
                        }

                        if (mImageOptions.placeholderScaleType != null) {
                            imageView.setScaleType(mImageOptions.placeholderScaleType);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.cover_placeholder);
                    }
                }

                if (pageNumber != null) {
                    // The label is cleared only when page numbers are shown. Otherwise it stays
                    // hidden and bindPageNumber rewrites it on the next bind.
                    if (mShowPageNumbers) {
                        pageNumber.setText("");
                        pageNumber.setTypeface(null, Typeface.NORMAL);
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Adds a headline to the plain image holder. getViewHolder builds it for view type 2.
     */
    public class PopupImageVH extends ImageViewHolder {
        public TextView headline;

        public PopupImageVH(View view, View.OnClickListener clickListener) {
            super(view, clickListener);
            try {
                headline = view.findViewById(R.id.headline);
                // As with the page number, the secondary typeface is applied only when both the
                // view and the typeface exist.
                if (headline != null && mSecondaryFont != null) {
                    headline.setTypeface(mSecondaryFont);
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }

        @Override
        public void recycleViewHolder() {
            super.recycleViewHolder();
            try {
                if (headline != null) {
                    headline.setText("");
                    headline.setMaxLines(3);
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }
}
