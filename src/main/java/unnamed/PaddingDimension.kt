/*
 * Padding as a dp amount plus resource ids; plus sums the dp values and appends the other's ids.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class PaddingDimension(
	val dp: Dp = 0.dp,
	val resourceIds: List<Int> = emptyList()
) {
	operator fun plus(other: PaddingDimension): PaddingDimension {
		return PaddingDimension(
			this.dp + other.dp,
			this.resourceIds + other.resourceIds
		)
	}

	companion object {
		val EMPTY = PaddingDimension()
	}
}
