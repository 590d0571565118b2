/*
 * Extends an annotation toolbar with an editing mode that callers switch through
 * applyEditingEnabled. The editing flag and the read-only flag together decide visibility: both
 * containers show only when not read-only and editing is enabled. The hooks D, U, closeEditToolbar
 * and j0 run the superclass first and then hand the update flag or the current container to the
 * EditingController. An Observer of ToolbarItemChange, passed to c.R, shows or hides the container
 * from b_4.n() after each item change, depending on whether the item's id is in the given set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarItem;
import com.soldebex.pdf.widget.toolbar.component.AnnotationToolbarComponent;

import java.util.HashSet;

public class EditableToolbarComponent extends AnnotationToolbarComponent {

    /**
     * Read by the observer through isEditingEnabled and by the hooks; it is assigned only in the
     * constructor and applyEditingEnabled, which also pushes it to controller.
     */
    public boolean editingEnabled;
    public final EditingController controller;
    public boolean readOnly;
    /**
     * Assigned only in D, and only when not read-only and editing is enabled at that time; until
     * then it is null and j0 passes nothing to the controller.
     */
    public FrameLayout editToolbarContainer;

    public EditableToolbarComponent(
            LifecycleOwner lifecycleOwner,
            final FragmentManager fragmentManager,
            com.soldebex.pdf.widget.toolbar.component.a_2 presenter,
            ToolbarSource source,
            ToolbarLayout layout,
            ToolbarHost toolbar,
            ToolbarListener listener,
            EditingController controller,
            boolean isEditingEnabled,
            HashSet<String> useEditingToolbarItemIds,
            boolean isReadOnly) {
        super(lifecycleOwner, presenter, source, layout, listener);
        this.readOnly = isReadOnly;
        FrameLayout internalEditToolbarContainer = b_4.n();
        // This first visibility uses only isReadOnly; applyEditingEnabled below then also applies
        // the editing flag.
        internalEditToolbarContainer.setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
        this.controller = controller;
        new EditingToolbarHelper(lifecycleOwner, fragmentManager, source, layout, toolbar, controller, useEditingToolbarItemIds);
        editingEnabled = isEditingEnabled;
        // Runs before the observer is registered, so controller receives the initial flag and both
        // containers get their visibility first.
        applyEditingEnabled(isEditingEnabled);

        // After a main toolbar change, shows the edit toolbar again unless the changed item's id is in the given set
        c.R(lifecycleOwner, new Observer<ToolbarItemChange>() {
            @Override
            public void onChanged(ToolbarItemChange change) {
                // Changes are ignored entirely while editing is disabled.
                if (!isEditingEnabled(EditableToolbarComponent.this)) {
                    return;
                }

                ToolbarItem item = change.item;
                FrameLayout toolbar = b_4.n();
                if (toolbar != null) {
                    // A null item or a null id set counts as not listed, so the container is
                    // shown.
                    if (item == null ||
                            useEditingToolbarItemIds == null || !useEditingToolbarItemIds.contains(item.b)) {
                        // One-shot listener: on the next layout change it passes
                        // change.getBounds() to b_4.s and then removes itself, so bounds from one
                        // change are applied once.
                        toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                                b_4.s(change.getBounds());
                                toolbar.removeOnLayoutChangeListener(this);
                            }
                        });
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the container's space in the layout
                        // while it is hidden.
                        toolbar.setVisibility(View.INVISIBLE);

                    }

                }

            }
        });
    }


    public static boolean isEditingEnabled(EditableToolbarComponent component) {
        return component.editingEnabled;
    }
    @Override
    public EditToolbar D() {
        EditToolbar editToolbar = super.D();
        // When read-only or not editable, the preset container is neither cached nor made visible
        // here.
        if (!readOnly && editingEnabled) {
            editToolbarContainer = editToolbar.getPresetContainer();
            editToolbarContainer.setVisibility(View.VISIBLE);
        }
        return editToolbar;
    }

    @Override
    public void U(boolean shouldSetDefaultMode) {
        super.U(shouldSetDefaultMode);
        // Runs after super.U so the controller sees the toolbar already updated.
        controller.onToolbarUpdate(shouldSetDefaultMode);
    }

    @Override
    public void closeEditToolbar() {
        super.closeEditToolbar();
        // With editing off, closing behaves exactly like the superclass.
        if (!editingEnabled) {
            return;
        }
        FrameLayout internalEditToolbarContainer = b_4.n();
        if (internalEditToolbarContainer != null) {
            controller.updateContainer(internalEditToolbarContainer);
        }
    }

    @Override
    public void j0(ToolManager.ToolMode toolMode, Annot annot, int annotPage, Bundle animBundle, boolean onTouch) {
        super.j0(toolMode, annot, annotPage, animBundle, onTouch);
        if (!editingEnabled) {
            return;
        }
        if (editToolbarContainer != null) {
            controller.updateContainer(editToolbarContainer);
        }
    }

    /**
     * Order matters: the field is set first so controller and observer see the new value, then
     * both containers get their visibility, then b_4.I() and controller.refresh() run on the
     * updated state. Example: readOnly true with isEditingEnabled true still makes both containers
     * GONE.
     */
    public void applyEditingEnabled(boolean isEditingEnabled) {
        editingEnabled = isEditingEnabled;
        controller.setEditingEnabled(editingEnabled);
        b_4.n().setVisibility(readOnly || (!editingEnabled) ? View.GONE : View.VISIBLE);
        // Skipped until D has cached the container.
        if (editToolbarContainer != null) {
            editToolbarContainer.setVisibility(readOnly || (!editingEnabled) ? View.GONE : View.VISIBLE);
        }
        b_4.I();
        controller.refresh();
    }

    public void setPresenterHost(PdfViewCtrlTabHostFragment2.c0 host) {
        controller.setHost(host);
    }
}
