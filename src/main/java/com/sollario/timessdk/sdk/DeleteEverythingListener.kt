/*
 * Responds to a delivered page collection list, which it never reads, by wiping local reader state
 * and then asking the published editions manager to delete everything with the caller's listener.
 */
package com.sollario.timessdk.sdk

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
internal class DeleteEverythingListener(
    private val listener: CompleteFailedListener?, 
    private val manager: SdkManager, 
    private val context: AppCompatActivity
) : IContentManager.IContentListListener<List<PageCollection>> {

    override fun deliverContent(content: List<PageCollection>?) {
        val sharedPref = manager.mAppContext?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
        // commit writes synchronously, so the cleared preferences are stored before deletion
        // begins; a null app context skips this step without stopping the rest.
        sharedPref?.edit()?.clear()?.commit()

        manager
            .mReaderManager
            ?.preferenceManager
            ?.setLastViewedEdition(null)

        manager
            .publishedEditionsManager
            ?.deleteEverything(context, listener)
    }

    /**
     * A failed list load only reports failure and clears nothing.
     */
    override fun failed(ex: ContentException) {
        listener?.failed()
    }
}
