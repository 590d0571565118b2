/*
 * Payload under savedListAddAsset: a nullable dummy string atop EmbeddedErrorContainer.
 */
package uicomponents.model.articleactivity

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer

data class SavedListAsset(
    val dummy: String?
) : EmbeddedErrorContainer()
