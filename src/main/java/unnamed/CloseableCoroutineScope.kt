/*
 * Coroutine scope that is also AutoCloseable: close() cancels the Job in its context and so its
 * coroutines.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) :
    AutoCloseable, CoroutineScope {
  override fun close() {
    coroutineContext.cancel()
  }
}
