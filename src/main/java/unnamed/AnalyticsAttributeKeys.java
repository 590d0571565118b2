/*
 * Exposes one static map that pairs nine attribute names, eight USER_ATTRIBUTE_ names plus
 * last_known_location, with short codes; the getter hands back that same map instance on every
 * call.
 */
package unnamed;

import java.util.Map;

public abstract class AnalyticsAttributeKeys {
    private static final Map<String, String> attributeKeys = kotlin.collections.b0.m(PairBuilder.to("USER_ATTRIBUTE_UNIQUE_ID", "uid"), PairBuilder.to("USER_ATTRIBUTE_USER_EMAIL", "u_em"), PairBuilder.to("USER_ATTRIBUTE_USER_GENDER", "u_gd"), PairBuilder.to("USER_ATTRIBUTE_USER_NAME", "u_n"), PairBuilder.to("USER_ATTRIBUTE_USER_FIRST_NAME", "u_fn"), PairBuilder.to("USER_ATTRIBUTE_USER_LAST_NAME", "u_ln"), PairBuilder.to("USER_ATTRIBUTE_USER_MOBILE", "u_mb"), PairBuilder.to("USER_ATTRIBUTE_USER_BDAY", "u_bd"), PairBuilder.to("last_known_location", "geo"));

    public static final Map<String, String> getAttributeKeys() {
        return attributeKeys;
    }
}
