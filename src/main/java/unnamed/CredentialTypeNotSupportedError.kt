/*
 * Credential error that reports an unsupported credential type through a fixed type string.
 */
package unnamed

class CredentialTypeNotSupportedError : CredentialError("androidx.credentials.TYPE_NOT_SUPPORTED_ERROR") {

    companion object
}
