package unnamed

import javax.inject.Inject
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.model.FormField

/**
 * A new password must match the rule in the app config (validation.password), whose message is
 * shown when it does not.
 */
class RegisterCredentialsValidator @Inject constructor(
    private val configRepository: BaseConfigRepository,
    metroErrorUtil: MetroErrorUtil
) : BaseCredentialsValidator(metroErrorUtil) {

    override fun validatePassword(password: String): String {
        val rule = configRepository.rules.validation.password
        return validateField(
            FormField.FIELD_PASSWORD,
            password,
            { value: Any? -> Regex(rule.regex).matches(value as String) },
            rule.errorMessage
        )
    }
}
