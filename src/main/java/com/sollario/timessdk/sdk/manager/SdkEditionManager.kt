/*
 * Removes downloaded editions whose saved download timestamp is older than a chosen number of
 * days. cleanUpDownloadedEditions reads a millisecond timestamp per guid from the
 * "editionDownloadedTimeStamps" preferences and drops the aged-out guids from that store. It then
 * asks the content manager to delete the editions held in mDeletedEditions. Once deletion
 * succeeds, it calls removePreviouslyOpened to clear saved page state for the aged-out guids. Most
 * paths report true to the optional listener, including failures, so the result does not say
 * whether anything was deleted.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.component.listener.Listeners
import android.content.Context
import android.util.Log
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.ContentManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.threading.ThreadManager
import unnamed.DebugFlags
import unnamed.ReaderUtils
import unnamed.ReaderEditionCleaner
import unnamed.AppPreferencesKt.getPreferences

open class SdkEditionManager(mReaderManager: IReaderManager?) : ReaderEditionCleaner(mReaderManager) {

    /**
     * The steps run in a fixed order: timestamps are removed first, then the cleanup settings are
     * written, then content is deleted. Saved page state is cleared only after the content manager
     * delivers its result.
     */
    override fun cleanUpDownloadedEditions(
        content: List<PageCollection>?,
        listener: Listeners.SimpleResult<Boolean>?
    ) {
        try {
            val context = ReaderManagerHolder.getReaderManager().applicationContext
            // An interval of zero or below turns age-based cleanup off even when forced cleanup is
            // set, and the listener gets true at once.
            if (getSelectedInterval() > 0) {
                val timeStampPrefs = context.getSharedPreferences("editionDownloadedTimeStamps", Context.MODE_PRIVATE)
                val allEntries = timeStampPrefs.all
                if(allEntries.isNotEmpty()) {
                    val rightNow = System.currentTimeMillis()
                    val editionsToClean = ArrayList<String>()

                    // Entries whose value is not a Long are skipped. They are neither queued for
                    // deletion nor taken out of mDeletedEditions.
                    for ((key, value) in allEntries) {
                        if (value is Long) {
                            // The limit is the interval in days times 86,400,000 ms. With an
                            // interval of 7 the limit is 604,800,000 ms, so an edition saved 8
                            // days ago qualifies and one saved exactly 7 days ago does not,
                            // because the test is strictly greater. Forced cleanup queues every
                            // Long entry whatever its age.
                            if((rightNow - value) > (86400000L * getSelectedInterval()) || isForceCleanup()){
                                Log.w("Jordan", "Deletion required: $key")
                                editionsToClean.add(key)
                            }else{
                                // Editions still inside the interval are taken out of
                                // mDeletedEditions. deleteEditions below works from that list, not
                                // from editionsToClean.
                                mDeletedEditions.removeIf { it.getId() == key }
                                continue
                            }
                        }
                    }

                    editionsToClean.trimToSize()

                    if(editionsToClean.isNotEmpty()){
                        //in debug or forced mode, announce that the cleanup has started:
                        if(DebugFlags.isDebug || isForceCleanup()) ThreadManager.getInstance().postToUi {
                            ReaderUtils.showToast(mApplication, "auto cleanup started: ${editionsToClean.size}")
                        }

                        // Timestamps are removed and committed synchronously before content
                        // deletion starts. Those guids are therefore no longer candidates on later
                        // passes, even if the deletion below fails.
                        val dateEditor = timeStampPrefs.edit()
                        if(dateEditor != null){
                            for(editionGuid in editionsToClean){
                                dateEditor.remove(editionGuid)
                            }
                            dateEditor.commit()
                        }

                        // This is reached only when at least one edition has aged out or cleanup
                        // is forced.
                        writeCleanUpSettings(context)

                        val cwManager = ReaderManagerHolder.getReaderManager().contentManager
                        // Deletion runs only when the content manager is the concrete
                        // ContentManager. Otherwise nothing is deleted and the listener is not
                        // called.
                        if(cwManager != null && cwManager is ContentManager){
                            cwManager.deleteEditions(
                                mDeletedEditions,
                                object : IContentManager.IContentListListener<List<PageCollection>>{
                                    override fun deliverContent(it: List<PageCollection>?) {
                                        try{
                                            // Saved page state is cleared for the aged-out guids.
                                            // The listener is given its result below, not by this call.
                                            removePreviouslyOpened(editionsToClean, null)

                                            val rm = ReaderManagerHolder.getReaderManager()
                                            val pm = rm?.preferenceManager
                                            // The last viewed edition is cleared whether or not it
                                            // was among the deleted editions.
                                            pm?.setLastViewedEdition(null)

                                            listener?.result(true)
                                        }
                                        catch(t: Throwable){
                                            ReaderManager.reportError(
                                                ContentException(
                                                    ContentException.ErrorType2.EXCEPTION,
                                                    TAG,
                                                    t
                                                )
                                            )
                                        }
                                    }

                                    // A failed deletion still reaches the listener as true; the
                                    // exception is only printed.
                                    override fun failed(ex: ContentException?) {
                                        ex?.printStackTrace()
                                        listener?.result(true)
                                    }

                                }
                            )
                        }
                    }else {
                        listener?.result(true)
                    }
                }else {
                    listener?.result(true)
                }
            }else {
                listener?.result(true)
            }
        }
        catch(t: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG,
                    t
                )
            )
            listener?.result(true)
        }
    }

    /**
     * Clears saved reading state from two stores: the "previouslyOpened" preferences and the
     * "<key>_savedPageRef" integers in the app preferences. Matching is by substring, so every
     * previouslyOpened key that contains a guid is removed; guid "abc" matches both "abc" and
     * "abc_2". The listener always gets true through finally, even after an error is reported.
     */
    open fun removePreviouslyOpened(
        editionGuids: ArrayList<String>,
        listener: Listeners.SimpleResult<Boolean>?
    ){
        try{
            //cleaning save state of removed editions:
            val context = ReaderManagerHolder.getReaderManager().applicationContext
            val guidsToDelete = ArrayList<String>()

            val previouslyOpenedPrefs = context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
            val appPrefs = getPreferences()

            val previouslyOpenedKeySet = previouslyOpenedPrefs?.all?.keys
            for(guid in editionGuids){
                if(previouslyOpenedKeySet != null){
                    for(key in previouslyOpenedKeySet){
                        // A key that contains several of the guids is added more than once.
                        // Removing it twice has no further effect.
                        if(key.contains(guid)){
                            guidsToDelete.add(key)
                        }
                    }
                }
            }
            if(previouslyOpenedPrefs != null){
                val openedPrefsEditor = previouslyOpenedPrefs.edit()
                if(openedPrefsEditor != null){
                    for(guid in guidsToDelete){
                        val appPrefKey = "${guid}_savedPageRef"
                        // The page ref key is built from the matched previouslyOpened key, not
                        // from the bare guid. It is removed only when stored as a non-negative
                        // int, since -1 is the default returned for a missing key. Each removal
                        // commits its own editor.
                        if(appPrefs.getInt(appPrefKey, -1) > -1){
                            val appPrefsEditor = appPrefs.edit()
                            if(appPrefsEditor != null){
                                appPrefsEditor.remove(appPrefKey)?.commit()
                            }
                        }
                        openedPrefsEditor.remove(guid)
                    }
                    // All previouslyOpened removals are written together in one synchronous commit
                    // after the loop.
                    openedPrefsEditor.commit()
                }
            }
        }
        catch(t: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG,
                    t
                )
            )
        }
        finally {
            listener?.result(true)
        }
    }
}
