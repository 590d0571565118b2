/*
 * Holds the three snackbar views mapped from the layout and declares setters for the texts shown
 * in them; inflate creates the concrete binding through DataBindingUtil.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_snackbar: the body text, an optional subtitle and an optional action button.
 */
public abstract class SnackbarContentBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView bodyText;
    public final TextView subtitleText;

    /**
     * Backing fields for the three layout variables; they stay null until a setter is called.
     */
    protected CharSequence mBodyText;
    protected String mSubtitle;
    protected String mActionText;

    /**
     * localFieldCount tells the base class how many observable fields it tracks.
     */
    public SnackbarContentBinding(DataBindingComponent component, View root, int localFieldCount,
                                  Button actionButton, TextView bodyText, TextView subtitleText) {
        super(component, root, localFieldCount);
        this.actionButton = actionButton;
        this.bodyText = bodyText;
        this.subtitleText = subtitleText;
    }

    public abstract void setBodyText(CharSequence bodyText);

    public abstract void setSubtitle(String subtitle);

    public abstract void setActionText(String actionText);

    /**
     * With attachToParent true the root is added to parent at once; with false, parent only
     * supplies layout parameters.
     */
    public static SnackbarContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, Layouts.layout_snackbar, parent, attachToParent);
    }

    // The layout's variables are set through the setters above; it observes no fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False reports every variable id as unknown, so generic setVariable calls change nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever asks for a rebind.
        return false;
    }
}
