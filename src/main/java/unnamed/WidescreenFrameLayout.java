package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import kotlin.jvm.internal.Intrinsics;

public abstract class WidescreenFrameLayout extends FrameLayout {
    /**
     * Creates a new instance.
     *
     * @param context The context.
     * @param attrs The attributes with which the view is configured.
     * @param defaultStyle The default style attribute.
     */
    public WidescreenFrameLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // The null check runs after super because the constructor call must come first.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap-content height is measured as 9/16 of the width.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Example: a width of 1080 gives an exact height of 607, since 1080 * 9 / 16 uses
            // integer division.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
