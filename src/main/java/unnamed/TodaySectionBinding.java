/*
 * View binding whose root is the TodaySectionViewGroup itself, so the section field and getRoot
 * refer to the same object.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.puzzles.index.ui.TodaySectionViewGroup;

public final class TodaySectionBinding implements ViewBinding {

    public final TodaySectionViewGroup section;

    private final TodaySectionViewGroup rootView;

    private TodaySectionBinding(TodaySectionViewGroup rootView, TodaySectionViewGroup section) {
        this.rootView = rootView;
        this.section = section;
    }

    /**
     * A null view throws NullPointerException with the message rootView; a view of any other type
     * fails the cast below with ClassCastException.
     */
    public static TodaySectionBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TodaySectionViewGroup todaySectionViewGroup = (TodaySectionViewGroup) view;
        return new TodaySectionBinding(todaySectionViewGroup, todaySectionViewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    public TodaySectionViewGroup getRoot() {
        return this.rootView;
    }
}
