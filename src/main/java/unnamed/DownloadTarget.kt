package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * What an archive adapter keeps per running download: the item, the row position and holder it
 * was started from, and the progress listener registered for it.
 */
open class DownloadTarget {
    var content: Any? = null
    var position: Int = -1
    var progressListener: Any? = null
    var viewHolder: RecyclerView.ViewHolder? = null
}
