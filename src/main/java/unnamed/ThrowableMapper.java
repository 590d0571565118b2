/*
 * Casts its argument to Throwable and returns ErrorMapping's result. Any other type throws
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ThrowableMapper implements Function1 {
	@Override
	public final Object invoke(Object throwable) {
		return ErrorMapping.map((Throwable)throwable);
	}
}
