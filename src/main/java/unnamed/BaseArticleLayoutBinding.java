/*
 * A data binding that only holds the article layout's views, including the nested error-message
 * binding. It declares no variables and observes no fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_article.
 */
public abstract class BaseArticleLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView articleRecyclerView;
    public final ErrorMessageLayoutBinding errorMessageLayout;
    public final FrameLayout meteringFragmentContainer;
    public final ProgressBar progressBar;

    public BaseArticleLayoutBinding(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout rootLayout,
            RecyclerView articleRecyclerView,
            ErrorMessageLayoutBinding errorMessageLayout,
            FrameLayout meteringFragmentContainer,
            ProgressBar progressBar) {
        // The component, root and field count are passed unchanged to ViewDataBinding.
        super(component, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.articleRecyclerView = articleRecyclerView;
        this.errorMessageLayout = errorMessageLayout;
        this.meteringFragmentContainer = meteringFragmentContainer;
        this.progressBar = progressBar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so any variable set on this binding is reported as not
        // handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never asks for a rebind.
        return false;
    }
}
