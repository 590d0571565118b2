/*
 * Lays out one full-width row per topic: the title, the optional description beneath it and a
 * switch at the end. The title turns the error colour when showError is set. A toggle does not
 * change anything here. The caller gets a copy of the topic with the new subscribed value and must
 * pass back an updated list for the switch to move.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import au.com.obvelix.pubapps.compose.theme.NineTheme
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

/**
 * The notification categories, each with a switch. A topic with no choice of its own shows
 * defaultChecked; while notifications are off (and the permission is not deferred) every switch
 * shows off. Toggling hands the topic back with its new subscribed value.
 */
@Composable
fun NotificationCategoryList(
    topics: List<MessagingTopic>,
    defaultChecked: Boolean,
    onCheckedChange: (MessagingTopic) -> Unit,
    enabled: Boolean,
    notificationsEnabled: Boolean,
    modifier: Modifier = Modifier,
    showError: Boolean = false,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        topics.forEach { topic ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) gives the text column the space the switch leaves, so long titles
                // wrap instead of pushing the switch off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = topic.title,
                        style = NineTheme.typography.titleMedium,
                        color = if (showError) NineTheme.colors.error else NineTheme.colors.onSurface,
                    )
                    topic.description?.let {
                        Text(text = it, style = NineTheme.typography.bodyMedium, color = NineTheme.colors.onSurfaceVariant)
                    }
                }
                // For example, with notificationsEnabled false and enabled true, a topic whose
                // subscribed is null and defaultChecked true shows on. With both flags false it
                // shows off whatever subscribed holds.
                Switch(
                    checked = (notificationsEnabled || enabled) && (topic.subscribed ?: defaultChecked),
                    onCheckedChange = { checked -> onCheckedChange(topic.copy(subscribed = checked)) },
                )
            }
        }
    }
}
