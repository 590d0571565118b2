/*
 * Login request status holding separate email and password validation results as text.
 */
package uicomponents.model.auth

data class InvalidCredentials(val emailValidationResult: String, val passwordValidationResult: String) :
    LoginRequestStatus()
