// Stand-in for the hauler networking library (ch.nth), which no registry serves: turns a response stream into an object.
package ch.nth.networking.hauler;

import ch.nth.simpleplist.parser.PlistParseException;

import java.io.IOException;
import java.io.InputStream;

public interface Parser<T> {
    T parse(InputStream in) throws PlistParseException, IOException;
}
