/*
 * Routes edition loading through the container's replica activity by setting the reader manager's
 * page class to ContainerReplicaActivity and only then delegating to the base loadEdition. That
 * order puts the class in place before the base flow runs. If the class manager is null, the
 * assignment is skipped and loading still proceeds.
 */
package com.sollario.psreadersdkcontainer.managers

import android.app.Activity
import android.app.Application
import com.sollario.psreadersdkcontainer.activity.ContainerReplicaActivity
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import unnamed.NewsstandManager

open class ContainerNewsstandManager(mApplication: Application) : NewsstandManager(mApplication) {

    override fun loadEdition(activity: Activity, readerEdition: ReaderEdition?, listener: (() -> Unit)?, baseReaderPage: BaseReaderPage?) {
        //Use the container's replica activity implementation
        ReaderManagerHolder.getReaderManager().classManager?.pageClass = ContainerReplicaActivity::class.java

        super.loadEdition(activity, readerEdition, listener, baseReaderPage)
    }
}
