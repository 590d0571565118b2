/*
 * Payload under savedListRemoveAsset: a nullable dummy string atop EmbeddedErrorContainer.
 */
package uicomponents.model.articleactivity

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer

data class SavedListRemoveAsset(
    val dummy: String?
) : EmbeddedErrorContainer()
