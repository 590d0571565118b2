/*
 * Converts a dp count to whole pixels using the context's display metrics, and returns null for a
 * null count instead of failing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public abstract class DimensionsKt {
	public static final Integer dpToPx(Context context, Integer dp) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		// A null size yields null, so an optional dimension can be passed straight through.
		if (dp == null) {
			return null;
		}
		float dpValue = dp.intValue();
		Resources resources = context.getResources();
		// The cast truncates, e.g. 3 dp at density 2.625 → 7.875 → 7 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
	}
}
