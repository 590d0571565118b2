package au.com.obvelix.pubapps.mediaplayer.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import au.com.obvelix.pubapps.core.utils.app.Ephemeral
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.mediaEntry

@Ephemeral
open class MediaEntryActivity : ComponentActivity() {

  // True when this exact class runs rather than a subclass of it.
  val isBaseActivity: Boolean
    get() = javaClass.name == MediaEntryActivity::class.java.name

  fun parseMediaEntry(intent: Intent): MediaEntry? {
    // The entry is null when the intent has no extras or when the extras yield nothing.
    return intent.extras?.let { androidx.media3.common.MediaItem.fromBundle(it).mediaEntry }
  }

  fun handleIntent(intent: Intent?) {
    // A null intent still reaches onMediaEntryLoaded, with a null entry.
    val mediaEntry = intent?.let { parseMediaEntry(it) }
    onMediaEntryLoaded(mediaEntry)
    // The base activity only forwards the entry and then closes itself.
    if (isBaseActivity) {
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    handleIntent(intent)
  }

  /**
   * Does nothing by default. Subclasses override this to act on the entry, which may be null.
   */
  open fun onMediaEntryLoaded(mediaEntry: MediaEntry?) = Unit
}
