package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.configlib.model.ToolbarItem;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adjusts the span size and offset of items based on the toolbar item data,
 * falling back to the {@link GridSpacingLookup} parent class.
 * @see GridSpacingLookup
 */
public class ToolbarSpanSizeLookup extends GridSpacingLookup {

    /**
     * The extra spacing unit, separate from the parent's baseSpacing. It is tripled after a login
     * button in its DEFAULT state.
     */
    public int spacing;

    public ToolbarSpanSizeLookup(int columns, int horizontal, boolean includeEdge, int spacing) {
        super(columns, horizontal, includeEdge);
        this.setSpacing(spacing);
    }

    /**
     * Returns 0 for disabled toolbar items and dividers, otherwise super's span size.
     * @param position the position of item in adapter.
     * @param recyclerView the RecyclerView holding the items.
     * @see GridSpacingLookup
     */
    @Override
    public int getSpanSize(int position, RecyclerView recyclerView)
    {
        try {
            // A missing RecyclerView, or an adapter other than MenuAdapter, falls through to
            // the parent's span size.
            RecyclerView.Adapter<?> adapter = recyclerView != null ? recyclerView.getAdapter() : null;
            if (adapter instanceof MenuAdapter) {
                List<Object> items = ((MenuAdapter) adapter).getItems();
                Intrinsics.checkNotNull(items);
                if (!items.isEmpty()) {

                    // An out-of-range position throws here. The catch below reports it and the
                    // parent's value is used.
                    IConfigItem item = (IConfigItem) items.get(position);
                    if (item instanceof ToolbarItem) {

                        ConfigItemState currentItemState = ((ToolbarItem) item).getCurrentItemState();
                        if(currentItemState != null && !currentItemState.enabled)
                        {
                            // A span of 0 keeps disabled items and dividers from taking up grid
                            // space.
                            return 0;
                        }
                        if(Intrinsics.areEqual(((ToolbarItem) item).getItemType(), "divider"))
                        {
                            return 0;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Errors are reported, never rethrown, so layout always continues with the parent's
            // result.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), e));
        }
        return super.getSpanSize(position, recyclerView);
    }

    /**
     * Provides the offset for an item based on its own state and on the item before it.
     * @param position the position of item in adapter.
     * @param recyclerView the RecyclerView holding the items.
     * @see GridSpacingLookup
     */
    @Override
    public int getSpanOffset(int position, RecyclerView recyclerView)
    {
        try {
            RecyclerView.Adapter<?> adapter = recyclerView != null ? recyclerView.getAdapter() : null;
            if (adapter instanceof MenuAdapter) {
                List<Object> items = ((MenuAdapter) adapter).getItems();
                Intrinsics.checkNotNull(items);
                if (!items.isEmpty()) {

                    IConfigItem item = (IConfigItem) items.get(position);
                    if (item instanceof ToolbarItem) {

                        ConfigItemState currentItemState = ((ToolbarItem) item).getCurrentItemState();
                        // The current item's disabled state wins over every other rule, including
                        // the previous-item checks.
                        if(currentItemState != null && !currentItemState.enabled)
                        {
                            return 0;
                        }
                        if(Intrinsics.areEqual(((ToolbarItem) item).isButton(), Boolean.TRUE) && Intrinsics.areEqual(((ToolbarItem) item).getAction(), "restorePurchases"))
                        {
                            // A restorePurchases button gets baseSpacing whatever item precedes
                            // it.
                            return baseSpacing;
                        }
                    }

                    // Position 0 has no predecessor, so it falls through to the parent's offset.
                    if(position > 0)
                    {
                        IConfigItem prevItem = (IConfigItem) items.get(position - 1);

                        if(prevItem instanceof ToolbarItem)
                        {
                            if(Intrinsics.areEqual(((ToolbarItem) prevItem).getItemType(), "divider"))
                            {
                                return baseSpacing;
                            }
                            if(Intrinsics.areEqual(((ToolbarItem) prevItem).isButton(), Boolean.TRUE) && Intrinsics.areEqual(((ToolbarItem) prevItem).getAction(), "login"))
                            {
                                ConfigItemState.ConfigItemStateType currentState = ((ToolbarItem) prevItem).getCurrentState();
                                if(currentState == ConfigItemState.ConfigItemStateType.DEFAULT)
                                {
                                    // This is three times the spacing: with spacing 8 the offset
                                    // is 24. A login button in any other state gives baseSpacing.
                                    return getSpacing() * 3;
                                } else {
                                    return baseSpacing;
                                }
                            }
                        }

                    }

                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), e));
        }
        return super.getSpanOffset(position, recyclerView);
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

}
