/*
 * Forwards every invocation to ownerProducer and returns its owner unchanged.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerResolver(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
