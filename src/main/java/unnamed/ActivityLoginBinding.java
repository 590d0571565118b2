/*
 * Holds typed references to the login screen's views so activity code can reach them through one
 * object. The constructor stores each view or nested binding once, in parameter order, and the
 * superclass keeps the root and the data binding component. The toolbar, credentials and progress
 * areas are exposed as their own binding types rather than as plain views. setVariable rejects
 * every id and onFieldChange always returns false, so nothing in this type starts a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_login.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final ToolbarLoginBinding loginToolbar;
    public final LinearLayout loginMainLayout;
    public final CredentialsBinding credentialsLayout;
    public final Button loginButton;
    public final Button forgotPasswordButton;
    public final Button googleSignInButton;
    public final Button appleSignInButton;
    public final Button registerButton;
    public final CommonProgressBinding progressLayout;

    /**
     * Arguments must arrive in exactly this order, because the implementation passes them from
     * fixed slots of its mapped view array.
     */
    public ActivityLoginBinding(DataBindingComponent component, View root, int localFieldCount,
            ToolbarLoginBinding loginToolbar,
            LinearLayout loginMainLayout,
            CredentialsBinding credentialsLayout,
            Button loginButton,
            Button forgotPasswordButton,
            Button googleSignInButton,
            Button appleSignInButton,
            Button registerButton,
            CommonProgressBinding progressLayout) {
        super(component, root, localFieldCount);
        this.loginToolbar = loginToolbar;
        this.loginMainLayout = loginMainLayout;
        this.credentialsLayout = credentialsLayout;
        this.loginButton = loginButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.googleSignInButton = googleSignInButton;
        this.appleSignInButton = appleSignInButton;
        this.registerButton = registerButton;
        this.progressLayout = progressLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this layout does not use the variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change never requires a rebind.
        return false;
    }
}
