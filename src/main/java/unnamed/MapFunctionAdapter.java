/*
 * Single-argument function that casts its argument to a Map. It passes that map, the stored mapper
 * and the key to PermissionHelper.permissionResultCallback and returns the result.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapFunctionAdapter implements Function1 {
    public final Function1 mapper;
    public final String key;

    public MapFunctionAdapter(Function1 mapper, String key) {
        this.mapper = mapper;
        this.key = key;
    }

    public final Object invoke(Object obj) {
        return PermissionHelper.permissionResultCallback(this.mapper, this.key, (Map)obj);
    }
}
