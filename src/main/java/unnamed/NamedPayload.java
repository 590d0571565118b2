/*
 * Pairs a name with a byte array. getBytes returns the stored array itself, not a copy.
 */
package unnamed;

public class NamedPayload extends cma {

    public String name;
    public byte[] bytes;

    public NamedPayload(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }


    public byte[] getBytes(){
        return bytes;
    }

}
