package unnamed

/**
 * A convenience class that prints the name of the singleton upon calling toString.
 */
internal sealed class NamedSingleton {
    override fun hashCode(): Int {
        // The hash follows the simple class name, so it matches toString.
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }

    object NamedSingletonA : NamedSingleton()
    object NamedSingletonB: NamedSingleton()
}
