/*
 * Holds the precomputed viewing-condition terms of a color appearance model and derives them in
 * create. The inputs are a white point, an adapting luminance, a background L*, a surround value
 * and whether the illuminant is discounted. create converts the white point to cone-like responses
 * with LabColorUtils.xyzToLms, computes the degree of adaptation, the luminance adaptation factor,
 * the background ratio and the achromatic response, then passes them to the constructor.
 * DEFAULT_VIEWING_CONDITIONS is built once in the static initializer with background L* 50,
 * surround 2 and no discounting.
 */
package unnamed;

public final class ColorAppearance {
    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    /**
     * Holds the c factor that create interpolates from the surround.
     */
    public final float impact;
    /**
     * Holds f = 0.8 + surround / 10 as computed in create, not the raw surround argument; for
     * example, surround 2 stores 1.0.
     */
    public final float surround;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;
    public static final ColorAppearance DEFAULT_VIEWING_CONDITIONS;
    /**
     * Parameters are intermediate values of the color appearance model.
     *
     * @param flRoot 4th root of fl
     */
    public ColorAppearance(float backgroundRatio, float achromaticResponse, float nbb,
            float ncb, float impact, float surround, float[] rgbD, float fl, float flRoot, float z) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.impact = impact;
        this.surround = surround;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    static {
        DEFAULT_VIEWING_CONDITIONS = create(LabColorUtils.whitePoint, (float) (LabColorUtils.lstarToY(50.0f) * 63.66197723675813 / 100.0)
        , 50.0f, 2.0f, false);
    }

    public final float getAchromaticResponse() {
        return achromaticResponse;
    }

    public final float getImpact() {
        return impact;
    }

    public final float getFl() {
        return fl;
    }

    public final float getFlRoot() {
        return flRoot;
    }

    public final float getBackgroundRatio() {
        return backgroundRatio;
    }

    public final float getNbb() {
        return nbb;
    }

    public final float getSurround() {
        return surround;
    }

    public final float getNcb() {
        return ncb;
    }

    public final float[] getRgbD() {
        return rgbD;
    }

    public final float getZ() {
        return z;
    }

    public static ColorAppearance create(float[] whitePoint, float adaptingLuminance, float backgroundLstar
    , float surround, boolean discountingIlluminant) {
        float[][] xyz = LabColorUtils.xyzToLms;
        float rW = whitePoint[0] * xyz[0][0] + whitePoint[1] * xyz[0][1] + whitePoint[2] * xyz[0][2];
        float gW = whitePoint[0] * xyz[1][0] + whitePoint[1] * xyz[1][1] + whitePoint[2] * xyz[1][2];
        float bW = whitePoint[0] * xyz[2][0] + whitePoint[1] * xyz[2][1] + whitePoint[2] * xyz[2][2];
        // Example: surround 2 gives f = 1.0, so c interpolates between 0.59 and 0.69 with amount
        // (1.0 - 0.9) * 10 = 1.0. Surround 0 gives f = 0.8 and amount 0 on the 0.525 to 0.59
        // segment.
        float f = 0.8f + surround / 10.0f;
        double d = f;
        float c;
        if (d >= 0.9) {
            c = LabColorUtils.interpolate(0.59f, 0.69f, (f - 0.9f) * 10.0f);
        } else {
            c = LabColorUtils.interpolate(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        }

        // d is reused here as full adaptation, which applies only when the illuminant is
        // discounted.
        d = 1.0;
        float d2;
        if (!discountingIlluminant) {
            // Otherwise adaptation is f * (1 - exp((-La - 42) / 92) / 3.6), which rises toward f
            // as the adapting luminance La grows.
            d2 =
                    f * (1.0f - (float) Math.exp(
                            ((-adaptingLuminance - 42.0f) / 92.0f))
                            * (1.0f / 3.6f));
        } else {
            d2 = (float) d;
        }

        // clamp the degree of adaptation to [0, 1]
        d = d2;
        double d3 = d;
        if (d3 > 1.0) {
            d2 = (float) 1.0;
        } else if (d3 < 0.0) {
            d2 = (float) 0.0;
        } else {
            d2 = (float) d3;
        }

        // Per-channel gain is d * 100 / W + 1 - d. With d = 1 each white channel is scaled to 100;
        // with d = 0 the gain is 1 and no adaptation is applied.
        float rgbDR = (d2 * (100.0f / rW)) + 1.0f - d2;
        float rgbDG = (d2 * (100.0f / gW)) + 1.0f - d2;
        float rgbDB = (d2 * (100.0f / bW)) + 1.0f - d2;
        // Example: adapting luminance 0 gives k = 1, k4 = 1 and fl = 0, so flRoot is also 0.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float fl =
                k4 * adaptingLuminance + 0.1f * (
                        1.0f - k4) * (1.0f - k4) * (
                        float) Math.cbrt(adaptingLuminance * 5.0);
        // n is the background luminance relative to the white point's Y. For example, n = 1 gives
        // z = 2.48 and nbb = ncb = 0.725.
        float n = LabColorUtils.lstarToY(backgroundLstar) / whitePoint[1];
        float z = (float) Math.sqrt(n) + 1.48f;
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float ncb = nbb;
        // Each adapted white channel is raised to 0.42 and then compressed as 400x / (27.13 + x);
        // for x = 27.13 the result is 200.
        float[] rgbCBefore =
                new float[]{(float) Math.pow(
                        rgbDR * fl * rW / 100.0
                        , 0.42), (float) Math.pow(
                        rgbDG * fl * gW / 100.0
                        , 0.42), (float) Math.pow(
                        rgbDB * fl * bW / 100.0
                        , 0.42)};
        float rgbACurrent = 400.0f * rgbCBefore[0];
        rgbACurrent = rgbACurrent / (27.13f + rgbCBefore[0]);
        float rgbAFactorCurrent = 400.0f * rgbCBefore[1];
        rgbAFactorCurrent = rgbAFactorCurrent / (27.13f + rgbCBefore[1]);
        float rgbABefore = 400.0f * rgbCBefore[2];
        rgbABefore = rgbABefore / (27.13f + rgbCBefore[2]);
        float[] rgbA = new float[]{rgbACurrent, rgbAFactorCurrent, rgbABefore};
        // The achromatic response of the white weights the compressed channels 2 : 1 : 0.05 and
        // then scales the sum by nbb.
        float val1 = (rgbA[0] * 2.0f + rgbA[1] + rgbA[2] * 0.05f) * nbb;

        // Argument order matters here: n becomes backgroundRatio, c becomes impact and f becomes
        // surround.
        return new ColorAppearance(n, val1, nbb, ncb, c, f, new float[]{rgbDR, rgbDG, rgbDB}
        , fl, (float) Math.pow(fl, 0.25), z);
    }
}
