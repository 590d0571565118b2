package unnamed;

/**
 * Parses a navigation bar's "radiusStyle" object into RadiusStyle: the corner radii "topLeft",
 * "topRight", "bottomLeft" and "bottomRight" (0 when missing).
 */
public class RadiusStyleParser extends BaseParser {

    @Override
    public RadiusStyle parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public RadiusStyle parse(Object data, int index) {
        super.parse(data, index);
        if (mRootJson == null) {
            return null;
        }
        RadiusStyle style = new RadiusStyle();
        style.topLeft = mRootJson.optInt("topLeft");
        style.topRight = mRootJson.optInt("topRight");
        style.bottomLeft = mRootJson.optInt("bottomLeft");
        style.bottomRight = mRootJson.optInt("bottomRight");
        mResult = style;
        return style;
    }

    @Override
    public void clearState() {
    }
}
