/*
 * Contract for showing messages, either as a styled dialog builder for a given context or as a
 * snackbar attached to a root view.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context
import android.view.View

import androidx.annotation.StyleRes

interface MessageDisplayManager {
    fun createDialogBuilder(message: String, title: String, @StyleRes style: Int, context: Context): DialogBuilderWrapper

    fun showSnackBar(
        message: String,
        root: View,
        timeStamp: Long = 0L,
        onDismiss: (Int) -> Unit = {}
    )
}
