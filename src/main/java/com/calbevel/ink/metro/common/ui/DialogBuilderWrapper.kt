package com.calbevel.ink.metro.common.ui

import android.app.Dialog
import android.content.Context
import androidx.annotation.StyleRes

/**
 * Builds an alert dialog. create() starts a new dialog in the given style; the setters return the
 * same wrapper so calls can be chained.
 */
interface DialogBuilderWrapper {
    fun create(context: Context, @StyleRes style: Int): DialogBuilderWrapper

    fun setTitle(title: String): DialogBuilderWrapper

    fun setMessage(message: String): DialogBuilderWrapper

    fun setPositiveButton(text: String, onClick: () -> Unit): DialogBuilderWrapper

    fun setNegativeButton(text: String, onClick: () -> Unit): DialogBuilderWrapper

    fun setOnCancelListener(onCancel: () -> Unit): DialogBuilderWrapper

    fun setOnDismissListener(onDismiss: () -> Unit): DialogBuilderWrapper

    fun show(): Dialog
}
