package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Nav bar item drawing a thin vertical keyline between items; its colour is the view's background.
 */
public class KeylineItemView extends ReaderItemView {

    public KeylineItemView(Context context) {
        super(context);
    }

    public KeylineItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayout() {
        return com.calbevel.ink.metro.R.layout.navigation_bar_keyline_item;
    }

    @Override
    public View getContentView() {
        return inflatedView;
    }
}
