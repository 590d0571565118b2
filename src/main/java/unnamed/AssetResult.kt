package unnamed

/**
 * The answer to a gift-token request: the token, the gifts left and the error message, each
 * absent when the server sends none.
 */
data class AssetResult(
    val token: String?,
    val remaining: Int?,
    val errorMessage: String?,
)
