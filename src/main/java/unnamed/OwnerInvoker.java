/*
 * Deferred resolver: each invoke passes the stored owner to OwnerRegistry.Owner.resolve and
 * returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OwnerInvoker implements Function0 {
	public final OwnerRegistry.Owner owner;

	public OwnerInvoker(OwnerRegistry.Owner ownerInfo) {
		this.owner = ownerInfo;
	}

	@Override
	public final Object invoke() {
		return OwnerRegistry.Owner.resolve(this.owner);
	}
}
