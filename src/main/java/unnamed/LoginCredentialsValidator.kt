package unnamed

import javax.inject.Inject
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.model.FormField

/**
 * Login only asks that a password is given; its format is checked when the account is made.
 */
class LoginCredentialsValidator @Inject constructor(metroErrorUtil: MetroErrorUtil) :
    BaseCredentialsValidator(metroErrorUtil) {

    override fun validatePassword(password: String): String =
        validateField(FormField.FIELD_PASSWORD, password, AcceptAnyValidator(), null)
}
