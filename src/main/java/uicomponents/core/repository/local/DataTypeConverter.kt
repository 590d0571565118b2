/*
 * Converts model types that Room cannot store directly into column values and back. Lists, maps
 * and objects become JSON text through the shared gson instance, and DateTime becomes epoch
 * milliseconds. Each type has a to/from pair that must stay inverse, because Room writes with one
 * and reads with the other. Most pairs map null to SQL NULL and back. The Placeholder list and
 * Sources list pairs instead write an empty string for null, and read both NULL and empty text
 * back as an empty list.
 */
package uicomponents.core.repository.local

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import uicomponents.model.Author
import uicomponents.model.HeadingOptions
import uicomponents.model.Link
import uicomponents.model.Tag
import uicomponents.model.article.ArticleTags
import uicomponents.model.article.ArticleUrls
import uicomponents.model.article.Participants
import uicomponents.model.article.Placeholder
import uicomponents.model.article.Sources
import uicomponents.model.article.TagUrls
import uicomponents.model.utils.gson

/**
 * Room creates this class itself, so it holds no state and relies on its no-argument constructor.
 */
class DataTypeConverter {

    @TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toStringList(json: String?): List<String>? = json?.let {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds a list of String rather than untyped values.
        val type = object : TypeToken<List<String>>() {}.type
        gson.fromJson<List<String>?>(it, type)
    }

    @TypeConverter
    fun fromPlaceholderList(list: List<Placeholder>?): String = list?.let { gson.toJson(it) } ?: ""

    @TypeConverter
    fun toPlaceholderList(json: String?): List<Placeholder> = json?.let {
        val type = object : TypeToken<List<Placeholder>>() {}.type
        gson.fromJson<List<Placeholder>?>(it, type)
    } ?: emptyList()

    @TypeConverter
    fun fromPlaceholderMap(map: Map<String, Placeholder>?): String? = map?.let { gson.toJson(it) }

    @TypeConverter
    fun toPlaceholderMap(json: String?): Map<String, Placeholder>? = json?.let {
        val type = object : TypeToken<Map<String, Placeholder>>() {}.type
        gson.fromJson<Map<String, Placeholder>?>(it, type)
    }

    @TypeConverter
    fun toHeadingOptions(json: String?): HeadingOptions? = json?.let {
        val type = object : TypeToken<HeadingOptions?>() {}.type
        gson.fromJson<HeadingOptions?>(it, type)
    }

    @TypeConverter
    fun fromHeadingOptions(value: HeadingOptions?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toAssetTags(json: String?): List<Tag>? = json?.let {
        // Kotlin nullability marks do not reach the Java type, so this token matches List<Tag>. A
        // JSON null element still becomes a null entry in the list.
        val type = object : TypeToken<List<Tag?>?>() {}.type
        gson.fromJson<List<Tag>?>(it, type)
    }

    @TypeConverter
    fun fromAssetTags(value: List<Tag>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toAssetAuthors(json: String?): List<Author>? = json?.let {
        val type = object : TypeToken<List<Author?>?>() {}.type
        gson.fromJson<List<Author>?>(it, type)
    }

    @TypeConverter
    fun fromAssetAuthors(value: List<Author>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toAssetLinks(json: String?): List<Link>? = json?.let {
        val type = object : TypeToken<List<Link?>?>() {}.type
        gson.fromJson<List<Link>?>(it, type)
    }

    @TypeConverter
    fun fromAssetLinks(value: List<Link>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun fromDateTime(date: DateTime?): Long? = date?.millis

    @TypeConverter
    fun toDateTime(value: Long?): DateTime? = value?.let { DateTime(it) }

    @TypeConverter
    fun fromWireStorySources(list: List<Sources>?): String = list?.let { gson.toJson(it) } ?: ""

    @TypeConverter
    fun toWireStorySources(json: String?): List<Sources> = json?.let {
        val type = object : TypeToken<List<Sources>?>() {}.type
        gson.fromJson<List<Sources>?>(it, type)
    } ?: emptyList()

    @TypeConverter
    fun fromArticleUrls(value: ArticleUrls?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toArticleUrls(json: String?): ArticleUrls? = json?.let {
        val type = object : TypeToken<ArticleUrls?>() {}.type
        gson.fromJson<ArticleUrls>(it, type)
    }

    @TypeConverter
    fun fromTagUrls(value: TagUrls?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toTagUrls(json: String?): TagUrls? = json?.let {
        val type = object : TypeToken<TagUrls?>() {}.type
        gson.fromJson<TagUrls>(it, type)
    }

    @TypeConverter
    fun fromArticleTags(value: ArticleTags?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toArticleTags(json: String?): ArticleTags? = json?.let {
        val type = object : TypeToken<ArticleTags?>() {}.type
        gson.fromJson<ArticleTags>(it, type)
    }

    @TypeConverter
    fun fromAuthorList(list: Participants?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toAuthorList(json: String?): Participants? = json?.let {
        val type = object : TypeToken<Participants?>() {}.type
        gson.fromJson<Participants>(it, type)
    }

}
