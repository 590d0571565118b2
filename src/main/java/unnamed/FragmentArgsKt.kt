package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Sets the fragment's arguments from the pairs and hands the fragment back.
 */
fun <T : Fragment> T.withArgs(vararg args: Pair<String, Any?>): T = apply { arguments = bundleOf(*args) }
