/*
 * Delegates each call to the wrapped producer and returns whatever owner it supplies.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerLookup(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
