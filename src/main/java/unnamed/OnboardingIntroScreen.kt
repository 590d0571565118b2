/*
 * Shows an intro screen as a centred column: the content's image, header and summary, then a
 * full-width register button that calls onContinueClick and a login text button that calls
 * onLoginClick. OnboardingContent carries the three values shown. BackPressHandler wraps
 * BackHandler so a screen can take the system back press while its flag is set.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * What the account-linking intro shows: its picture, header and summary.
 */
data class OnboardingContent(
    @DrawableRes val imageRes: Int,
    val header: String,
    val summary: String,
)

/**
 * The account-linking intro: continue (register) or log in to link the subscription.
 */
@Composable
fun OnboardingIntroScreen(
    content: OnboardingContent,
    onLoginClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    /**
     * spacedBy with CenterVertically puts 16 dp between the children and centres the whole group
     * when it is shorter than the screen.
     */
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services skip the image, so the header and
        // summary carry the meaning.
        Image(painter = painterResource(content.imageRes), contentDescription = null)
        Text(text = content.header, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(text = content.summary, textAlign = TextAlign.Center)
        Button(onClick = onContinueClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.register))
        }
        TextButton(onClick = onLoginClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.login))
        }
    }
}

/**
 * Takes the system back press while enabled.
 */
@Composable
fun BackPressHandler(enabled: Boolean, onBackPressed: () -> Unit) {
    // While enabled is false, the back press passes on to the next handler, such as the activity's
    // default.
    BackHandler(enabled = enabled, onBack = onBackPressed)
}
