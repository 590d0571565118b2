/*
 * Provides eight factory methods that pass the name to ny7.i and wrap it in a new
 * KeyedValues.NamedKey. Their bodies are identical, so the key depends only on the name and not on
 * which method is called.
 */
package unnamed;

public abstract class NameKeysKt {
    /**
     * Each call returns a new instance, so two calls with the same name give separate objects.
     */
    public static final KeyedValues.NamedKey nameKeyEight(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }

    public static final KeyedValues.NamedKey nameKeyFive(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }

    public static final KeyedValues.NamedKey nameKeyFour(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }

    public static final KeyedValues.NamedKey nameKeyOne(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }

    public static final KeyedValues.NamedKey nameKeySeven(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }

    public static final KeyedValues.NamedKey nameKeySix(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }

    public static final KeyedValues.NamedKey nameKeyThree(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }

    public static final KeyedValues.NamedKey nameKeyTwo(String name) {
        ny7.i(name, "name");
        return new KeyedValues.NamedKey(name);
    }
}
