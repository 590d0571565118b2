package unnamed

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A premium entry of the Browse tab (puzzles, target time, mini crossword, the newspaper).
 */
class PremiumItemModel(
    val sectionKind: PremiumItemType,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val entitlement: Int? = null,
    private val premiumItemClick: MutableStateFlow<PremiumItemClick?>
) {
    /**
     * Publishes a click through premiumItemClick, named after the entitlement, or after the title
     * when the entry has none.
     */
    fun handleItemClick(context: Context) {
        premiumItemClick.value = PremiumItemClick(sectionKind, context.getString(entitlement ?: title))
    }
}
