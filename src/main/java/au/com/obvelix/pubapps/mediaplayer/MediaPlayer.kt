/*
 * Base class for media players. It keeps a weak application context, weakly held status and error
 * listeners, and the current playlist indexed by entry id. Subclasses supply the playback
 * controls. notifyStatus and notifyError map an entry back to its playlist instance, then fan it
 * out to each callback that is still alive.
 */
package au.com.obvelix.pubapps.mediaplayer

import android.content.Context
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.MediaError
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.TestAppContextHolder
import unnamed.SessionMediaPlayer

abstract class MediaPlayer(context: Context?) {

    /**
     * Only the application context is held, and weakly, so appContext can return null once that
     * context is collected.
     */
    private val contextRef: WeakReference<Context>? =
        context?.applicationContext?.let { WeakReference(it) }

    /**
     * The copy-on-write list lets callbacks be added or removed while a notification loop iterates
     * over it.
     */
    val callbacks: CopyOnWriteArrayList<WeakReference<Callback>> by lazy { CopyOnWriteArrayList() }

    var enabled: Boolean = true

    open val volume: Float = 1f

    // Entries of the current playlist, keyed by their id
    private var entryMap: Map<String, MediaEntry>? = null

    open val playerState: MediaStatus? = null

    val appContext: Context?
        get() = contextRef?.get()

    fun addCallback(callback: Callback) {
        // Adds the callback only when no stored reference already equals it, so registering the
        // same callback twice has no effect.
        callbacks.takeIf { list -> list.none { it.get() == callback } }?.add(WeakReference(callback))
    }

    fun notifyError(entry: MediaEntry, error: MediaError, exception: Exception?) {
        // If updateEntries stored an entry with id "a", that stored object is reported even when
        // the caller passes a different entry with id "a". Unknown ids report the entry as given.
        val resolved = entryMap?.get(entry.id) ?: entry
        // References to collected listeners return null and are skipped.
        callbacks.forEach { it.get()?.onError(resolved, error, exception) }
    }

    fun notifyStatus(entry: MediaEntry, status: MediaStatus?) {
        val resolved = entryMap?.get(entry.id) ?: entry
        callbacks.forEach { it.get()?.onStatus(resolved, status) }
    }

    open fun updateEntries(entries: List<MediaEntry>) {
        // When two entries share an id, the later one wins.
        entryMap = entries.associateBy { it.id }
    }

    fun removeCallback(callback: Callback) {
        callbacks.removeAll { it.get() == callback }
    }

    open fun seekTo(position: Long) {}

    open fun seekBy(offset: Long) {}

    open fun applyVolume(volume: Float) {}

    open val delegate: Pair<MediaEntry, MediaStatus?>? get() = null

    open fun isReady(): Boolean = false

    open fun setEntries(entries: List<MediaEntry>) {
        updateEntries(entries)
    }

    open fun setProgress(position: Long) {}

    open fun setVolume(speed: Float) {}

    open fun release() {}

    abstract fun currentEntry(): MediaEntry?

    abstract fun isPlaying(): Boolean

    abstract fun isBuffering(): Boolean

    abstract fun pause()

    abstract fun play()

    abstract fun stop()

    interface Callback {
        fun onStatus(entry: MediaEntry, status: MediaStatus?)
        // Has an empty default, so implementers need only provide onStatus.
        fun onError(entry: MediaEntry, error: MediaError, exception: Exception?) {}
    }

    /**
     * Resolves string sources to [MediaPlayer] instances.
     */
    fun interface Factory {
        fun resolve(source: String): MediaPlayer?

        companion object {
            // The returned factory ignores the source and resolves every request to the given
            // player.
            fun createFactory(player: MediaPlayer): Factory = Factory { player }
        }
    }

    companion object {
        fun create(context: Context? = null): MediaPlayer =
            SessionMediaPlayer.getOrCreate(context ?: TestAppContextHolder.getAppContext())
    }
}
