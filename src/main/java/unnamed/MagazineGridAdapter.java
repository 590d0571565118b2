/*
 * Magazine grid adapter that hands both click listeners to EditionAdapterBase, reports the
 * thumbnail image height as text and picks a layout per view type.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class MagazineGridAdapter extends EditionAdapterBase {
    public MagazineGridAdapter(View.OnClickListener clickListener, View.OnClickListener blockedClickListener) {
        // The third parameter takes its default, no date picker listener.
        super(clickListener, blockedClickListener, null);
        // These checks run only after super has already received the listeners, since Java
        // requires the super call first.
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(blockedClickListener, "blockedClickListener");
    }

    @Override
    public String getImageHeight() {
        // The pixel size is returned as decimal text, e.g. 240 becomes "240".
        return String.valueOf(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext().getResources().getDimensionPixelSize(DimenRes2.ps_urls_thumbnails_magazines_imageHeight));
    }

    @Override
    public int getLayout(int viewType) {
        int layout;
        // Any view type other than 1 or 2, including 0 or a negative value, falls back to the
        // simple text layout.
        switch (viewType) {
            case 1:
                layout = LayoutRes3.ps_item_magazine;
                break;
            case 2:
                layout = LayoutRes3.ps_item_magazine_loading;
                break;
            default:
                layout = LayoutRes3.view_simple_text;
        }

        return layout;
    }
}
