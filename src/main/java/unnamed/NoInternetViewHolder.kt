package unnamed

import android.view.View
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Holder of the archive's no-internet row; its image is the retry target.
 */
open class NoInternetViewHolder(view: View, listener: View.OnClickListener?) : ContentViewHolder(view, listener)
