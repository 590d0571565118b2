package unnamed

/**
 * The recommendation providers the app is built with, and whether each is turned on.
 */
enum class RecommendationsFlags(private val enabled: Boolean) {
    OB(true);

    fun isEnabled(): Boolean = enabled
}
