/*
 * A no-argument function that returns whatever NavController.e yields for the stored controller,
 * evaluated fresh on each invoke.
 */
package unnamed;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class CurrentBackStackProvider implements Function0 {
    public final NavController navController;

    public CurrentBackStackProvider(NavController navController) {
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        return NavController.e(this.navController);
    }
}
