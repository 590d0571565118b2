package uicomponents.model.auth

/**
 * A login request ended with the user signed in.
 */
object Successful : LoginRequestStatus()
