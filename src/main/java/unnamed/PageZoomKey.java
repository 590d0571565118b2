/*
 * Immutable key that pairs a page index with a zoom factor. equals compares zoom with
 * Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, consistent with floatToIntBits in
 * hashCode. For index 2 and zoom 1.0f, the hash is 529*31 + 1065353216 = 1065369615.
 */
package unnamed;

public final class PageZoomKey {
    public final int index;
    public final float zoom;

    public PageZoomKey(int index, float zoom) {
        this.index = index;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PageZoomKey.class == obj.getClass()) {
            PageZoomKey pageZoomKey = (PageZoomKey) obj;
            return this.index == pageZoomKey.index && Float.compare(pageZoomKey.zoom, this.zoom) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (((527 + this.index) * 31) + Float.floatToIntBits(this.zoom));
    }
}
