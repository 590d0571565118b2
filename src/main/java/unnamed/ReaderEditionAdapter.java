/*
 * List adapter that reports every row as view type 3, inflates ps_item_download for it and builds
 * BaseViewHolder2 holders whose download buttons get any configured images. On bind, after the
 * base binding, the row title comes from the publications map when the edition's lower-cased
 * publication id is a key there, otherwise from the edition's own name. deletionCompleted drops an
 * edition through a copied list and refreshes on the UI thread. Throwables in these paths are
 * wrapped in a ContentException and reported through NewsstandManager instead of propagating.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import com.sollario.readerui.widget.PSDownloadButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReaderEditionAdapter extends EditionAdapterBase {

    public ReaderEditionAdapter(View.OnClickListener clickListener, View.OnClickListener blockedClickListener) {
        super(clickListener, blockedClickListener, null);
    }

    /**
     * Reads the dimension through the reader manager's application context and returns its pixel
     * size as a decimal string, so 120 px gives "120".
     */
    @NotNull
    public String getImageHeight() {
        return String.valueOf(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ps_urls_thumbnails_download_imageHeight));
    }

    /**
     * Position is ignored, so every row takes the type-3 branch in getLayout and getViewHolder.
     */
    public int getItemViewType(int position) {
        return 3;
    }

    /**
     * Only type 3 maps to ps_item_download; any other type defers to the base adapter.
     */
    public int getLayout(int viewType) {
        if (viewType == 3) {
            return R.layout.ps_item_download;
        } else {
            return super.getLayout(viewType);
        }
    }

    /**
     * If the publication id is non-empty and the map holds its lower-cased form, only the mapped
     * edition can supply the title, and the method returns without falling back even when the
     * mapped value is null. Null holder or non-ReaderEdition content leaves the view unchanged.
     */
    public void updatePublicationTitle(@Nullable BaseViewHolder2 viewHolder, @Nullable BaseContent content) {
        try {
            if (viewHolder != null && content instanceof ReaderEdition) {
                if (!TextUtils.isEmpty(((ReaderEdition) content).getPublicationId())) {
                    Map<String, Object> publicationsMap = this.getMPublicationsMap();
                    if (publicationsMap != null) {
                        String publicationId = ((ReaderEdition) content).getPublicationId();
                        // Locale.ROOT keeps the key independent of the device locale, so "ABC"
                        // always becomes "abc".
                        String publicationKey = publicationId.toLowerCase(Locale.ROOT);
                        if (publicationsMap.containsKey(publicationKey)) {
                            Map<String, Object> currentPublicationsMap = this.getMPublicationsMap();
                            ReaderEdition edition;
                            if (currentPublicationsMap != null) {
                                // Map values are cast to ReaderEdition; a value of another type
                                // throws, which the catch below reports.
                                edition = (ReaderEdition) currentPublicationsMap.get(publicationKey);
                            } else {
                                edition = null;
                            }
                            if (edition != null) {
                                TextView titleView = viewHolder.getTitleView();
                                if (titleView == null) {
                                    return;
                                }
                                titleView.setText(edition.getPublicationName());
                                return;
                            }
                            // Key present but mapped to null: the title is left as it is instead
                            // of using the content's own name.
                            return;
                        }
                    }
                }
                // Reached when the id is empty, the map is null or the key is absent; an empty or
                // null name changes nothing.
                CharSequence name = ((ReaderEdition) content).getPublicationName();
                if (name != null && name.length() > 0) {
                    TextView titleView = viewHolder.getTitleView();
                    if (titleView == null) {
                        return;
                    }
                    titleView.setText(((ReaderEdition) content).getPublicationName());
                }
                return;
            }
        } catch (Throwable e) {
            // Any throwable from the lookup, cast or view access is reported here rather than
            // breaking the bind.
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag());
            exception.setInternalException(e);
            NewsstandManager.Companion.reportError(exception);
        }
    }

    /**
     * Finds the edition by equals through indexOf; a null list or an absent item changes nothing.
     * Otherwise the item is removed from a copy, which becomes the new item list, so the list
     * previously returned by getItems is not modified.
     */
    public void deletionCompleted(@NotNull ReaderEdition item) {
        try {
            List<ReaderEdition> items = this.getItems();
            int index;
            if (items != null) {
                index = items.indexOf(item);
            } else {
                index = -1;
            }
            if (index != -1) {
                List<ReaderEdition> currentItems = this.getItems();
                if (currentItems != null) {
                    List<ReaderEdition> newItems = new ArrayList<>(currentItems);
                    newItems.remove(index);
                    this.setItems(newItems);
                    // The refresh runs synchronously only when the current thread's looper is the
                    // main looper.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        this.notifyDataSetChanged();
                        return;
                    }
                    // not on the main thread: post the refresh to the UI thread
                    com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().postToUi(() -> this.notifyDataSetChanged());
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag());
            exception.setInternalException(e);
            NewsstandManager.Companion.reportError(exception);
        }
    }

    @NotNull
    public ContentViewHolder getViewHolder(@NotNull final View view, int viewType) {
        ContentViewHolder holder;
        if (viewType == 3) {
            holder = new BaseViewHolder2(view, this.mItemClickListener);
        } else {
            holder = super.getViewHolder(view, viewType);
        }

        if (this.mDownloadImage != null) {
            PSDownloadButton downloadsBtn = holder.getMDownloadsBtn();
            if (downloadsBtn != null) {
                downloadsBtn.setMDownloadImage(this.mDownloadImage);
            }
        }

        if (this.mDownloadCompleteImage != null) {
            PSDownloadButton downloadsBtn = holder.getMDownloadsBtn();
            if (downloadsBtn != null) {
                downloadsBtn.setMDownloadCompleteImage(this.mDownloadCompleteImage);
            }
        }

        if (this.mDownloadSelectorImage != null) {
            PSDownloadButton downloadsBtn = holder.getMDownloadsBtn();
            if (downloadsBtn != null) {
                downloadsBtn.setMDownloadSelector(this.mDownloadSelectorImage);
            }
        }

        return holder;
    }

    /**
     * The base binding runs first and the title is then overwritten for BaseViewHolder2 holders; a
     * failure while fetching the item or setting the title is reported, not thrown.
     */
    public void onBindViewHolder(ContentViewHolder contentViewHolder, int position) {
        super.onBindViewHolder(contentViewHolder, position);
        try {
            if (contentViewHolder instanceof BaseViewHolder2) {
                List<ReaderEdition> items = this.getItems();
                ReaderEdition content = items != null ? items.get(position) : null;
                this.updatePublicationTitle((BaseViewHolder2) contentViewHolder, content);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag());
            exception.setInternalException(e);
            NewsstandManager.Companion.reportError(exception);
        }
    }
}
