/*
 * One-argument function that casts its input to Link and returns LinkFunctions.mapLink of it. Any
 * other input type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.Link;

public final class LinkConverter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return LinkFunctions.mapLink((Link) obj);
    }
}
