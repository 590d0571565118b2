/*
 * requery Converter that stores LocalDateTime values as java.sql.Timestamp and reads them back.
 * Null maps to null in both directions, and getPersistedSize returns null, giving no column size.
 */
package unnamed;

import io.requery.Converter;

import java.time.LocalDateTime;

import java.sql.Timestamp;

public class kt7 implements Converter {
    /**
     * The Class argument is required by the Converter signature; the result depends only on the
     * timestamp.
     */
    public LocalDateTime a(Class c, Timestamp t) {
        return (t == null) ?
                null :
                t.toLocalDateTime();
    }

    /**
     * Timestamp.valueOf keeps the local date and time fields of the value, which toLocalDateTime
     * reads back.
     */
    public Timestamp b(LocalDateTime t) {
        return (t == null) ?
                null :
                Timestamp.valueOf(t);
    }

    @Override
    public Class getMappedType() {
        return LocalDateTime.class;
    }

    @Override
    public Class getPersistedType() {
        return Timestamp.class;
    }

    @Override
    public Object convertToMapped(Class c, Object o) {
        // requery must pass a Timestamp here; any other type throws ClassCastException.
        return a(c, (Timestamp) o);
    }

    @Override
    public Object convertToPersisted(Object o) {
        return b((LocalDateTime) o);
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }
}
