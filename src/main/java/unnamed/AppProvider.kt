package unnamed

/**
 * Holds the commenting tooltip's type, shared by the article and page-browser comment buttons.
 */
class AppProvider {
    companion object {
        val app: TooltipType = TooltipType("commenting", "commenting")
    }
}
