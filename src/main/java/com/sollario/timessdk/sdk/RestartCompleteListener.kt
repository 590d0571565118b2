/*
 * Runs after a reset completes. It clears the reader's contents and restarts the app. When
 * offline, it first shows a non-cancelable dialog: OK takes the same reset-and-restart path and
 * Cancel does nothing. Any throwable on either path is wrapped in a content exception and
 * reported, not rethrown. Reset failure is ignored.
 */
package com.sollario.timessdk.sdk

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
import unnamed.NetworkUtils
import unnamed.StringResIds

internal class RestartCompleteListener(
    private val activity: AppCompatActivity, 
    private val manager: SdkManager
) : CompleteFailedListener {

    override fun complete() {
        try {
            if(!NetworkUtils.isConnected(activity))
            {
                AlertDialog.Builder(activity)
                    .setTitle(StringResIds.restartOffline_title)
                    .setMessage(StringResIds.restartOffline_desc)
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.ok,
                        DialogInterface.OnClickListener { _, _ ->
                            restartAfterReset(manager, activity, this@RestartCompleteListener)
                        }
                    )
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show()
                // Returning here makes the restart wait for the user's choice in the dialog.
                return
            }
            // A null reader manager or reader skips the reset, but the restart still runs.
            manager.mReaderManager
                ?.reader
                ?.resetContents()

            ReaderManager.restartApp(activity)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION, 
                    this::class.java.simpleName, 
                    e
                )
            )
        }
    }

    override fun failed() {
    }
     companion object
    {
        // Repeats the online path for the dialog's OK button; the listener is used only for its
        // class name in error reports.
        private fun restartAfterReset(manager: SdkManager,   activity: AppCompatActivity,   listener: RestartCompleteListener   ) {
            try { manager.mReaderManager?.reader?.resetContents()
                ReaderManager.restartApp(activity) }
            catch (throwable: Throwable)
            { ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, listener::class.java.simpleName, throwable)) }
        }


    }
}
