package unnamed;

import java.io.Serializable;

public class TabColors implements Serializable {
    public int mHairlineColor;
    public int mSelectedTabTextColor;
    public int mTabTextColor;

    /**
     * All three colors start at Integer.MAX_VALUE until a caller assigns them.
     */
    public TabColors() {
        int i = Integer.MAX_VALUE;
        this.mHairlineColor = i;
        this.mSelectedTabTextColor = i;
        this.mTabTextColor = i;
    }
}
