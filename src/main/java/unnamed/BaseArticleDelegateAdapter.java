/*
 * Base for article delegate adapters that share one inflation path. A subclass fixes a layout
 * resource through the constructor. createViewHolder inflates that layout as a data-binding layout
 * for the parent and passes the binding to the subclass's createHolder. Binding items is left to
 * the interface's default bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter;

import uicomponents.model.article.ArticleElement;

public abstract class BaseArticleDelegateAdapter implements ArticleDelegateAdapter {

    private final int layoutId;

    /**
     * Called once per createViewHolder, with a non-null binding for the layout given to the
     * constructor.
     */
    public abstract ArticleElementViewHolder createHolder(
            ViewDataBinding viewDataBinding);

    public BaseArticleDelegateAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(
            ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent but not attached to it, so the caller attaches the view.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), this.layoutId,
                parent, false);
        // If inflation yields no binding, such as for a layout not set up for data binding, it
        // fails here rather than inside createHolder.
        Intrinsics.checkNotNull(binding);
        return createHolder(binding);
    }

    @Override
    public void bind(
            ArticleElementViewHolder holder, ArticleElement item) {
        ArticleDelegateAdapter.super.bind(holder, item);
    }
}
