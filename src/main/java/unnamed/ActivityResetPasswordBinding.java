/*
 * Gives reset-password screen code the included login toolbar binding and the frame that hosts a
 * fragment, both set once by the constructor; the layout declares no variables and no observed
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_reset_password.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
    public final ToolbarLoginBinding toolbar;
    public final FrameLayout fragmentContainer;

    public ActivityResetPasswordBinding(DataBindingComponent component, View root, int localFieldCount,
            ToolbarLoginBinding toolbar,
            FrameLayout fragmentContainer) {
        super(component, root, localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false: this layout takes no variables, whatever the id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
