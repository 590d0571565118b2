/*
 * Positions are given as an index, a Float offset, Start, End or Unspecified.
 */
package unnamed

sealed class Placement {
  class Index(val index: Int) : Placement()
  class Offset2(val value: Float) : Placement()
  object Start : Placement()
  object Unspecified : Placement()
  object End : Placement()
}
