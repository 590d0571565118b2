/*
 * Holds a queued payload with its timestamp, retry count and retry reason. The constructor rejects
 * a null payload or reason. Only timestamp is final, so the other three public fields can be
 * changed in place after construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PendingPayload {
	public final long timestamp;
	public String payload;
	public int retryCount;
	public String retryReason;

	public PendingPayload(long timestamp, String payload, int retryCount, String retryReason) {
		Intrinsics.checkNotNullParameter(payload, "payload");
		Intrinsics.checkNotNullParameter(retryReason, "retryReason");
		this.timestamp = (timestamp);
		this.payload = payload;
		this.retryCount = retryCount;
		this.retryReason = retryReason;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final String getPayload() {
		return this.payload;
	}

	public final int getRetryCount() {
		return this.retryCount;
	}

	public final String getRetryReason() {
		return this.retryReason;
	}
}
