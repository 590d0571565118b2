package unnamed

import au.com.obvelix.pubapps.article.internal.PartnerReads
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState

/**
 * The partner reads shown for a request; adCalled is true once a load result has arrived.
 */
internal data class PartnerReadsState(
    val data: List<PartnerRead> = emptyList(),
    val adCalled: Boolean = false,
    val adRequest: PartnerReads.Request? = null
) : UiState
