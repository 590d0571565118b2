/*
 * A navigation bar item that inflates its layout and finds a search field in it. The field takes
 * its hint from the item's state label. The field, once found, is the item's content view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.sollario.reader_sdk.component.object.config.ConfigItemState;

/**
 * Nav bar item holding a search field.
 */
public class SearchItemView extends ReaderItemView {

    public SearchView searchView;
    public ConfigItemState configItemState;

    public SearchItemView(Context context) {
        super(context);
    }

    public SearchItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Without an inflated view the field stays null, and getContentView then returns null.
        if (inflatedView != null) {
            searchView = (SearchView) inflatedView.findViewById(ViewIds.item_search);
        }
    }

    /** The item's state; its label becomes the search field's hint. */
    public void setConfigItemState(ConfigItemState state) {
        configItemState = state;
        // A state set before the field exists, or one with an empty label, is stored but leaves
        // the hint unchanged.
        if (searchView != null && state != null && !TextUtils.isEmpty(state.label)) {
            searchView.setQueryHint(state.label);
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.navigation_bar_search_item;
    }

    @Override
    public View getContentView() {
        return searchView;
    }
}
