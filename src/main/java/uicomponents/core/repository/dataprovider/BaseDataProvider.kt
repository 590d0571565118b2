package uicomponents.core.repository.dataprovider

import uicomponents.model.article.Article

/**
 * The articles' data provider: an article by its id, from the database or the content service.
 */
abstract class BaseDataProvider : DataProvider<String, Article>() {

    enum class DataProviderType {
        CACHE_ONLY,
        REMOTE_ONLY,
        CACHE_OR_REMOTE,
        REMOTE_OR_CACHE,
    }
}
