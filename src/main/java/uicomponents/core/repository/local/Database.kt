/*
 * Declares the Room database over four entity tables with its DAO accessors, plus the Migration
 * objects that bring an older on-device schema up to version 32 without losing cached rows. Each
 * migration alters only the tables it names. Most add nullable or defaulted columns with ALTER
 * TABLE. Migrations that must change NOT NULL rules or a primary key build a copy table, copy the
 * rows, drop the old table and rename the copy. Room chains migrations from the stored version up
 * to 32 and then checks every table against its entity. Each step must therefore leave columns
 * with the types and nullability the entities expect.
 */
package uicomponents.core.repository.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Registering the converter at database level lets every entity and DAO here use its pairs, so no
 * field needs its own annotation. The version must rise together with each new migration. A stored
 * version with no migration path to 32 makes Room throw on open unless a destructive fallback is
 * configured.
 */
@TypeConverters(DataTypeConverter::class)
@androidx.room.Database(entities = [SectionAsset::class, Asset::class, Article::class, ArticleStatus::class], version = 32, exportSchema = true)
abstract class Database : RoomDatabase() {
    /**
     * Room generates the implementations of these abstract accessors.
     */
    abstract val newsFeedDao: NewsFeedDao
    abstract val articleDao: ArticleDao
    abstract val articleStatusDao: ArticleStatusDao
    abstract val articleActivityDao: ArticleActivityDao
}


const val DB_NAME = "metroDatabase.db"

/**
 * SQLite refuses to add a NOT NULL column without a non-null default, so the default is required
 * here. Every existing row gets "article" as its assetType.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE article ADD COLUMN assetType TEXT DEFAULT \"article\" NOT NULL")
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Same rule as above: existing rows get an empty intro, which keeps the column NOT NULL
        // without updating any row.
        db.execSQL("ALTER TABLE article ADD COLUMN intro TEXT DEFAULT \"\" NOT NULL")
    }
}

val MIGRATION_4_5 = object : Migration(4,5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE article ADD COLUMN resources TEXT DEFAULT \"\" NOT NULL")
    }
}

val MIGRATION_5_6 = object : Migration(5,6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Added without a default, so the column is nullable and every existing row holds NULL
        // until it is rewritten.
        db.execSQL("ALTER TABLE article ADD COLUMN participants TEXT")
    }
}

val MIGRATION_6_7 = object : Migration(6,7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The INTEGER column is nullable, so rows cached before this step read it as NULL.
        db.execSQL("ALTER TABLE asset ADD COLUMN live INTEGER")
    }
}

val MIGRATION_11_12 = object: Migration(11,12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The default "[]" is an empty JSON array, so old rows parse as an empty list. The NOT
        // NULL column needs this non-null default to be added at all.
        db.execSQL("ALTER TABLE article ADD COLUMN categories TEXT DEFAULT \"[]\" NOT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN tags TEXT")
    }
}

val MIGRATION_13_14 = object: Migration(13,14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SectionAsset table
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_label TEXT")
        // Each config_ column is nullable, so rows already in section_asset take NULL and need no
        // backfill. Room runs a migration inside one transaction, so a failure here leaves none of
        // these columns applied.
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_maxCount INTEGER")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_name TEXT")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_heading TEXT")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_headingLink TEXT")
    }
}

val MIGRATION_15_16 = object: Migration(15,16) {
    override fun migrate( database: SupportSQLiteDatabase) {
        // Adds nullable asset columns. The four _url columns start the image column groups that
        // later steps widen with id, crop and mimeType fields.
        database.execSQL("ALTER TABLE asset ADD COLUMN authors TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN landscape16x9_url TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN landscape3x2_url TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN portrait2x3_url TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN square1x1_url TEXT")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_sponsor TEXT")
    }
}


val MIGRATION_16_17 = object: Migration(16,17) {
    override fun migrate( database: SupportSQLiteDatabase) {
        // Adds config_links and eleven nullable category_ columns; rows cached earlier hold NULL
        // in all of them.
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_links TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_external TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_canonical_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_canonical_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_smh_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_smh_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_theage_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_theage_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_canberratimes_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_canberratimes_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_watoday_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_watoday_brand TEXT")
    }
}

val MIGRATION_17_18 = object: Migration(17,18) {
    override fun migrate( database: SupportSQLiteDatabase) {
        // Article table - new columns
        database.execSQL("ALTER TABLE article ADD COLUMN sources TEXT DEFAULT NULL")
        // Both columns stay NULL on existing rows, and the article rebuild in MIGRATION_18_22
        // copies them by name into its new layout.
        database.execSQL("ALTER TABLE article ADD COLUMN about TEXT DEFAULT NULL")
    }
}

/**
 * Takes a version 18 database straight to 22. Room prefers the migration that reaches furthest
 * from the current version, so no steps for 19 to 21 are needed from here. A database already at
 * 21 goes through MIGRATION_21_22 instead.
 */
val MIGRATION_18_22 = object: Migration(18,22) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Asset: add 3 fields
        db.execSQL("ALTER TABLE asset ADD COLUMN sectionAbout TEXT")
        // firstPublished is nullable in asset, unlike the NOT NULL firstPublished column in the
        // rebuilt article table below.
        db.execSQL("ALTER TABLE asset ADD COLUMN firstPublished INTEGER")
        db.execSQL("ALTER TABLE asset ADD COLUMN secondaryTag TEXT")

        // SQLite's ALTER TABLE cannot change a column's NOT NULL rule or the primary key, so the
        // article table is rebuilt: create the copy, fill it, drop the original, rename the copy.
        // The copy's columns must match the Article entity, because Room compares the two after
        // the last migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `articleTmp` (`articleId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT, `tags` TEXT, `urls` TEXT, `resources` TEXT NOT NULL, `participants` TEXT, `sources` TEXT NOT NULL, `body` TEXT NOT NULL, `byline` TEXT, `bodyPlaceholders` TEXT, `intro` TEXT NOT NULL, `about` TEXT, `headline` TEXT NOT NULL, `created` INTEGER NOT NULL, `firstPublished` INTEGER NOT NULL, `imported` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `name` TEXT, `type` TEXT, PRIMARY KEY(`articleId`))")
        // Migration 17 to 18 left sources NULL on the rows it found, and the copy's sources is NOT
        // NULL, so those rows take the empty list here instead of being skipped below.
        db.execSQL("UPDATE article SET sources = ? WHERE sources IS NULL", arrayOf("[]"))
        // INSERT ... SELECT fills the columns by position, and migration 17 to 18 put sources and
        // about last in the old table, so the columns are named in the order of the copy. OR
        // IGNORE skips any row that breaks a NOT NULL column or repeats an articleId, so the
        // migration does not abort on such a row.
        db.execSQL("INSERT OR IGNORE INTO `articleTmp`  SELECT `articleId`, `assetType`, `categories`, `label`, `tags`, `urls`, `resources`, `participants`, `sources`, `body`, `byline`, `bodyPlaceholders`, `intro`, `about`, `headline`, `created`, `firstPublished`, `imported`, `modified`, `published`, `saved`, `name`, `type` FROM article ")
        // The original must be dropped before the rename, because the copy cannot take the name
        // article while that table still exists.
        db.execSQL("DROP TABLE article")
        db.execSQL("ALTER TABLE `articleTmp` RENAME TO article")

        // SectionAsset table
        db.execSQL("ALTER TABLE section_asset ADD COLUMN contentUnitGroupName TEXT")

    }
}

/**
 * Covers a database already at version 21 and ends at the same version as MIGRATION_18_22. Each of
 * the two adds contentUnitGroupName to section_asset on its own path.
 */
val MIGRATION_21_22 = object : Migration(21, 22) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE article ADD COLUMN about TEXT DEFAULT NULL")
        // Rebuilds asset with PRIMARY KEY(assetId, sectionKey), giving one row per asset per
        // section. During the copy, OR IGNORE drops any later old row that repeats a pair or holds
        // NULL in a NOT NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assetTmp` (`assetId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `label` TEXT, `sectionKey` TEXT NOT NULL, `sectionAbout` TEXT, `category_id` INTEGER, `category_name` TEXT, `category_external` TEXT, `category_canonical_path` TEXT, `category_canonical_brand` TEXT, `category_published_smh_path` TEXT, `category_published_smh_brand` TEXT, `category_published_theage_path` TEXT, `category_published_theage_brand` TEXT, `category_published_canberratimes_path` TEXT, `category_published_canberratimes_brand` TEXT, `category_published_watoday_path` TEXT, `category_published_watoday_brand` TEXT, `published` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `firstPublished` INTEGER, `about` TEXT, `byline` TEXT, `live` INTEGER, `headline` TEXT, `secondaryTag` TEXT, `primaryTag_context` TEXT, `primaryTag_description` TEXT, `primaryTag_displayName` TEXT, `primaryTag_name` TEXT, `landscape16x9_url` TEXT, `landscape16x9_id` TEXT, `landscape16x9_fileName` TEXT, `landscape16x9_aspect` REAL, `landscape16x9_cropWidth` INTEGER, `landscape16x9_offsetX` INTEGER, `landscape16x9_offsetY` INTEGER, `landscape16x9_zoom` REAL, `landscape16x9_autoCrop` INTEGER, `landscape3x2_url` TEXT, `landscape3x2_id` TEXT, `landscape3x2_fileName` TEXT, `landscape3x2_aspect` REAL, `landscape3x2_cropWidth` INTEGER, `landscape3x2_offsetX` INTEGER, `landscape3x2_offsetY` INTEGER, `landscape3x2_zoom` REAL, `landscape3x2_autoCrop` INTEGER, `portrait2x3_url` TEXT, `portrait2x3_id` TEXT, `portrait2x3_fileName` TEXT, `portrait2x3_aspect` REAL, `portrait2x3_cropWidth` INTEGER, `portrait2x3_offsetX` INTEGER, `portrait2x3_offsetY` INTEGER, `portrait2x3_zoom` REAL, `portrait2x3_autoCrop` INTEGER, `square1x1_url` TEXT, `square1x1_id` TEXT, `square1x1_fileName` TEXT, `square1x1_aspect` REAL, `square1x1_cropWidth` INTEGER, `square1x1_offsetX` INTEGER, `square1x1_offsetY` INTEGER, `square1x1_zoom` REAL, `square1x1_autoCrop` INTEGER, `name` TEXT, `external` TEXT, `canonical_path` TEXT, `canonical_brand` TEXT, `published_smh_path` TEXT, `published_smh_brand` TEXT, `published_theage_path` TEXT, `published_theage_brand` TEXT, `published_canberratimes_path` TEXT, `published_canberratimes_brand` TEXT, `published_watoday_path` TEXT, `published_watoday_brand` TEXT, `authors` TEXT, PRIMARY KEY(`assetId`, `sectionKey`))")
        // SELECT * fills the copy by position. This works only while the old asset table has the
        // same number of columns, in the same order, as assetTmp; a different count makes SQLite
        // raise an error and the migration fails.
        db.execSQL("INSERT OR IGNORE INTO `assetTmp`  SELECT * FROM asset ")
        db.execSQL("DROP TABLE asset")
        db.execSQL("ALTER TABLE `assetTmp` RENAME TO asset")

        // SectionAsset table
        db.execSQL("ALTER TABLE section_asset ADD COLUMN contentUnitGroupName TEXT")
    }
}

val MIGRATION_22_23 = object : Migration(22, 23) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Both timestamps are nullable INTEGER columns, so rows saved before this step hold NULL
        // in each.
        db.execSQL("ALTER TABLE article_status ADD COLUMN savedTime INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article_status ADD COLUMN recentlyReadTime INTEGER DEFAULT NULL")
    }
}

val MIGRATION_23_24 = object : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // One mimeType column per image group, each NULL for assets cached before this step.
        // MIGRATION_24_25 copies them by name into its rebuilt table, so they must exist first.
        db.execSQL("ALTER TABLE asset ADD COLUMN landscape16x9_mimeType TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE asset ADD COLUMN landscape3x2_mimeType TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE asset ADD COLUMN portrait2x3_mimeType TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE asset ADD COLUMN square1x1_mimeType TEXT DEFAULT NULL")
    }
}

val MIGRATION_24_25 = object : Migration(24,25) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Recreate the asset table so that published and modified become nullable
        db.execSQL("CREATE TABLE IF NOT EXISTS `assetTmp` (`assetId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `label` TEXT, `sectionKey` TEXT NOT NULL, `sectionAbout` TEXT " +
                ", `category_id` INTEGER, `category_name` TEXT, `category_external` TEXT, `category_canonical_path` TEXT, `category_canonical_brand` TEXT, `category_published_smh_path` TEXT, `category_published_smh_brand` TEXT" +
                ", `category_published_theage_path` TEXT, `category_published_theage_brand` TEXT, `category_published_canberratimes_path` TEXT, `category_published_canberratimes_brand` TEXT" +
                ", `category_published_watoday_path` TEXT, `category_published_watoday_brand` TEXT, `published` INTEGER, `modified` INTEGER" +
                ", `firstPublished` INTEGER, `about` TEXT, `byline` TEXT, `live` INTEGER, `headline` TEXT, `secondaryTag` TEXT" +
                ", `primaryTag_context` TEXT, `primaryTag_description` TEXT, `primaryTag_displayName` TEXT, `primaryTag_name` TEXT" +
                ", `landscape16x9_url` TEXT, `landscape16x9_id` TEXT, `landscape16x9_fileName` TEXT, `landscape16x9_aspect` REAL, `landscape16x9_cropWidth` INTEGER" +
                ", `landscape16x9_offsetX` INTEGER, `landscape16x9_offsetY` INTEGER, `landscape16x9_zoom` REAL, `landscape16x9_autoCrop` INTEGER, `landscape16x9_mimeType` TEXT" +
                ", `landscape3x2_url` TEXT, `landscape3x2_id` TEXT, `landscape3x2_fileName` TEXT, `landscape3x2_aspect` REAL, `landscape3x2_cropWidth` INTEGER" +
                ", `landscape3x2_offsetX` INTEGER, `landscape3x2_offsetY` INTEGER, `landscape3x2_zoom` REAL, `landscape3x2_autoCrop` INTEGER, `landscape3x2_mimeType` TEXT" +
                ", `portrait2x3_url` TEXT, `portrait2x3_id` TEXT, `portrait2x3_fileName` TEXT, `portrait2x3_aspect` REAL, `portrait2x3_cropWidth` INTEGER" +
                ", `portrait2x3_offsetX` INTEGER, `portrait2x3_offsetY` INTEGER, `portrait2x3_zoom` REAL, `portrait2x3_autoCrop` INTEGER, `portrait2x3_mimeType` TEXT" +
                ", `square1x1_url` TEXT, `square1x1_id` TEXT, `square1x1_fileName` TEXT, `square1x1_aspect` REAL, `square1x1_cropWidth` INTEGER, `square1x1_offsetX` INTEGER" +
                ", `square1x1_offsetY` INTEGER, `square1x1_zoom` REAL, `square1x1_autoCrop` INTEGER, `square1x1_mimeType` TEXT" +
                ", `name` TEXT, `external` TEXT, `canonical_path` TEXT, `canonical_brand` TEXT, `published_smh_path` TEXT, `published_smh_brand` TEXT" +
                ", `published_theage_path` TEXT, `published_theage_brand` TEXT, `published_canberratimes_path` TEXT, `published_canberratimes_brand` TEXT" +
                ", `published_watoday_path` TEXT, `published_watoday_brand` TEXT" +
                ", `authors` TEXT, PRIMARY KEY(`assetId`, `sectionKey`))")
        // The old columns are named one by one in the copy's order, because INSERT ... SELECT
        // matches them by position. A word after a column, as in `about` TEXT and `authors` TEXT,
        // is read by SQLite as an alias, so the value copied is still that column's.
        db.execSQL("INSERT OR IGNORE INTO `assetTmp`  SELECT " +
                "`assetId`, `assetType`,`label`, `sectionKey` " +
                ", `sectionAbout` " +
                " , `category_id` , `category_name` , `category_external` , `category_canonical_path` " +
                ", `category_canonical_brand` , `category_published_smh_path` , `category_published_smh_brand`" +
                ", `category_published_theage_path` , `category_published_theage_brand` " +
                ", `category_published_canberratimes_path` , `category_published_canberratimes_brand` " +
                ", `category_published_watoday_path` , `category_published_watoday_brand` " +
                ", `published` , `modified` " +
                ", `firstPublished` , `about` TEXT, `byline` , `live` , `headline` , `secondaryTag`" +
                " , `primaryTag_context` , `primaryTag_description` , `primaryTag_displayName` " +
                ", `primaryTag_name` , `landscape16x9_url` , `landscape16x9_id` , `landscape16x9_fileName` " +
                ", `landscape16x9_aspect` , `landscape16x9_cropWidth`" +
                " , `landscape16x9_offsetX` , `landscape16x9_offsetY` , `landscape16x9_zoom` , `landscape16x9_autoCrop` " +
                ", `landscape16x9_mimeType` , `landscape3x2_url` , `landscape3x2_id` " +
                ", `landscape3x2_fileName` , `landscape3x2_aspect` , `landscape3x2_cropWidth` " +
                ", `landscape3x2_offsetX` , `landscape3x2_offsetY` , `landscape3x2_zoom` , `landscape3x2_autoCrop` " +
                ", `landscape3x2_mimeType` , `portrait2x3_url` " +
                ", `portrait2x3_id` , `portrait2x3_fileName` , `portrait2x3_aspect` " +
                ", `portrait2x3_cropWidth` , `portrait2x3_offsetX` " +
                ", `portrait2x3_offsetY` , `portrait2x3_zoom` " +
                ", `portrait2x3_autoCrop` , `portrait2x3_mimeType` " +
                ", `square1x1_url` , `square1x1_id` " +
                ", `square1x1_fileName` , `square1x1_aspect` " +
                ", `square1x1_cropWidth` , `square1x1_offsetX` " +
                ", `square1x1_offsetY` , `square1x1_zoom` " +
                ", `square1x1_autoCrop` , `square1x1_mimeType` " +
                ", `name` , `external` " +
                ", `canonical_path` , `canonical_brand` " +
                ", `published_smh_path` , `published_smh_brand` " +
                ", `published_theage_path` , `published_theage_brand` " +
                ", `published_canberratimes_path` , `published_canberratimes_brand` " +
                ", `published_watoday_path` , `published_watoday_brand` " +
                ", `authors` TEXT" +
                " FROM asset ")
        // Dropped only after the copy succeeds. If any step throws, the transaction rolls back and
        // asset keeps its old form.
        db.execSQL("DROP TABLE asset")
        db.execSQL( "ALTER TABLE `assetTmp` RENAME TO asset")
    }
}

val MIGRATION_25_26 = object : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Nullable with a NULL default, so existing asset rows need no backfill.
        db.execSQL("ALTER TABLE asset ADD COLUMN lastPostPublished INTEGER DEFAULT NULL")
    }
}

val MIGRATION_26_27 = object : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE asset ADD COLUMN primaryTag_publicId TEXT DEFAULT NULL")
        // One migration may touch both tables. Here asset gets primaryTag_publicId and article
        // gets subType, while asset's own subType follows in MIGRATION_27_28.
        db.execSQL("ALTER TABLE article ADD COLUMN subType TEXT DEFAULT NULL")
    }
}

val MIGRATION_27_28 = object : Migration(27, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE asset ADD COLUMN subType TEXT DEFAULT NULL")
    }
}

val MIGRATION_28_29 = object : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing rows hold NULL, which is distinct from a count of zero.
        db.execSQL("ALTER TABLE asset ADD COLUMN numberOfStories INTEGER DEFAULT NULL")
    }
}

val MIGRATION_29_30 = object : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Nullable INTEGER, so for rows cached before this step the value is NULL rather than 0 or
        // 1.
        db.execSQL("ALTER TABLE article ADD COLUMN allowCommenting INTEGER DEFAULT NULL")

        // The article image columns repeat the asset table's names and types for each of the four
        // groups: url, id, fileName, aspect, cropWidth, offsetX, offsetY, zoom, autoCrop and
        // mimeType. Every one is nullable, so rows already cached keep NULL in all forty new
        // columns.
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_url TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_id TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_fileName TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_aspect REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_cropWidth INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_offsetX INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_offsetY INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_zoom REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_autoCrop INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape16x9_mimeType TEXT DEFAULT NULL")

        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_url TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_id TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_fileName TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_aspect REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_cropWidth INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_offsetX INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_offsetY INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_zoom REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_autoCrop INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN landscape3x2_mimeType TEXT DEFAULT NULL")

        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_url TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_id TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_fileName TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_aspect REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_cropWidth INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_offsetX INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_offsetY INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_zoom REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_autoCrop INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN portrait2x3_mimeType TEXT DEFAULT NULL")

        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_url TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_id TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_fileName TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_aspect REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_cropWidth INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_offsetX INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_offsetY INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_zoom REAL DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_autoCrop INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE article ADD COLUMN square1x1_mimeType TEXT DEFAULT NULL")
    }
}

val MIGRATION_30_31 = object : Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Nullable, so the url stays NULL on existing article rows until they are written again.
        db.execSQL("ALTER TABLE article ADD COLUMN url TEXT DEFAULT NULL")
    }
}

val MIGRATION_31_32 = object : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The newest step, ending at version 32 as declared on the database. The next schema
        // change needs a migration starting at 32 and a version raised to match.
        db.execSQL("ALTER TABLE asset ADD COLUMN promo TEXT DEFAULT NULL")
    }
}
