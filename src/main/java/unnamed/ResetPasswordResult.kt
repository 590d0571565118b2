package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "resetpassword" mutation: whether the reset email was sent, or its error.
 */
data class ResetPasswordResult(
    @SerializedName("sendMemberPasswordResetEmail") val result: Result?
) {
    data class Result(
        @SerializedName("success") val success: Boolean?
    ) : EmbeddedErrorContainer()
}
