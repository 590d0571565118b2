/*
 * Function0 whose invoke returns SearchSortComposablesKt.previewSortButton().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SupplierLambda implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SearchSortComposablesKt.previewSortButton();
    }
}
