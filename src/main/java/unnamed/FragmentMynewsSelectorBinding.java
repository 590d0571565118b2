package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_mynews_selector: the list of My News sections.
 */
public abstract class FragmentMynewsSelectorBinding extends ViewDataBinding {
    public final RecyclerView list;

    public FragmentMynewsSelectorBinding(DataBindingComponent component, View root, int localFieldCount,
                                         RecyclerView list) {
        super(component, root, localFieldCount);
        this.list = list;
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
