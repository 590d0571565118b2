/*
 * Builds Compose Savers from a pair of lambdas; autoSaver returns one shared saver that stores and
 * restores values unchanged, cast to any type.
 */
package unnamed

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

private val identitySaver = createSaver<Any>(
    save = { it },
    restore = { it }
)

internal fun <T : Any> createSaver(
    save: SaverScope.(T) -> Any?,
    restore: (Any) -> T?
): Saver<T, Any> = object : Saver<T, Any> {
    // Runs the save lambda with this SaverScope as its receiver.
    override fun SaverScope.save(value: T) = save.invoke(this, value)
    override fun restore(value: Any): T? = restore.invoke(value)
}

@Suppress("UNCHECKED_CAST")
fun <T> autoSaver(): Saver<T, Any> = identitySaver as Saver<T, Any>
