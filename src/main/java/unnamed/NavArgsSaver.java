package unnamed;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;
import androidx.savedstate.SavedStateRegistry;

/**
 * Saved-state provider. Each time state is saved, the Bundle is built by NavHostFragment.u2 from
 * navController.
 */
public final class NavArgsSaver implements SavedStateRegistry.SavedStateProvider {
    public final ReaderNavController navController;

    public NavArgsSaver(ReaderNavController readerNavController) {
        this.navController = readerNavController;
    }

    @Override
    public final Bundle saveState() {
        return NavHostFragment.u2(this.navController);
    }
}
