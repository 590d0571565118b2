/*
 * Credential exception for the unknown error type, passing androidx.credentials.TYPE_UNKNOWN_ERROR
 * to jl4.
 */
package unnamed

class UnknownCredentialException constructor() : jl4(
    "androidx.credentials.TYPE_UNKNOWN_ERROR"
) {
    companion object
}
