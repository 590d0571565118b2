/*
 * Maps Android Uri values to and from String for requery persistence, and passes null through
 * unchanged in both directions.
 */
package unnamed;

import android.net.Uri;

import io.requery.Converter;

public class UriStringConverter implements Converter {
    @Override
    public Class getMappedType() {
        return Uri.class;
    }

    @Override
    public Class getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // Null declares no specific persisted size for the column.
        return null;
    }

    public Uri parseUri(Class cls, String uriString) {
        if (uriString == null) {
            return null;
        }
        return Uri.parse(uriString);
    }

    public String formatUri(Uri u) {
        if (u == null) {
            return null;
        }
        return u.toString();
    }

    @Override
    public Object convertToMapped(Class t, Object currentObj) {
        return parseUri(t, (String) currentObj);
    }

    @Override
    public Object convertToPersisted(Object currentObj) {
        return formatUri((Uri) currentObj);
    }
}
