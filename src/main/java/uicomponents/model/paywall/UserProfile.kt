/*
 * Holds a member profile parsed by Gson from JSON; email and memberId are required, while first
 * name, screen name and avatar URL may be null.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("email") val email: String,
    @SerializedName("memberId") val memberId: String,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("screenName") val screenName: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null
) {
    companion object {
        /**
         * Shared default instance whose optional fields are all null.
         */
        val EMPTY_USER_PROFILE = UserProfile("", "")
    }
}
