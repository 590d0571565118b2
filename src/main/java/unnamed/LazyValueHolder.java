/*
 * Wraps a supplier in a Lazy built by LazyFactory, and answers every composition-local read with
 * that Lazy's value.
 */
package unnamed;

import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.ValueHolder;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Composition-local value computed on first read.
 */
public final class LazyValueHolder implements ValueHolder {

	private final Lazy lazyValue;

	public LazyValueHolder(Function0 function) {
		lazyValue = LazyFactory.lazy(function);
	}

	private final Object getValue() {
		return lazyValue.getValue();
	}

	@Override
	public Object a(PersistentCompositionLocalMap map) {
		return getValue();
	}
}
