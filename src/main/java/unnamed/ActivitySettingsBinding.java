/*
 * Keeps final references to three settings-screen views, set once by the constructor in parameter
 * order, and rejects every variable id and field change by returning false.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_settings: the toolbar with its title text and the fragment container.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    public final FrameLayout fragmentContainer;
    public final Toolbar toolbar;
    public final TextView toolbarText;

    public ActivitySettingsBinding(DataBindingComponent component, View root, int localFieldCount,
                                   FrameLayout fragmentContainer, Toolbar toolbar, TextView toolbarText) {
        super(component, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.toolbarText = toolbarText;
    }

    // The layout declares no variables and observes no fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so the superclass is told not to rebind.
        return false;
    }
}
