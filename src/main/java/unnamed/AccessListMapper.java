/*
 * Wraps Access.selectLatest as a Kotlin Function1. invoke casts its argument to List, so an
 * argument of any other type throws ClassCastException.
 */
package unnamed;

import au.com.obvelix.pubapps.access.Access;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AccessListMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return Access.selectLatest((List) obj);
    }
}
