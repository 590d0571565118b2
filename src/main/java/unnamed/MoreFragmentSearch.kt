/*
 * Renders the Browse tab's search entry inside AppTheme as a single clickable row: an icon, then a
 * hint, padded by the default margin. isAiSearch picks both the drawable and the hint string, so
 * the two always change together. The row only reports taps through onSearchClick, and opening
 * search is up to the caller.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The search entry at the top of the Browse tab: a tap opens search. With semantic search on it
 * shows the AI search icon and hint.
 */
@Composable
fun MoreFragmentContent(onSearchClick: () -> Unit, isAiSearch: Boolean) {
    AppTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onSearchClick)
                .padding(dimensionResource(R.dimen.default_margin)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon and read the
            // hint text next to it.
            Icon(
                painter = painterResource(if (isAiSearch) R.drawable.ic_browse_ai_search else R.drawable.ic_browse_search),
                contentDescription = null
            )
            // The start padding uses the same default margin to space the hint away from the icon.
            Text(
                text = stringResource(if (isAiSearch) R.string.ai_search_field_hint else R.string.search_field_hint),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.default_margin))
            )
        }
    }
}
