package com.sollario.psreadersdkcontainer.model

import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.readerui.component.model.NoItemsModel

/**
 * Placeholder entry shown instead of the archive while offline; empty like NoItemsModel.
 */
class NoInternetModel : IBrowsable by NoItemsModel()
