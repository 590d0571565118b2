/*
 * Caches players in a concurrent map under their normalized key and registers itself as the
 * callback of each player it returns, relaying their events to weakly held listeners. selectKey
 * switches the current key: it unhooks and stops the previous player, then fetches or creates the
 * new one. A key without a cached player can be resolved only after setFactory has been called;
 * until then getPlayer returns null for that key.
 */
package unnamed

import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaError
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps one [MediaPlayer] per key, created through the [MediaPlayer.Factory], and forwards
 * the events of these players to the registered callbacks.
 * A missing or blank key selects "media3".
 */
class PlayerManager :
    MediaPlayer.Callback {

    /**
     * Listeners are held weakly; an entry whose listener has been collected is skipped on dispatch
     * but stays in the list.
     */
    private val callbacks: CopyOnWriteArrayList<WeakReference<MediaPlayer.Callback>> by lazy {
        createCallbackList()
    }
    private var factory: MediaPlayer.Factory? = null
    private val players: ConcurrentHashMap<String, MediaPlayer> by lazy {
        createPlayerMap()
    }

    private var currentKey: String? = null

    fun selectKey(key: String?) {
        val normalizedKey = normalizeKey(key)
        // The same normalized key does nothing, so the current player keeps playing; null and a
        // blank key both count as media3 here.
        if (currentKey == normalizedKey) return
        // The old player is unhooked and stopped, so its events no longer reach listeners.
        currentKey?.let { currentPlayerKey ->
            players[currentPlayerKey]?.let { currentPlayer ->
                currentPlayer.removeCallback(this)
                currentPlayer.stop()
            }
        }
        // The key becomes current even when no player could be created for it.
        getOrCreatePlayer(normalizedKey)
        currentKey = normalizedKey
    }

    override fun onStatus(
        entry: MediaEntry,
        mediaStatus: MediaStatus?,
    ) {
        callbacks.forEach { safe -> safe.get()?.onStatus(entry, mediaStatus) }
    }

    override fun onError(
        entry: MediaEntry,
        error: MediaError,
        exception: Exception?,
    ) {
        callbacks.forEach { safe -> safe.get()?.onError(entry, error, exception) }
    }

    fun addCallback(callback: MediaPlayer.Callback): Unit = with(callbacks) {
        // A listener that is already registered, compared with equals against each live referent,
        // is not added a second time.
        if (none { safe -> matches(callback, safe) }) {
            add(WeakReference(callback))
        }
    }

    fun getPlayer(): MediaPlayer? {
        return getOrCreatePlayer(currentKey)
    }

    private fun getOrCreatePlayer(key: String?): MediaPlayer? {
        val normalizedKey = normalizeKey(key)
        // A cached player is reused; otherwise the factory resolves the key, with null passed as
        // an empty string, and the result is stored under the normalized key.
        return (players[normalizedKey] ?: factory?.resolve(key.orEmpty())?.also { created ->
            players[normalizedKey] = created
        })?.apply {
            // Runs on every lookup, cached or new, so the returned player reports to this manager.
            addCallback(this@PlayerManager)
        }
    }

    private fun normalizeKey(key: String?): String =
        key?.takeIf { it.isNotBlank() } ?: "media3"

    fun removeCallback(callback: MediaPlayer.Callback) {
        // Removes every entry whose live referent equals the callback; cleared entries never
        // match.
        callbacks.removeAll { safe -> matches(callback, safe) }
    }

    fun setFactory(factory: MediaPlayer.Factory?) {
        this.factory = factory
    }

    private companion object {
        private fun matches(
            callback: MediaPlayer.Callback,
            safe: WeakReference<MediaPlayer.Callback>,
        ) = safe.get() == callback

        private fun createCallbackList(): CopyOnWriteArrayList<WeakReference<MediaPlayer.Callback>> =
            CopyOnWriteArrayList()

        private fun createPlayerMap(): ConcurrentHashMap<String, MediaPlayer> =
            ConcurrentHashMap()
    }
}
