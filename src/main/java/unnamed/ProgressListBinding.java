/*
 * Data-binding holder for a screen with a list, a progress bar and an empty-state view inside a
 * constraint layout. The constructor passes the binding arguments to ViewDataBinding and keeps
 * each view in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {
    public final EmptyStateView emptyStateView;
    public final ProgressBar progressBar;
    public final ConstraintLayout container;
    public final RecyclerView recyclerView;

    public ProgressListBinding(Object obj, View view, int intValue, EmptyStateView emptyStateView, ProgressBar progressBar, RecyclerView recyclerView, ConstraintLayout constraintLayout) {
        super(obj, view, intValue);
        this.emptyStateView = emptyStateView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.container = constraintLayout;
    }

}
