/*
 * Login request status that carries a failure message as plain text.
 */
package uicomponents.model.auth

data class Failure(val errorMessage: String) : LoginRequestStatus()
