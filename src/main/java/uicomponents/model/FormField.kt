package uicomponents.model

import androidx.annotation.StringRes
import unnamed.R

/**
 * The form fields the credential validators check; each names itself in the error texts.
 */
enum class FormField(@StringRes val labelRes: Int) {
    FIELD_EMAIL(R.string.textinput_hint_email),
    FIELD_PASSWORD(R.string.textinput_hint_password)
}
