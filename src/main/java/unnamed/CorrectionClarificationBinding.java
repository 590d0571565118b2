/*
 * Data-binding class for a layout with a root frame container, a horizontal line, a title and a
 * body text view. It binds no variables, so executeBindings only clears the dirty flag, which
 * records whether a rebind is pending. Construction maps the four views from the inflated
 * hierarchy and hands three of them to the parent binding. It then tags the root and invalidates
 * everything.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import uicomponents.common.ui.views.InkTextView;

public class CorrectionClarificationBinding extends ArticleCorrectionsBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray viewIdsSparseArray = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so a rebind reads as pending until executeBindings first
     * runs.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout container;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a dirty bit before requesting the rebind, so hasPendingBindings reports true
            // until executeBindings clears it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    // Maps view ids to their slots in the bindings array.
    static {
        viewIdsSparseArray.put(ViewIds.horizontal_line, 1);
        viewIdsSparseArray.put(ViewIds.correction_clarification_title, 2);
        viewIdsSparseArray.put(ViewIds.correction_clarification_body, 3);
    }
    public CorrectionClarificationBinding(DataBindingComponent component, View view) {
        // 4 is the number of binding slots: slot 0 is the root container, and slots 1 to 3 come
        // from the id map above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, INCLUDES, viewIdsSparseArray));
    }


    public CorrectionClarificationBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (InkTextView)bindings[3], (TextView)bindings[2], (View)bindings[1]);
        this.container = (FrameLayout)bindings[0];
        // Clears the container's own tag before the root view is tagged for this binding.
        this.container.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
