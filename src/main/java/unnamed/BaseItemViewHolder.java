/*
 * Finds the title text view when the row's views are set up, and fills it from the bound item's
 * state on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;

/**
 * Row holder of the reader's menus: its title shows the label of the item's current state.
 */
public abstract class BaseItemViewHolder extends ReaderViewHolder {

    public TextView titleView;

    public BaseItemViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
    }

    @Override
    public void init(View view) {
        super.init(view);
        // A null view leaves titleView null, and binding then skips the text.
        titleView = view != null ? (TextView) view.findViewById(ViewIds.item_text) : null;
    }

    @Override
    public void bindDataToViewHolder(Object data, int position) {
        super.bindDataToViewHolder(data, position);
        // Data that is not an IConfigItem, or that has no current state, sets the title to null,
        // which clears its text.
        ConfigItemState state = data instanceof IConfigItem ? ((IConfigItem) data).getCurrentConfigItemState() : null;
        if (titleView != null) {
            titleView.setText(state != null ? state.label : null);
        }
    }
}
