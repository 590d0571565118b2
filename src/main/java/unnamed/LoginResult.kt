package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Body of the credentials login: the member signed in, the one-time code and where to go next.
 */
data class LoginResult(
    @SerializedName("status") val status: String?,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("redirectUri") val redirectUri: String?
) : EmbeddedErrorContainer()
