/*
 * Exposes the article screen's fragment frame and its included toolbar binding as final fields set
 * once by the constructor; no variables or observed fields exist, so both overrides return false.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_standard_article.
 */
public abstract class ActivityStandardArticleBinding extends ViewDataBinding {
    public final FrameLayout fragmentContainer;
    public final ToolbarArticleBinding toolbar;

    /**
     * The frame comes before the toolbar here, the reverse of their slot order in the
     * implementation.
     */
    public ActivityStandardArticleBinding(DataBindingComponent component, View root, int localFieldCount,
            FrameLayout fragmentContainer,
            ToolbarArticleBinding toolbar) {
        super(component, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
