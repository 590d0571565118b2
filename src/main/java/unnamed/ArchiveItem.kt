/*
 * Supplies layouts and thumbnail height for archive edition items, picking the layout from the
 * view type. The two archive layouts are open properties with defaults, so subclasses or callers
 * can replace them.
 */
package unnamed

import android.view.View
import com.sollario.readerui.component.viewholder.ContentViewHolder

open class ArchiveItem(open var archiveLayout : Int = LayoutRes.ps_item_archive,
                  open var archiveLoadingLayout : Int = LayoutRes.ps_item_archive_loading,
                  clickListener: View.OnClickListener,
                  blockedClickListener: View.OnClickListener,
                  listener: ContentViewHolder.DatePickerClickListener? = null):
        EditionAdapterBase(clickListener, blockedClickListener, listener) {

    override fun getImageHeight(): String {
        // Reads the pixel size through the reader manager's context; if any link in the chain is
        // null, toString on the null Int yields "null".
        return com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager()?.applicationContext?.resources?.getDimensionPixelSize(DimenRes.ps_urls_thumbnails_archive_imageHeight).toString()
    }

    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            // loaded archive item
            1 -> {
                archiveLayout
            }
            // loading placeholder
            2 -> {
                archiveLoadingLayout
            }
            else -> {
                LayoutRes.view_simple_text
            }
        }
    }
}
