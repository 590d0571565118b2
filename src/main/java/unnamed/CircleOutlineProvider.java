/*
 * Gives a CircleImageView its outline: depending on CircleImageView.e, it either uses the
 * background outline or builds a rounded rectangle from CircleImageView.d.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.calbedex.android_sdk.ui.view.CircleImageView;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final CircleImageView view;

    public CircleOutlineProvider(final CircleImageView view) {
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (CircleImageView.e(this.view)) {
            BACKGROUND.getOutline(view, outline);
        } else {
            final Rect rect = new Rect();
            CircleImageView.d(this.view).roundOut(rect);
            // roundOut widens the rectangle to whole pixels, and a radius of half the width turns
            // a 100 by 100 rectangle into a circle of radius 50.
            outline.setRoundRect(rect, rect.width() / 2.0f);
        }
    }
}
