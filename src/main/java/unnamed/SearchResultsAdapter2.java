/*
 * RecyclerView adapter that shows search results as rows with a name, a page label, HTML text and
 * a page thumbnail. Views are found once per holder in SearchResultViewHolder.init, coloured in
 * getViewHolder and filled in bindHolder. bindHolder first resets the thumbnail, then sets the
 * texts, builds the thumbnail URL through the endpoint manager and loads it with the shared image
 * options. Recycling resets the thumbnail the same way. Failures in these steps are wrapped in a
 * ContentException and reported instead of thrown.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;

import java.util.List;

public class SearchResultsAdapter2 extends BaseItemAdapter {
    public static final String TAG = "atb";
    public IImageManager imageManager;
    public IEndpointManager endpointManager;
    public ImageOptions imageOptions;
    public String baseUrl, pageText;

    public SearchResultsAdapter2(View.OnClickListener listener, IImageManager imageManager, IEndpointManager endpointManager, String baseUrl, String pageText) {
        super(listener);
        this.imageManager = imageManager;
        this.endpointManager = endpointManager;
        this.baseUrl = baseUrl;
        this.pageText = pageText;

        // One options object, carrying the cover placeholder drawable, is shared by every
        // thumbnail load.
        imageOptions = new ImageOptions();

        imageOptions.placeholderResId = DrawableIds.cover_placeholder;
    }

    public void recycleHolder(SearchResultViewHolder holder) {
        // Goes to the base class's onViewRecycled; this class's override calls recycleHolder, so
        // calling it here would loop.
        super.onViewRecycled(holder);
        clearHolderImage(holder);
    }

    /**
     * Set content items
     *
     * @param searchResultList search results
     */
    public void setSearchResults(List searchResultList) {
        if (searchResultList != null) {
            setItems(searchResultList);
        } else {
            setItems(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getLayout(int type) {
        if (type == 1) {
            return LayoutIds.item_demo_search;
        }

        // Reached only for types other than 1, which getItemViewType never returns.
        return TextLayoutIds.view_simple_text;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchResultViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((SearchResultViewHolder) holder);
    }

    public void clearHolderImage(SearchResultViewHolder holder) {
        try {
            holder.thumbnail.setTag(TagIds.tag_imageUrl, null);
            holder.thumbnail.setImageDrawable(null);
            holder.thumbnail.setImageResource(holder.placeholderRes);
            holder.thumbnail.setImageBitmap(null);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public SearchResultViewHolder getViewHolder(View v, int type) {
        SearchResultViewHolder holder = new SearchResultViewHolder(v, mItemClickListener);
        try {
            // A colour of 0 leaves the layout's own text colours; each view gets a null check
            // because findViewById may have found none.
            if (mTextColour != 0) {
                if (holder.nameView != null) {
                    holder.nameView.setTextColor(mTextColour);
                }
                if (holder.pageNumView != null) {
                    holder.pageNumView.setTextColor(mTextColour);
                }
                if (holder.contentView != null) {
                    holder.contentView.setTextColor(mTextColour);
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

        return holder;
    }

    public void bindHolder(SearchResultViewHolder holder, int position) {
        try {
            // Reset first so a recycled row does not keep the previous result's thumbnail or URL
            // tag.
            clearHolderImage(holder);

            // With no items nothing is bound; a position past the end throws inside the try and is
            // only reported.
            if (mList != null && mList.size() > 0) {
                String url;
                SearchResult result = (SearchResult) mList.get(position);
                holder.contentView.setText(Html.fromHtml(result.getText().trim()));
                holder.nameView.setText(result.getDisplayName());
                // The label is the page text, a space and the page number; for example, "Page" and
                // 12 give "Page 12".
                holder.pageNumView.setText(pageText + " " + result.getPageNum());

                url = endpointManager.getThumbnailUrl(result.getId(), Integer.toString(result.getPageNum()), baseUrl, 0L).toString();

                // The URL is stored on the image view under the same tag key that clearHolderImage
                // resets to null.
                holder.thumbnail.setTag(TagIds.tag_imageUrl, url);
                imageManager.loadImageWithOptions(holder.thumbnail, url, imageOptions);

                // The whole result is attached to the row view, so code holding only the view can
                // get it back.
                holder.itemView.setTag(result);
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

	public static class SearchResultViewHolder extends ReaderViewHolder {
        public static final String TAG = "atb$a";
        public TextView nameView, pageNumView, contentView;
        public ImageView thumbnail;
        public int placeholderRes;

	    public SearchResultViewHolder(View v, View.OnClickListener onClickListener) {
	        super(v, onClickListener);
	        init(v);
	    }

	    @Override
        public void init(View v) {
	        super.init(v);
			try {
				nameView = (TextView) v.findViewById(ViewIds5.name);
				thumbnail = (ImageView) v.findViewById(ViewIds5.imageView);
				contentView = (TextView) v.findViewById(ViewIds5.textView);
				// The primary font is applied only to the content view, and only when it is set.
				if (contentView != null && mPrimaryFont != null) {
					contentView.setTypeface(mPrimaryFont);
				}
				pageNumView = (TextView) v.findViewById(ViewIds5.pnumView);
				placeholderRes = DrawableIds.cover_placeholder;
			} catch (Exception e) {
			    ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
			    ex.setInternalException(e);
			    ReaderManager.reportError(ex);
			}
		}
    }
}
