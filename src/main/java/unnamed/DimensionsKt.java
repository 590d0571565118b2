package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public abstract class DimensionsKt {
	public static final Integer dpToPx(Context $this$dpToPx, Integer dp) {
		Intrinsics.checkNotNullParameter($this$dpToPx, "<this>");
		// A null dp gives null rather than 0.
		if (dp == null) {
			return null;
		}
		float dpToPx = dp.intValue();
		Resources resources = $this$dpToPx.getResources();
		// Unit 1 is dip; the cast truncates, e.g. 3 dp at density 2.625 → 7.875 → 7 px.
		return (int) TypedValue.applyDimension(1, dpToPx, resources.getDisplayMetrics());
	}
}
