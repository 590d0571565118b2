package uicomponents.model.auth

/**
 * The member was created (and signed in).
 */
object RegisterSuccessful : RegisterStatus()
