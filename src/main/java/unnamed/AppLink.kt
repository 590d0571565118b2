package unnamed

/**
 * A podcasts section of the app-link type: a titled link placed among the program rows.
 */
data class AppLink(
    val order: Int,
    val title: String,
    val description: String,
    val url: String,
)
