/*
 * Wraps a Function0 in a new FunctionAction on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class LambdaAdapters {

	public static final FunctionAction wrap(Function0 function) {
		return new FunctionAction(function);
	}
}
