/*
 * Session status holding both a session token and a member token.
 */
package uicomponents.model.auth

data class LoggedIn(val sessionToken: String, val memberToken: String) : SessionStatus()
