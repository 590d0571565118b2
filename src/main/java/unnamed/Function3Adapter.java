/*
 * Adapts a Function1 and a Context to a three-argument Function3: invoke casts each argument to
 * String and hands all five values to ThreeArgHandlers.handle, returning its result.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class Function3Adapter implements Function3 {
	public final Function1 transform;
	public final Context context;

	public Function3Adapter(Function1 transform, Context context) {
		this.transform = transform;
		this.context = context;
	}

	@Override
	public final Object invoke(Object o, Object o2, Object o3) {
		return ThreeArgHandlers.handle(this.transform, this.context, (String) o, (String) o2, (String) o3);
	}
}
