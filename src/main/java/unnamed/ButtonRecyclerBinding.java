/*
 * Data-binding base class that keeps typed references to a layout's button, constraint layout and
 * recycler view.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonRecyclerBinding extends ViewDataBinding {
    public final Button button;
    public final ConstraintLayout constraintLayout;
    public final RecyclerView recyclerView;

    public ButtonRecyclerBinding(Object bindingComponent, View root, int localFieldCount, Button button, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        // ViewDataBinding receives the binding component, root view and local field count; the
        // three view references are final fields.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
    }
}
