/*
 * Register status carrying a non-null error message for the failure.
 */
package uicomponents.model.auth

data class RegisterFailed(val errorMessage: String) : RegisterStatus()
