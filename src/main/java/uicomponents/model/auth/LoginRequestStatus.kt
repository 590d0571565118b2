package uicomponents.model.auth

/**
 * The states of a login request: InProgress, Successful, Failure or InvalidCredentials.
 */
sealed class LoginRequestStatus
