/*
 * Builds a DomainListingElement from the placeholder's listingId, which must be present and a
 * String, otherwise the non-null cast throws.
 */
package uicomponents.article.model

import uicomponents.model.article.DomainListingElement
import uicomponents.model.article.Placeholder

class DomainListingFactory : ElementFactory<DomainListingElement> {
    override fun create(placeholder: Placeholder): DomainListingElement {
        val use = String::class.java.simpleName == "Integer"
        val listingId =
            if (use) (placeholder.data["listingId"] as Double?)?.toInt() as String
            else placeholder.data["listingId"] as String


        return DomainListingElement(listingId)
    }
}
