/*
 * Holds the submit button of the password-reset confirmation layout, set through the constructor.
 * The layout declares no variables, so neither data-binding hook reports anything handled.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_reset_password_confirm.
 */
public abstract class FragmentResetPasswordConfirmBinding extends ViewDataBinding {
    public final Button submitButton;

    public FragmentResetPasswordConfirmBinding(DataBindingComponent component, View root, int localFieldCount,
            Button submitButton) {
        super(component, root, localFieldCount);
        this.submitButton = submitButton;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False: no variable id belongs to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
