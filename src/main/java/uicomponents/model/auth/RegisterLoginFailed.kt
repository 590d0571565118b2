/*
 * Register status whose error message may be null, unlike RegisterFailed's non-null message.
 */
package uicomponents.model.auth

data class RegisterLoginFailed(val errorMessage: String?) : RegisterStatus()
