/*
 * Converts dates to and from text for Simple XML. Formatting goes through DateFormats; parsing
 * reads the string with DateFormats, then builds an instance of the constructor's class from the
 * millisecond timestamp. Both directions are synchronized on the transform.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

public class DateTransform implements Transform {
    public final DateConstructor instantiator;
    
    public DateTransform(Class dateClass) throws NoSuchMethodException {
        this.instantiator = new DateConstructor(dateClass);
    }

    @Override
    public String b(Object o) {
        return formatDate((Date) o);
    }

    @Override
    public synchronized Date a(String s)
            throws IllegalAccessException, InstantiationException, InvocationTargetException,
            ParseException {
        // The timestamp reaches createDate as a one-element argument array, and its exceptions
        // propagate to the caller.
        long timestamp = DateFormats.parse(s).getTime();
        Object[] args = { timestamp };
        return instantiator.createDate(args);
    }

    public synchronized String formatDate(Date date) {
        return DateFormats.format(date);
    }
}
