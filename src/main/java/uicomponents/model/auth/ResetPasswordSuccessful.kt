package uicomponents.model.auth

/**
 * The reset e-mail was sent.
 */
object ResetPasswordSuccessful : ResetPasswordStatus()
