/*
 * A ConstraintLayout helper that can push its own visibility and elevation onto the views it
 * references. While reading attributes, it records whether android:visibility or android:elevation
 * was declared. When it is attached under a ConstraintLayout parent, it copies its visibility to
 * each referenced view and adds its elevation to their translationZ, but only for the attributes
 * that were declared. Subclasses implement applyToLayout.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityElevationHelper extends ConstraintHelper {

    public boolean visibilityApplied;
    public boolean elevationApplied;

    public VisibilityElevationHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void i(AttributeSet attrs) {
        super.i(attrs);
        // Only attributes declared in the layout set the flags; with no attrs, both flags stay
        // false and onAttachedToWindow changes nothing.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    ConstraintLayoutStyleable.ConstraintLayout_Layout);

            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == ConstraintLayoutStyleable.ConstraintLayout_Layout_android_visibility) {
                    visibilityApplied = true;
                } else if (attr == ConstraintLayoutStyleable.ConstraintLayout_Layout_android_elevation) {
                    elevationApplied = true;
                }
            }
            // recycle returns the TypedArray to the framework pool, so it must not be read after
            // this line.
            a.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (visibilityApplied || elevationApplied) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                for (int i = 0; i < b; i++) {
                    View view = container.getViewById(a[i]);
                    // Views not found by id in the container are skipped.
                    if (view == null) {
                        continue;
                    }
                    if (visibilityApplied) {
                        view.setVisibility(visibility);
                    }
                    // Elevation is added rather than set, so a view at translationZ 2 under a
                    // helper with elevation 4 ends at 6; zero or negative elevation leaves views
                    // unchanged.
                    if (elevationApplied && elevation > 0) {
                        view.setTranslationZ(view.getTranslationZ() + elevation);
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        d();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        d();
    }

    @Override
    public void f(ConstraintLayout container) {
        e(container);
    }

    public abstract void applyToLayout(LayoutWidget layout, int first, int second);
}
