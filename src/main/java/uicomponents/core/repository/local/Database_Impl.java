/*
 * Defines the SQLite schema of four tables (section_asset, asset, article, article_status) and
 * connects it to Room's open, migrate and observe cycle. createOpenHelper wraps a delegate that
 * creates, drops and validates those tables; the helper that comes back is built by whatever
 * factory the configuration carries. createInvalidationTracker registers the same four names for
 * change observation, clearAllTables empties them in one transaction, and four getters lazily
 * build DAO implementations that all share this instance. The table list is repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means changing all five together.
 */
package uicomponents.core.repository.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final concrete database. Each DAO getter builds its implementation at most once per instance,
 * and every DAO is handed this same object, so they all share one connection, one transaction
 * state and one invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Volatile so that a DAO assigned inside the synchronized block in getNewsFeedDao is seen fully
  // built by threads that read it on the unlocked fast path. Without volatile, such a thread could
  // see a non-null reference to an object that is only partly initialised.
  private volatile NewsFeedDao _newsFeedDao;

  // Cached ArticleDao, published under the same volatile, double-checked scheme as _newsFeedDao.
  private volatile ArticleDao _articleDao;

  // Cached ArticleStatusDao, published under the same volatile, double-checked scheme.
  private volatile ArticleStatusDao _articleStatusDao;

  // Cached ArticleActivityDao. No table of its own appears in the schema below, so it works on the
  // four tables listed here.
  private volatile ArticleActivityDao _articleActivityDao;

  // Builds the open helper. The RoomOpenHelper callback receives the delegate below, which holds
  // the schema version, table creation, destructive drop and validation logic. It also receives
  // two identity strings that Room checks against room_master_table when the file opens. That
  // check is how a file written for a different schema is detected even when the version number
  // matches.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 32. Raising it without a matching migration or a destructive fallback makes
    // opening an older file fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(32) {
      // Runs only when the database file is new. IF NOT EXISTS keeps each statement harmless if a
      // table is already present, but it never alters an existing table, so column changes need a
      // version bump and a migration.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The primary key is the single text column `key`, so a second insert with the same key
        // conflicts with the first. Every config_ column is nullable, which lets a row leave that
        // whole group empty, while description, maxCount and sectionOrder must always be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS `section_asset` (`description` TEXT NOT NULL, `key` TEXT NOT NULL, `maxCount` INTEGER NOT NULL, `sectionGroup` TEXT, `sectionOrder` INTEGER NOT NULL, `contentUnitGroupName` TEXT, `endCursor` TEXT, `hasNextPage` INTEGER, `config_headingOptions` TEXT, `config_heading` TEXT, `config_headingLink` TEXT, `config_sponsor` TEXT, `config_links` TEXT, `config_label` TEXT, `config_maxCount` INTEGER, `config_name` TEXT, PRIMARY KEY(`key`))");
        // The composite primary key (assetId, sectionKey) lets the same asset appear once in each
        // section. The four image groups (landscape16x9, landscape3x2, portrait2x3, square1x1)
        // each have the same ten nullable columns, so an asset may lack any crop. Only assetId,
        // assetType and sectionKey are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `asset` (`assetId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `label` TEXT, `sectionKey` TEXT NOT NULL, `sectionAbout` TEXT, `subType` TEXT, `category_id` INTEGER, `category_name` TEXT, `category_external` TEXT, `category_canonical_path` TEXT, `category_canonical_brand` TEXT, `category_published_smh_path` TEXT, `category_published_smh_brand` TEXT, `category_published_theage_path` TEXT, `category_published_theage_brand` TEXT, `category_published_canberratimes_path` TEXT, `category_published_canberratimes_brand` TEXT, `category_published_watoday_path` TEXT, `category_published_watoday_brand` TEXT, `published` INTEGER, `modified` INTEGER, `firstPublished` INTEGER, `lastPostPublished` INTEGER, `about` TEXT, `byline` TEXT, `live` INTEGER, `headline` TEXT, `secondaryTag` TEXT, `primaryTag_context` TEXT, `primaryTag_description` TEXT, `primaryTag_displayName` TEXT, `primaryTag_name` TEXT, `primaryTag_publicId` TEXT, `landscape16x9_url` TEXT, `landscape16x9_id` TEXT, `landscape16x9_fileName` TEXT, `landscape16x9_aspect` REAL, `landscape16x9_cropWidth` INTEGER, `landscape16x9_offsetX` INTEGER, `landscape16x9_offsetY` INTEGER, `landscape16x9_zoom` REAL, `landscape16x9_autoCrop` INTEGER, `landscape16x9_mimeType` TEXT, `landscape3x2_url` TEXT, `landscape3x2_id` TEXT, `landscape3x2_fileName` TEXT, `landscape3x2_aspect` REAL, `landscape3x2_cropWidth` INTEGER, `landscape3x2_offsetX` INTEGER, `landscape3x2_offsetY` INTEGER, `landscape3x2_zoom` REAL, `landscape3x2_autoCrop` INTEGER, `landscape3x2_mimeType` TEXT, `portrait2x3_url` TEXT, `portrait2x3_id` TEXT, `portrait2x3_fileName` TEXT, `portrait2x3_aspect` REAL, `portrait2x3_cropWidth` INTEGER, `portrait2x3_offsetX` INTEGER, `portrait2x3_offsetY` INTEGER, `portrait2x3_zoom` REAL, `portrait2x3_autoCrop` INTEGER, `portrait2x3_mimeType` TEXT, `square1x1_url` TEXT, `square1x1_id` TEXT, `square1x1_fileName` TEXT, `square1x1_aspect` REAL, `square1x1_cropWidth` INTEGER, `square1x1_offsetX` INTEGER, `square1x1_offsetY` INTEGER, `square1x1_zoom` REAL, `square1x1_autoCrop` INTEGER, `square1x1_mimeType` TEXT, `name` TEXT, `external` TEXT, `canonical_path` TEXT, `canonical_brand` TEXT, `published_smh_path` TEXT, `published_smh_brand` TEXT, `published_theage_path` TEXT, `published_theage_brand` TEXT, `published_canberratimes_path` TEXT, `published_canberratimes_brand` TEXT, `published_watoday_path` TEXT, `published_watoday_brand` TEXT, `authors` TEXT, `numberOfStories` INTEGER, `promo` TEXT, PRIMARY KEY(`assetId`, `sectionKey`))");
        // Keyed by articleId alone, so each article is stored once no matter how many sections
        // list it. Columns such as categories, resources, sources, body, intro, headline and the
        // six timestamp columns are NOT NULL and have no default, so an insert that leaves any of
        // them out fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`articleId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT, `tags` TEXT, `urls` TEXT, `resources` TEXT NOT NULL, `participants` TEXT, `sources` TEXT NOT NULL, `subType` TEXT, `body` TEXT NOT NULL, `byline` TEXT, `bodyPlaceholders` TEXT, `intro` TEXT NOT NULL, `about` TEXT, `allowCommenting` INTEGER, `headline` TEXT NOT NULL, `created` INTEGER NOT NULL, `firstPublished` INTEGER NOT NULL, `imported` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `url` TEXT, `landscape16x9_url` TEXT, `landscape16x9_id` TEXT, `landscape16x9_fileName` TEXT, `landscape16x9_aspect` REAL, `landscape16x9_cropWidth` INTEGER, `landscape16x9_offsetX` INTEGER, `landscape16x9_offsetY` INTEGER, `landscape16x9_zoom` REAL, `landscape16x9_autoCrop` INTEGER, `landscape16x9_mimeType` TEXT, `landscape3x2_url` TEXT, `landscape3x2_id` TEXT, `landscape3x2_fileName` TEXT, `landscape3x2_aspect` REAL, `landscape3x2_cropWidth` INTEGER, `landscape3x2_offsetX` INTEGER, `landscape3x2_offsetY` INTEGER, `landscape3x2_zoom` REAL, `landscape3x2_autoCrop` INTEGER, `landscape3x2_mimeType` TEXT, `portrait2x3_url` TEXT, `portrait2x3_id` TEXT, `portrait2x3_fileName` TEXT, `portrait2x3_aspect` REAL, `portrait2x3_cropWidth` INTEGER, `portrait2x3_offsetX` INTEGER, `portrait2x3_offsetY` INTEGER, `portrait2x3_zoom` REAL, `portrait2x3_autoCrop` INTEGER, `portrait2x3_mimeType` TEXT, `square1x1_url` TEXT, `square1x1_id` TEXT, `square1x1_fileName` TEXT, `square1x1_aspect` REAL, `square1x1_cropWidth` INTEGER, `square1x1_offsetX` INTEGER, `square1x1_offsetY` INTEGER, `square1x1_zoom` REAL, `square1x1_autoCrop` INTEGER, `square1x1_mimeType` TEXT, PRIMARY KEY(`articleId`))");
        // Kept separate from article and linked only by a shared articleId value, with no FOREIGN
        // KEY clause. A status row can therefore exist without a matching article row, and
        // deleting an article does not remove its status. savedTime and recentlyReadTime may be
        // null, while visitedTime, readTime and shortlisted may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article_status` (`articleId` TEXT NOT NULL, `visitedTime` INTEGER NOT NULL, `readTime` INTEGER NOT NULL, `shortlisted` INTEGER NOT NULL, `savedTime` INTEGER, `recentlyReadTime` INTEGER, PRIMARY KEY(`articleId`))");
        // Room's bookkeeping table, which holds the identity string of the schema that last wrote
        // this file.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the primary key id 42 keeps exactly one identity row, however often
        // this runs. The stored string must equal the first string passed to RoomOpenHelper below.
        // If the schema changes without both copies changing together, opening an existing file
        // fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9a53eea1bf1727cf766beda046adfa38')");
      }

      // Room calls this during a destructive fallback, and createAllTables follows it. All user
      // data in the four tables is lost. room_master_table is not dropped here; its row is
      // rewritten when the tables are created again.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `section_asset`");
        db.execSQL("DROP TABLE IF EXISTS `asset`");
        db.execSQL("DROP TABLE IF EXISTS `article`");
        db.execSQL("DROP TABLE IF EXISTS `article_status`");
        // mCallbacks is null when no callback was registered, hence the guard. Callbacks are told
        // only after all four DROP statements have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file, so every registered callback sees the four
      // empty tables and can seed them.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration and after validation has passed.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first, so that the invalidation tracker and any callback that reaches
        // the database through this instance find the live connection rather than null.
        mDatabase = db;
        // Sets up change tracking on this connection before user callbacks run, so writes those
        // callbacks make can be observed by the tracker built in createInvalidationTracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Clears FTS sync triggers before any migration step runs. The schema here declares no FTS
      // tables, and the shadow table map in createInvalidationTracker is empty to match.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after a migration, because no FTS triggers or views are declared in
      // this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the actual shape of each table with the expected one, in the order section_asset,
      // asset, article, article_status. It stops at the first mismatch, and that result makes
      // opening fail with a message showing both forms. An invalid result therefore names only the
      // first bad table, even if later tables also differ.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity of 16 equals the number of section_asset columns. Each Column holds, in
        // order: name, affinity type, whether it is NOT NULL, its position in the primary key (0
        // means not part of the key), its default value, and where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsSectionAsset = new HashMap<String, TableInfo.Column>(16);
        _columnsSectionAsset.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary key position 1 marks `key` as the only key column, matching PRIMARY KEY(`key`)
        // in createAllTables. A different position here, or a different key in the SQL, fails
        // validation.
        _columnsSectionAsset.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("maxCount", new TableInfo.Column("maxCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Marked nullable (false), matching sectionGroup having no NOT NULL in the CREATE
        // statement. A NOT NULL mismatch on any column is enough to fail validation.
        _columnsSectionAsset.put("sectionGroup", new TableInfo.Column("sectionGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("sectionOrder", new TableInfo.Column("sectionOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("contentUnitGroupName", new TableInfo.Column("contentUnitGroupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("endCursor", new TableInfo.Column("endCursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("hasNextPage", new TableInfo.Column("hasNextPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_headingOptions", new TableInfo.Column("config_headingOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_heading", new TableInfo.Column("config_heading", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_headingLink", new TableInfo.Column("config_headingLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_sponsor", new TableInfo.Column("config_sponsor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_links", new TableInfo.Column("config_links", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_label", new TableInfo.Column("config_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_maxCount", new TableInfo.Column("config_maxCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionAsset.put("config_name", new TableInfo.Column("config_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets declare that the expected table has neither foreign keys nor indices. The
        // same holds for the other three tables below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSectionAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSectionAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSectionAsset = new TableInfo("section_asset", _columnsSectionAsset, _foreignKeysSectionAsset, _indicesSectionAsset);
        // TableInfo.read asks SQLite for the table's actual columns, keys and indices. A table
        // that is missing reads as having no columns, which never equals the expected info.
        final TableInfo _existingSectionAsset = TableInfo.read(db, "section_asset");
        if (!_infoSectionAsset.equals(_existingSectionAsset)) {
          // The message combines the table name, the entity class it maps to, and both the
          // expected and found descriptions, for diagnosing a failed open.
          return new RoomOpenHelper.ValidationResult(false, "section_asset(uicomponents.model.SectionAsset).\n"
                  + " Expected:\n" + _infoSectionAsset + "\n"
                  + " Found:\n" + _existingSectionAsset);
        }
        // The capacity of 88 equals the asset column count, including ten columns for each of the
        // four image crops.
        final HashMap<String, TableInfo.Column> _columnsAsset = new HashMap<String, TableInfo.Column>(88);
        // assetId has key position 1 and sectionKey (below) has key position 2. Together they
        // encode the key order (assetId, sectionKey) used in the CREATE statement, and swapping
        // them would fail validation against an existing file.
        _columnsAsset.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("assetType", new TableInfo.Column("assetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 2 makes sectionKey the second part of the composite primary key.
        _columnsAsset.put("sectionKey", new TableInfo.Column("sectionKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("sectionAbout", new TableInfo.Column("sectionAbout", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // category_id is an INTEGER and nullable, so an asset with no category stores null in
        // every category_ column rather than zero or empty text.
        _columnsAsset.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_external", new TableInfo.Column("category_external", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_canonical_path", new TableInfo.Column("category_canonical_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_canonical_brand", new TableInfo.Column("category_canonical_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_smh_path", new TableInfo.Column("category_published_smh_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_smh_brand", new TableInfo.Column("category_published_smh_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_theage_path", new TableInfo.Column("category_published_theage_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_theage_brand", new TableInfo.Column("category_published_theage_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_canberratimes_path", new TableInfo.Column("category_published_canberratimes_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_canberratimes_brand", new TableInfo.Column("category_published_canberratimes_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_watoday_path", new TableInfo.Column("category_published_watoday_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("category_published_watoday_brand", new TableInfo.Column("category_published_watoday_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike in the article table, all of asset's timestamp columns are nullable, so a summary
        // asset need not carry published or modified values.
        _columnsAsset.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("firstPublished", new TableInfo.Column("firstPublished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("lastPostPublished", new TableInfo.Column("lastPostPublished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("live", new TableInfo.Column("live", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("secondaryTag", new TableInfo.Column("secondaryTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_context", new TableInfo.Column("primaryTag_context", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_description", new TableInfo.Column("primaryTag_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_displayName", new TableInfo.Column("primaryTag_displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_name", new TableInfo.Column("primaryTag_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("primaryTag_publicId", new TableInfo.Column("primaryTag_publicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_url", new TableInfo.Column("landscape16x9_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_id", new TableInfo.Column("landscape16x9_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_fileName", new TableInfo.Column("landscape16x9_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_aspect", new TableInfo.Column("landscape16x9_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_cropWidth", new TableInfo.Column("landscape16x9_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_offsetX", new TableInfo.Column("landscape16x9_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_offsetY", new TableInfo.Column("landscape16x9_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_zoom", new TableInfo.Column("landscape16x9_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_autoCrop", new TableInfo.Column("landscape16x9_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape16x9_mimeType", new TableInfo.Column("landscape16x9_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_url", new TableInfo.Column("landscape3x2_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_id", new TableInfo.Column("landscape3x2_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_fileName", new TableInfo.Column("landscape3x2_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_aspect", new TableInfo.Column("landscape3x2_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_cropWidth", new TableInfo.Column("landscape3x2_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_offsetX", new TableInfo.Column("landscape3x2_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_offsetY", new TableInfo.Column("landscape3x2_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_zoom", new TableInfo.Column("landscape3x2_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_autoCrop", new TableInfo.Column("landscape3x2_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("landscape3x2_mimeType", new TableInfo.Column("landscape3x2_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_url", new TableInfo.Column("portrait2x3_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_id", new TableInfo.Column("portrait2x3_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_fileName", new TableInfo.Column("portrait2x3_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_aspect", new TableInfo.Column("portrait2x3_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_cropWidth", new TableInfo.Column("portrait2x3_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_offsetX", new TableInfo.Column("portrait2x3_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_offsetY", new TableInfo.Column("portrait2x3_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_zoom", new TableInfo.Column("portrait2x3_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_autoCrop", new TableInfo.Column("portrait2x3_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("portrait2x3_mimeType", new TableInfo.Column("portrait2x3_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_url", new TableInfo.Column("square1x1_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_id", new TableInfo.Column("square1x1_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_fileName", new TableInfo.Column("square1x1_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_aspect", new TableInfo.Column("square1x1_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_cropWidth", new TableInfo.Column("square1x1_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_offsetX", new TableInfo.Column("square1x1_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_offsetY", new TableInfo.Column("square1x1_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_zoom", new TableInfo.Column("square1x1_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_autoCrop", new TableInfo.Column("square1x1_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("square1x1_mimeType", new TableInfo.Column("square1x1_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("external", new TableInfo.Column("external", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("canonical_path", new TableInfo.Column("canonical_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("canonical_brand", new TableInfo.Column("canonical_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_smh_path", new TableInfo.Column("published_smh_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_smh_brand", new TableInfo.Column("published_smh_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_theage_path", new TableInfo.Column("published_theage_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_theage_brand", new TableInfo.Column("published_theage_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_canberratimes_path", new TableInfo.Column("published_canberratimes_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_canberratimes_brand", new TableInfo.Column("published_canberratimes_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_watoday_path", new TableInfo.Column("published_watoday_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("published_watoday_brand", new TableInfo.Column("published_watoday_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAsset.put("numberOfStories", new TableInfo.Column("numberOfStories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Last of the 88 asset columns. Any column added to the asset CREATE statement needs a
        // matching entry here, or validation fails on every open.
        _columnsAsset.put("promo", new TableInfo.Column("promo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAsset = new TableInfo("asset", _columnsAsset, _foreignKeysAsset, _indicesAsset);
        final TableInfo _existingAsset = TableInfo.read(db, "asset");
        if (!_infoAsset.equals(_existingAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "asset(uicomponents.model.Asset).\n"
                  + " Expected:\n" + _infoAsset + "\n"
                  + " Found:\n" + _existingAsset);
        }
        // The capacity of 66 equals the article column count: 26 plain columns plus 4 image groups
        // of 10.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(66);
        // articleId is the sole primary key column (position 1), matching PRIMARY
        // KEY(`articleId`).
        _columnsArticle.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("assetType", new TableInfo.Column("assetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // categories, resources and sources are TEXT NOT NULL, so each article must store a value
        // for them even when the list they hold is empty.
        _columnsArticle.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("urls", new TableInfo.Column("urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("resources", new TableInfo.Column("resources", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("participants", new TableInfo.Column("participants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("sources", new TableInfo.Column("sources", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("byline", new TableInfo.Column("byline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("bodyPlaceholders", new TableInfo.Column("bodyPlaceholders", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("intro", new TableInfo.Column("intro", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("allowCommenting", new TableInfo.Column("allowCommenting", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The six timestamp columns from created through saved are INTEGER NOT NULL here, while
        // the matching asset columns are nullable. The two tables differ on purpose in the schema,
        // and validation enforces each separately.
        _columnsArticle.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("firstPublished", new TableInfo.Column("firstPublished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("imported", new TableInfo.Column("imported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("saved", new TableInfo.Column("saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_url", new TableInfo.Column("landscape16x9_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_id", new TableInfo.Column("landscape16x9_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_fileName", new TableInfo.Column("landscape16x9_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_aspect", new TableInfo.Column("landscape16x9_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_cropWidth", new TableInfo.Column("landscape16x9_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_offsetX", new TableInfo.Column("landscape16x9_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_offsetY", new TableInfo.Column("landscape16x9_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_zoom", new TableInfo.Column("landscape16x9_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_autoCrop", new TableInfo.Column("landscape16x9_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape16x9_mimeType", new TableInfo.Column("landscape16x9_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_url", new TableInfo.Column("landscape3x2_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_id", new TableInfo.Column("landscape3x2_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_fileName", new TableInfo.Column("landscape3x2_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_aspect", new TableInfo.Column("landscape3x2_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_cropWidth", new TableInfo.Column("landscape3x2_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_offsetX", new TableInfo.Column("landscape3x2_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_offsetY", new TableInfo.Column("landscape3x2_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_zoom", new TableInfo.Column("landscape3x2_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_autoCrop", new TableInfo.Column("landscape3x2_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("landscape3x2_mimeType", new TableInfo.Column("landscape3x2_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_url", new TableInfo.Column("portrait2x3_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_id", new TableInfo.Column("portrait2x3_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_fileName", new TableInfo.Column("portrait2x3_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_aspect", new TableInfo.Column("portrait2x3_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_cropWidth", new TableInfo.Column("portrait2x3_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_offsetX", new TableInfo.Column("portrait2x3_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_offsetY", new TableInfo.Column("portrait2x3_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_zoom", new TableInfo.Column("portrait2x3_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_autoCrop", new TableInfo.Column("portrait2x3_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("portrait2x3_mimeType", new TableInfo.Column("portrait2x3_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_url", new TableInfo.Column("square1x1_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_id", new TableInfo.Column("square1x1_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_fileName", new TableInfo.Column("square1x1_fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_aspect", new TableInfo.Column("square1x1_aspect", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_cropWidth", new TableInfo.Column("square1x1_cropWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_offsetX", new TableInfo.Column("square1x1_offsetX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_offsetY", new TableInfo.Column("square1x1_offsetY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_zoom", new TableInfo.Column("square1x1_zoom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_autoCrop", new TableInfo.Column("square1x1_autoCrop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("square1x1_mimeType", new TableInfo.Column("square1x1_mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(db, "article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "article(uicomponents.model.article.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        // The capacity of 6 equals the article_status column count.
        final HashMap<String, TableInfo.Column> _columnsArticleStatus = new HashMap<String, TableInfo.Column>(6);
        _columnsArticleStatus.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // visitedTime, readTime and shortlisted are NOT NULL INTEGER columns, so a status row
        // always has values for them.
        _columnsArticleStatus.put("visitedTime", new TableInfo.Column("visitedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("shortlisted", new TableInfo.Column("shortlisted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // savedTime and recentlyReadTime are nullable, unlike the other time columns in this
        // table.
        _columnsArticleStatus.put("savedTime", new TableInfo.Column("savedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStatus.put("recentlyReadTime", new TableInfo.Column("recentlyReadTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleStatus = new TableInfo("article_status", _columnsArticleStatus, _foreignKeysArticleStatus, _indicesArticleStatus);
        final TableInfo _existingArticleStatus = TableInfo.read(db, "article_status");
        if (!_infoArticleStatus.equals(_existingArticleStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "article_status(uicomponents.model.article.ArticleStatus).\n"
                  + " Expected:\n" + _infoArticleStatus + "\n"
                  + " Found:\n" + _existingArticleStatus);
        }
        // Reached only when all four tables matched exactly, which lets the open continue to
        // onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9a53eea1bf1727cf766beda046adfa38", "e5ffa914b5de5d6e67ab46cff8730fd3");
    // The database file name comes from config.name. In SQLiteOpenHelper a null name means an
    // in-memory database that is not saved to disk.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper is built by the factory from the configuration rather than constructed here, so
    // the SQLite backend can be swapped without touching this schema.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers when any of the four tables changes. A table left out
  // of this list would be written without any observer being told.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS tables exist, so no shadow table has to be mapped back to a parent
    // table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views. A view would need its source tables listed here
    // so that writes to them reach view observers.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE TABLE names exactly, since the tracker installs triggers per
    // table. room_master_table is left out because observers never query it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "section_asset","asset","article","article_status");
  }

  // Deletes every row but keeps the tables, so the schema and identity row stay valid afterwards.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and the VACUUM below can block for
    // a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the four deletes land together. If any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `section_asset`");
      _db.execSQL("DELETE FROM `asset`");
      _db.execSQL("DELETE FROM `article`");
      _db.execSQL("DELETE FROM `article_status`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded. The cleanup that follows runs
      // either way.
      super.endTransaction();
      // The FULL checkpoint copies pending write-ahead log pages into the main file. The result
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller was already in an outer
      // transaction, inTransaction is still true here and the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the pages the deletes freed. Without it the file keeps
        // its size after being cleared.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so Room can check
  // that every converter the DAOs need has been supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsFeedDao.class, NewsFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleStatusDao.class, ArticleStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleActivityDao.class, ArticleActivityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // An empty set: this schema declares no specs for automatic migrations.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no automatic migrations. Any upgrade from an older version must come from migrations
  // or a fallback set in the configuration.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size list, so a caller that tries to add to
    // it gets UnsupportedOperationException.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy creation: the first call builds the DAO, and every later call returns that
  // same instance.
  @Override
  public NewsFeedDao getNewsFeedDao() {
    // The fast path reads the volatile field without locking once the DAO exists.
    if (_newsFeedDao != null) {
      return _newsFeedDao;
    } else {
      // Locks on this database object. All four getters share the same lock, so two threads
      // building different DAOs for the first time take turns.
      synchronized(this) {
        // The check is repeated under the lock because another thread may have created the DAO
        // between the unlocked read and acquiring the lock. Without it a second instance could
        // replace the first.
        if(_newsFeedDao == null) {
          _newsFeedDao = new NewsFeedDao_Impl(this);
        }
        return _newsFeedDao;
      }
    }
  }

  // Same lazy, locked pattern as getNewsFeedDao, applied to the article DAO.
  @Override
  public ArticleDao getArticleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  // Same lazy, locked pattern, applied to the article status DAO.
  @Override
  public ArticleStatusDao getArticleStatusDao() {
    if (_articleStatusDao != null) {
      return _articleStatusDao;
    } else {
      synchronized(this) {
        if(_articleStatusDao == null) {
          _articleStatusDao = new ArticleStatusDao_Impl(this);
        }
        return _articleStatusDao;
      }
    }
  }

  // Same lazy, locked pattern, applied to the article activity DAO.
  @Override
  public ArticleActivityDao getArticleActivityDao() {
    if (_articleActivityDao != null) {
      return _articleActivityDao;
    } else {
      synchronized(this) {
        if(_articleActivityDao == null) {
          _articleActivityDao = new ArticleActivityDao_Impl(this);
        }
        return _articleActivityDao;
      }
    }
  }
}
