/*
 * Abstract base for the metering layout's binding. It holds nine views as final fields that the
 * constructor sets once, while FragmentMeteringBindingImpl maps the views and handles rebinds. The
 * layout declares no variables and watches no observable fields. setVariable therefore always
 * reports an unknown variable, and onFieldChange never asks for a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_metering.
 */
public abstract class FragmentMeteringBinding extends ViewDataBinding {
    public final ImageView containerImage;
    public final LinearLayout content;
    public final TextView loginText;
    public final TextView message;
    public final FrameLayout meteringContainerLayout;
    public final LinearLayout meteringLoginGroup;
    public final TextView paywallText;
    public final TextView remainingCount;
    public final TextView title;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields;
     * FragmentMeteringBindingImpl passes 0.
     */
    public FragmentMeteringBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageView containerImage,
            LinearLayout content,
            TextView loginText,
            TextView message,
            FrameLayout meteringContainerLayout,
            LinearLayout meteringLoginGroup,
            TextView paywallText,
            TextView remainingCount,
            TextView title) {
        super(component, root, localFieldCount);
        this.containerImage = containerImage;
        this.content = content;
        this.loginText = loginText;
        this.message = message;
        this.meteringContainerLayout = meteringContainerLayout;
        this.meteringLoginGroup = meteringLoginGroup;
        this.paywallText = paywallText;
        this.remainingCount = remainingCount;
        this.title = title;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
