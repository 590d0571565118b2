/*
 * Immutable state for a gifting screen, holding loading flags, display texts, quota counts, an
 * optional token, an error message and a learn-more link.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState

data class GiftingUiState(

    val isLoading: Boolean = false,

    val isTokenLoading: Boolean = false,

    val title: String = "Gift this article",

    val subtitle: String = "Share access with someone",

    val ctaText: String = "Generate link",

    val remainingQuota: Int = 0,

    val maxQuota: Int = 0,

    val token: String? = null,

    val errorMessage: String? = null,

    val learnMoreTitle: String? = null,

    val learnMoreUrl: String? = null

) : UiState
