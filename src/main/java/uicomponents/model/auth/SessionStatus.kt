package uicomponents.model.auth

/**
 * Whether a member session exists: LoggedIn with its tokens, or LoggedOut.
 */
sealed class SessionStatus
