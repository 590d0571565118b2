package uicomponents.model.auth

/**
 * A password-reset request has been sent and no answer has come yet.
 */
object ResetPasswordInProgress : ResetPasswordStatus()
