/*
 * Function whose every invocation returns the result of LazyDefaults.create().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyDefaultsSupplier implements Function0 {
	@Override
	public final Object invoke() {
		return LazyDefaults.create();
	}
}
