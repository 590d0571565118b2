/*
 * Maps data-binding layout ids and tags to generated binding classes for the one layout this
 * module knows, layout_snackbar. The static block registers that layout under internal key 1 in
 * layoutIds. getDataBinder looks up the id, checks the root view's tag and builds a
 * LayoutSnackbarBindingImpl, and getLayoutId maps a tag back to the layout id. collectDependencies
 * chains the base-adapters mapper so that its bindings are also found.
 */
package uicomponents.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutSnackbarBindingImpl;
import unnamed.Layouts;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(1);
    public DataBinderMapperImpl() {
    }

    @Override
    public List collectDependencies() {
        ArrayList dependencies = new ArrayList(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, so a layout from another module falls
        // through to null and a different mapper can handle it.
        int mappedId = layoutIds.get(layoutId);
        if (mappedId <= 0) {
            return null;
        } else {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (mappedId != 1) {
                return null;
            } else if (!"layout/layout_snackbar_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for layout_snackbar is invalid. Received: " + tag);
            } else {
                return new LayoutSnackbarBindingImpl(component, view);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root bindings are never built here. The tag check only fails fast when a known
        // layout's first root has no tag.
        if (views != null && views.length != 0) {
            if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        } else {
            return null;
        }
    }
    static {
        layoutIds.put(Layouts.layout_snackbar, 1);
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/layout_snackbar_0".equals(tag)) {
            return Layouts.layout_snackbar;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // These layouts declare no variables; BR id 0 is "_all".
        return localId == 0 ? "_all" : null;
    }
}
