/*
 * Marks identifier providers as a DataSource and adds no members of its own.
 */
package au.com.obvelix.pubapps.analytics.identifier

import au.com.obvelix.pubapps.core.utils.data.DataSource

public interface IdentifierSource : DataSource
