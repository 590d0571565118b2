/*
 * Integer result codes are kept in a companion object; wrap returns its argument unchanged and
 * isSame compares two codes by equality.
 */
package unnamed

abstract class ResultCodes {
    companion object {
        val valueOne = ResultCodes.wrap(1)
        val valueTwo = ResultCodes.wrap(2)
        /**
         * This reads valueOne, so it must stay declared below it.
         */
        private val valueOneAlias = ResultCodes.valueOne
        private val valueTwoAlias = ResultCodes.valueTwo
        private val valueThree = ResultCodes.wrap(3)

        private val valueOneCopy = ResultCodes.valueOneAlias

        @JvmStatic
        fun wrap(value: Int): Int {
            return value
        }

        @JvmStatic
        fun isSame(a: Int, b: Int): Boolean {
            return a == b
        }
    }
}
