/*
 * Wraps a held reference as a no-argument function. Invoking it passes the reference to a static
 * method and returns that method's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NavGraphSupplier implements Function0
{
    public final androidx.navigation.c navController;

    public NavGraphSupplier(androidx.navigation.c navController)
    {
        this.navController = navController;
    }

    @Override
    public final Object invoke()
    {
        // Evaluated only when invoked, not when the supplier is built.
        return androidx.navigation.c.a(this.navController);
    }
}
