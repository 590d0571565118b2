/*
 * Closed set of size choices: three singleton cases, or a case carrying an explicit float or int
 * value.
 */
package unnamed

sealed class Dimension {
    object Wrap : Dimension()
    object Fill : Dimension()
    object Auto : Dimension()
    class FloatDimension(val value: Float) : Dimension()
    class IntDimension(val value: Int) : Dimension()
}
