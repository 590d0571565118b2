/*
 * Receives the SDK's config.json result and continues the fragment's startup chain. On failure it
 * reports the error and ends the chain by calling the listener with null. On success it adjusts
 * the delivered PSConfig and the SDK managers, then asks the content manager to load that config.
 * DeliverContentListener then moves on to the fragment's remote config whatever the outcome.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.app.Application
import com.sollario.configlib.model.ConfigModel
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.AppPreferencesKt
import unnamed.ConfigSettings

class InitReaderSdkContentListener(
    private val application: Application,
    private val listener: (configModel: ConfigModel?) -> Unit,
    private val urlMask: String?,
    private val fragment : SollaRioEditionFragment
) : IContentManager.IContentListener<PSConfig> {

    /**
     * Wraps the cause in an EXCEPTION-type ContentException, using the same source name the
     * fragment has as its TAG.
     */
    override fun failed(ex: ContentException) {
        ReaderManager.reportError(
            ContentException(
                ContentException.ErrorType2.EXCEPTION,
                "SollaRioFragment",
                ex
            )
        )
        listener.invoke(null)
    }

    override fun deliverContent(content: PSConfig?) {
        try {
            ReaderManagerHolder.getReaderManager().apply {
                // URL masking is switched on only when the SDK has a sharing manager, and the mask
                // set may be null.
                sharingManager?.let {
                    it.enableUrlMasking(true)
                    it.urlMask = urlMask
                }


                // Saved preferences are written into the content before setConfig, so the stored
                // config carries them. Single-page mode defaults to off and broadsheet to on;
                // broadsheet is set only when the settings are ConfigSettings.
                val prefs = AppPreferencesKt.getPreferences()
                content?.forceSinglePageMode = prefs.getBoolean("shouldForceSinglePageMode", false)
                (content?.reader?.settings as? ConfigSettings)?.broadsheet =
                    prefs.getBoolean("isBroadsheet", true)

                configManager?.setConfig(content)
                val promptForDownloadOnRead =
                    application.resources.getBoolean(R.bool.ps_shouldPromptForEditionDownloadOnRead)
                // Applied after setConfig, to the config now held by the config manager, with the
                // value taken from the ps_shouldPromptForEditionDownloadOnRead resource.
                configManager?.config?.reader?.showEditionDownloadOnRead = promptForDownloadOnRead
                configManager?.disableNativeShare(false)

                // The listener is not called here; the chain continues only through
                // DeliverContentListener.
                contentManager?.loadConfig(
                    content,
                    DeliverContentListener(
                        fragment,
                        listener
                    )
                )
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    "SollaRioFragment",
                    t
                )
            )
            listener.invoke(null)
        }
    }
}
