/*
 * Shows or hides the toggle-page-mode button in header navigation bars depending on device and
 * orientation, and puts it back when the activity ends. setupHeaderNavBar edits the config's right
 * items in place before delegating to the superclass, and records for each config the button and
 * its original index in mHeaderConfigs. onDestroy uses that record to reinsert any removed button,
 * so the config objects get their original items back.
 */
package com.sollario.psreadersdkcontainer.activity

import android.content.res.Configuration
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import unnamed.DisplayUtils

open class ContainerReplicaActivity : PSReaderContainerActivity() {

    /**
     * Keyed by config instance, with one entry created the first time each navigation bar config
     * is set up.
     */
    open val mHeaderConfigs: MutableMap<IConfigNavigationBar, HeaderConfigAssociation> = mutableMapOf()

    override fun setupHeaderNavBar(
        config: IConfigNavigationBar?, hideWhileUpdating: Boolean,
        usesTabs: Boolean,
        loadNavBar: Boolean
    ) {

        config?.apply {
            try {
                val association = mHeaderConfigs[config] ?: HeaderConfigAssociation().also {
                    mHeaderConfigs[config] = it
                }

                // The button is searched only once per config, matching the action name of its
                // current state, or of DEFAULT when there is none, ignoring case; later calls
                // reuse the stored item and index even after it has been removed.
                if (association.doublePageButton == null) {
                    //Setup double page button capabilities
                    association.doublePageButton = config.items?.right?.find {
                        (it.currentConfigItemState ?: it.getState(ConfigItemState.ConfigItemStateType.DEFAULT))
                            .action?.name.equals(
                                Action.ActionName.TOGGLE_PAGE_MODE.configName,
                                true
                            )
                    }

                    // -1 means no button was found.
                    association.doublePageButtonIndex =
                        if (association.doublePageButton != null && config.items?.right != null) {
                            config.items?.right?.indexOf(association.doublePageButton!!) ?: -1
                        } else {
                            -1
                        }
                }

                // Kept only on non-phone devices outside portrait: a tablet in landscape gets it
                // back at its original index, while a phone or a portrait screen loses it.
                if (association.doublePageButton != null && !DisplayUtils.isPhone(this@ContainerReplicaActivity) &&
                    resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                ) {
                    if (config.items?.right?.contains(association.doublePageButton!!) == false) {
                        config.items?.right?.apply { add(association.doublePageButtonIndex, association.doublePageButton!!) }
                    }
                } else if (association.doublePageButton != null) {
                    config.items?.right?.remove(association.doublePageButton!!)
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        super.setupHeaderNavBar(config, hideWhileUpdating, usesTabs, loadNavBar)
    }

    override fun onDestroy() {
        try {
            mHeaderConfigs.forEach {
                val key = it.key
                val value = it.value
                // Entries with no button are skipped, and the button is re-added at its remembered
                // index only when it is missing.
                if (value.doublePageButton != null && value.doublePageButtonIndex != -1) {
                    //Restore the double page button to the right items
                    if (key.items?.right != null && key.items?.right?.contains(value.doublePageButton!!) == false) {
                        key.items?.right?.add(
                            value.doublePageButtonIndex,
                            value.doublePageButton!!
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // Restoring runs before super.onDestroy, and errors are only printed, so teardown
        // continues.
        super.onDestroy()
    }

    /**
     * Record for one config of the toggle button and the index it had when first found.
     */
    data class HeaderConfigAssociation(
        var doublePageButton: IConfigItem? = null,
        var doublePageButtonIndex: Int = -1
    )
}
