package uicomponents.model

/**
 * An app update offered by the downloaded config: the dialog's texts and the store link.
 */
data class AppUpdate(
    val title: String,
    val message: String,
    val link: String,
    val positiveButtonText: String,
    val negativeButtonText: String?,
)
