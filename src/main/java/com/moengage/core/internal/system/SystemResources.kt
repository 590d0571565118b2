/*
 * Internal contract whose one method returns a MainThreadHandler.
 */
package com.moengage.core.internal.system

internal interface SystemResources{

    fun a(): MainThreadHandler
}
