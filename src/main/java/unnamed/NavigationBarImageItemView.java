/*
 * A reader list item view that inflates its own layout and exposes the image inside it as its
 * content view. init runs the base setup, then looks up the image in the inflated view.
 * getContentView returns null if there is no inflated view or the lookup failed.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class NavigationBarImageItemView extends ReaderItemView {
    public static final String TAG = "rqb";

    public ImageView itemImage;

    public NavigationBarImageItemView(Context context) {
        super(context);
    }

    public NavigationBarImageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init(Context context){
        super.init(context);
        try {
            if (inflatedView != null) {
                itemImage = (ImageView) inflatedView.findViewById(ViewIds.item_image);
            }
        }catch (Throwable ex){
            // Errors here, such as a ClassCastException when the found view is not an ImageView,
            // are reported through ReaderManager under TAG and do not reach init's caller.
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(ex);

            ReaderManager.reportError(exception);
        }
    }

    @Override
    public int getLayout(){
        return LayoutIds.navigation_bar_image_item;
    }

    @Override
    public View getContentView() {
        return itemImage;
    }
}
