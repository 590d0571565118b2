/*
 * Binds a list of IContent items to RecyclerView rows on top of BaseItemAdapter, from which the
 * list, click listeners, selection state, colours and font are inherited. Non-null items use a
 * bookmark row layout with a text label. When that row has an image view, a thumbnail is loaded
 * through the reader SDK's image manager. Null items fall back to a simple text layout. Item
 * lookup, holder setup and binding each catch any Throwable, wrap it in a ContentException tagged
 * with TAG and report it through ReaderManager, so a failing row is reported without the exception
 * reaching RecyclerView.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.readerui.component.viewholder.ContentViewHolder;

public class ContentListAdapter extends BaseItemAdapter {

    /**
     * Evaluates to "PS_ContentListAdapter" and labels every error this adapter reports.
     */
    public static final String TAG = "PS_" + ContentListAdapter.class.getSimpleName();

    //Image loading
    public ImageOptions placeholderOptions;

    public ContentListAdapter(View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener) {
        super(itemClickListener, itemLongClickListener);

        //setup image placeholder
        placeholderOptions = new ImageOptions();
        // One options object serves every thumbnail load and shows the cover placeholder when a
        // load errors.
        placeholderOptions.errorResId = DrawableIds.cover_placeholder;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            IContent item = (IContent) mList.get(position);
            if (item != null) {
                return 1;
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        // Reached for a null item and when the lookup throws, for example an index out of range or
        // an element that is not an IContent; getLayout maps this type to the simple text layout.
        return 100;
    }

    @Override
    public int getLayout(int viewType) {
        if (viewType == 1) {
            return LayoutIds.bookmarks_normal_item;
        } else {
            return LayoutIds.view_simple_text;
        }
    }

    @Override
    public ContentViewHolder getViewHolder(View v, int viewType) {
        ContentViewHolder holder = new ContentViewHolder(v, mItemClickListener);
        try {
            // A colour of zero means none was set and leaves the layout's own colour; the font is
            // likewise applied only when it is non-null.
            if (mTextColour != 0) {
                holder.getText().setTextColor(mTextColour);
            }
            if (null != mPrimaryFont) {
                holder.getText().setTypeface(mPrimaryFont);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        // Returned even if styling threw, so the row is still created.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ContentViewHolder) viewHolder, position);
    }

    public void bindItem(ContentViewHolder h, int position) {
        try {
            //Get content object
            IContent content = (IContent) mList.get(position);
            //Set properties
            if (content != null && h.getText() != null) {
                h.getText().setText(content.getDisplayName());
                if (h.getMImageView() != null) {
                    IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                        @Override
                        public void failed(ContentException e) {
                        }

                        @Override
                        public void deliverContent(IContent content) {
                            onByteContent((ByteContent) content);
                        }

                        public void onByteContent(ByteContent content) {
                        }
                    };

                    String id = content.getId();
                    // Plain content uses its own id and page 1; a BaseReaderPage instead uses its
                    // edition guid and its page number.
                    int pageNumber = 1;
                    if(content instanceof BaseReaderPage) {
                        BaseReaderPage page = (BaseReaderPage) content;
                        pageNumber = page.getPageNum();
                        id = page.getEditionGuid();
                    }
                        //Default url
                        String thumbnailUrl = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEndpointManager().getThumbnailUrl(id, String.valueOf(pageNumber), "400", 0L).toString() ;
                        //Tag the image view with its url
                        h.getMImageView().setTag(ViewIds.tag_imageUrl, thumbnailUrl);
                        //Load image
                        com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getImageManager().loadImageInto(h.getMImageView(), thumbnailUrl, placeholderOptions, contentListener);
                }

                // Tags are set only when the item and its text view exist, so a row bound to a
                // null item keeps the tags from its earlier binding.
                h.itemView.setTag(ViewIds.tag_metaPosition, position);
                h.itemView.setTag(ViewIds.tag_metaItem, content);
            }

            // Runs for every position, including null items, so a recycled row always gets the
            // selection colour or transparency for its current position.
            if (mSelectedItems.get(position)) {
                h.itemView.setBackgroundColor(mSelectionColour);
            } else {
                h.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
}
