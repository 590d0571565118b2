/*
 * Binds the index screen's LinearLayout root to four included layouts: toolbar, header, today
 * section and recent section. Each is wrapped in its own binding class. bind finds each include's
 * root view by id and binds it before looking up the next one. A missing include therefore ends
 * the walk and throws, naming that id, after the earlier includes have already been bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentIndexBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IndexToolbarBinding toolbar;
    public final IndexHeaderBinding header;
    public final TodaySectionBinding todaySection;
    public final RecentSectionIncludeBinding recentSection;

    private FragmentIndexBinding(LinearLayout rootView, IndexToolbarBinding toolbar, IndexHeaderBinding header, TodaySectionBinding todaySection, RecentSectionIncludeBinding recentSection) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.header = header;
        this.todaySection = todaySection;
        this.recentSection = recentSection;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentIndexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIndexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_index, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentIndexBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            // The toolbar is an included layout, so its root is kept as a plain View and wrapped
            // by IndexToolbarBinding rather than cast to a widget.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Bound at once. If a later lookup fails, this binding is discarded when the exception
            // is thrown.
            IndexToolbarBinding toolbar = IndexToolbarBinding.bind(toolbarView);
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            IndexHeaderBinding header = IndexHeaderBinding.bind(headerView);
            // Lookup order is toolbar, header, today, recent. If the header and today section are
            // both absent, the message names the header.
            id = R.id.todaySection;
            View todaySectionView = ViewBindings.findChildViewById(rootView, id);
            if (todaySectionView == null) {
                break missingId;
            }
            TodaySectionBinding todaySection = TodaySectionBinding.bind(todaySectionView);
            id = R.id.recentSection;
            View recentSectionView = ViewBindings.findChildViewById(rootView, id);
            if (recentSectionView == null) {
                break missingId;
            }
            RecentSectionIncludeBinding recentSection = RecentSectionIncludeBinding.bind(recentSectionView);
            // The four include bindings are stored in the same order as the lookups, and the root
            // must be a LinearLayout for the cast.
            return new FragmentIndexBinding((LinearLayout) rootView, toolbar, header, todaySection, recentSection);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // The same NullPointerException is thrown whichever of the four includes is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
