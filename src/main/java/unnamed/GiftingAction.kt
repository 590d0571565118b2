package unnamed

import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingFailure
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState

/**
 * The gifting sheet's state: the quota and token loads, the member's quota, the copy shown and
 * the last failure.
 */
data class GiftingAction(
    val isLoadingQuota: Boolean = false,
    val isLoadingToken: Boolean = false,
    val hasCorporateAccess: Boolean = false,
    val remaining: Int = 0,
    val maxQuota: Int = 0,
    val token: String? = null,
    val title: String = "",
    val subtitle: String = "",
    val ctaText: String = "",
    val learnMoreTitle: String? = null,
    val learnMoreUrl: String? = null,
    val error: GiftingFailure? = null
) : UiState
