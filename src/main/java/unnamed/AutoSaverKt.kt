/*
 * Builds a Compose Saver from a pair of save and restore functions, and exposes one that passes
 * values through unchanged. A typed view of that same saver is offered for any type.
 */
package unnamed

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

fun identitySave(scope: SaverScope, value: Any): Any? = value

fun identityRestore(value: Any): Any? = value

fun createSaver(
    saveFn: (SaverScope, Any) -> Any?,
    restoreFn: (Any) -> Any?,
): Saver<Any, Any> = object : Saver<Any, Any> {
    override fun SaverScope.save(value: Any): Any? = saveFn(this, value)

    override fun restore(value: Any): Any? = restoreFn(value)
}

/**
 * A [Saver] that saves and restores values unchanged.
 */
internal val autoSaver = createSaver(
    saveFn = { scope, value -> identitySave(scope, value) },
    restoreFn = { value -> identityRestore(value) }
)

/**
 * The unchecked cast succeeds for every T because all callers share the single autoSaver, so
 * restore hands back exactly the value that was saved.
 */
@Suppress("UNCHECKED_CAST")
fun <T> typedAutoSaver(): Saver<T, Any> = autoSaver as Saver<T, Any>
