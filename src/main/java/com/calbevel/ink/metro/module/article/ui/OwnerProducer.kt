/*
 * Wraps a lambda that yields a ViewModelStoreOwner as a function object.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStoreOwner] given by [ownerProducer].
 */
internal class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    /**
     * Calls the lambda on every invoke, so no owner is cached.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
