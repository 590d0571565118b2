package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_webview: the included toolbar and the fragment container below it.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
    public final ToolbarLayoutBinding toolbarLayout;
    public final FrameLayout fragmentContainer;

    public ActivityWebviewBinding(DataBindingComponent component, View root, int localFieldCount,
                                  ToolbarLayoutBinding toolbarLayout, FrameLayout fragmentContainer) {
        super(component, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.fragmentContainer = fragmentContainer;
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
