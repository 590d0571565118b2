// Stand-in for the simpleplist library (ch.nth), which no registry serves: thrown when a plist can't be parsed.
package ch.nth.simpleplist.parser;

public class PlistParseException extends Exception {
    public PlistParseException(String message) {
        super(message);
    }

    public PlistParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
