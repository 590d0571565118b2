/*
 * Mutable tint state: a color list and a blend mode, each paired with a flag. reset sets all four
 * fields back to null or false.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean hasTint;

    public void reset() {
        this.tintList = null;
        this.hasTintMode = false;
        this.tintMode = null;
        this.hasTint = false;
    }
}
