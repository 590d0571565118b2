package unnamed

sealed class MemberSignature {
    abstract val name: String
    abstract val desc: String

    /**
     * Method: &ltmethod name&gt(&ltfield type&gt)&ltreturn type&gt
     * Field: &ltfield name&gt:&ltfield type&gt
     */
    abstract fun signature(): String

    final override fun toString(): String = signature()

    class MethodSignature(
        override val name: String,
        override val desc: String
    ) : MemberSignature() {

        override fun signature(): String = name + desc

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            // Equality requires the same subtype, so a method and a field with identical name and
            // desc are unequal even though their hash codes match.
            if (other !is MethodSignature) {
                return false
            }

            if (name != other.name) {
                return false
            }

            if (desc != other.desc) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + desc.hashCode()
            return result
        }
    }

    class FieldSignature(
        override val name: String,
        override val desc: String
    ) : MemberSignature() {
        override fun signature(): String {
            return "${name}:${desc}"
        }

        /**
         * Only fields support destructuring, as in val (name, desc) = field.
         */
        operator fun component1(): String = name

        operator fun component2(): String = desc

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is FieldSignature) {
                return false
            }

            if (name != other.name) {
                return false
            }

            if (desc != other.desc) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + desc.hashCode()
            return result
        }
    }
}
