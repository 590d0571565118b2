/*
 * Base RecyclerView adapter that keeps the item list, selection state, fonts, colours and click
 * listeners for subclasses, which supply only the layout and the view holder per view type. Items
 * are set with setItems, each holder gets its listeners in onCreateViewHolder, and long presses
 * toggle entries in mSelectedItems, which getSelection maps back to items. Most public methods
 * catch any Throwable and report it through ReaderManager.reportError wrapped in a
 * ContentException, instead of rethrowing. onAdapterDestroyed clears the shared main-thread
 * handler, after which mHandler is null.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "iz0";

    /**
     * May be null; getItemCount and getSelection treat null the same as an empty list.
     */
    protected List<Object> mList;

    /**
     * Created on the main looper; set to null by onAdapterDestroyed, so later users must
     * null-check it.
     */
    protected Handler mHandler;

    protected View.OnClickListener mItemClickListener;
    /**
     * Only the two-listener constructor sets this, so adapters built otherwise install a null
     * long-click listener and get no long-press selection.
     */
    protected View.OnLongClickListener mInternalLongClickListener;
    protected View.OnLongClickListener mItemLongClickListener;

    public boolean mIsVisible = true;

    protected int mTextColour = 0;

    protected int mSelectionColour;

    /**
     * Keys are adapter positions; an entry exists only while that position is selected, because
     * selectItem deletes entries rather than storing false.
     */
    protected SparseBooleanArray mSelectedItems;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    public BaseItemAdapter() {
        initialize();
    }

    /**
     * A failure here is reported and swallowed, so the adapter may end up without a handler or
     * selection array.
     */
    public BaseItemAdapter(View.OnClickListener vClickListener) {
        try {
            mItemClickListener = vClickListener;

            initialize();
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public BaseItemAdapter(View.OnClickListener vClickListener, View.OnLongClickListener vLongClickListener) {
        try {
            mItemClickListener = vClickListener;
            mInternalLongClickListener = this::onInternalLongClick;

            mItemLongClickListener = vLongClickListener;

            initialize();
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * If the styling manager lookup fails, the error is reported and either font may stay null, so
     * subclasses should tolerate null typefaces.
     */
    private void initialize() {
        mHandler = new Handler(Looper.getMainLooper());
        mSelectedItems = new SparseBooleanArray();

        try {
            mPrimaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
            mSecondaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Calls notifyDataSetChanged because any number of rows may lose their highlight at once.
     */
    public void cancelSelections() {
        try {
            mSelectedItems.clear();
            notifyDataSetChanged();
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() <= 0) {
            return 0;
        }

        return mList.size();
    }

    public List<Object> getItems() {
        return mList;
    }

    /**
     * Returns null, not an empty list, when there are no items or no selection. SparseBooleanArray
     * keeps keys sorted, so items come back in ascending position order; selecting positions 5
     * then 2 yields items at 2 and 5.
     */
    public List<Object> getSelection() {
        if (mList == null || mList.size() <= 0) {
            return null;
        }

        int selectedItemCount = mSelectedItems.size();

        if (selectedItemCount <= 0) {
            return null;
        }

        List<Object> selectedObjects = new ArrayList<>();

        for (int i = 0; i < selectedItemCount; i++) {
            int index = mSelectedItems.keyAt(i);

            selectedObjects.add(mList.get(index));
        }

        return selectedObjects;
    }

    public abstract int getLayout(int viewType);

    public abstract RecyclerView.ViewHolder getViewHolder(View view, int viewType);

    /**
     * The null token makes removeCallbacksAndMessages drop every pending callback and message on
     * this handler.
     */
    public void onAdapterDestroyed() {
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);

        RecyclerView.ViewHolder holder = getViewHolder(v, viewType);

        // Listeners are set once per created holder, not on each bind, so they must not depend on
        // a particular position.
        setListeners(holder);

        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        try {
            if (holder instanceof ReaderViewHolder) {
                ((ReaderViewHolder) holder).recycleViewHolder();
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Only toggles selection when the view carries an Integer position under
     * ViewIds.tag_metaPosition; otherwise it just forwards. Returns the external listener's
     * result, or false (not consumed) when there is none or an error occurs.
     */
    public final boolean onInternalLongClick(View v) {
        try {
            Object position = v.getTag(ViewIds.tag_metaPosition);

            if (position instanceof Integer) {
                selectItem((int) position);
            }

            if (mItemLongClickListener != null) {
                return mItemLongClickListener.onLongClick(v);
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }

        return false;
    }

    /**
     * Toggles: a selected position is removed and an unselected one is stored as true, then only
     * that row is rebound. Calling it twice on position 3 leaves 3 unselected.
     */
    public void selectItem(int position) {
        try {
            if (mSelectedItems.get(position)) {
                mSelectedItems.delete(position);
            } else {
                mSelectedItems.put(position, true);
            }

            notifyItemChanged(position);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public void setItemClickListener(View.OnClickListener vClickListener) {
        mItemClickListener = vClickListener;
    }

    /**
     * Stores the reference without copying or notifying, so callers must call a notify method
     * themselves.
     */
    public void setItems(List<Object> items) {
        try {
            mList = items;
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public void setListeners(RecyclerView.ViewHolder holder) {
        try {
            // The holder handles its own clicks only if it implements OnClickListener;
            // mItemClickListener is not attached here.
            if (holder instanceof View.OnClickListener) {
                holder.itemView.setOnClickListener((View.OnClickListener) holder);
            }

            holder.itemView.setOnLongClickListener(mInternalLongClickListener);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    public void setSelectionColour(int selectionColour) {
        mSelectionColour = selectionColour;
    }

    public void setTextColour(int textColour) {
        mTextColour = textColour;
    }
}
