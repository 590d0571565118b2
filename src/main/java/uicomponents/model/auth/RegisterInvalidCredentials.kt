/*
 * Register status holding separate email and password validation results as text.
 */
package uicomponents.model.auth

data class RegisterInvalidCredentials(
    val emailValidationResult: String,
    val passwordValidationResult: String,
) : RegisterStatus()
