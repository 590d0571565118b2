package unnamed

import kotlin.math.roundToInt

/** Rounding to the nearest Int (Kotlin's roundToInt under the name its callers use). */
object RoundUtils {

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()
}
