/*
 * A ContentHolder built from a two-argument function, with null as the second constructor
 * argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class Function2Holder extends ContentHolder {
    public Function2Holder(Function2 function2) {
        super(function2, null);
    }
}
