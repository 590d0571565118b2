package unnamed

/**
 * Relative text sizes of the html headings in the article body.
 */
object HeadingSizes {
    fun create(isDarkMode: Boolean): Map<String, Float> = mapOf(
        "h1" to 1.5f,
        "h2" to 1.35f,
        "h3" to 1.2f,
        "h4" to 1.1f,
        "h5" to 1.0f,
        "h6" to 0.9f
    )
}
