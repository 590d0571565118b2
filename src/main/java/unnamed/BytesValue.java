/*
 * Wraps a byte array as a value with content-based equality, built either from raw bytes or from
 * encoded text.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public class BytesValue extends BaseValue {
    
    public byte[] bytes;

    /**
     * The array is kept by reference, so later changes to it by the caller alter equals and
     * hashCode.
     */
    public BytesValue(byte[] bytes) {
        this.bytes = bytes;
    }
    
    /**
     * Removing all whitespace first lets line-wrapped or indented input decode as one string.
     */
    public BytesValue(String base64Input) throws IOException {
        // Strip whitespace from the encoded text before decoding.
        bytes = ByteCodec.decode(base64Input.replaceAll("\\s+", ""));
    }
    
    @Override
    public boolean equals(Object other) {
        // Requires the exact same runtime class, so a subclass instance never equals a BytesValue
        // even with identical bytes.
        return other != null && other.getClass().equals(getClass()) && Arrays.equals(((BytesValue)other).bytes, bytes);
    }
    
    @Override
    public int hashCode() {
        // Matches equals, because equal arrays give equal Arrays.hashCode values.
        return 335 + Arrays.hashCode(bytes);
    }
    
    public byte[] getBytes() {
        return bytes;
    } 
}
