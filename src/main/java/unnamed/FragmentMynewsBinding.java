package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of fragment_mynews: the app bar and empty state (both with a selector button), and the
 * feed list inside its pull-to-refresh layout.
 */
public abstract class FragmentMynewsBinding extends ViewDataBinding {
    public final MynewsAppBarBinding appBarBinding;
    public final MynewsEmptyStateBinding emptyStateBinding;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    public FragmentMynewsBinding(DataBindingComponent component, View root, int localFieldCount,
                                 MynewsAppBarBinding appBarBinding, MynewsEmptyStateBinding emptyStateBinding,
                                 SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.appBarBinding = appBarBinding;
        this.emptyStateBinding = emptyStateBinding;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    // The layout declares no variables and observes no fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
