/*
 * Marker interface over DataSource with no members of its own, plus a nested Delegate subtype.
 */
package au.com.obvelix.pubapps.article.data.asset

import au.com.obvelix.pubapps.core.utils.data.DataSource

public interface AssetSource : DataSource {
    public interface Delegate : AssetSource
}
