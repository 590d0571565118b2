/*
 * Declares one RxJava fetch of a collection's child assets by id and count, with an optional
 * provider type.
 */
package uicomponents.homepage.repository

import io.reactivex.Observable
import uicomponents.core.repository.dataprovider.BaseDataProvider

interface BaseCollectionChildAssetsRepository {
    fun fetchCollectionChildAssets(assetId: String, first: Int, dataProviderType: BaseDataProvider.DataProviderType? = null) : Observable<*>
}
