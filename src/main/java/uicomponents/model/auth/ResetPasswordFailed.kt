/*
 * Reset-password status carrying a required, non-null error message string.
 */
package uicomponents.model.auth

data class ResetPasswordFailed(val errorMessage: String) : ResetPasswordStatus()
