/*
 * View binding for a layout whose root is the recent-section view group itself. bind casts the
 * given view once and stores it as both the root and the named field, so getRoot and
 * recentSectionViewGroup return the same object.
 */
package unnamed;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.index.ui.RecentSectionViewGroup;

public final class RecentSectionIncludeBinding implements ViewBinding {
    private final RecentSectionViewGroup rootView;
    public final RecentSectionViewGroup recentSectionViewGroup;

    private RecentSectionIncludeBinding(RecentSectionViewGroup rootView, RecentSectionViewGroup recentSectionViewGroup) {
        this.rootView = rootView;
        this.recentSectionViewGroup = recentSectionViewGroup;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RecentSectionViewGroup getRoot() {
        return this.rootView;
    }

    public static RecentSectionIncludeBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both fields get the same cast view. A root of any other type throws ClassCastException
        // before any binding exists.
        return new RecentSectionIncludeBinding((RecentSectionViewGroup) rootView, (RecentSectionViewGroup) rootView);
    }
}
