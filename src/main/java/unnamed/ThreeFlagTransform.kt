/*
 * True when the first or third flag is set and the second one is not.
 */
package unnamed

internal class ThreeFlagTransform : suspend (Boolean, Boolean, Boolean) -> Boolean {

    override suspend fun invoke(value1: Boolean, value2: Boolean, value3: Boolean): Boolean {
        return (value1 || value3) && !value2
    }

}
