/*
 * Supplies the nav bar text layout to ReaderItemView and, after the base init, finds the label
 * TextView in the inflated view and returns it as the content view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Nav bar item showing a text label (text, page number spinner and fallback items).
 */
public class TextItemView extends ReaderItemView {

    public TextView itemText;

    public TextItemView(Context context) {
        super(context);
    }

    public TextItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // When inflatedView is null, itemText stays null, and so does getContentView's result.
        if (inflatedView != null) {
            itemText = (TextView) inflatedView.findViewById(ViewIds.item_text);
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.navigation_bar_text_item;
    }

    @Override
    public View getContentView() {
        return itemText;
    }
}
