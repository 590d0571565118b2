package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_dialog: the container the web page fragment is added to.
 */
public abstract class ActivityDialogBinding extends ViewDataBinding {
    public final FrameLayout fragmentContainer;

    public ActivityDialogBinding(DataBindingComponent component, View root, int localFieldCount,
                                 FrameLayout fragmentContainer) {
        super(component, root, localFieldCount);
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
