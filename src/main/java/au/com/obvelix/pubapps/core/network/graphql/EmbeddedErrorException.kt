/*
 * Wraps a parsed ErrorClass in an unchecked exception. The category comes from its error type, and
 * message prefers the error text over the category.
 */
package au.com.obvelix.pubapps.core.network.graphql

import androidx.annotation.RestrictTo

@RestrictTo
class EmbeddedErrorException(
    val errorClass: ErrorClass?
) : RuntimeException(errorClass?.errorType?.errorCategory) {

    val category: String?
        get() = errorClass?.errorType?.errorCategory

    fun isForbidden(): Boolean {
        return category?.equals("FORBIDDEN", ignoreCase = true) == true
    }

    override val message: String?
        get() = errorClass?.errorMessage ?: super.message
}
