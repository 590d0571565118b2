/*
 * Base binding of the article screen: the article pager and the included toolbar's binding, each
 * set once by the constructor.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of activity_article.
 */
public abstract class ActivityArticleBinding extends ViewDataBinding {
    public final ViewPager articlePager;
    public final ToolbarArticlePagerBinding toolbar;

    public ActivityArticleBinding(DataBindingComponent component, View root, int localFieldCount,
            ViewPager articlePager,
            ToolbarArticlePagerBinding toolbar) {
        super(component, root, localFieldCount);
        this.articlePager = articlePager;
        this.toolbar = toolbar;
    }

    /**
     * The layout declares no variables, so every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable field is tracked, so a field change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
