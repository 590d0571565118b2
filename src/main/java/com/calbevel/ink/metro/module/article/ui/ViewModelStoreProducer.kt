package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the owner held by [ownerDelegate].
 */
internal class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * The store is looked up on each call rather than captured once.
     */
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
