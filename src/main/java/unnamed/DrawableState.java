/*
 * Immutable description of a drawable to show, whether it is clipped, and its DataSourceType
 * alignment, with value equality over all three parts.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableState extends IconographyManager {

    public final Drawable drawable;
    public final boolean clipped;
    public final DataSourceType alignment;

    public DrawableState(Drawable drawable, boolean clipped, DataSourceType alignment) {
        super(null);
        this.drawable = drawable;
        this.clipped = clipped;
        this.alignment = alignment;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final boolean isClipped() {
        return this.clipped;
    }

    public final DataSourceType getAlignment() {
        return this.alignment;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // The clipped flag and the alignment are compared with ==, so alignments must be the
            // same object to match.
            return other instanceof DrawableState && Intrinsics.d(this.drawable, ((DrawableState)other).drawable) && this.clipped == ((DrawableState)other).clipped && this.alignment == ((DrawableState)other).alignment;
        }
    }

    @Override
    public int hashCode() {
        // Example: drawable hash h, clipped true and alignment hash a give (h*31 + 1231)*31 + a,
        // and clipped false uses 1237. A null drawable or alignment throws NullPointerException.
        return (this.drawable.hashCode() * 31 + Boolean.hashCode(this.clipped)) * 31 + this.alignment.hashCode();
    }
}
