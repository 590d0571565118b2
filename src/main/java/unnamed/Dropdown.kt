/*
 * Wraps a Material 3 dropdown menu in two public forms: a single-choice list of strings that marks
 * the current choice with a check, and a plain action menu whose entries each run their own click
 * handler. Both forms go through one private generic composable that owns whether the menu is open
 * and renders each item with slot content supplied by the caller. The caller's trigger composable
 * receives the lambda that opens the menu. Choosing an item closes the menu and then forwards the
 * item to the form's handler.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import au.com.obvelix.pubapps.compose.theme.NineTheme

/**
 * Requires at least one item when initialSelection is null, since the default selection reads
 * items[0].
 */
@Composable
fun SelectableDropdown(
    items: List<String>,
    onItemSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    initialSelection: String? = null,
    trigger: @Composable (onClick: () -> Unit) -> Unit = { },
) {
    // Without an initial selection the first item is selected.
    var selectedItem by rememberSaveable { mutableStateOf(initialSelection ?: items[0]) }
    // Keyed on initialSelection, so the effect runs on first composition and again whenever the
    // caller passes a different value. A non-null value overrides the saved local choice, while
    // null leaves whatever the user last picked in place.
    LaunchedEffect(initialSelection) {
        if (initialSelection != null) selectedItem = initialSelection
    }

    BaseDropdown(
        items = items,
        modifier = modifier,
        trigger = trigger,
        content = { item ->
            Row(
                modifier = Modifier.width(dimensionResource(R.dimen.podcast_dropdown_item_width)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.podcast_unit_small_spacing)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spacer takes the same size as the check icon, so text in selected and
                // unselected rows starts at the same horizontal offset.
                if (item == selectedItem) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.l(),
                        modifier = Modifier.size(dimensionResource(R.dimen.podcast_dropdown_trailing_icon_size)),
                    )
                } else {
                    Spacer(Modifier.size(dimensionResource(R.dimen.podcast_dropdown_trailing_icon_size)))
                }
                Text(
                    text = item,
                    style = NineTheme.typography.dropdownItem.copy(color = MaterialTheme.colorScheme.l()),
                )
            }
        },
        onItemClick = {
            selectedItem = it
            onItemSelected(it)
        },
    )
}

/**
 * Renders each entry's title and calls that entry's own onClick when picked. It passes plainMenu =
 * true, which turns on the dividers between rows.
 */
@Composable
fun MenuDropdown(
    items: List<MenuItem>,
    modifier: Modifier = Modifier,
    trigger: @Composable (onClick: () -> Unit) -> Unit = { },
) = BaseDropdown(
    items = items,
    modifier = modifier,
    trigger = trigger,
    content = { item -> Text(text = item.title) },
    onItemClick = { it.onClick() },
    plainMenu = true,
)

@Composable
private fun <T> BaseDropdown(
    items: List<T>,
    modifier: Modifier = Modifier,
    trigger: @Composable (onClick: () -> Unit) -> Unit = { },
    content: @Composable (T) -> Unit,
    onItemClick: (T) -> Unit,
    plainMenu: Boolean = false,
) {
    // Kept in rememberSaveable, so an open menu stays open when the state is saved and restored,
    // such as across a configuration change.
    var isDropdownExpanded by rememberSaveable { mutableStateOf(false) }
    Box(modifier = modifier) {
        // The trigger can only open the menu. It closes through onDismissRequest, for example a
        // tap outside, or when an item is clicked.
        trigger { isDropdownExpanded = true }
        DropdownMenu(
            expanded = isDropdownExpanded,
            onDismissRequest = { isDropdownExpanded = false },
            containerColor = MaterialTheme.colorScheme.k(),
            shape = NineTheme.shapes.dropdownMenu,
        ) {
            // The index > 0 check places a divider before every item except the first, so three
            // items get two dividers, one before index 1 and one before index 2. An empty list
            // draws nothing.
            items.forEachIndexed { index, item ->
                // Dividers go between items only.
                if (index > 0 && plainMenu) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.podcast_unit_large_spacing)),
                        color = NineTheme.colors.divider,
                    )
                }
                // The click handler clears the expanded flag before calling onItemClick. This
                // means the menu collapses on every pick, even if the caller's handler throws or
                // changes the items.
                DropdownMenuItem(
                    text = { content(item) },
                    onClick = {
                        isDropdownExpanded = false
                        onItemClick(item)
                    },
                    contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.podcast_unit_large_spacing)),
                )
            }
        }
    }
}
