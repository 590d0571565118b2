/*
 * Zero-argument function that returns SearchScreenKt.rememberImproveSheetState() each time it is
 * invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SupplierAdapter implements Function0 {

    @Override
    public final Object invoke() {
        return SearchScreenKt.rememberImproveSheetState();
    }
}
