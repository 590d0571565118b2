/*
 * Immutable state for a program screen: error texts, a snackbar event, the loaded program, and the
 * loading-more and refresh flags.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Program

data class ProgramUiState(
    val errMsg: String? = null,
    val snackbarData: ErrorEvent? = null,
    val program: Program? = null,
    val errTitle: String? = null,
    val isLoadingMore: Boolean = false,
    val canRefresh: Boolean = true,
    ) : UiState
