package unnamed

import androidx.annotation.StringRes
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

/**
 * What the messaging categories screen shows: the topics, whether messaging and the notification
 * permission are on, the default subscription, loading, and an error message when one applies.
 */
data class MessagingCategoriesUiState(
    val topics: List<MessagingTopic> = emptyList(),
    val permissionGranted: Boolean = false,
    val messagingEnabled: Boolean = false,
    val defaultSubscribed: Boolean = false,
    val isLoading: Boolean = false,
    val isLoaded: Boolean = false,
    @StringRes val errorRes: Int? = null
)
