/*
 * Draws a column of messaging topics, each row showing a title, an optional description and a
 * switch whose checked state comes from isSubscribed. Toggling a switch does not change the row
 * itself; it passes a copy of the topic with the new subscribed value up through onCategoryUpdate
 * to onCategoryClick, so the caller must supply updated topics for the switch to move. The
 * highlighted flag changes colours and typography and adds gaps between rows.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.dimensionResource

import au.com.obvelix.pubapps.compose.theme.NineTheme

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

@Composable
fun renderCategoryList(
    messageTopics: List<MessagingTopic>,
    defaultSubscribed: Boolean,
    onCategoryClick: (MessagingTopic) -> Unit,
    canSubscribe: Boolean,
    canUnsubscribe: Boolean,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false
) {
    Column(modifier = modifier) {
        messageTopics.forEachIndexed { index, item ->
            renderCategoryListItem(item = item,
                hasDefaultSubscription = defaultSubscribed,
                isSubscribable = canSubscribe,
                isUnsubscribable = canUnsubscribe,
                onCategoryUpdate = {
                    onCategoryClick(it)
                }, highlighted = highlighted
            )
            // Gaps go only between rows in highlighted mode, never after the last; with three
            // topics, two spacers are added, each twice the item spacing.
            if (highlighted && index < messageTopics.size - 1) {
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.messaging_category_spacing) * 2
                    )
                )
            }
        }
    }
}

@Composable
fun renderCategoryListItem(
    item: MessagingTopic,
    hasDefaultSubscription: Boolean,
    isSubscribable: Boolean,
    isUnsubscribable: Boolean,
    onCategoryUpdate: (MessagingTopic) -> Unit,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false
) {
    // Builds a copy of the topic with subscribed set to the switch's new value, leaving the
    // original item untouched.
    val updatedMessageCategory = {subscribed: Boolean ->
        onCategoryUpdate(
            item.copy(
                subscribed = subscribed
            )
        )
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.messaging_category_item_padding_horizontal),
                vertical = dimensionResource(id = R.dimen.messaging_category_item_padding_vertical)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width the switch leaves, so long titles wrap
        // instead of pushing the switch out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(id = R.dimen.messaging_category_description_padding_end)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.messaging_category_spacing)),
        ) {
            Text(
                text = item.title,
                color = if (highlighted) {
                    // Highlighting changes the title's colour, but for the description it changes
                    // only the style and keeps the default colour.
                    NineTheme.colors.textHighlighted
                } else {
                    NineTheme.colors.textDefault
                },
                style = NineTheme.typography.title
            )
            // No description text is emitted when description is null.
            item.description?.let { desc ->
                Text(
                    text = desc,
                    color = NineTheme.colors.textDefault,
                    style = if (highlighted) {
                        NineTheme.typography.bodyHighlighted
                    } else {
                        NineTheme.typography.body
                    }
                )
            }
        }
        // Checked state is recomputed from item on each composition; onCheckedChange only reports
        // the new value and stores nothing.
        Switch(
            checked = item.isSubscribed(
                isSubscribable = isSubscribable,
                isUnSubscribable = isUnsubscribable,
                hasDefaultSubscription = hasDefaultSubscription
            ),
            onCheckedChange = { updatedMessageCategory(it) },
            modifier = Modifier.semantics(mergeDescendants = false) {
                // The switch has no visible label of its own, so it is announced by the topic
                // title.
                contentDescription = item.title
            }
        )
    }
}

// Off when the topic can be neither subscribed nor unsubscribed; otherwise the topic's own state, else the default.
fun MessagingTopic.isSubscribed(
    isSubscribable: Boolean,
    isUnSubscribable: Boolean,
    hasDefaultSubscription: Boolean
): Boolean {
    if (!isSubscribable && !isUnSubscribable) {
        return false
    }
    // Example: with subscribable true and subscribed null, a default of true gives true, while
    // subscribed false overrides the default and gives false.
    return subscribed ?: hasDefaultSubscription
}
