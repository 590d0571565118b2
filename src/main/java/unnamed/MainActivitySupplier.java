/*
 * Supplier whose get calls MainActivity.supplyInstance each time and returns its result.
 */
package unnamed;

import androidx.core.util.Supplier;

import com.calbevel.ink.metro.module.main.ui.MainActivity;

public final class MainActivitySupplier implements Supplier {

    @Override
    public final Object get() {
        return MainActivity.supplyInstance();
    }
}
