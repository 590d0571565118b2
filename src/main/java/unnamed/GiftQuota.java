/*
 * Immutable value holding a remaining count and an optional max, with equality and hashing over
 * both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GiftQuota {
    public final Integer max;
    public final int remaining;

    public GiftQuota(int i, Integer num) {
        this.remaining = i;
        this.max = num;
    }

    public final Integer getMax() {
        return this.max;
    }

    public final int getRemaining() {
        return this.remaining;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftQuota)) {
            return false;
        }
        GiftQuota giftQuota = (GiftQuota) obj;
        if (this.remaining != giftQuota.remaining) {
            return false;
        }
        // areEqual tolerates null, so two quotas with a null max and the same remaining count are
        // equal.
        return Intrinsics.areEqual(this.max, giftQuota.max);
    }

    @Override
    public int hashCode() {
        // Example: remaining 2 and max null give 2 * 31 + 0 = 62; a non-null max adds its own hash
        // instead of 0.
        int hashCode = Integer.hashCode(this.remaining) * 31;
        Integer num = this.max;
        return hashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public String toString() {
        return "GiftQuota(remaining=" + this.remaining + ", max=" + this.max + ")";
    }
}
