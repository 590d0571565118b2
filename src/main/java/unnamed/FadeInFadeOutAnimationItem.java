/*
 * Value object pairing a key with a Function3 transition, with equals and hashCode over both
 * fields. getKey and getItemKey return the same key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class FadeInFadeOutAnimationItem {
    public final Object key;
    public final Function3 transition;

    public FadeInFadeOutAnimationItem(Object obj, Function3 transition) {
        this.key = obj;
        this.transition = transition;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Function3 getTransition() {
        return this.transition;
    }

    public final Object getItemKey() {
        return this.key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FadeInFadeOutAnimationItem)) {
            return false;
        }
        FadeInFadeOutAnimationItem fadeInFadeOutAnimationItem = (FadeInFadeOutAnimationItem) obj;
        if (!Intrinsics.areEqual(this.key, fadeInFadeOutAnimationItem.key)) {
            return false;
        }
        return Intrinsics.areEqual(this.transition, fadeInFadeOutAnimationItem.transition);
    }

    @Override
    public int hashCode() {
        Object obj = this.key;
        // A null key counts as 0, but transition.hashCode() is called directly, so transition must
        // not be null here. For example a null key gives 0 * 31 + transition.hashCode().
        return ((obj == null ? 0 : obj.hashCode()) * 31) + this.transition.hashCode();
    }

    @Override
    public String toString() {
        return "FadeInFadeOutAnimationItem(key=" + this.key + ", transition=" + this.transition + ")";
    }
}
