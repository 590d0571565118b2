package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the extras from [extrasProducer] if it gives any, else the owner's
 * default creation extras, else empty extras.
 */
internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A producer that returns null falls through to the owner's defaults instead of being
        // used.
        extrasProducer?.invoke()?.let { return it }
        // The owner is only looked up when no producer is given or it returns null.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
