package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calbevel.ink.metro.R

/**
 * The first-run sheet that offers to pin the top-stories widget: the widget's preview, a title, a
 * description and the pin button. Pinning calls onClickAction, closing the sheet calls onDismiss.
 */
object WidgetOnboarding {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Entry(onClickAction: () -> Unit, onDismiss: () -> Unit) {
        ModalBottomSheet(onDismissRequest = onDismiss) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.widget_medium_preview),
                    contentDescription = stringResource(R.string.onboarding_image_content),
                    modifier = Modifier
                        .size(
                            dimensionResource(R.dimen.widget_onboarding_image_width),
                            dimensionResource(R.dimen.widget_onboarding_image_height)
                        )
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            RoundedCornerShape(dimensionResource(R.dimen.default_corner_radius))
                        )
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.default_corner_radius))),
                )
                Text(
                    text = stringResource(R.string.onboarding_title_widget),
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                )
                Text(text = stringResource(R.string.onboarding_description_widget), textAlign = TextAlign.Center)
                Button(onClick = onClickAction, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.onboarding_primary_action_button_widget))
                }
            }
        }
    }
}
