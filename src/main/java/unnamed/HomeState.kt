package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.podcasts.models.Program
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * State of the podcasts home: the full-screen error message, the snackbar error, the recently
 * played playlist and the program rows.
 */
data class HomeState(
    val error: String? = null,
    val errorEvent: ErrorEvent? = null,
    val recentlyPlayed: Program? = null,
    val sections: ImmutableList<ProgramRow> = persistentListOf(),
) : UiState

/**
 * One row of the podcasts home: the programs of one category, or the featured app link.
 */
data class ProgramRow(
    val programs: List<Program> = emptyList(),
    val feature: AppLink? = null,
) {
    /**
     * A program row whose programs have no episodes to show failed to load.
     */
    fun hasError(): Boolean = feature == null && programs.all { it.episodes.isEmpty() }
}
