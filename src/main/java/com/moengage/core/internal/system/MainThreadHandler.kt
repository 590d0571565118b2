/*
 * Internal contract with one method that accepts a no-argument lambda returning Unit.
 */
package com.moengage.core.internal.system

internal interface MainThreadHandler {
    fun a(message: () -> Unit)
}
