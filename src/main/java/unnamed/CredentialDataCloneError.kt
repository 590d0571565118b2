package unnamed

/**
 * Credential error of the data clone type.
 */
public class CredentialDataCloneError : jl4("androidx.credentials.TYPE_DATA_CLONE_ERROR") {
    /**
     * The empty companion gives callers a place to declare companion extensions.
     */
    public companion object
}
