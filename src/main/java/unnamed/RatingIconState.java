/*
 * Value object pairing a non-null style with a non-null icon string. equals, hashCode and toString
 * all cover both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RatingIconState {
    public final String icon;
    public final RatingStyle style;

    public RatingIconState(RatingStyle style, String icon) {
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.style = style;
        this.icon = icon;
    }

    public final RatingStyle getStyle() {
        return this.style;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RatingIconState)) {
            return false;
        }
        RatingIconState other = (RatingIconState)object;
        if (!Intrinsics.areEqual(this.style, other.style)) {
            return false;
        }
        return Intrinsics.areEqual(this.icon, other.icon);
    }

    @Override
    public int hashCode() {
        // Combines both fields that equals compares, so equal states always produce the same hash.
        return this.style.hashCode() * 31 + this.icon.hashCode();
    }

    @Override
    public String toString() {
        return "RatingIconState(style=" + this.style + ", icon=" + this.icon + ')';
    }
}
