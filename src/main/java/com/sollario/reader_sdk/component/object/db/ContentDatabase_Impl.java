/*
 * Opens the content database through a RoomOpenHelper delegate. The delegate creates the schema on
 * a fresh file, drops every table on a destructive migration, turns foreign keys on at each open,
 * and validates the tables one by one through validateTable, stopping at the first mismatch. The
 * invalidation tracker covers every table and clearAllTables empties them all in one transaction.
 * Each DAO getter builds its DAO on first call and then returns that same instance, locking on the
 * database object.
 */
package com.sollario.reader_sdk.component.object.db;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ArticleDao2;
import unnamed.BaseDao2;
import unnamed.BaseReaderPageDao;
import unnamed.BaseReaderPageDao2;
import unnamed.PopupPageDao;
import unnamed.ReaderEditionDao;
import unnamed.ReaderPageDaoImpl;
import unnamed.SollaRioBase;
import unnamed.TemplateArticleDao;
import unnamed.TemplateEditionDao;
import unnamed.TemplatePageDao;
import unnamed.TemplatePageDao2;
import unnamed.TemplatePulloutDao;
import unnamed.TemplatePulloutDaoImpl;
import unnamed.TemplateSectionDao;
import unnamed.TemplateSectionDaoImpl;

/**
 * The Room implementation of ContentDatabase, written in the form Room generates (no annotation
 * processor runs in this build): the version-31 tables of the nine entities, their validation
 * after a migration, and the DAOs. TemplateSection, TemplateArticle and TemplatePullout rows belong
 * to a TemplateEdition (deleted with it).
 */
@SuppressWarnings("unchecked")
public final class ContentDatabase_Impl extends ContentDatabase {
  /**
   * Each DAO field starts null and is filled by its getter on first use; volatile lets the
   * getter's unlocked check see an instance another thread published under the lock.
   */
  public volatile BaseReaderPageDao _pageDao;
  public volatile BaseReaderPageDao2 _popupPageDao;
  public volatile BaseDao2 _editionDao;
  public volatile SollaRioBase _templateEditionDao;
  public volatile ArticleDao2 _articleDao;
  public volatile TemplatePageDao _templatePageDao;
  public volatile TemplateSectionDao _templateSectionDao;
  public volatile TemplatePulloutDao _templatePulloutDao;

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list: no automatic migrations are declared for this database.
    return new ArrayList<Migration>();
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 31 is the schema version; Room compares it with the version stored in the file to decide
    // whether migrations run before onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(31) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Each CREATE statement here must agree column for column with its array in
        // onValidateSchema (name, type, NOT NULL, primary key); otherwise a database created or
        // migrated with this schema fails validation. In ReaderPage, id is the only key, and
        // boolean, count and time fields are NOT NULL integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage` (`loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `bookmarkedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition` (`lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `downloadTime` INTEGER NOT NULL, `date` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `sections` TEXT, `publicationId` TEXT, `zipUrl` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `bookmarkedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PopupPage repeats ReaderPage's columns and puts the author and comment columns in front
        // of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage` (`customUniqueId` TEXT, `author` TEXT, `customArticleId` TEXT, `commentingEnabled` INTEGER NOT NULL, `commentArticleId` TEXT, `commentPublicUrl` TEXT, `commentsShown` INTEGER NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `bookmarkedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PageZero keeps the shared page columns plus its own offlineImage, sections and
        // webviewUrl, keyed by a non-null text id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PageZero` (`offlineImage` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `sections` TEXT, `webviewUrl` TEXT, `bookmarkedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // TemplateEdition repeats ReaderEdition's columns after its own; its id is the column the
        // three child tables reference through editionGuid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateEdition` (`flow` TEXT, `image` TEXT, `islive` INTEGER NOT NULL, `datemode` TEXT, `articlemode` TEXT, `lastprocessed` INTEGER NOT NULL, `silentpushsent` INTEGER NOT NULL, `applicationguid` TEXT, `finishedprocessing` INTEGER NOT NULL, `cache` TEXT, `epochPubDate` INTEGER NOT NULL, `editionRules` TEXT, `mPageBrowserSections` TEXT, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `downloadTime` INTEGER NOT NULL, `date` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `sections` TEXT, `publicationId` TEXT, `zipUrl` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `bookmarkedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // TemplatePage has an editionGuid column but no foreign key, so deleting an edition leaves
        // its template pages in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage` (`level` TEXT, `section` TEXT, `articles` TEXT, `mAdverts` TEXT, `isFullPage` INTEGER NOT NULL, `platformId` INTEGER NOT NULL, `originalTemplateName` TEXT, `templateName` TEXT, `sectionColour` TEXT, `orderBy` INTEGER NOT NULL, `isSectionPage` TEXT, `mPuzzles` TEXT, `mHyperlinks` TEXT, `appendToUrl` TEXT, `external` INTEGER NOT NULL, `interactive` INTEGER NOT NULL, `disableDoubleTap` INTEGER NOT NULL, `disableLoadInAdvance` INTEGER NOT NULL, `pullout` INTEGER NOT NULL, `isPage0` INTEGER NOT NULL, `advertType` TEXT, `highResImageUrl` TEXT, `pagesInImage` INTEGER NOT NULL, `contentsSectionsJson` TEXT, `customUniqueId` TEXT, `author` TEXT, `customArticleId` TEXT, `commentingEnabled` INTEGER NOT NULL, `commentArticleId` TEXT, `commentPublicUrl` TEXT, `commentsShown` INTEGER NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `bookmarkedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // editionGuid is nullable, and SQLite does not check a foreign key whose child value is
        // NULL. Deleting the edition removes its sections, while changing an edition id is not
        // propagated (NO ACTION).
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection` (`name` TEXT, `editionGuid` TEXT, `colour` TEXT, `logoUrl` TEXT, `sectionGuid` TEXT NOT NULL, `adverts` TEXT, PRIMARY KEY(`sectionGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // TemplateArticle is keyed by articleGuid and cascades from its edition the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle` (`byline` TEXT, `images` TEXT, `videos` TEXT, `headline` TEXT, `uniqueId` TEXT, `shareLink` TEXT, `dateCreated` TEXT, `description` TEXT, `shortDescription` TEXT, `subHeadline` TEXT, `label` TEXT, `shortHeadline` TEXT, `articleTemplate` TEXT, `textDescription` TEXT, `descriptionNoScript` TEXT, `editionGuid` TEXT, `sectionColour` TEXT, `orderInSection` INTEGER NOT NULL, `publishDatetime` TEXT, `author` TEXT, `authoremail` TEXT, `authorCredit` TEXT, `dropcapsDisabled` INTEGER NOT NULL, `sectionName` TEXT, `articleGuid` TEXT NOT NULL, PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // TemplatePullout is keyed by sectionid and also cascades from its edition.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePullout` (`name` TEXT, `thumbnail` TEXT, `sectionid` TEXT NOT NULL, `editionGuid` TEXT, `filtered` INTEGER NOT NULL, PRIMARY KEY(`sectionid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // The editionGuid indexes let cascades and per-edition lookups avoid scanning whole child
        // tables. Their names follow the index_<table>_editionGuid pattern that validateTable
        // rebuilds, so renaming one breaks validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateSection_editionGuid` ON `TemplateSection` (`editionGuid`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateArticle_editionGuid` ON `TemplateArticle` (`editionGuid`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplatePullout_editionGuid` ON `TemplatePullout` (`editionGuid`)");
        // Row 42 holds the identity hash that Room compares on open with the hash passed to
        // RoomOpenHelper below; the three copies of the literal must stay equal.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cf225d025eaeff899360dd06dd92a52')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Every table is dropped with IF EXISTS, so a partly created schema can still be cleared
        // before it is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS `ReaderPage`");
        db.execSQL("DROP TABLE IF EXISTS `ReaderEdition`");
        db.execSQL("DROP TABLE IF EXISTS `PopupPage`");
        db.execSQL("DROP TABLE IF EXISTS `PageZero`");
        db.execSQL("DROP TABLE IF EXISTS `TemplateEdition`");
        db.execSQL("DROP TABLE IF EXISTS `TemplatePage`");
        db.execSQL("DROP TABLE IF EXISTS `TemplateSection`");
        db.execSQL("DROP TABLE IF EXISTS `TemplateArticle`");
        db.execSQL("DROP TABLE IF EXISTS `TemplatePullout`");
        // Callbacks learn of the destructive migration only after all nine tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        // The editionGuid foreign keys only act (cascade) while this is on.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Runs after foreign keys are on, so callbacks already see cascades active.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before migrations, removing full-text sync triggers so that migrations can change
        // tables freely.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        RoomOpenHelper.ValidationResult _result;
        // Tables are checked in creation order and the first mismatch is returned, so the message
        // names one table even when several differ. The five page and edition tables pass false
        // and expect no foreign key or index.
        _result = validateTable(db, "ReaderPage", new String[][]{
            {"loadedSafely", "INTEGER", "1", "0"}, {"mediaObjects", "TEXT", "0", "0"}, {"mediaObjectsFileName", "TEXT", "0", "0"},
            {"mediaObjectsUrl", "TEXT", "0", "0"}, {"pageFileName", "TEXT", "0", "0"}, {"preview", "INTEGER", "1", "0"},
            {"suggestDoublePageMode", "INTEGER", "1", "0"}, {"thumbnailFileName", "TEXT", "0", "0"}, {"thumbnailUrl", "TEXT", "0", "0"},
            {"thumbsPageId", "TEXT", "0", "0"}, {"viewId", "TEXT", "0", "0"}, {"editionGuid", "TEXT", "0", "0"},
            {"name", "TEXT", "0", "0"}, {"pageCount", "INTEGER", "1", "0"}, {"pageNum", "INTEGER", "1", "0"},
            {"parentPage", "INTEGER", "1", "0"}, {"uniqueId", "TEXT", "0", "0"}, {"iosPid", "TEXT", "0", "0"},
            {"id", "TEXT", "1", "1"}, {"displayName", "TEXT", "0", "0"}, {"contentDir", "TEXT", "0", "0"},
            {"contentType", "TEXT", "0", "0"}, {"fileName", "TEXT", "0", "0"}, {"isBookmarked", "INTEGER", "1", "0"},
            {"isDownloaded", "INTEGER", "1", "0"}, {"pageType", "TEXT", "0", "0"}, {"url", "TEXT", "0", "0"},
            {"key", "TEXT", "0", "0"}, {"isFromZip", "INTEGER", "1", "0"}, {"isEncrypted", "INTEGER", "1", "0"},
            {"lastModified", "INTEGER", "1", "0"}, {"bookmarkedTime", "INTEGER", "1", "0"},
        }, false);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTable(db, "ReaderEdition", new String[][]{
            {"lastModifiedString", "TEXT", "0", "0"}, {"popupListFileName", "TEXT", "0", "0"}, {"popupListUrl", "TEXT", "0", "0"},
            {"publicationName", "TEXT", "0", "0"}, {"downloadTime", "INTEGER", "1", "0"}, {"date", "TEXT", "0", "0"},
            {"name", "TEXT", "0", "0"}, {"pageCount", "INTEGER", "1", "0"}, {"sections", "TEXT", "0", "0"},
            {"publicationId", "TEXT", "0", "0"}, {"zipUrl", "TEXT", "0", "0"}, {"id", "TEXT", "1", "1"},
            {"displayName", "TEXT", "0", "0"}, {"contentDir", "TEXT", "0", "0"}, {"contentType", "TEXT", "0", "0"},
            {"fileName", "TEXT", "0", "0"}, {"isBookmarked", "INTEGER", "1", "0"}, {"isDownloaded", "INTEGER", "1", "0"},
            {"pageType", "TEXT", "0", "0"}, {"url", "TEXT", "0", "0"}, {"key", "TEXT", "0", "0"},
            {"isFromZip", "INTEGER", "1", "0"}, {"isEncrypted", "INTEGER", "1", "0"}, {"lastModified", "INTEGER", "1", "0"},
            {"bookmarkedTime", "INTEGER", "1", "0"},
        }, false);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTable(db, "PopupPage", new String[][]{
            {"customUniqueId", "TEXT", "0", "0"}, {"author", "TEXT", "0", "0"}, {"customArticleId", "TEXT", "0", "0"},
            {"commentingEnabled", "INTEGER", "1", "0"}, {"commentArticleId", "TEXT", "0", "0"}, {"commentPublicUrl", "TEXT", "0", "0"},
            {"commentsShown", "INTEGER", "1", "0"}, {"loadedSafely", "INTEGER", "1", "0"}, {"mediaObjects", "TEXT", "0", "0"},
            {"mediaObjectsFileName", "TEXT", "0", "0"}, {"mediaObjectsUrl", "TEXT", "0", "0"}, {"pageFileName", "TEXT", "0", "0"},
            {"preview", "INTEGER", "1", "0"}, {"suggestDoublePageMode", "INTEGER", "1", "0"}, {"thumbnailFileName", "TEXT", "0", "0"},
            {"thumbnailUrl", "TEXT", "0", "0"}, {"thumbsPageId", "TEXT", "0", "0"}, {"viewId", "TEXT", "0", "0"},
            {"editionGuid", "TEXT", "0", "0"}, {"name", "TEXT", "0", "0"}, {"pageCount", "INTEGER", "1", "0"},
            {"pageNum", "INTEGER", "1", "0"}, {"parentPage", "INTEGER", "1", "0"}, {"uniqueId", "TEXT", "0", "0"},
            {"iosPid", "TEXT", "0", "0"}, {"id", "TEXT", "1", "1"}, {"displayName", "TEXT", "0", "0"},
            {"contentDir", "TEXT", "0", "0"}, {"contentType", "TEXT", "0", "0"}, {"fileName", "TEXT", "0", "0"},
            {"isBookmarked", "INTEGER", "1", "0"}, {"isDownloaded", "INTEGER", "1", "0"}, {"pageType", "TEXT", "0", "0"},
            {"url", "TEXT", "0", "0"}, {"key", "TEXT", "0", "0"}, {"isFromZip", "INTEGER", "1", "0"},
            {"isEncrypted", "INTEGER", "1", "0"}, {"lastModified", "INTEGER", "1", "0"}, {"bookmarkedTime", "INTEGER", "1", "0"},
        }, false);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTable(db, "PageZero", new String[][]{
            {"offlineImage", "TEXT", "0", "0"}, {"editionGuid", "TEXT", "0", "0"}, {"name", "TEXT", "0", "0"},
            {"pageCount", "INTEGER", "1", "0"}, {"pageNum", "INTEGER", "1", "0"}, {"parentPage", "INTEGER", "1", "0"},
            {"uniqueId", "TEXT", "0", "0"}, {"iosPid", "TEXT", "0", "0"}, {"id", "TEXT", "1", "1"},
            {"displayName", "TEXT", "0", "0"}, {"contentDir", "TEXT", "0", "0"}, {"contentType", "TEXT", "0", "0"},
            {"fileName", "TEXT", "0", "0"}, {"isBookmarked", "INTEGER", "1", "0"}, {"isDownloaded", "INTEGER", "1", "0"},
            {"pageType", "TEXT", "0", "0"}, {"url", "TEXT", "0", "0"}, {"key", "TEXT", "0", "0"},
            {"isFromZip", "INTEGER", "1", "0"}, {"isEncrypted", "INTEGER", "1", "0"}, {"lastModified", "INTEGER", "1", "0"},
            {"sections", "TEXT", "0", "0"}, {"webviewUrl", "TEXT", "0", "0"}, {"bookmarkedTime", "INTEGER", "1", "0"},
        }, false);
        if (!_result.isValid) {
          return _result;
        }
        // TemplateEdition is the parent, not a child: its children's foreign keys live on their
        // own tables, so none is expected here.
        _result = validateTable(db, "TemplateEdition", new String[][]{
            {"flow", "TEXT", "0", "0"}, {"image", "TEXT", "0", "0"}, {"islive", "INTEGER", "1", "0"},
            {"datemode", "TEXT", "0", "0"}, {"articlemode", "TEXT", "0", "0"}, {"lastprocessed", "INTEGER", "1", "0"},
            {"silentpushsent", "INTEGER", "1", "0"}, {"applicationguid", "TEXT", "0", "0"}, {"finishedprocessing", "INTEGER", "1", "0"},
            {"cache", "TEXT", "0", "0"}, {"epochPubDate", "INTEGER", "1", "0"}, {"editionRules", "TEXT", "0", "0"},
            {"mPageBrowserSections", "TEXT", "0", "0"}, {"lastModifiedString", "TEXT", "0", "0"}, {"popupListFileName", "TEXT", "0", "0"},
            {"popupListUrl", "TEXT", "0", "0"}, {"publicationName", "TEXT", "0", "0"}, {"downloadTime", "INTEGER", "1", "0"},
            {"date", "TEXT", "0", "0"}, {"name", "TEXT", "0", "0"}, {"pageCount", "INTEGER", "1", "0"},
            {"sections", "TEXT", "0", "0"}, {"publicationId", "TEXT", "0", "0"}, {"zipUrl", "TEXT", "0", "0"},
            {"id", "TEXT", "1", "1"}, {"displayName", "TEXT", "0", "0"}, {"contentDir", "TEXT", "0", "0"},
            {"contentType", "TEXT", "0", "0"}, {"fileName", "TEXT", "0", "0"}, {"isBookmarked", "INTEGER", "1", "0"},
            {"isDownloaded", "INTEGER", "1", "0"}, {"pageType", "TEXT", "0", "0"}, {"url", "TEXT", "0", "0"},
            {"key", "TEXT", "0", "0"}, {"isFromZip", "INTEGER", "1", "0"}, {"isEncrypted", "INTEGER", "1", "0"},
            {"lastModified", "INTEGER", "1", "0"}, {"bookmarkedTime", "INTEGER", "1", "0"},
        }, false);
        if (!_result.isValid) {
          return _result;
        }
        // Checked with false even though it has editionGuid, matching its CREATE statement, which
        // has no foreign key or index.
        _result = validateTable(db, "TemplatePage", new String[][]{
            {"level", "TEXT", "0", "0"}, {"section", "TEXT", "0", "0"}, {"articles", "TEXT", "0", "0"},
            {"mAdverts", "TEXT", "0", "0"}, {"isFullPage", "INTEGER", "1", "0"}, {"platformId", "INTEGER", "1", "0"},
            {"originalTemplateName", "TEXT", "0", "0"}, {"templateName", "TEXT", "0", "0"}, {"sectionColour", "TEXT", "0", "0"},
            {"orderBy", "INTEGER", "1", "0"}, {"isSectionPage", "TEXT", "0", "0"}, {"mPuzzles", "TEXT", "0", "0"},
            {"mHyperlinks", "TEXT", "0", "0"}, {"appendToUrl", "TEXT", "0", "0"}, {"external", "INTEGER", "1", "0"},
            {"interactive", "INTEGER", "1", "0"}, {"disableDoubleTap", "INTEGER", "1", "0"}, {"disableLoadInAdvance", "INTEGER", "1", "0"},
            {"pullout", "INTEGER", "1", "0"}, {"isPage0", "INTEGER", "1", "0"}, {"advertType", "TEXT", "0", "0"},
            {"highResImageUrl", "TEXT", "0", "0"}, {"pagesInImage", "INTEGER", "1", "0"}, {"contentsSectionsJson", "TEXT", "0", "0"},
            {"customUniqueId", "TEXT", "0", "0"}, {"author", "TEXT", "0", "0"}, {"customArticleId", "TEXT", "0", "0"},
            {"commentingEnabled", "INTEGER", "1", "0"}, {"commentArticleId", "TEXT", "0", "0"}, {"commentPublicUrl", "TEXT", "0", "0"},
            {"commentsShown", "INTEGER", "1", "0"}, {"loadedSafely", "INTEGER", "1", "0"}, {"mediaObjects", "TEXT", "0", "0"},
            {"mediaObjectsFileName", "TEXT", "0", "0"}, {"mediaObjectsUrl", "TEXT", "0", "0"}, {"pageFileName", "TEXT", "0", "0"},
            {"preview", "INTEGER", "1", "0"}, {"suggestDoublePageMode", "INTEGER", "1", "0"}, {"thumbnailFileName", "TEXT", "0", "0"},
            {"thumbnailUrl", "TEXT", "0", "0"}, {"thumbsPageId", "TEXT", "0", "0"}, {"viewId", "TEXT", "0", "0"},
            {"editionGuid", "TEXT", "0", "0"}, {"name", "TEXT", "0", "0"}, {"pageCount", "INTEGER", "1", "0"},
            {"pageNum", "INTEGER", "1", "0"}, {"parentPage", "INTEGER", "1", "0"}, {"uniqueId", "TEXT", "0", "0"},
            {"iosPid", "TEXT", "0", "0"}, {"id", "TEXT", "1", "1"}, {"displayName", "TEXT", "0", "0"},
            {"contentDir", "TEXT", "0", "0"}, {"contentType", "TEXT", "0", "0"}, {"fileName", "TEXT", "0", "0"},
            {"isBookmarked", "INTEGER", "1", "0"}, {"isDownloaded", "INTEGER", "1", "0"}, {"pageType", "TEXT", "0", "0"},
            {"url", "TEXT", "0", "0"}, {"key", "TEXT", "0", "0"}, {"isFromZip", "INTEGER", "1", "0"},
            {"isEncrypted", "INTEGER", "1", "0"}, {"lastModified", "INTEGER", "1", "0"}, {"bookmarkedTime", "INTEGER", "1", "0"},
        }, false);
        if (!_result.isValid) {
          return _result;
        }
        // true: the table must also carry the cascading editionGuid foreign key and the
        // index_TemplateSection_editionGuid index.
        _result = validateTable(db, "TemplateSection", new String[][]{
            {"name", "TEXT", "0", "0"}, {"editionGuid", "TEXT", "0", "0"}, {"colour", "TEXT", "0", "0"},
            {"logoUrl", "TEXT", "0", "0"}, {"sectionGuid", "TEXT", "1", "1"}, {"adverts", "TEXT", "0", "0"},
        }, true);
        if (!_result.isValid) {
          return _result;
        }
        _result = validateTable(db, "TemplateArticle", new String[][]{
            {"byline", "TEXT", "0", "0"}, {"images", "TEXT", "0", "0"}, {"videos", "TEXT", "0", "0"},
            {"headline", "TEXT", "0", "0"}, {"uniqueId", "TEXT", "0", "0"}, {"shareLink", "TEXT", "0", "0"},
            {"dateCreated", "TEXT", "0", "0"}, {"description", "TEXT", "0", "0"}, {"shortDescription", "TEXT", "0", "0"},
            {"subHeadline", "TEXT", "0", "0"}, {"label", "TEXT", "0", "0"}, {"shortHeadline", "TEXT", "0", "0"},
            {"articleTemplate", "TEXT", "0", "0"}, {"textDescription", "TEXT", "0", "0"}, {"descriptionNoScript", "TEXT", "0", "0"},
            {"editionGuid", "TEXT", "0", "0"}, {"sectionColour", "TEXT", "0", "0"}, {"orderInSection", "INTEGER", "1", "0"},
            {"publishDatetime", "TEXT", "0", "0"}, {"author", "TEXT", "0", "0"}, {"authoremail", "TEXT", "0", "0"},
            {"authorCredit", "TEXT", "0", "0"}, {"dropcapsDisabled", "INTEGER", "1", "0"}, {"sectionName", "TEXT", "0", "0"},
            {"articleGuid", "TEXT", "1", "1"},
        }, true);
        if (!_result.isValid) {
          return _result;
        }
        // The last child table; reaching the end means all nine tables matched.
        _result = validateTable(db, "TemplatePullout", new String[][]{
            {"name", "TEXT", "0", "0"}, {"thumbnail", "TEXT", "0", "0"}, {"sectionid", "TEXT", "1", "1"},
            {"editionGuid", "TEXT", "0", "0"}, {"filtered", "INTEGER", "1", "0"},
        }, true);
        if (!_result.isValid) {
          return _result;
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8cf225d025eaeff899360dd06dd92a52", "8cf225d025eaeff899360dd06dd92a52");
    // The open helper is built by the factory from Room's configuration, with the database name
    // and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Compares the stored table with the entity's: each column as {name, type, not null, primary key},
   * and for the edition children the foreign key on editionGuid and its index.
   */
  public static RoomOpenHelper.ValidationResult validateTable(SupportSQLiteDatabase db, String table, String[][] columns, boolean editionChild) {
    // Builds the expected table from the rows, e.g. {"id","TEXT","1","1"} gives Column("id",
    // "TEXT", notNull true, key position 1). "0" in the third place makes a column nullable. The
    // default is null for every column, matching CREATE statements that declare no DEFAULT. A
    // malformed fourth entry would throw NumberFormatException.
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(columns.length);
    for (String[] column : columns) {
      _columns.put(column[0], new TableInfo.Column(column[0], column[1], column[2].equals("1"), Integer.parseInt(column[3]), null, TableInfo.CREATED_FROM_ENTITY));
    }
    // At most one foreign key and one index are ever added, hence capacity 1.
    final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(1);
    final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(1);
    if (editionChild) {
      // Arguments are referenced table, on-delete, on-update, child columns and parent columns,
      // mirroring "REFERENCES TemplateEdition(id) ON UPDATE NO ACTION ON DELETE CASCADE".
      _foreignKeys.add(new TableInfo.ForeignKey("TemplateEdition", "CASCADE", "NO ACTION", Arrays.asList("editionGuid"), Arrays.asList("id")));
      // For "TemplateArticle" this yields index_TemplateArticle_editionGuid: non-unique, on
      // editionGuid, ascending, as created in createAllTables.
      _indices.add(new TableInfo.Index("index_" + table + "_editionGuid", false, Arrays.asList("editionGuid"), Arrays.asList("ASC")));
    }
    final TableInfo _info = new TableInfo(table, _columns, _foreignKeys, _indices);
    // The real table is read from the file. Equality covers name, columns, foreign keys and
    // indices, so an extra or missing index also fails; the message starts with the table name,
    // then shows the expected and found forms.
    final TableInfo _existing = TableInfo.read(db, table);
    if (!_info.equals(_existing)) {
      return new RoomOpenHelper.ValidationResult(false, table + "\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must be the exact table names; each write to one of them is reported to observers
    // of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ReaderPage", "ReaderEdition", "PopupPage", "PageZero", "TemplateEdition", "TemplatePage", "TemplateSection", "TemplateArticle", "TemplatePullout");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Lets the children go before or after their TemplateEdition within the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // A failure before setTransactionSuccessful makes endTransaction roll back, so either all
      // tables end empty or none change. Deleting TemplateEdition also cascades to its children
      // while foreign keys are on; the later deletes clear whatever child rows remain.
      _db.execSQL("DELETE FROM `ReaderPage`");
      _db.execSQL("DELETE FROM `ReaderEdition`");
      _db.execSQL("DELETE FROM `PopupPage`");
      _db.execSQL("DELETE FROM `PageZero`");
      _db.execSQL("DELETE FROM `TemplateEdition`");
      _db.execSQL("DELETE FROM `TemplatePage`");
      _db.execSQL("DELETE FROM `TemplateSection`");
      _db.execSQL("DELETE FROM `TemplateArticle`");
      _db.execSQL("DELETE FROM `TemplatePullout`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the logged pages into the main
      // file so that VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface, with the converter list coming from the class that implements it
    // in the getters below.
    _typeConvertersMap.put(BaseReaderPageDao.class, ReaderPageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BaseReaderPageDao2.class, PopupPageDao.getRequiredConverters());
    _typeConvertersMap.put(BaseDao2.class, ReaderEditionDao.getRequiredConverters());
    _typeConvertersMap.put(SollaRioBase.class, TemplateEditionDao.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao2.class, TemplateArticleDao.emptyList());
    _typeConvertersMap.put(TemplatePageDao.class, TemplatePageDao2.getRequiredConverters());
    _typeConvertersMap.put(TemplateSectionDao.class, TemplateSectionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemplatePulloutDao.class, TemplatePulloutDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public BaseReaderPageDao pageDao() {
    // Fast path without locking once the DAO exists. The synchronized block checks again, so two
    // racing first calls build one ReaderPageDaoImpl; all getters share this object's lock.
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new ReaderPageDaoImpl(this);
        }
        return _pageDao;
      }
    }
  }

  @Override
  public BaseReaderPageDao2 popupPageDao() {
    // Same lazy single instance; PopupPageDao implements BaseReaderPageDao2.
    if (_popupPageDao != null) {
      return _popupPageDao;
    } else {
      synchronized(this) {
        if(_popupPageDao == null) {
          _popupPageDao = new PopupPageDao(this);
        }
        return _popupPageDao;
      }
    }
  }

  @Override
  public BaseDao2 editionDao() {
    // Same lazy single instance; ReaderEditionDao implements BaseDao2.
    if (_editionDao != null) {
      return _editionDao;
    } else {
      synchronized(this) {
        if(_editionDao == null) {
          _editionDao = new ReaderEditionDao(this);
        }
        return _editionDao;
      }
    }
  }

  @Override
  public SollaRioBase templateEditionDao() {
    // Same lazy single instance; TemplateEditionDao implements SollaRioBase.
    if (_templateEditionDao != null) {
      return _templateEditionDao;
    } else {
      synchronized(this) {
        if(_templateEditionDao == null) {
          _templateEditionDao = new TemplateEditionDao(this);
        }
        return _templateEditionDao;
      }
    }
  }

  @Override
  public ArticleDao2 articleDao() {
    // Same lazy single instance; TemplateArticleDao implements ArticleDao2.
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new TemplateArticleDao(this);
        }
        return _articleDao;
      }
    }
  }

  @Override
  public TemplatePageDao templatePageDao() {
    // Same lazy single instance; TemplatePageDao2 implements TemplatePageDao.
    if (_templatePageDao != null) {
      return _templatePageDao;
    } else {
      synchronized(this) {
        if(_templatePageDao == null) {
          _templatePageDao = new TemplatePageDao2(this);
        }
        return _templatePageDao;
      }
    }
  }

  @Override
  public TemplateSectionDao templateSectionDao() {
    // Same lazy single instance; TemplateSectionDaoImpl implements TemplateSectionDao.
    if (_templateSectionDao != null) {
      return _templateSectionDao;
    } else {
      synchronized(this) {
        if(_templateSectionDao == null) {
          _templateSectionDao = new TemplateSectionDaoImpl(this);
        }
        return _templateSectionDao;
      }
    }
  }

  @Override
  public TemplatePulloutDao templatePulloutDao() {
    // Same lazy single instance; TemplatePulloutDaoImpl implements TemplatePulloutDao.
    if (_templatePulloutDao != null) {
      return _templatePulloutDao;
    } else {
      synchronized(this) {
        if(_templatePulloutDao == null) {
          _templatePulloutDao = new TemplatePulloutDaoImpl(this);
        }
        return _templatePulloutDao;
      }
    }
  }
}
