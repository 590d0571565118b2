package uicomponents.model.auth

/**
 * The states of a password-reset request.
 */
sealed class ResetPasswordStatus
