package unnamed;

import org.simpleframework.xml.transform.Transform;

/**
 * Transforms a double value to / from a text string.
 */
class DoubleTransform implements Transform {
    @Override
    public String b(Object o) {

        return formatDouble((Double) o);
    }

    @Override
    public Double a(String value) {
        // Throws NumberFormatException for text Double.valueOf cannot parse, and
        // NullPointerException for null.
        return Double.valueOf(value);
    }

    public String formatDouble(Double value) {
        return value.toString();
    }

}
