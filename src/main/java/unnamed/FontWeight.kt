/*
 * Inline wrapper for a numeric font weight with preset normal, medium and bold values.
 */
package unnamed

@JvmInline
value class FontWeight(val value: Int) {
  companion object {
    val normal: FontWeight = FontWeight(400)

    val medium: FontWeight = FontWeight(500)

    val bold: FontWeight = FontWeight(700)
  }
}
