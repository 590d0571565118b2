package unnamed;

public abstract class FloatFormatter {
    public static final String formatFloat(float value, int decimals) {
        if(Float.isNaN(value)) {
            return "NaN";
        }

        if(Float.isInfinite(value)) {
            if(((double)value) < 0) {
                return "-Infinity";
            }

            return "Infinity";
        }

        // Negative decimals count as 0.
        int digits = Math.max(decimals, 0);
        float factor = (float)Math.pow(10, digits);
        float scaled = value * factor;
        // The scaled value is floored, so negatives also round half up. For example, -1.25 with 1
        // decimal gives scaled -12.5 and truncated -13, which rounds to -12 and yields -1.2.
        long truncated = (long)Math.floor(scaled);
        // rounds half up on the scaled value, then scales back
        float rounded = (scaled - truncated >= 0.5f ? truncated + 1 : truncated) / factor;
        if(digits > 0) {
            return String.valueOf(rounded);
        }

        return String.valueOf(((int)rounded));
    }
}
