/*
 * Reads viewModelStore from the lazily resolved owner, so the owner is computed on the first
 * invocation.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreResolver(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
