/*
 * Turns a listing id into a page showing the Domain listing-details widget.
 */
package uicomponents.model.article

class DomainListingElement(
    private val listId: String
) : DomainElement() {
    fun formattedHtml(): String {
        // For example, listId 123 gives dg-listing-123, which serves as both the div id and
        // targetId.
        val id = "dg-listing-$listId"
        return generateDomainScript(
            type = id,
            content = """
            injectScript('$id', {
                type: 'listing-details',
                options: { listingId: '$listId', targetId: '$id', targetSource: 'app' }
            });
        """.trimIndent()
        )
    }

    override val viewType: Int get() = 26
}
