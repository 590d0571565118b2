/*
 * Exposes the photo viewer screen's image view and its included toolbar binding as final fields
 * set once by the constructor; the layout accepts no variables and observes no fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_photoview.
 */
public abstract class ActivityPhotoviewBinding extends ViewDataBinding {
    public final ImageView photoView;
    public final ToolbarPhotoviewBinding toolbar;

    public ActivityPhotoviewBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageView photoView,
            ToolbarPhotoviewBinding toolbar) {
        super(component, root, localFieldCount);
        this.photoView = photoView;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false: no variable id belongs to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
