/*
 * Shows a modal notice of a subscription price increase that stays on screen until the user
 * presses its single button. PriceIncreasedInfoDialog holds a remembered visibility flag and,
 * while it is set, wraps PriceIncreaseDialogContent in a Dialog. The content lays out a title, a
 * message, detail rows built by PriceIncreaseDetailItem, a footnote and the button, all from
 * string resources filled with the caller's texts. Pressing the button runs the caller's onDismiss
 * first and then clears the flag, which removes the dialog on the next recomposition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.calbevel.ink.metro.R

/**
 * Tells the user of a subscription's price increase. It is shown until the user confirms, which
 * runs onDismiss and hides it; back and outside taps do not close it.
 */
@Composable
fun PriceIncreasedInfoDialog(
    subscriptionName: String,
    newPrice: String,
    oldPrice: String,
    expectedChargeDate: String,
    onDismiss: () -> Unit = {}
) {
    // The flag survives recomposition while this composable stays in the composition, and nothing
    // here sets it back to true, so later calls at the same place with new arguments show nothing
    // once it has been cleared.
    var showDialog by remember { mutableStateOf(true) }
    if (showDialog) {
        // The empty onDismissRequest, together with both dismiss properties turned off, leaves the
        // button as the only way to close the dialog.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // onDismiss runs before the flag changes, so the caller's callback has already run
            // when the dialog leaves the screen.
            PriceIncreaseDialogContent(subscriptionName, newPrice, oldPrice, expectedChargeDate) {
                onDismiss()
                showDialog = false
            }
        }
    }
}

/**
 * Fills the four caller strings into their resource templates as given, without parsing or
 * formatting them.
 */
@Composable
private fun PriceIncreaseDialogContent(
    subscriptionName: String,
    newPrice: String,
    oldPrice: String,
    expectedChargeDate: String,
    onClick: () -> Unit
) {
    // Clipping comes before the background so the surface colour takes the rounded shape, and
    // padding comes last so the contents sit inside it.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.small_corner_radius)))
            .background(MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(R.dimen.large_margin)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.price_increase_consent_title),
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_message))
        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_name, subscriptionName))
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_new_price, newPrice))
        // The old price row is left out when there is no old price.
        if (oldPrice.isNotEmpty()) {
            // Only an empty string skips this row; a blank string such as a single space still
            // shows it.
            PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_old_price, oldPrice))
        }
        PriceIncreaseDetailItem(stringResource(R.string.price_increase_consent_subscription_charge_date, expectedChargeDate))
        // The extra-large gap sets the footnote and button apart from the detail rows above.
        Spacer(Modifier.height(dimensionResource(R.dimen.xxlarge_margin)))
        Text(
            stringResource(R.string.price_increase_consent_subscription_footnote),
            Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.small_margin)))
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.button_ok_short))
        }
    }
}

/**
 * Full-width body text in the surface's content colour, shared by every detail row.
 */
@Composable
private fun PriceIncreaseDetailItem(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium
    )
}
