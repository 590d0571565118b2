/*
 * Serializable holder for three tab colors, each starting at Integer.MAX_VALUE as an unset marker.
 */
package unnamed;

import java.io.Serializable;

public class TabColors implements Serializable {
    public int mHairlineColor;
    public int mSelectedTabTextColor;
    public int mTabTextColor;

    public TabColors() {
        int unsetColor = Integer.MAX_VALUE;
        this.mHairlineColor = unsetColor;
        this.mSelectedTabTextColor = unsetColor;
        this.mTabTextColor = unsetColor;
    }
}
