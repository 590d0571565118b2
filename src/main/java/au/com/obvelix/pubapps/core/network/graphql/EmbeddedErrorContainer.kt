/*
 * Base class for Gson-parsed responses that may carry an "error" object, which checkNoError turns
 * into an EmbeddedErrorException.
 */
package au.com.obvelix.pubapps.core.network.graphql

import com.google.gson.annotations.SerializedName

abstract class EmbeddedErrorContainer {

    @SerializedName("error")
    var error: ErrorClass? = null
        private set

    fun checkNoError() {
        val error = this.error
        if (error != null) {
            throw EmbeddedErrorException(error)
        }
    }
}
