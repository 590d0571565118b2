package unnamed;

import android.content.res.Resources;

import java.io.Serializable;

/**
 * The reader's banner advert settings: which bars show an ad, the ad unit and the ad type for
 * phones and tablets.
 */
public class AdSettings implements Serializable {
    public boolean showTopBarAd;
    public boolean showBottomBarAd;
    public boolean showCloseAdButtonInReader;
    public String adUnit;
    public String adTypePhone;
    public String adTypeTablet;

    /**
     * The ad type for this device: the tablet one on screens 600dp wide or more.
     */
    public String getAdSize() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? adTypeTablet : adTypePhone;
    }

    public String getSizeName() {
        return getAdSize();
    }
}
