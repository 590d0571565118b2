/*
 * Credential exception whose error type is the not-found type constant.
 */
package unnamed

class CredentialNotFoundException : CredentialException(TYPE_NOT_FOUND_ERROR) {
    companion object {
        const val TYPE_NOT_FOUND_ERROR = "androidx.credentials.TYPE_NOT_FOUND_ERROR"
    }
}
