/*
 * Abstract data binding for the homepage layout. It holds the five views its subclass passes in
 * and the two flags. The setters are left to the concrete subclass, and the getters here read the
 * stored fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Views of fragment_homepage: the collapsing top bar with its tag line, and the feed list inside
 * its refresh layout. isAfr hides the tag line; isSmh marks the SMH variant.
 */
public abstract class HomepageBinding extends ViewDataBinding {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final SwipeRefreshLayout layoutRefresh;
    public final AppBarLayout layoutTopbar;
    public final RecyclerView rvHomepage;
    public final TextView tagLine;

    /**
     * Both flags start false by Java default. This class never writes them, so the getters return
     * only what a subclass setter has stored.
     */
    protected boolean mIsSmh;
    protected boolean mIsAfr;

    /**
     * localFieldCount goes straight to ViewDataBinding. The view arguments are stored as given,
     * with no null checks.
     */
    public HomepageBinding(DataBindingComponent component, View root, int localFieldCount,
                           CollapsingToolbarLayout collapsingToolbar,
                           SwipeRefreshLayout layoutRefresh,
                           AppBarLayout layoutTopbar,
                           RecyclerView rvHomepage,
                           TextView tagLine) {
        super(component, root, localFieldCount);
        this.collapsingToolbar = collapsingToolbar;
        this.layoutRefresh = layoutRefresh;
        this.layoutTopbar = layoutTopbar;
        this.rvHomepage = rvHomepage;
        this.tagLine = tagLine;
    }

    public abstract void setIsSmh(boolean isSmh);

    public boolean getIsSmh() {
        return mIsSmh;
    }

    public abstract void setIsAfr(boolean isAfr);

    public boolean getIsAfr() {
        return mIsAfr;
    }

    /**
     * Returning false means no change to an observable local field ever triggers a rebind from
     * this class.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
