/*
 * Converts an AtomicLong to and from its decimal text form for the Simple XML transform interface.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import org.simpleframework.xml.transform.Transform;

public class AtomicLongTextTransform implements Transform {

    @Override
    public String write(Object value) {
        // Any argument that is not an AtomicLong fails here with a ClassCastException.
        return writeValue((AtomicLong) value);
    }

    @Override
    public AtomicLong read(String value) {
        // Non-numeric or null text throws NumberFormatException from Long.valueOf.
        return new AtomicLong(Long.valueOf(value));
    }

    public String writeValue(AtomicLong value) {
        return value.toString();
    }
}
