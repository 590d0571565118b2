/*
 * Packs a transform function and a Context into a three-argument Kotlin function. invoke casts the
 * URL, header title and web title to String and passes them, with both fields, to the event
 * handler's openLinkOrArticle.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ContextStringFunction implements Function3 {
	public final Context context;

	public final Function1 transform;

	public ContextStringFunction(Function1 transform, Context context) {
		this.transform = transform;
		this.context = context;
	}

	@Override  // kotlin.jvm.functions.Function3
	public final Object invoke(Object urlString, Object headerTitle, Object webTitle) {
		return CalbedexHandlers.CalbedexEventHandler.openLinkOrArticle(this.transform, this.context, (String) urlString, (String) headerTitle, (String) webTitle);
	}
}
