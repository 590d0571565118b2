/*
 * Keeps ViewModels by string key in insertion order, and clears each one when it is replaced under
 * its key or when the whole store is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ViewModelStore {
    public final Map<String, ViewModel> viewModels = new LinkedHashMap<>();

    public final void clear() {
        for (ViewModel viewModel : this.viewModels.values()) {
            // Every model is cleared before the map is emptied.
            viewModel.clear$lifecycle_viewmodel();
        }
        this.viewModels.clear();
    }

    public final ViewModel getViewModel(String key) {
        return this.viewModels.get(key);
    }

    public final Set<String> keys() {
        // Returns a copy, so later puts or clears do not change a set the caller already holds.
        return new HashSet<>(this.viewModels.keySet());
    }

    public final void put(String key, ViewModel viewModel) {
        // Putting the same instance again under its key still clears it, because the old value is
        // that same instance.
        ViewModel mapValue = this.viewModels.put(key, viewModel);
        if (mapValue != null) {
            mapValue.clear$lifecycle_viewmodel();
        }
    }
}
