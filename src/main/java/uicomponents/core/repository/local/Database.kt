package uicomponents.core.repository.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus

/**
 * Converters apply to every entity and DAO here; any entity field change needs a version bump and
 * migration.
 */
@TypeConverters(DataTypeConverter::class)
@androidx.room.Database(entities = [SectionAsset::class, Asset::class, Article::class, ArticleStatus::class], version = 32, exportSchema = true)
abstract class Database : RoomDatabase() {
    abstract val newsFeedDao: NewsFeedDao
    abstract val articleDao: ArticleDao
    abstract val articleStatusDao: ArticleStatusDao
    abstract val articleActivityDao: ArticleActivityDao
}
