/*
 * Binds a Long, a Function1 and an int to a two-argument function that later takes a Composer and
 * an Integer and forwards all five to FullPlayerKt.renderSleepButton.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda bound to its captured arguments.
 */
public final class ComposeLambdaWrapper implements Function2 {

	public final Long content;
	public final Function1 function;
	public final int flags;

	public ComposeLambdaWrapper(Long content, Function1 function, int flags) {
		this.content = content;
		this.function = function;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// The two casts fail with ClassCastException unless p1 is a Composer and p2 an Integer.
		return FullPlayerKt.renderSleepButton(
				content,
				function,
				flags,
				(Composer) p1,
				(Integer) p2);
	}
}
