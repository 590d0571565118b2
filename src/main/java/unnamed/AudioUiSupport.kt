package unnamed

import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import java.text.DateFormat
import java.util.Date
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import au.com.obvelix.pubapps.compose.theme.NineTheme

/**
 * The state an audio screen keeps across recompositions: its title, whether its app bar is
 * expanded and it is shown, its refresh state (null until the screen first loads) and a pending
 * request to scroll back to the top.
 */
data class AudioState(
    val title: String? = null,
    val expanded: Boolean = true,
    val visible: Boolean = true,
    val isLoading: Boolean? = null,
    val scrollToTop: Boolean = false,
)

/** The publisher's theme as the audio screens use it. */
@Composable
fun AudioTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = NineTheme.colors,
        shapes = NineTheme.shapes,
        typography = NineTheme.typography,
        content = content,
    )
}

/** Remembers a snackbar host state and shows its snackbars where this is called. */
@Composable
fun rememberSnackbarState(): SnackbarHostState {
    val state = remember { SnackbarHostState() }
    SnackbarHost(state)
    return state
}

/** The fragment that hosts the audio screens: the given one when it is a nav host, else its parent. */
fun findHostFragment(fragment: Fragment): Fragment? = fragment as? NavHostFragment ?: fragment.parentFragment

/** The nav controller of this view, or null when it is not inside a nav host. */
fun View.findNavControllerOrNull(): NavController? = runCatching { Navigation.findNavController(this) }.getOrNull()

/** A screen header made of an icon and a title, both named by one resource id. */
class ScreenHeader(val id: Int) {
    companion object {
        fun getIconTitleHeader(id: Int): ScreenHeader = ScreenHeader(id)
    }
}

// The audio screens' names for the theme's text styles, colours and shapes.
val Typography.body: TextStyle get() = bodyMedium
val Typography.title: TextStyle get() = titleLarge
val Typography.description: TextStyle get() = bodyMedium
val Typography.subheadlineRegular: TextStyle get() = titleSmall
val Typography.headlineRegular: TextStyle get() = headlineSmall
val Typography.captionRegular: TextStyle get() = bodySmall
val Typography.bodyRegular: TextStyle get() = bodyLarge
val ColorScheme.link: Color get() = primary
val ColorScheme.textPrimary: Color get() = onSurface
val ColorScheme.textSecondary: Color get() = onSurfaceVariant
val ColorScheme.divider: Color get() = outlineVariant
val ColorScheme.cardBackground: Color get() = surfaceVariant
val Shapes.image: Shape get() = small

/** The date as the audio screens show it, in the reader's locale. */
fun Date.formatDisplayDate(): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(this)
