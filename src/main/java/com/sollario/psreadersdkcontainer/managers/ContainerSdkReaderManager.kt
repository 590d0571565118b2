/*
 * Plugs the container's search manager, sharing manager and search fragment into the SDK reader
 * manager through factory overrides. Each getNew call returns a fresh ContainerSearchManager or
 * LiveSharingManager bound to the given reader manager.
 */
package com.sollario.psreadersdkcontainer.managers

import android.app.Application
import androidx.fragment.app.Fragment
import com.sollario.psreadersdkcontainer.ui.fragment.search.TemplateSearchFragment
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.search.ISearchManager
import com.sollario.reader_sdk.component.sharing.ISharingManager
import com.sollario.timessdk.sdk.manager.SdkReaderManager

@Suppress("unused")
open class ContainerSdkReaderManager(application: Application?) : SdkReaderManager(application) {

    override fun getNewSearchManager(readerManager: IReaderManager?): ISearchManager {
        return ContainerSearchManager(readerManager)
    }

    override fun getNewSharingManager(readerManager: IReaderManager?): ISharingManager {
        // LiveSharingManager asserts its reader manager is non-null in its constructor, so a null
        // argument throws here, unlike the search manager.
        return LiveSharingManager(readerManager)
    }

    override fun getSearchFragmentClass(): Class<out Fragment> {
        return TemplateSearchFragment::class.java
    }
}
