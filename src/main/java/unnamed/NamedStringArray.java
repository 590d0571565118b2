/*
 * Pairs a name with an array of strings; getValues returns the same array object the constructor
 * received.
 */
package unnamed;

public final class NamedStringArray {

    public final String name;
    public final String[] values;

    public NamedStringArray(String name, String[] values) {
        this.name = name;
        this.values = values;
    }

    public final String getName() {
        return this.name;
    }

    public final String[] getValues() {
        return this.values;
    }
}
