/*
 * A sealed base that holds a zero-argument function with any return type.
 */
package unnamed

import kotlin.jvm.functions.Function0

sealed class FunctionHolder(val function: Function0<*>)
