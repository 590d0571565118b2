package uicomponents.model.auth

/**
 * No member session.
 */
object LoggedOut : SessionStatus()
