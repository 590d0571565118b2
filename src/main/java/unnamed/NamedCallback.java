/*
 * Pairs a name string with a two-argument Function2 callback, both stored as given.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class NamedCallback {
    private final String name;
    private final Function2 callback;

    public NamedCallback(String name, Function2 callback) {
        this.name = name;
        this.callback = callback;
    }
}
