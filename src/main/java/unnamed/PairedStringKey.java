/*
 * A StringWrapper key built from the bytes StreamUtils.getBytes produces for two strings.
 */
package unnamed;

public class PairedStringKey extends StringWrapper {
    public PairedStringKey(String str1, String str2) {
        super(StreamUtils.getBytes(str1, str2));
    }
}
