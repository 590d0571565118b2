/*
 * Generic RecyclerView adapter whose subclasses supply the items and the per-item text, image and
 * download logic. onBindViewHolder stamps the row's position as a view tag, fills the text and
 * date picker, sizes and loads the thumbnail, and wires the download button. The safe-position
 * helpers read that tag back when a view has no adapter. The item list is shared state, set
 * without notification. Each guarded step catches Throwable and passes it to
 * ReaderManager.reportError.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.readerui.component.model.ThumbnailMode;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import com.sollario.readerui.widget.PSDownloadButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base adapter of the archive lists (editions, downloads, bookmarks): binds title, subtitle,
 * thumbnail and download button of each item; failures are reported, not thrown.
 */
public abstract class ArchiveAdapter<T> extends RecyclerView.Adapter<ContentViewHolder> {

    /**
     * Used as the tag of every ContentException this adapter reports, and returned by getTag.
     */
    public static final String logTag = "ArchiveAdapter";

    /**
     * Stored per string key in mItemState. This class only creates the map; subclasses fill it.
     */
    public enum ItemState { DELETING }

    protected List<T> mList;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    protected Handler mHandler;

    protected View.OnClickListener mItemClickListener;
    protected View.OnClickListener mBlockedClickListener;
    protected ContentViewHolder.DatePickerClickListener datePickerClickListener;

    /** Position of the row shown with the loading layout, -1 for none. */
    public int mLoadingItem = -1;

    protected Drawable mDownloadImage;
    protected Drawable mDownloadCompleteImage;
    protected Drawable mDownloadSelectorImage;

    protected HashMap<String, ItemState> mItemState;
    protected Map<String, Object> mPublicationsMap;
    protected String mImageHeight;

    protected SimpleDateFormat mInputDateFormat;
    protected SimpleDateFormat mInputSecondDateFormat;
    protected SimpleDateFormat mOutputDateFormat;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    protected ThumbnailMode thumbnailMode;
    protected ThumbnailMode archiveThumbnailMode;
    protected ImageView.ScaleType imageScaleType;
    protected boolean showDatePicker;
    protected String dateFormatted;

    public ArchiveAdapter(View.OnClickListener clickListener, View.OnClickListener blockedClickListener,
                          ContentViewHolder.DatePickerClickListener datePickerClickListener) {
        mItemClickListener = clickListener;
        mBlockedClickListener = blockedClickListener;
        this.datePickerClickListener = datePickerClickListener;
        mHandler = new Handler(Looper.getMainLooper());
        try {
            // getImageHeight runs inside this base constructor, before any subclass field is
            // initialised, so an override must not depend on those fields.
            mImageHeight = getImageHeight();
            mPrimaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
            mSecondaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();
        } catch (Throwable t) {
            // If any lookup throws, the remaining ones are skipped and their fields stay null.
            // Construction still completes.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, t));
        }
    }

    public ArchiveAdapter(View.OnClickListener clickListener, View.OnClickListener blockedClickListener) {
        // Used when no date picker listener is needed, so datePickerClickListener stays null.
        this(clickListener, blockedClickListener, null);
    }

    public static String getTag() {
        return logTag;
    }

    public abstract String getImageUrl(T content);

    public abstract String getImagePath(T content);

    public abstract String getTitle(T content);

    public abstract String getSubTitle(T content);

    public abstract String getImageHeight();

    public abstract void handleDownloadButtonClick(ContentViewHolder holder, T content);

    public abstract void onHandleDelete(ContentViewHolder holder, T content);

    public abstract void updateDownloadButtonState(ContentViewHolder holder, T content);

    public abstract void deletionCompleted(T content);

    /**
     * Creates the maps that track item state; subclasses add their own. Run on the first attach,
     * after every subclass field is set up.
     */
    public void freshHashMaps() {
        mItemState = new HashMap<>();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only the first attach creates the maps. A later re-attach keeps the item state gathered
        // so far.
        if (mItemState == null) {
            freshHashMaps();
        }
    }

    public int getLayout(int viewType) {
        // View type 2 is the loading row chosen by getItemViewType. Every other type gets the
        // normal archive layout.
        return viewType == 2 ? LayoutRes3.ps_item_archive_loading : LayoutRes3.ps_item_archive;
    }

    public ContentViewHolder getViewHolder(View view, int viewType) {
        // Only the item click listener is passed to the holder, so a subclass that needs the
        // blocked or date picker listener overrides this method.
        return new ContentViewHolder(view, mItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // At most one row can be loading. With mLoadingItem at -1 no position matches, so every
        // row is type 1.
        return position == mLoadingItem ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row binds before setItems is called.
        return mList == null ? 0 : mList.size();
    }

    public List<T> getItems() {
        return mList;
    }

    /**
     * Stores the reference without copying it and does not notify. The caller must call a notify
     * method.
     */
    public void setItems(List<T> items) {
        mList = items;
    }

    public Map<String, Object> getMPublicationsMap() {
        return mPublicationsMap;
    }

    public void setMPublicationsMap(Map<String, Object> publicationsMap) {
        mPublicationsMap = publicationsMap;
    }

    public ThumbnailMode getThumbnailMode() {
        return thumbnailMode;
    }

    public void setThumbnailMode(ThumbnailMode thumbnailMode) {
        this.thumbnailMode = thumbnailMode;
    }

    public ThumbnailMode getArchiveThumbnailMode() {
        return archiveThumbnailMode;
    }

    public void setArchiveThumbnailMode(ThumbnailMode archiveThumbnailMode) {
        this.archiveThumbnailMode = archiveThumbnailMode;
    }

    /** The archive's own mode when set, else the publication's thumbnail mode. */
    public ThumbnailMode getEffectiveThumbnailMode() {
        // Example: archive mode null and publication mode FLEXIBLE gives FLEXIBLE. If both are
        // null, the result is DEFAULT.
        if (archiveThumbnailMode != null) return archiveThumbnailMode;
        return thumbnailMode != null ? thumbnailMode : ThumbnailMode.DEFAULT;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setShowDatePicker(boolean showDatePicker) {
        this.showDatePicker = showDatePicker;
        // The flag changes the date picker visibility of every row, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public void setDateFormatted(String dateFormatted) {
        this.dateFormatted = dateFormatted;
        notifyDataSetChanged();
    }

    public void setDateFormats(String input, String inputSecond, String output) {
        try {
            // An invalid pattern throws before its field is assigned. Formats assigned before it
            // keep their new values, and the rest keep their old ones.
            mInputDateFormat = new SimpleDateFormat(input, Locale.getDefault());
            mInputSecondDateFormat = new SimpleDateFormat(inputSecond, Locale.getDefault());
            mOutputDateFormat = new SimpleDateFormat(output, Locale.getDefault());
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, t));
        }
    }

    /**
     * Parses the date with the first input format, then the second, and writes it in the output
     * format; a date neither parses is returned as it is.
     */
    public String getFormattedDate(String date) {
        // A null date gives an empty string. Without an output format, the date is returned
        // unchanged.
        if (date == null || mOutputDateFormat == null) return date == null ? "" : date;
        SimpleDateFormat[] inputs = {mInputDateFormat, mInputSecondDateFormat};
        for (SimpleDateFormat input : inputs) {
            // An unset format is skipped, so a single input format is enough.
            if (input == null) continue;
            try {
                // parse reads from the start of the string and ignores trailing text, so a longer
                // string can still match the first format.
                Date parsed = input.parse(date);
                if (parsed != null) return mOutputDateFormat.format(parsed);
            } catch (Throwable ignored) {
                // The next format is tried.
            }
        }
        return date;
    }

    /** The row's adapter position, else its tag when not bound by an adapter; -1 when not in the list. */
    public int getSafePosition(RecyclerView.ViewHolder holder) {
        if (holder == null) return -1;
        Object tag = holder.itemView.getTag(IdRes.tag_metaPosition);
        // Example: a holder with no adapter, tagged 4, in a 10-item list gives 4, while a tag of
        // 12 gives -1. A bound holder that is pending removal reports -1 from the adapter, and so
        // gives -1 here.
        int position = holder.getBindingAdapter() == null && tag instanceof Integer
                ? (Integer) tag : holder.getBindingAdapterPosition();
        return position >= 0 && position < getItemCount() ? position : -1;
    }

    public int getSafePositionFromView(View view) {
        if (view == null) return -1;
        // A direct child of the RecyclerView is resolved through its holder. Any other view relies
        // on its own position tag.
        if (view.getParent() instanceof RecyclerView) return getSafePosition(((RecyclerView) view.getParent()).getChildViewHolder(view));
        Object tag = view.getTag(IdRes.tag_metaPosition);
        return tag instanceof Integer && (Integer) tag >= 0 && (Integer) tag < getItemCount() ? (Integer) tag : -1;
    }

    public T getSafeContent(RecyclerView.ViewHolder holder) {
        int position = getSafePosition(holder);
        // get cannot go out of range here: a valid position is below getItemCount, and a null list
        // makes that count 0, so the result is -1.
        return position == -1 ? null : mList.get(position);
    }

    public T getSafeContentFromView(View view) {
        int position = getSafePositionFromView(view);
        return position == -1 ? null : mList.get(position);
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        try {
            // A null list makes this throw, and the exception is reported below.
            T content = mList.get(position);
            // getSafePosition reads this tag back when the holder is not tied to an adapter.
            holder.itemView.setTag(IdRes.tag_metaPosition, position);
            TextView text = holder.getText();
            if (text != null) text.setText(getTitle(content));
            TextView subText = holder.getSubText();
            if (subText != null) subText.setText(getSubTitle(content));
            if (holder.getMDatePickerContainer() != null) {
                holder.getMDatePickerContainer().setVisibility(showDatePicker ? View.VISIBLE : View.GONE);
                // When dateFormatted is null, the button keeps whatever text it already had.
                if (dateFormatted != null && holder.getMDatePickerBtn1Text() != null) holder.getMDatePickerBtn1Text().setText(dateFormatted);
            }
            // Sizing runs before the load so the placeholder gets the current mode.
            // onImageDownloaded applies it again once the image arrives.
            updateImageSize(holder, position);
            loadImage(holder, content);
            PSDownloadButton button = holder.getMDownloadsBtn();
            if (button != null) {
                // The listener captures this row's content, and each rebind replaces it with the
                // new item's listener.
                button.setOnClickListener(v -> handleDownloadButtonClick(holder, content));
                updateDownloadButtonState(holder, content);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, t));
        }
    }

    /** Loads the item's thumbnail from its url, cached under its image path. */
    public void loadImage(ContentViewHolder holder, T content) {
        ImageView imageView = holder.getMImageView();
        if (imageView == null) return;
        String imageUrl = getImageUrl(content);
        imageView.setTag(IdRes.tag_imageUrl, imageUrl);
        ImageOptions options = new ImageOptions();
        // The image path is handed to the image manager as the root path for this item's cached
        // file.
        options.rootPath = getImagePath(content);
        options.placeholderResId = holder.getMPlaceholder();
        options.scaleType = imageScaleType;
        ReaderManagerHolder.getReaderManager().getImageManager().loadImageInto(imageView, imageUrl, options,
                new IContentManager.IContentListener<IContent>() {
                    @Override
                    public void deliverContent(IContent object) {
                        // Once the image is delivered, the bounds mode is applied again for the
                        // holder's current position.
                        onImageDownloaded(holder);
                    }

                    @Override
                    public void failed(ContentException e) {
                        // A failed load is reported, and the view keeps its placeholder or its
                        // previous image.
                        ReaderManager.reportError(e);
                    }
                });
    }

    public void onImageDownloaded(ContentViewHolder holder) {
        if (holder != null) updateImageSize(holder, getSafePosition(holder));
    }

    /** Flexible thumbnails keep the image's own aspect ratio; other modes fill the fixed cell. */
    public void updateImageSize(ContentViewHolder holder, int position) {
        ImageView imageView = holder.getMImageView();
        // Only FLEXIBLE turns on adjustViewBounds. DEFAULT and every other mode leave it off, so
        // the image fills the cell.
        if (imageView != null) imageView.setAdjustViewBounds(getEffectiveThumbnailMode() == ThumbnailMode.FLEXIBLE);
    }

    @Override
    public void onViewRecycled(@NonNull ContentViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // The holder's own cleanup is guarded, so a failure is reported and recycling still
            // completes.
            holder.recycleViewHolder();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, t));
        }
    }
}
