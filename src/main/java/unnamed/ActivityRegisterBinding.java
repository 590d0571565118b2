/*
 * Holds the registration screen's views: the included toolbar, credentials and progress bindings,
 * the main layout, a terms text and four buttons. Every field is final and is set once in the
 * constructor, which the implementation calls with views taken from fixed slots. The layout
 * declares no variables and observes no fields, so setVariable and onFieldChange both always
 * return false.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_register.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    public final ToolbarRegisterBinding registerToolbar;
    public final LinearLayout registerMainLayout;
    public final CredentialsBinding credentialsLayout;
    public final TextView registerTermsText;
    public final Button registerButton;
    public final Button registerWithGoogle;
    public final Button registerWithApple;
    public final Button registerSignInButton;
    public final CommonProgressBinding progressBarLayout;

    /**
     * Nine views follow the three superclass arguments. Swapping two parameters of the same Button
     * type still compiles but binds the wrong buttons.
     */
    public ActivityRegisterBinding(DataBindingComponent component, View root, int localFieldCount,
            ToolbarRegisterBinding registerToolbar,
            LinearLayout registerMainLayout,
            CredentialsBinding credentialsLayout,
            TextView registerTermsText,
            Button registerButton,
            Button registerWithGoogle,
            Button registerWithApple,
            Button registerSignInButton,
            CommonProgressBinding progressBarLayout) {
        super(component, root, localFieldCount);
        this.registerToolbar = registerToolbar;
        this.registerMainLayout = registerMainLayout;
        this.credentialsLayout = credentialsLayout;
        this.registerTermsText = registerTermsText;
        this.registerButton = registerButton;
        this.registerWithGoogle = registerWithGoogle;
        this.registerWithApple = registerWithApple;
        this.registerSignInButton = registerSignInButton;
        this.progressBarLayout = progressBarLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false reports that the variable id was not applied.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field change never marks this binding dirty.
        return false;
    }
}
