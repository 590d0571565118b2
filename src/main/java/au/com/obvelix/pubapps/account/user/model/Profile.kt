package au.com.obvelix.pubapps.account.user.model

/**
 * Model for user profile containing personal information.
 */
data class Profile(
    val memberId: String,
    val email: String,
    val firstName: String? = null,
    val screenName: String? = null,
    val avatarUrl: String? = null
)
