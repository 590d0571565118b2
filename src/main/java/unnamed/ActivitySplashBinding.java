package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_splash: the logo, the version text and the included error layout.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    public final IncludedErrorBinding errorLayout;
    public final ImageView splashLogo;
    public final TextView versionText;

    public ActivitySplashBinding(DataBindingComponent component, View root, int localFieldCount,
                                 IncludedErrorBinding errorLayout, ImageView splashLogo, TextView versionText) {
        super(component, root, localFieldCount);
        this.errorLayout = errorLayout;
        this.splashLogo = splashLogo;
        this.versionText = versionText;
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
