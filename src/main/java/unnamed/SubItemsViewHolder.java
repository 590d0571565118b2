/*
 * List row whose content is a nested vertical RecyclerView of sub-items. init finds the inner
 * list, gives it a layout manager and a new SubItemAdapter in sub-item mode, and clears the row's
 * own click listener. bindDataToViewHolder loads a ToolbarItem's items into that adapter, installs
 * a click handler and tags the row with its position. The handler reads a position tag from the
 * clicked view, looks up that entry, and passes the text of text-view entries to
 * ReaderUtils.copyToClipboard. Throwables in init or binding are wrapped in a ContentException and
 * reported, not thrown.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.configlib.model.ToolbarItem;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.List;

public class SubItemsViewHolder extends BaseItemViewHolder {
    
    /**
     * Both fields stay null until init runs, and remain null if the view has no sub-item
     * container.
     */
    public RecyclerView recyclerView;
    public SubItemAdapter adapter;
    
    public SubItemsViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
    
    @Override
    public void init(View view) {
        super.init(view);
        try {
            // A null view, or one without item_subItem_container, leaves the list null. A view of
            // another type there throws ClassCastException, which is caught below.
            RecyclerView rv = view != null ? (RecyclerView) view.findViewById(R.id.item_subItem_container) : null;
            setRecyclerView(rv);
            
            if (getRecyclerView() != null) {
                // The list must be stored before this call, because createLayoutManager reads it
                // to get a context.
                getRecyclerView().setLayoutManager(createLayoutManager());
            }
            
            // The new adapter starts with the holder's mClickListener. bindDataToViewHolder
            // replaces that listener when the list exists.
            setAdapter(createAdapter());
            
            if (getAdapter() != null) {
                getAdapter().setSubItemMode(true);
            }
            
            if (getRecyclerView() != null) {
                getRecyclerView().setAdapter(getAdapter());
            }
            
            if (view != null) {
                // Removes any listener on the row itself.
                view.setOnClickListener(null);
            }
        } catch (Throwable e) {
            // The error is reported, not rethrown, so the row keeps whatever setup it had reached.
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,
                    this.getClass().getSimpleName(), e);
            ReaderManager.reportError(exception);
        }
    }
    
    @Override
    public void bindDataToViewHolder(Object obj, int i) {
        super.bindDataToViewHolder(obj, i);
        try {
            // Data that is not a ToolbarItem only gets the position tag.
            if (obj instanceof ToolbarItem) {
                ToolbarItem toolbarItem = (ToolbarItem) obj;
                
                BaseItemAdapter baseItemAdapter = getAdapter();
                if (baseItemAdapter != null) {
                    baseItemAdapter.setItems((List) toolbarItem.getItems());
                }
                
                RecyclerView recyclerView = getRecyclerView();
                if (recyclerView != null) {
                    SubItemAdapter subItemAdapter = getAdapter();
                    if (subItemAdapter != null) {
                        // Replaces the listener set in createAdapter. The lambda captures this
                        // adapter, and it is installed only when the inner list exists.
                        subItemAdapter.setItemClickListener(view -> handleItemClick(subItemAdapter, this, view));
                    }
                    recyclerView.setAdapter(subItemAdapter);
                }
                
                if (getAdapter() != null) {
                    // Full refresh, since the whole item list was replaced above.
                    getAdapter().notifyDataSetChanged();
                }
            }
            
            // Set on every bind, but only if nothing above has thrown.
            itemView.setTag(ViewIds.tag_metaPosition, i);
            
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,
                    this.getClass().getSimpleName(), e);
            ReaderManager.reportError(exception);
        }
    }
    
    public RecyclerView.LayoutManager createLayoutManager() {
        // Uses a null context if the list is absent. Vertical, not reversed.
        return new LinearLayoutManager(getRecyclerView() != null ? getRecyclerView().getContext() : null, RecyclerView.VERTICAL, false);
    }
    
    public SubItemAdapter createAdapter() {
        SubItemAdapter baseItemAdapter = new SubItemAdapter();
        baseItemAdapter.setItemClickListener(mClickListener);
        return baseItemAdapter;
    }
    
    public static final void handleItemClick(SubItemAdapter $this$apply, SubItemsViewHolder this$0, View view) {
        Intrinsics.checkNotNullParameter($this$apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (view != null) {
            // The position comes from the clicked view's own tag. Without an Integer tag there,
            // nothing happens.
            Object metaPosition = view.getTag(ViewIds.tag_metaPosition);
            if (metaPosition instanceof Integer) {
                List<Object> items = $this$apply.getItems();
                IConfigItem tag = null;
                if (items != null) {
                    int position = ((Integer) metaPosition).intValue();
                    // An out-of-range position throws IndexOutOfBoundsException, and an item that
                    // is not an IConfigItem throws ClassCastException; this method catches
                    // neither.
                    tag = (IConfigItem) items.get(position);
                }
                if (tag instanceof ToolbarItem) {
                    ToolbarItem toolbarItem = (ToolbarItem) tag;
                    // Only an item type exactly equal to "textView" triggers the copy; every other
                    // type is ignored.
                    if (Intrinsics.areEqual(toolbarItem.getItemType(), "textView")) {
                        ReaderUtils.copyToClipboard(
                                this$0.getRecyclerView() != null ? this$0.getRecyclerView().getContext() : null,
                                toolbarItem.getText(), toolbarItem.getSubText());
                    }
                }
            }
        }
    }
    
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    public SubItemAdapter getAdapter() {
        return adapter;
    }
    
    public void setAdapter(SubItemAdapter adapter) {
        this.adapter = adapter;
    }
}
