/*
 * requery Converter that persists java.net.URI as a String. It writes with toString and reads back
 * with URI.create, and null passes through unchanged in both directions.
 */
package unnamed;

import io.requery.Converter;

import java.net.URI;

public class UriConverter implements Converter<URI, String> {

    @Override
    public Class<URI> getMappedType() {
        return URI.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // Returning null gives no size for the persisted string.
        return null;
    }

    @Override
    public String convertToPersisted(URI uri) {
        return uriToText(uri);
    }

    @Override
    public URI convertToMapped(Class<? extends URI> type, String value) {
        return fromString(type,value);
    }

    public URI fromString(Class<? extends URI> aClass, String s) {
        if(s == null) return null;
        // URI.create throws IllegalArgumentException if the stored text is not a valid URI.
        return URI.create(s);
    }

    public String uriToText(URI uri)
    {
        if(uri == null) return null;
        return uri.toString();
    }
}
