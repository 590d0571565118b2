/*
 * Wraps a requirement list read from a RequirementTable, sharing one empty instance when the table
 * has none.
 */
package unnamed

class Requirements(@JvmField val requirements: List<*>) {

    companion object {
        private val EMPTY = Requirements(emptyList())

        fun getEmpty(): Requirements {
            return EMPTY
        }

        fun fromTable(table: RequirementTable): Requirements {
            // A zero count returns the shared EMPTY object, so every empty table maps to the same
            // instance.
            return if (table.requirementCount == 0) {
                getEmpty()
            } else {
                val requirements = table.requirementList
                Requirements(requirements)
            }
        }
    }
}
