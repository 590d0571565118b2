/*
 * Immutable value grouping a context, an SDK instance, an in-app payload, a density scale and
 * view-creation metadata. equals and hashCode both cover all five fields, so two instances match
 * only when every field matches, with the float handled by Float.compare and Float.hashCode.
 */
package unnamed;

import android.content.Context;

public final class WidgetBuilderMeta {

	private final Context context;
	private final SdkInstance2 sdkInstance;
	private final InAppPayload payload;
	private final float densityScale;
	private final ViewCreationMeta viewCreationMeta;

	/**
	 * densityScale is a primitive float, so it is the one argument not passed to Intrinsics.h.
	 */
	public WidgetBuilderMeta(Context context, SdkInstance2 sdkInstance, InAppPayload payload, float densityScale, ViewCreationMeta viewCreationMeta) {
		Intrinsics.h(context, "context");
		Intrinsics.h(sdkInstance, "sdkInstance");
		Intrinsics.h(payload, "payload");
		Intrinsics.h(viewCreationMeta, "viewCreationMeta");
		this.context = context;
		this.sdkInstance = sdkInstance;
		this.payload = payload;
		this.densityScale = densityScale;
		this.viewCreationMeta = viewCreationMeta;
	}

	public final Context getContext() {
		return this.context;
	}

	public final float getDensityScale() {
		return this.densityScale;
	}

	public final InAppPayload getPayload() {
		return this.payload;
	}

	public final SdkInstance2 getSdkInstance() {
		return this.sdkInstance;
	}

	public final ViewCreationMeta getViewCreationMeta() {
		return this.viewCreationMeta;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof WidgetBuilderMeta)) {
			return false;
		}
		WidgetBuilderMeta other = (WidgetBuilderMeta) object;
		if (!Intrinsics.c(this.context, other.context)) {
			return false;
		}
		if (!Intrinsics.c(this.sdkInstance, other.sdkInstance)) {
			return false;
		}
		if (!Intrinsics.c(this.payload, other.payload)) {
			return false;
		}
		// Float.compare instead of == makes NaN equal to NaN and 0.0f unequal to -0.0f, which
		// keeps equals in step with Float.hashCode below.
		if (Float.compare(this.densityScale, other.densityScale) != 0) {
			return false;
		}
		if (!Intrinsics.c(this.viewCreationMeta, other.viewCreationMeta)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Fields are folded left to right with multiplier 31; densityScale adds its raw bits, so
		// 1.0f adds 1065353216 before the next multiply.
		return ((((this.context.hashCode() * 31 + this.sdkInstance.hashCode()) * 31 + this.payload.hashCode()) * 31 + Float.hashCode(this.densityScale)) * 31 + this.viewCreationMeta.hashCode());
	}

	public String toString() {
		return "WidgetBuilderMeta(context=" + this.context + ", sdkInstance=" + this.sdkInstance + ", payload=" + this.payload + ", densityScale=" + this.densityScale + ", viewCreationMeta=" + this.viewCreationMeta + ")";
	}
}
