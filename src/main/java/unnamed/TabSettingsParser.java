package unnamed;

/**
 * Parses a navigation bar's "tabSettings" object into TabColors: "hairlineColor",
 * "selectedTabTextColor" and "tabTextColor" (colour strings); a missing colour keeps the unset
 * value TabColors starts with.
 */
public class TabSettingsParser extends BaseParser {

    @Override
    public TabColors parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public TabColors parse(Object data, int index) {
        super.parse(data, index);
        if (mRootJson == null) {
            return null;
        }
        TabColors colors = new TabColors();
        if (mRootJson.has("hairlineColor")) {
            colors.mHairlineColor = ColorParser.parseColor(mRootJson.optString("hairlineColor"));
        }
        if (mRootJson.has("selectedTabTextColor")) {
            colors.mSelectedTabTextColor = ColorParser.parseColor(mRootJson.optString("selectedTabTextColor"));
        }
        if (mRootJson.has("tabTextColor")) {
            colors.mTabTextColor = ColorParser.parseColor(mRootJson.optString("tabTextColor"));
        }
        mResult = colors;
        return colors;
    }

    @Override
    public void clearState() {
    }
}
