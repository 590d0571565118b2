/*
 * Combines two flags into one that is true when either is set.
 */
package unnamed

internal class AnyTrueTransform : suspend (Boolean, Boolean) -> Boolean {

    override suspend fun invoke(value1: Boolean, value2: Boolean): Boolean {
        return value1 || value2
    }

}
