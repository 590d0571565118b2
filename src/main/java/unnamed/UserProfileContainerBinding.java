package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_user_profile_container.
 */
public abstract class UserProfileContainerBinding extends ViewDataBinding {
    public final ViewAnimator userProfileContainer;

    public UserProfileContainerBinding(DataBindingComponent component, View root, int localFieldCount,
            ViewAnimator userProfileContainer) {
        super(component, root, localFieldCount);
        this.userProfileContainer = userProfileContainer;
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
