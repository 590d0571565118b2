package unnamed

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Adds the fragment to the activity's fragment_container, the view each hosting layout carries.
 */
fun AppCompatActivity.addFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .add(com.calbevel.ink.metro.R.id.fragment_container, fragment)
        .commit()
}

fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T = apply {
    this.arguments = bundleOf(*arguments)
}

fun Intent.stringExtra(key: String): String? = getStringExtra(key)

// An absent extra reads as false.
fun Intent.booleanExtra(key: String): Boolean = getBooleanExtra(key, false)
