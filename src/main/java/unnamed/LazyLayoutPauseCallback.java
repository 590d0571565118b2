/*
 * Answers each pause query by passing the stored owner and pause condition to the static method e
 * on the owner's class, and returns its result.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.l;
import androidx.compose.runtime.ShouldPauseCallback;

public final class LazyLayoutPauseCallback implements ShouldPauseCallback {
	public final l.a_2 owner;
	public final PauseCondition condition;

	public LazyLayoutPauseCallback(l.a_2 ownerInfo, PauseCondition scrollCondition) {
		this.owner = ownerInfo;
		this.condition = scrollCondition;
	}

	@Override
	public final boolean shouldPause() {
		return l.a_2.e(this.owner, this.condition);
	}
}
