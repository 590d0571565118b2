package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Puts the fragment in the given container, in place of whatever it held.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction()
        .replace(containerId, fragment)
        .commit()
}

/**
 * The field's text; empty when it holds none.
 */
fun EditText.textString(): CharSequence = text ?: ""

fun getText(editText: EditText): String = editText.textString().toString()

/**
 * Closes the soft keyboard opened for the focused view, if any.
 */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun String.isOneOf(values: List<String>): Boolean = this in values

fun hide(view: View) = view.hide()

fun show(view: View) = view.show()

fun makeInvisible(view: View) = view.makeInvisible()

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.setTextOrHide(value: CharSequence?) {
    if (value.isNullOrEmpty()) {
        hide()
    } else {
        text = value
        show()
    }
}
