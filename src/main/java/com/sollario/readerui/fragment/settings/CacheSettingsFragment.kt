/*
 * Shows a settings list with soft-delete and hard-delete cache entries, and answers taps on them
 * with confirmation dialogs. buildSettingItems creates the entries, each keyed by its id.
 * handleItemClick reads the row position stored as a view tag, looks the item up in the adapter
 * and picks the dialog by that id. Every failure is wrapped in a ContentException tagged with TAG
 * and reported, not thrown.
 */
package com.sollario.readerui.fragment.settings

import android.view.View

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.fragment.SettingsFragment

import unnamed.DrawableIds
import unnamed.IdRes
import unnamed.NewsstandManager
import unnamed.StringRes3

open class CacheSettingsFragment: SettingsFragment() {

    override fun handleItemClick(v: View?) {
        try {
            // The position is stored on the row view under tag_metaPosition. A missing tag, a
            // non-Int tag or -1 all mean the click is ignored.
            val position = v?.getTag(IdRes.tag_metaPosition)
            if (position is Int && position != -1) {
                // Get Item
                val item = adapter?.items?.get(position) as SettingItem?
                when (item?.mId) {
                    // Items with any other id fall through the when and do nothing.
                    IdRes.ps_settings_softDeleteCache -> showSoftDeleteConfirm()
                    IdRes.ps_settings_hardDeleteCache -> showHardDeleteConfirm()
                }
            }
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * The inner try keeps whatever was already added. For example, if creating the hard-delete
     * item throws, the list with only the soft-delete item is still returned. Only the outer catch
     * returns null.
     */
    override fun buildSettingItems(): List<SettingItem>? {
        try {
            val items = ArrayList<SettingItem>()
            try {
                // Soft Delete Cache
                val softDeleteItem = createSettingItem(IdRes.ps_settings_softDeleteCache,
                    DrawableIds.ps_ic_downloads_delete, StringRes3.ps_settings_softDeleteCache, 0, false)
                // createSettingItem may return null, and such items are left out of the list.
                if (null != softDeleteItem) {
                    items.add(softDeleteItem)
                }

                // Hard Delete Cache
                val hardDeleteItem = createSettingItem(IdRes.ps_settings_hardDeleteCache,
                    DrawableIds.ps_ic_downloads_delete, StringRes3.ps_settings_hardDeleteCache, 0, false)
                if (null != hardDeleteItem) {
                    items.add(hardDeleteItem)
                }

                // The list holds at most two entries, so trimming drops the unused default
                // capacity.
                items.trimToSize()
            } catch (other: Throwable) {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                contentException.internalException = other
                NewsstandManager.reportError(contentException)
            }
            return items
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
            return null
        }
    }

    open fun showHardDeleteConfirm() {
        try {
            // The trailing lambda is the confirmation callback and has an empty body here.
            // Subclasses can override this method to supply the action.
            showConfirmDialog(StringRes3.ps_settings_hardDelete_title, StringRes3.ps_settings_hardDelete_message) {
            }
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    open fun showSoftDeleteConfirm() {
        try {
            showConfirmDialog(StringRes3.ps_settings_softDelete, StringRes3.ps_settings_softDelete_message) {
            }
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    companion object {
        /**
         * The simple class name identifies this screen in every reported ContentException.
         */
        val TAG: String = CacheSettingsFragment::class.java.simpleName
    }

}
