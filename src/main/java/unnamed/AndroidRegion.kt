package unnamed

import android.graphics.Region

import androidx.compose.ui.semantics.SemanticsRegion

internal class AndroidRegion : SemanticsRegion {

    internal val region = Region()

    // Intersects this region with another one
    override fun a(other: SemanticsRegion): Boolean {
        // Any SemanticsRegion other than AndroidRegion throws ClassCastException. Returns true
        // when the intersection is non-empty.
        return region.op(
            (other as AndroidRegion).region,
            Region.Op.INTERSECT
        )
    }

    // Removes the given bounds from this region
    override fun b(bounds: RegionBounds): Boolean {
        // Returns true when the remaining region is non-empty.
        return region.op(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            Region.Op.DIFFERENCE
        )
    }

    // Sets this region to the given bounds
    override fun c(bounds: RegionBounds) {
        region.set(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom
        )
    }

    override fun getBounds(): RegionBounds {
        return region.bounds.toRegionBounds()
    }

    override fun isEmpty(): Boolean {
        return region.isEmpty
    }
}
