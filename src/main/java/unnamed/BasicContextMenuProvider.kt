/*
 * Shows at most one text context menu at a time. showTextContextMenu publishes a session in
 * Compose state, suspends until that session is closed, and then clears it; contextMenu renders
 * content only while a session exists. The work runs under a MutatorMutex, so a new show call
 * cancels the one still waiting, and the old call's finally block clears its session before the
 * new one is set.
 */
package unnamed

import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.channels.Channel

/**
 * Manages a single text context menu session and handles its lifecycle.
 * 
 * @param content The composable to display as the context menu content.
 */
internal class BasicContextMenuProvider(
    val content: @Composable (
        TextContextMenuSession,
        TextContextMenuDataProvider,
        () -> Unit
    ) -> Unit
) : TextContextMenuProvider {

    private val mutatorMutex = MutatorMutex()
    /**
     * The session is held in snapshot state so that contextMenu recomposes when a session starts
     * or ends.
     */
    private var session: ContextMenuSession? by mutableStateOf(null)

    @Composable
    fun contextMenu(onDismissRequest: () -> Unit) {
        val currentSession = session ?: return
        content(currentSession, currentSession.provider, onDismissRequest)
    }

    override suspend fun showTextContextMenu(provider: TextContextMenuDataProvider) {
        val localSession = ContextMenuSession(provider)
        mutatorMutex.mutate {
            try {
                restoreSession(localSession)
                localSession.receiveEvent()
            } finally {
                restoreSession(null)
            }
        }
    }

    fun closeSession() {
        session?.close()
    }

    private fun restoreSession(newSession: ContextMenuSession?) {
        session = newSession
    }

    inner class ContextMenuSession(
        val provider: TextContextMenuDataProvider,
    ) : TextContextMenuSession {
        private val channel = Channel<Unit>(Channel.RENDEZVOUS)

        suspend fun receiveEvent() {
            channel.receive()
        }

        override fun close() {
            // On a rendezvous channel, trySend succeeds only while receiveEvent is suspended in
            // receive; otherwise the close signal is dropped.
            channel.trySend(Unit)
        }
    }
}
