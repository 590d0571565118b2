/*
 * Holds typed references to the views of the password-reset layout, set once in the constructor
 * and passed up with the root to ViewDataBinding. The commonProgress field is itself a binding of
 * an included progress layout rather than a plain view. The layout declares no variables and
 * watches no observable fields, so both data-binding hooks report nothing handled.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_reset_password.
 */
public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
    public final LinearLayout resetPasswordMainLayout;
    public final TextInputLayout emailInputLayout;
    public final TextInputEditText emailEditText;
    public final TextView credentialErrorText;
    public final Button resetButton;
    /**
     * A nested binding: the progress views are reached through its own fields.
     */
    public final CommonProgressBinding commonProgress;

    public FragmentResetPasswordBinding(DataBindingComponent component, View root, int localFieldCount,
            LinearLayout resetPasswordMainLayout,
            TextInputLayout emailInputLayout,
            TextInputEditText emailEditText,
            TextView credentialErrorText,
            Button resetButton,
            CommonProgressBinding commonProgress) {
        // localFieldCount is the number of observable fields this binding watches; the subclass
        // passes 0.
        super(component, root, localFieldCount);
        this.resetPasswordMainLayout = resetPasswordMainLayout;
        this.emailInputLayout = emailInputLayout;
        this.emailEditText = emailEditText;
        this.credentialErrorText = credentialErrorText;
        this.resetButton = resetButton;
        this.commonProgress = commonProgress;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller this variable id is not one the layout declares, so setting any
        // variable has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never requests a rebind.
        return false;
    }
}
