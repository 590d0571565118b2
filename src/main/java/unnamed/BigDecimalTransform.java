/*
 * Converts BigDecimal values to and from text for the Simple XML framework. write goes through the
 * public format method, so a subclass can change the written form.
 */
package unnamed;

import java.math.BigDecimal;

import org.simpleframework.xml.transform.Transform;

class BigDecimalTransform implements Transform<BigDecimal> {
    @Override
    public String write(BigDecimal bigDecimal) {
        return format(bigDecimal);
    }

    @Override
    public BigDecimal read(String str) {
        // Malformed text throws NumberFormatException.
        return new BigDecimal(str);
    }

    public String format(BigDecimal bigDecimal) {
        return bigDecimal.toString();
    }
}
