package unnamed

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Row holder of SettingsAdapter: icon, title, description, next arrow, and the toggle switch or
 * custom text of the toggle and custom-text rows.
 */
open class SettingViewHolder(itemView: View, listener: View.OnClickListener?) : ReaderViewHolder(itemView, listener) {
    open var icon: ImageView? = null
    open var title: TextView? = null
    open var description: TextView? = null
    open var nextArrow: View? = null
    open var toggleSwitch: CompoundButton? = null
    open var customText: TextView? = null

    init {
        // The base constructor runs init before these fields exist, so the lookup is repeated here.
        init(itemView)
    }

    override fun init(view: View) {
        super.init(view)
        try {
            icon = view.findViewById(R.id.ps_item_setting_icon)
            title = view.findViewById(R.id.ps_item_setting_title)
            description = view.findViewById(R.id.ps_item_setting_description)
            nextArrow = view.findViewById(R.id.ps_item_setting_nextArrow)
            toggleSwitch = view.findViewById(R.id.ps_item_setting_toggle)
            customText = view.findViewById(R.id.ps_item_setting_customText)
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, SettingsAdapter.TAG, e))
        }
    }
}
