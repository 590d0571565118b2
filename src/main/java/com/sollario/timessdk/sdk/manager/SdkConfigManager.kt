/*
 * Makes the reader config manager hand out a new SdkEditionState whenever the base class asks for
 * edition state.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.IReaderManager
import unnamed.ActionStateManager
import unnamed.ReaderConfigManager

open class SdkConfigManager(readerManager: IReaderManager?) : ReaderConfigManager(readerManager) {
    override fun getEditionStateInstance(): ActionStateManager {
        return SdkEditionState()
    }
}
