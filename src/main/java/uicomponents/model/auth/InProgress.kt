package uicomponents.model.auth

/**
 * A login request has been sent and no answer has come yet.
 */
object InProgress : LoginRequestStatus()
