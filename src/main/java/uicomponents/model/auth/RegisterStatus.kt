package uicomponents.model.auth

/**
 * The states of a registration request.
 */
sealed class RegisterStatus
