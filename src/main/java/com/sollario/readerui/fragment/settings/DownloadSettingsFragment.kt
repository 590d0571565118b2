/*
 * Builds the download settings list: cellular downloads and auto-download toggles, each starting
 * from a stored boolean preference, followed by a cleanup entry. Each toggle's callback passes the
 * new state to setCellularDownloadEnabled or setAutoDownloadEnabled. Item creation failures are
 * reported via NewsstandManager with this class's TAG.
 */
package com.sollario.readerui.fragment.settings

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.fragment.SettingsFragment

import unnamed.DrawableIds
import unnamed.IdRes
import unnamed.NewsstandManager
import unnamed.StringRes3

open class DownloadSettingsFragment: SettingsFragment() {

    /**
     * Item order in the returned list is cellular, auto-download, then cleanup. Any item that is
     * null or fails is missing from the list.
     */
    override fun buildSettingItems(): List<SettingItem>? {
        try {
            val items = ArrayList<SettingItem>()

            try {
                // Allow Download on Cellular (Enable/Disable)
                val allowCellularItem =
                    createSettingItem(IdRes.ps_settings_allowDownloadOnCellular,
                        DrawableIds.ps_ic_settings_cellular, StringRes3.ps_settings_allowCellular, 0, false, true, getBooleanPreference("allowDownloadsOnCellular"),
                        { enabled -> setCellularDownloadEnabled(enabled) })
                // The toggle's initial state comes from the "allowCellularDownloads"-keyed
                // preference named in the call above, and each change goes to
                // setCellularDownloadEnabled.
                if(null != allowCellularItem){
                    items.add(allowCellularItem)
                }

                // Enable Auto Download (Enable/Disable)
                val autoDownloadItem =
                    createSettingItem(IdRes.ps_settings_autoDownload,
                        DrawableIds.ps_ic_settings_autodownload, StringRes3.ps_settings_enableAutoDownload, 0, false, true, getBooleanPreference("allowAutoDownload"),
                        { enabled -> setAutoDownloadEnabled(enabled) })
                // This toggle works the same way, using the "allowAutoDownload" preference and
                // setAutoDownloadEnabled.
                if(null != autoDownloadItem){
                    items.add(autoDownloadItem)
                }

                // Cleanup
                val cleanupItem =
                    createSettingItem(IdRes.ps_settings_downloadCleanup,
                        DrawableIds.ic_delete_sweep, StringRes3.ps_settings_downloadCleanup)
                // The cleanup entry uses the shorter createSettingItem overload, so it is built
                // without a toggle or callback.
                if(null != cleanupItem){
                    items.add(cleanupItem)
                }

                // Trimming sizes the backing array to the at most three entries.
                items.trimToSize()
            } catch (other: Throwable) {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG)
                contentException.internalException = other
                NewsstandManager.reportError(contentException)
            }
            // Any partial list built before an inner failure is still returned.
            return items
        } catch (ex: Throwable) {
            val contentException =
                ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
            // Null is returned only when something outside the inner try fails.
            return null
        }
    }

    companion object {
        /**
         * The simple class name tags every exception reported from this screen.
         */
        val TAG: String = DownloadSettingsFragment::class.java.simpleName
    }
}
