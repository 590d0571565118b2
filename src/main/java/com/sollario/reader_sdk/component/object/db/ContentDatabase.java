/*
 * Defines the Room database that holds the reader's pages, editions and template content, together
 * with hand-written migrations that carry an older file from schema version 1 up to 31.
 * getInstance registers every migration and a logging callback on a builder, builds the database
 * and stores it in the static instance field. When Room opens an older file, it chains the
 * Migration objects by their start and end versions. Each one changes tables with raw SQL, often
 * by creating a `_new` table, copying the rows, dropping the old table and renaming the new one
 * into place. Many steps first ask ReaderUtils.columnExists, so they also succeed on files whose
 * columns already differ from the expected layout. All schema logging goes through
 * logVersionAndSchema, which reads sqlite_master only when ReaderUtils.isDebugMode() is true.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import org.jetbrains.annotations.NotNull;

import unnamed.TemplatePulloutDao;
import unnamed.ReaderUtils;
import unnamed.ArticleDao2;
import unnamed.TemplatePageDao;
import unnamed.BaseReaderPageDao;
import unnamed.SollaRioBase;
import unnamed.TemplateSectionDao;
import unnamed.BaseReaderPageDao2;
import unnamed.BaseDao2;

/**
 * After the migrations run, Room compares every entity listed here against the table on disk. A
 * migration that leaves a column, type, nullability, key or index different from the entity makes
 * the open fail, so each SQL schema below has to match these classes exactly. The version value
 * must equal the end version of the last migration in the chain.
 */
@Database(
        autoMigrations = {
        },
        version = 31,
        entities = {ReaderPage.class, ReaderEdition.class, PopupPage.class, PageZero.class,
                TemplateEdition.class, TemplatePage.class, TemplateSection.class,
                TemplateArticle.class, TemplatePullout.class},
        exportSchema = true)
@TypeConverters({Converters.class})
public abstract class ContentDatabase extends RoomDatabase {
    // Assigned by getInstance. volatile makes the last assigned object visible to other threads
    // that read this field.
    public static volatile ContentDatabase instance;

    // Room's generated subclass supplies the bodies of these abstract accessors. Each returned DAO
    // runs its queries against this database, so callers reach the tables only through
    // getInstance's result.
    public abstract BaseReaderPageDao2 popupPageDao();

    public abstract BaseDao2 editionDao();

    public abstract BaseReaderPageDao pageDao();

    public abstract TemplateSectionDao templateSectionDao();

    public abstract ArticleDao2 articleDao();

    public abstract TemplatePageDao templatePageDao();

    public abstract SollaRioBase templateEditionDao();

    public abstract TemplatePulloutDao templatePulloutDao();

    /**
     * Builds the database with all migrations and the logging callbacks and stores it in {@link #instance}.
     *
     * @param context the context
     * @return the database
     */
    public static ContentDatabase getInstance(Context context) {
        // The file is named contentDatabase.db in the app's database directory. Nothing here reads
        // instance before building, so every call creates a new builder and a new database object,
        // and that object replaces whatever instance held.
        RoomDatabase.Builder<ContentDatabase> builder =
                Room.databaseBuilder(context, ContentDatabase.class, "contentDatabase.db");

        // Room keeps one migration for each start and end pair. Of the two 16 to 17 entries,
        // migration16To17Times is added later and replaces migration16To17Columns. No entry starts
        // at 8, so a file at version 8 has no path through this list, while a file at 7 goes
        // straight to 9 through migration7To9.
        builder.addMigrations(
                migration1To2,
                migration2To3,
                migration3To4,
                migration4To5,
                migration5To6,
                migration6To7,
                migration7To9,
                migration9To10,
                migration10To11,
                migration11To12,
                migration12To13,
                migration13To14,
                migration14To15,
                migration15To16,
                migration16To17Columns,
                migration16To17Times,
                migration17To18,
                migration18To19,
                migration19To20,
                migration20To21,
                migration21To22,
                migration22To23,
                migration23To24,
                migration24To25,
                migration25To26,
                migration26To27,
                migration27To28,
                migration28To29,
                migration29To30,
                migration30To31
        );


        // Room's Callback base methods do nothing, and the super calls only keep that contract.
        // Each override writes a tag line and then logs the schema, and the schema step does its
        // work only in debug mode.
        builder.addCallback(new Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                super.onCreate(db);
                Log.d("DBCALLBACK", "onCreate CallBack Invoked");
                logDatabaseState(db);
            }

            @Override
            public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
                super.onDestructiveMigration(db);
                Log.d("DBCALLBACK", "onDestructive CallBack Invoked");
                logDatabaseState(db);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // onOpen runs on every open, after any migrations and Room's schema check, so in
                // debug builds this logs the final schema rather than an intermediate one.
                super.onOpen(db);
                Log.d("DBCALLBACK", "onOpen CallBack Invoked");
                logDatabaseState(db);
            }
        });

        // build() does not open the file. Room opens it on first use, and only then do the
        // migrations and the callbacks above run.
        instance = builder.build();
        return instance;
    }

    // Passes straight to logSchema, which sends -1 for both versions, so only the current version
    // and the table SQL are logged.
    public static void logDatabaseState(SupportSQLiteDatabase db) {
        logSchema(db);
    }

    // Forwards the step's start and end versions, so the debug log line also names the migration
    // being applied.
    public static void logMigration(SupportSQLiteDatabase db, int from, int to) {
        logVersionAndSchema(db, from, to);
    }

    // Rebuilds ReaderEdition and ReaderPage with fixed column layouts, then recreates BaseContent
    // and BaseReaderPage as empty tables.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (`id` TEXT NOT NULL, `date` TEXT, `lastModified` INTEGER NOT NULL, `lastModifiedString` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationId` TEXT, `publicationName` TEXT, `sections` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // SELECT * copies by position. The old ReaderEdition therefore has to hold the same 23
            // columns in the same order as the CREATE above, or values land in the wrong columns
            // or the insert fails on a count mismatch.
            database.execSQL("INSERT INTO `ReaderEdition_new` SELECT * FROM `ReaderEdition`");
            // The old table is renamed aside before the new one takes its name, so the name is
            // free at each step, and the old copy is dropped only after the swap.
            database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
            database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
            database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");
            database.execSQL("COMMIT;");

            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Both column lists leave out thumbsPageId, so each copied row gets NULL there. Every
            // other value is matched by name, so the old table's column order does not matter in
            // this copy.
            database.execSQL("INSERT INTO `ReaderPage_new` (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, " +
                    "thumbnailFileName, thumbnailUrl, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, " +
                    "contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) " +
                    "SELECT id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, " +
                    "thumbnailFileName, thumbnailUrl, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, " +
                    "contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted FROM ReaderPage");
            database.execSQL("ALTER TABLE `ReaderPage` RENAME TO `ReaderPage_old`");
            database.execSQL("ALTER TABLE `ReaderPage_new` RENAME TO `ReaderPage`");
            database.execSQL("DROP TABLE IF EXISTS `ReaderPage_old`");
            database.execSQL("COMMIT;");

            // These statements run after the COMMIT above and outside any BEGIN here. Dropping and
            // recreating the table empties BaseContent, so any rows it held are lost.
            database.execSQL("DROP TABLE IF EXISTS BaseContent");

            database.execSQL("CREATE TABLE IF NOT EXISTS `BaseContent` (`id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");
            // BaseReaderPage is recreated empty in the same way as BaseContent.
            database.execSQL("CREATE TABLE IF NOT EXISTS `BaseReaderPage` (`id` TEXT NOT NULL, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    // Reorders ReaderEdition's columns, then splits ReaderPage by pageType: popup rows move into a
    // new PopupPage table and normal rows stay in a rebuilt ReaderPage.
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (`id` TEXT NOT NULL, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `sections` TEXT, `date` TEXT, `lastModified` INTEGER NOT NULL, `name` TEXT, `pageCount` INTEGER NOT NULL, `publicationId` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `pageType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // The explicit column lists map values by name, so the reordering in the new CREATE
            // does not shift any data.
            database.execSQL("INSERT INTO ReaderEdition_new (id, lastModified, lastModifiedString, popupListFileName, popupListUrl, publicationName, sections, date, name, pageCount, publicationId, zipUrl, displayName, contentDir, contentType, pageType, fileName, isBookmarked, isDownloaded, url, key, isFromZip, isEncrypted) SELECT id, lastModified, lastModifiedString, popupListFileName, popupListUrl, publicationName, sections, date, name, pageCount, publicationId, zipUrl, displayName, contentDir, contentType, pageType, fileName, isBookmarked, isDownloaded, url, key, isFromZip, isEncrypted FROM ReaderEdition");
            database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
            database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
            database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");
            database.execSQL("COMMIT;");

            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `contentType` TEXT, `pageType` TEXT, `displayName` TEXT, `contentDir` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // SELECT * yields ReaderPage's columns in the order created by migration1To2. The
            // insert list is written in that same order, from id through isEncrypted, so each
            // value lands in its own column. Only rows whose pageType equals 'popup' exactly are
            // copied, because = is case-sensitive for text.
            database.execSQL("INSERT INTO PopupPage (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT * FROM ReaderPage WHERE pageType='popup'");
            database.execSQL("COMMIT;");

            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `contentType` TEXT, `pageType` TEXT, `displayName` TEXT, `contentDir` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Keeps only rows with pageType 'normal'. A row with any other pageType, or with NULL,
            // goes into neither table and is gone once ReaderPage is dropped. For example, a
            // 'Popup' row is copied by neither SELECT.
            database.execSQL("INSERT INTO ReaderPage_new (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT * FROM ReaderPage WHERE pageType='normal'");
            // The old table is dropped before the rename, which frees the ReaderPage name for
            // ReaderPage_new.
            database.execSQL("DROP TABLE ReaderPage");
            database.execSQL("ALTER TABLE ReaderPage_new RENAME TO ReaderPage;");
            database.execSQL("COMMIT;");

            //Remove unused table
            database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");
            database.execSQL("DROP TABLE IF EXISTS BaseContent");
        }
    };

    // Rebuilds PopupPage with two new leading columns, customUniqueId and author. Both are left
    // out of the insert list, so each existing row gets NULL in them.
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);
            database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage_new` (`id` TEXT NOT NULL, `customUniqueId` TEXT, `author` TEXT, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("INSERT INTO PopupPage_new (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted FROM PopupPage");
            database.execSQL("DROP TABLE PopupPage");
            database.execSQL("ALTER TABLE PopupPage_new RENAME TO PopupPage;");
            database.execSQL("COMMIT;");
        }
    };

    // SQLite refuses ADD COLUMN for a NOT NULL column without a non-null default, so DEFAULT 0 is
    // required. Existing rows read 0. This step issues no BEGIN or COMMIT of its own.
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            logMigration(database, this.startVersion, this.endVersion);
            database.execSQL("ALTER TABLE `ReaderPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `PopupPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // Creates an empty PageZero table. IF NOT EXISTS leaves an existing PageZero as it is, without
    // checking that its columns match.
    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);
            database.execSQL("CREATE TABLE IF NOT EXISTS `PageZero` (`offlineImage` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);

            //Adding additional columns to PageZero instance
            if (!ReaderUtils.columnExists(database, "PageZero", "sections")) {
                // Reached only when columnExists finds no sections column. A plain ADD on a table
                // that already has the column fails with a duplicate-column error, which is why
                // both PageZero additions are guarded.
                database.execSQL("ALTER TABLE `PageZero` ADD sections TEXT;");
            }

            if (!ReaderUtils.columnExists(database, "PageZero", "webviewUrl")) {
                database.execSQL("ALTER TABLE `PageZero` ADD webviewUrl TEXT;");
            }

            //Applying new Template tables
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateEdition` (" +
                    "`id` TEXT NOT NULL, " +
                    "`lastModifiedString` TEXT, " +
                    "`popupListFileName` TEXT, " +
                    "`popupListUrl` TEXT, " +
                    "`publicationName` TEXT, " +
                    "`sections` TEXT, " +
                    "`articlemode` TEXT, " +
                    "`applicationguid` TEXT, " +
                    "`datemode` TEXT, " +
                    "`editionRules` TEXT, " +
                    "`mPageBrowserSections` TEXT, " +
                    "`cache` TEXT, " +
                    "`image` TEXT, " +
                    "`key` TEXT, " +
                    "`flow` TEXT, " +
                    "`date` TEXT, " +
                    "`finishedprocessing` INTEGER NOt NULL, " +
                    "`islive` INTEGER NOT NULL, " +
                    "`lastprocessed` INTEGER NOT NULL, " +
                    "`epochPubDate` INTEGER NOT NULL, " +
                    "`lastModified` INTEGER NOT NULL, " +
                    "`name` TEXT, " +
                    "`silentpushsent` INTEGER NOT NULL, " +
                    "`pageCount` INTEGER NOT NULL, " +
                    "`publicationId` TEXT, " +
                    "`zipUrl` TEXT, " +
                    "`displayName` TEXT, " +
                    "`contentDir` TEXT, " +
                    "`contentType` TEXT, " +
                    "`pageType` TEXT, " +
                    "`fileName` TEXT, " +
                    "`isBookmarked` INTEGER NOT NULL, " +
                    "`isDownloaded` INTEGER NOT NULL, " +
                    "`url` TEXT, " +
                    "`isFromZip` INTEGER NOT NULL, " +
                    "`isEncrypted` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))");

            // TemplatePage is created with its full column set at this version. Later migrations
            // add columns one by one, and migration26To27 rebuilds the table with a column list it
            // must reproduce.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage` (" +
                    "`customUniqueId` TEXT, " +
                    "`preview` INTEGER NOT NULL, " +
                    "`suggestDoublePageMode` INTEGER NOT NULL, " +
                    "`iosPid` TEXT, " +
                    "`thumbsPageId` TEXT, " +
                    "`isBookmarked` INTEGER NOT NULL, " +
                    "`fileName` TEXT, " +
                    "`isFullPage` INTEGER NOT NULL, " +
                    "`isDownloaded` INTEGER NOT NULL, " +
                    "`displayName` TEXT, " +
                    "`orderBy` INTEGER NOT NULL, " +
                    "`isFromZip` INTEGER NOT NULL, " +
                    "`section` TEXT, " +
                    "`contentDir` TEXT, " +
                    "`pageType` TEXT, " +
                    "`originalTemplateName` TEXT, " +
                    "`isEncrypted` INTEGER NOT NULL, " +
                    "`id` TEXT NOT NULL, " +
                    "`contentType` TEXT, " +
                    "`key` TEXT, " +
                    "`thumbnailUrl` TEXT, " +
                    "`pageCount` INTEGER NOT NULL, " +
                    "`level` TEXT, " +
                    "`author` TEXT, " +
                    "`loadedSafely` INTEGER NOT NULL, " +
                    "`thumbnailFileName` TEXT, " +
                    "`mediaObjectsUrl` TEXT, " +
                    "`platformId` INTEGER NOT NULL, " +
                    "`editionGuid` TEXT, " +
                    "`pageNum` INTEGER NOT NULL, " +
                    "`mediaObjects` TEXT, " +
                    "`url` TEXT, " +
                    "`mediaObjectsFileName` TEXT, " +
                    "`parentPage` INTEGER NOT NULL, " +
                    "`viewId` TEXT, " +
                    "`templateName` TEXT, " +
                    "`name` TEXT, " +
                    "`pageFileName` TEXT, " +
                    "`lastModified` INTEGER NOT NULL, " +
                    "`articles` TEXT, " +
                    "`sectionColour` TEXT, " +
                    "`uniqueId` TEXT, " +
                    "`isSectionPage` TEXT, " +
                    "PRIMARY KEY(`id`))");

            // At this version TemplateSection is keyed by name. editionGuid is declared as a
            // foreign key to TemplateEdition.id with ON DELETE CASCADE. The column is nullable,
            // and a NULL editionGuid refers to no edition.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection` (" +
                    "`name` TEXT NOT NULL, " +
                    "`adverts` TEXT, " +
                    "`colour` TEXT, " +
                    "`editionGuid` TEXT, " +
                    "`sectionGuid` TEXT, " +
                    "`logoUrl` TEXT, " +
                    "PRIMARY KEY(`name`), " +
                    "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");

            // The name follows Room's index_<table>_<column> pattern so that Room's schema check
            // finds the index it expects. Unlike the CREATE TABLE statements, this one has no IF
            // NOT EXISTS, so it needs the index to be absent.
            String indexSql = "CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)";
            database.execSQL(indexSql);

            // TemplateArticle is keyed by articleGuid and tied to TemplateEdition through
            // editionGuid in the same way as TemplateSection.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle` (" +
                    "`articleGuid` TEXT NOT NULL, " +
                    "`images` TEXT, " +
                    "`shareLink` TEXT, " +
                    "`description` TEXT, " +
                    "`videos` TEXT, " +
                    "`editionGuid` TEXT, " +
                    "`sectionName` TEXT, " +
                    "`descriptionNoScript` TEXT, " +
                    "`orderInSection` INTEGER NOT NULL, " +
                    "`dateCreated` TEXT, " +
                    "`articleTemplate` TEXT, " +
                    "`subHeadline` TEXT, " +
                    "`textDescription` TEXT, " +
                    "`shortHeadline` TEXT, " +
                    "`byline` TEXT, " +
                    "`headline` TEXT, " +
                    "`uniqueId` TEXT, " +
                    "`sectionColour` TEXT, " +
                    "PRIMARY KEY(`articleGuid`), " +
                    "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");

            String indexSql1 = "CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)";
            database.execSQL(indexSql1);

            // TemplatePullout is keyed by sectionid, which must be non-null, while name and
            // thumbnail may be NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePullout` (" +
                    "`name` TEXT, " +
                    "`thumbnail` TEXT, " +
                    "`sectionid` TEXT NOT NULL, " +
                    "`editionGuid` TEXT, " +
                    "`filtered` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`sectionid`), " +
                    "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");

            String indexSql2 = "CREATE INDEX index_TemplatePullout_editionGuid on `TemplatePullout`(`editionGuid`)";
            database.execSQL(indexSql2);

            // One COMMIT closes every statement since the BEGIN above, covering both the PageZero
            // column checks and the four new tables with their indexes.
            database.execSQL("COMMIT;");
        }
    };

    // One object spans two versions, so Room applies it to any file at version 7 and the file goes
    // directly to 9.
    public static final Migration migration7To9 = new Migration(7, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);
            database.execSQL("ALTER TABLE `TemplatePage` ADD mPuzzles TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);
            // mHyperlinks is nullable with no default, so existing TemplatePage rows read NULL.
            database.execSQL("ALTER TABLE `TemplatePage` ADD mHyperlinks TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);
            // Adds two nullable TemplatePage columns and one nullable TemplateArticle column
            // inside a single BEGIN and COMMIT pair.
            database.execSQL("ALTER TABLE `TemplatePage` ADD mAdverts TEXT;");
            database.execSQL("ALTER TABLE `TemplatePage` ADD appendToUrl TEXT;");
            database.execSQL("ALTER TABLE `TemplateArticle` ADD label TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration11To12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);
            // NOT NULL requires the default, and every existing page reads pullout as 0.
            database.execSQL("ALTER TABLE `TemplatePage` ADD pullout INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration12To13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);
            // Later statements spell this column publishDatetime. SQLite matches column names
            // without regard to case, so those statements refer to this same column.
            database.execSQL("ALTER TABLE `TemplateArticle` ADD publishDateTime TEXT;");
            database.execSQL("ALTER TABLE `TemplateArticle` ADD author TEXT;");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);
            // Existing articles read dropcapsDisabled as 0. The later rebuilds keep the DEFAULT 0
            // clause so Room's schema check sees the same default.
            database.execSQL("ALTER TABLE `TemplateArticle` ADD dropcapsDisabled INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);
            // Moves TemplateSection's primary key from name to sectionGuid, which becomes NOT
            // NULL. Two sections may now share a name, but each needs a distinct, non-null
            // sectionGuid.
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection_new` (`name` TEXT NOT NULL, " +
                    "`editionGuid` TEXT, " +
                    "`colour` TEXT, " +
                    "`logoUrl` TEXT, " +
                    "`sectionGuid` TEXT NOT NULL, " +
                    "`adverts` TEXT, " +
                    "PRIMARY KEY(`sectionGuid`), " +
                    "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Copying requires every old row to have a non-null sectionGuid, and no two rows may
            // share one. A NULL or duplicated sectionGuid makes this INSERT fail, and the
            // migration fails with it.
            database.execSQL("INSERT INTO `TemplateSection_new` (`name`, `editionGuid`, `colour`, `logoUrl`, `sectionGuid`, `adverts`) " +
                    "SELECT `name`, `editionGuid`, `colour`, `logoUrl`, `sectionGuid`, `adverts` FROM `TemplateSection`");
            // The rename carries the old editionGuid index along to TemplateSection_old, and
            // dropping that table removes the index with it.
            database.execSQL("ALTER TABLE `TemplateSection` RENAME TO `TemplateSection_old`");
            database.execSQL("ALTER TABLE `TemplateSection_new` RENAME TO `TemplateSection`");
            database.execSQL("DROP TABLE IF EXISTS `TemplateSection_old`");

            // Recreated because dropping TemplateSection_old removed the index of the same name.
            // Creating it before the drop would fail, since the name was still taken.
            String indexSql = "CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)";
            database.execSQL(indexSql);

            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration15To16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);
            try {
                // Same layout as the previous TemplateArticle plus a trailing shortDescription
                // column.
                database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle_new` (`articleGuid` TEXT NOT NULL, `images` TEXT, `shareLink` TEXT, `description` TEXT, `videos` TEXT, `editionGuid` TEXT, `sectionName` TEXT, `descriptionNoScript` TEXT, `orderInSection` INTEGER NOT NULL, `dateCreated` TEXT, `articleTemplate` TEXT, `subHeadline` TEXT, `textDescription` TEXT, `shortHeadline` TEXT, `byline` TEXT, `headline` TEXT, `uniqueId` TEXT, `sectionColour` TEXT, `label` TEXT, `publishDatetime` TEXT, `author` TEXT, `dropcapsDisabled` INTEGER NOT NULL DEFAULT 0, `shortDescription` TEXT,PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
                // shortDescription is left out of both lists, so each copied row gets NULL there.
                // The list's publishDatetime matches the column added as publishDateTime, because
                // SQLite compares column names without case.
                database.execSQL("INSERT INTO TemplateArticle_new (articleGuid, images, shareLink, description, videos, editionGuid, sectionName, descriptionNoScript, orderInSection," +
                        "dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, byline, headline, uniqueId," +
                        "sectionColour, label, publishDatetime, author, dropcapsDisabled)" +
                        "SELECT articleGuid, images, shareLink, description, videos, editionGuid, sectionName, descriptionNoScript, orderInSection," +
                        "dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, byline, headline, uniqueId," +
                        "sectionColour, label, publishDatetime, author, dropcapsDisabled " +
                        "FROM `TemplateArticle`");
                database.execSQL("ALTER TABLE `TemplateArticle` RENAME TO `TemplateArticle_old`");
                database.execSQL("ALTER TABLE `TemplateArticle_new` RENAME TO `TemplateArticle`");
                database.execSQL("DROP TABLE IF EXISTS `TemplateArticle_old`");
                // The index is recreated under its old name for the same reason as in the
                // TemplateSection rebuild: it was dropped along with TemplateArticle_old.
                database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)");
            } catch (Throwable t) {
                // A Throwable from any step above is printed and not rethrown, so the COMMIT below
                // still runs and Room sees migrate return normally.
                t.printStackTrace();
            }
            database.execSQL("COMMIT;");
        }
    };

    // This is the 16 to 17 migration Room uses, because addMigrations lists it after
    // migration16To17Columns. It adds the three columns in place instead of rebuilding any table.
    public static final Migration migration16To17Times = new Migration(16, 17) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            // An extra line under the same tag as the version log, so this specific 16 to 17
            // variant can be told apart in debug output.
            Log.d("DBVERSIONINFO", "MIGRATION_16_17_THETIMES");
            logMigration(database, this.startVersion, this.endVersion);

            // A file that came through migration15To16 already has shortDescription, so the ADD is
            // skipped there. It runs only for a TemplateArticle table without the column.
            if (!ReaderUtils.columnExists(database, "TemplateArticle", "shortDescription")) {
                database.execSQL("ALTER TABLE `TemplateArticle` ADD shortDescription TEXT;");
            }

            if (!ReaderUtils.columnExists(database, "PopupPage", "customArticleId")) {
                database.execSQL("ALTER TABLE `PopupPage` ADD COLUMN customArticleId TEXT;");
            }

            if (!ReaderUtils.columnExists(database, "TemplatePage", "customArticleId")) {
                database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN customArticleId TEXT;");
            }

            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, startVersion, endVersion);

            // Rebuilds TemplateArticle with a new authoremail column. The foreign key matches the
            // one Room expects, including ON UPDATE NO ACTION.
            database.execSQL("CREATE TABLE TemplateArticle_new " +
                    "(articleGuid TEXT NOT NULL, images TEXT, authoremail TEXT, author TEXT, shareLink TEXT, description TEXT, videos TEXT, shortDescription TEXT, label TEXT, editionGuid TEXT, " +
                    "dropcapsDisabled INTEGER NOT NULL DEFAULT 0, sectionName TEXT, descriptionNoScript TEXT, orderInSection INTEGER NOT NULL, dateCreated TEXT, articleTemplate TEXT, " +
                    "subHeadline TEXT, publishDatetime TEXT, textDescription TEXT, shortHeadline TEXT, byline TEXT, headline TEXT, uniqueId TEXT, sectionColour TEXT, PRIMARY KEY (articleGuid), " +
                    "FOREIGN KEY (editionGuid) REFERENCES TemplateEdition (id) ON DELETE CASCADE ON UPDATE NO ACTION)");

            // Example: if TemplateArticle has shortDescription, both lists below gain
            // "shortDescription," right before label, so the columns stay aligned. If it does not,
            // the text is empty and the new table's shortDescription is NULL for every row.
            String shortDescription = "";
            if (ReaderUtils.columnExists(database, "TemplateArticle", "shortDescription"))
                shortDescription = "shortDescription,";

            // authoremail is selected as NULL, so every copied article starts with no email. All
            // other values map by name.
            database.execSQL("INSERT INTO TemplateArticle_new " +
                    "(articleGuid, images, authoremail, author, shareLink, description, videos, " + shortDescription + "label, editionGuid, dropcapsDisabled, sectionName, descriptionNoScript, orderInSection, dateCreated, " +
                    "articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, byline, headline, uniqueId, sectionColour) " +
                    "SELECT articleGuid, images, NULL AS authoremail, author, shareLink, description, videos, " + shortDescription + "label, editionGuid, dropcapsDisabled, sectionName, descriptionNoScript, " +
                    "orderInSection, dateCreated, articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, byline, headline, uniqueId, sectionColour FROM TemplateArticle");

            // The old table is dropped before the rename, and its editionGuid index goes with it,
            // which is why the index is created again afterwards.
            database.execSQL("DROP TABLE TemplateArticle");
            database.execSQL("ALTER TABLE TemplateArticle_new RENAME TO TemplateArticle");
            database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid ON TemplateArticle (editionGuid);");

            database.execSQL("COMMIT;");
        }
    };

    // Registered in getInstance together with migration16To17Times for the same version pair.
    // Because Room keeps the later entry, this body does not run through getInstance.
    public static final Migration migration16To17Columns = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);

            // Rebuild TemplateArticle with a shortDescription column, copying the existing rows
            database.execSQL("CREATE TABLE TemplateArticle_new (" +
                    "articleGuid TEXT NOT NULL PRIMARY KEY, " +
                    "images TEXT, " +
                    "author TEXT, " +
                    "shareLink TEXT, " +
                    "description TEXT, " +
                    "videos TEXT, " +
                    "shortDescription TEXT, " +
                    "label TEXT, " +
                    "editionGuid TEXT, " +
                    "dropcapsDisabled INTEGER NOT NULL DEFAULT 0, " +
                    "sectionName TEXT, " +
                    "descriptionNoScript TEXT, " +
                    "orderInSection INTEGER NOT NULL, " +
                    "dateCreated TEXT, " +
                    "articleTemplate TEXT, " +
                    "subHeadline TEXT, " +
                    "publishDatetime TEXT, " +
                    "textDescription TEXT, " +
                    "shortHeadline TEXT, " +
                    "byline TEXT, " +
                    "headline TEXT, " +
                    "uniqueId TEXT, " +
                    "sectionColour TEXT, " +
                    "FOREIGN KEY (editionGuid) REFERENCES TemplateEdition (id) ON DELETE CASCADE ON UPDATE NO ACTION" +
                    ")");

            // shortDescription is written as NULL for every row, even when the old table already
            // held values in that column.
            database.execSQL("INSERT INTO TemplateArticle_new (" +
                    "articleGuid, images, author, shareLink, description, videos, shortDescription, label, editionGuid, dropcapsDisabled, sectionName, " +
                    "descriptionNoScript, orderInSection, dateCreated, articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, " +
                    "byline, headline, uniqueId, sectionColour" +
                    ") SELECT" +
                    " articleGuid, images, author, shareLink, description, videos, NULL AS shortDescription, label, editionGuid, dropcapsDisabled, sectionName, " +
                    "descriptionNoScript, orderInSection, dateCreated, articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, " +
                    "byline, headline, uniqueId, sectionColour " +
                    "FROM TemplateArticle");

            database.execSQL("DROP TABLE TemplateArticle");

            database.execSQL("ALTER TABLE TemplateArticle_new RENAME TO TemplateArticle");

            // Same guarded column additions as in migration16To17Times, so either 16 to 17 variant
            // leaves PopupPage and TemplatePage with customArticleId.
            if (!ReaderUtils.columnExists(database, "PopupPage", "customArticleId")) {
                database.execSQL("ALTER TABLE `PopupPage` ADD COLUMN customArticleId TEXT;");
            }

            if (!ReaderUtils.columnExists(database, "TemplatePage", "customArticleId")) {
                database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN customArticleId TEXT;");
            }

            database.execSQL("COMMIT;");
        }
    };

    // Adds four TemplatePage flags, each guarded so that a table already holding a flag keeps it.
    // Every newly added flag reads 0 on existing rows.
    public static final Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);

            if (!ReaderUtils.columnExists(database, "TemplatePage", "external")) {
                database.execSQL("ALTER TABLE `TemplatePage` ADD external INTEGER NOT NULL DEFAULT 0;");
            }

            if (!ReaderUtils.columnExists(database, "TemplatePage", "interactive")) {
                database.execSQL("ALTER TABLE `TemplatePage` ADD interactive INTEGER NOT NULL DEFAULT 0;");
            }

            if (!ReaderUtils.columnExists(database, "TemplatePage", "disableDoubleTap")) {
                database.execSQL("ALTER TABLE `TemplatePage` ADD disableDoubleTap INTEGER NOT NULL DEFAULT 0;");
            }

            if (!ReaderUtils.columnExists(database, "TemplatePage", "disableLoadInAdvance")) {
                database.execSQL("ALTER TABLE `TemplatePage` ADD disableLoadInAdvance INTEGER NOT NULL DEFAULT 0;");
            }

            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration19To20 = new Migration(19, 20) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);

            // Does nothing when the column is already there, for example after migration15To16 or
            // migration16To17Times.
            if (!ReaderUtils.columnExists(database, "TemplateArticle", "shortDescription")) {
                database.execSQL("ALTER TABLE `TemplateArticle` ADD shortDescription TEXT;");
            }

            database.execSQL("COMMIT;");
        }
    };

    // Changes no schema. Only the version number moves from 20 to 21, together with the debug log.
    public static final Migration migration20To21 = new Migration(20, 21) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            logMigration(database, this.startVersion, this.endVersion);

            database.execSQL("COMMIT;");
        }
    };

    public static final Migration migration21To22 = new Migration(21, 22) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // logDatabaseState logs no start or end version, unlike the logMigration calls in
            // earlier steps.
            logDatabaseState(database);
            try {
                database.execSQL("BEGIN TRANSACTION;");
                // No columnExists guard here. If isPage0 already exists, the ADD throws, the catch
                // prints the error, and migrate still returns normally.
                database.execSQL("ALTER TABLE `TemplatePage` ADD isPage0 INTEGER NOT NULL DEFAULT 0;");
                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    public static final Migration migration22To23 = new Migration(22, 23) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDatabaseState(database);
            try {
                // The transaction is empty, so this step only logs the schema and moves the
                // version from 22 to 23.
                database.execSQL("BEGIN TRANSACTION;");

                //Nothing

                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    public static final Migration migration23To24 = new Migration(23, 24) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDatabaseState(database);
            try {
                database.execSQL("BEGIN TRANSACTION;");
                // The guard lets this step pass on a TemplateArticle that already has
                // authorCredit.
                if (!ReaderUtils.columnExists(database, "TemplateArticle", "authorCredit")) {
                    database.execSQL("ALTER TABLE `TemplateArticle` ADD authorCredit TEXT;");
                }
                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    public static final Migration migration24To25 = new Migration(24, 25) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDatabaseState(database);
            try {
                database.execSQL("BEGIN TRANSACTION;");
                // advertType is nullable, so existing pages read NULL.
                database.execSQL("ALTER TABLE `TemplatePage` ADD advertType TEXT;");
                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    public static final Migration migration25To26 = new Migration(25, 26) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDatabaseState(database);
            try {
                database.execSQL("BEGIN TRANSACTION;");
                // Both edition tables receive the same NOT NULL downloadTime column, and existing
                // editions read 0.
                database.execSQL("ALTER TABLE `ReaderEdition` ADD COLUMN `downloadTime` INTEGER NOT NULL DEFAULT 0;");
                database.execSQL("ALTER TABLE `TemplateEdition` ADD COLUMN `downloadTime` INTEGER NOT NULL DEFAULT 0;");
                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    // Rebuild TemplatePage with the full column set; columns missing from the old table are filled with 0.
    public static final Migration migration26To27 = new Migration(26, 27) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logDatabaseState(database);
            try {
                // Every statement up to COMMIT runs inside this try, so a failure in the CREATE,
                // the copy, the drop or the rename goes to the catch, which issues ROLLBACK.
                database.execSQL("BEGIN TRANSACTION;");

                // Create new table with the full TemplatePage schema
                database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage_new` (" +
                        "`advertType` TEXT, " +
                        "`appendToUrl` TEXT, " +
                        "`articles` TEXT, " +
                        "`author` TEXT, " +
                        "`contentDir` TEXT, " +
                        "`contentType` TEXT, " +
                        "`customArticleId` TEXT, " +
                        "`customUniqueId` TEXT, " +
                        "`disableDoubleTap` INTEGER NOT NULL DEFAULT 0, " +
                        "`disableLoadInAdvance` INTEGER NOT NULL DEFAULT 0, " +
                        "`displayName` TEXT, " +
                        "`editionGuid` TEXT, " +
                        "`external` INTEGER NOT NULL DEFAULT 0, " +
                        "`fileName` TEXT, " +
                        "`id` TEXT NOT NULL, " +
                        "`interactive` INTEGER NOT NULL DEFAULT 0, " +
                        "`iosPid` TEXT, " +
                        "`isBookmarked` INTEGER NOT NULL, " +
                        "`isDownloaded` INTEGER NOT NULL, " +
                        "`isEncrypted` INTEGER NOT NULL, " +
                        "`isFromZip` INTEGER NOT NULL, " +
                        "`isFullPage` INTEGER NOT NULL, " +
                        "`isPage0` INTEGER NOT NULL DEFAULT 0, " +
                        "`isSectionPage` TEXT, " +
                        "`key` TEXT, " +
                        "`lastModified` INTEGER NOT NULL, " +
                        "`level` TEXT, " +
                        "`loadedSafely` INTEGER NOT NULL, " +
                        "`mAdverts` TEXT, " +
                        "`mHyperlinks` TEXT, " +
                        "`mPuzzles` TEXT, " +
                        "`mediaObjects` TEXT, " +
                        "`mediaObjectsFileName` TEXT, " +
                        "`mediaObjectsUrl` TEXT, " +
                        "`name` TEXT, " +
                        "`orderBy` INTEGER NOT NULL, " +
                        "`originalTemplateName` TEXT, " +
                        "`pageCount` INTEGER NOT NULL, " +
                        "`pageFileName` TEXT, " +
                        "`pageNum` INTEGER NOT NULL, " +
                        "`pageType` TEXT, " +
                        "`parentPage` INTEGER NOT NULL, " +
                        "`platformId` INTEGER NOT NULL, " +
                        "`preview` INTEGER NOT NULL, " +
                        "`pullout` INTEGER NOT NULL DEFAULT 0, " +
                        "`section` TEXT, " +
                        "`sectionColour` TEXT, " +
                        "`suggestDoublePageMode` INTEGER NOT NULL, " +
                        "`templateName` TEXT, " +
                        "`thumbnailFileName` TEXT, " +
                        "`thumbnailUrl` TEXT, " +
                        "`thumbsPageId` TEXT, " +
                        "`uniqueId` TEXT, " +
                        "`url` TEXT, " +
                        "`viewId` TEXT, " +
                        "PRIMARY KEY(`id`))");

                // The INSERT below names no target columns, so values are taken by position. This
                // SELECT is therefore built in exactly the column order of TemplatePage_new. Only
                // the five columns that may be missing are checked. The rest are selected by name,
                // and if any is absent the INSERT throws.
                String select = "`advertType`, `appendToUrl`, `articles`, `author`, `contentDir`, `contentType`, `customArticleId`, `customUniqueId`, ";

                // Example: on a table without disableDoubleTap, the fragment becomes "0 AS
                // `disableDoubleTap`, ", so each copied row gets 0, matching the NOT NULL DEFAULT
                // 0 column.
                if (ReaderUtils.columnExists(database, "TemplatePage", "disableDoubleTap"))
                    select += "`disableDoubleTap`, ";
                else
                    select += "0 AS `disableDoubleTap`, ";

                if (ReaderUtils.columnExists(database, "TemplatePage", "disableLoadInAdvance"))
                    select += "`disableLoadInAdvance`, ";
                else
                    select += "0 AS `disableLoadInAdvance`, ";

                select += "`displayName`, `editionGuid`, ";

                if (ReaderUtils.columnExists(database, "TemplatePage", "external"))
                    select += "`external`, ";
                else
                    select += "0 AS `external`, ";

                select += "`fileName`, `id`, ";

                if (ReaderUtils.columnExists(database, "TemplatePage", "interactive"))
                    select += "`interactive`, ";
                else
                    select += "0 AS `interactive`, ";

                select += "`iosPid`, `isBookmarked`, `isDownloaded`, `isEncrypted`, `isFromZip`, `isFullPage`, ";

                // isPage0 may be missing because migration21To22 swallowed its own failure, so a
                // literal 0 stands in when columnExists finds no isPage0.
                if (ReaderUtils.columnExists(database, "TemplatePage", "isPage0"))
                    select += "`isPage0`, ";
                else
                    select += "0 AS `isPage0`, ";

                // These columns come from the table's original CREATE or from unguarded ADD steps,
                // so they are selected without a check.
                select += "`isSectionPage`, `key`, `lastModified`, `level`, `loadedSafely`, `mAdverts`, `mHyperlinks`, `mPuzzles`, `mediaObjects`, `mediaObjectsFileName`, `mediaObjectsUrl`, `name`, `orderBy`, `originalTemplateName`, `pageCount`, `pageFileName`, `pageNum`, `pageType`, `parentPage`, `platformId`, `preview`, ";

                if (ReaderUtils.columnExists(database, "TemplatePage", "pullout"))
                    select += "`pullout`, ";
                else
                    select += "0 AS `pullout`, ";

                // The last fragment has no trailing comma because it ends the SELECT list.
                select += "`section`, `sectionColour`, `suggestDoublePageMode`, `templateName`, `thumbnailFileName`, `thumbnailUrl`, `thumbsPageId`, `uniqueId`, `url`, `viewId`";

                // Copy existing data and drop old table
                database.execSQL("INSERT INTO `TemplatePage_new` SELECT " + select + " FROM `TemplatePage`");
                // Dropping first frees the TemplatePage name for the rename.
                database.execSQL("DROP TABLE `TemplatePage`");
                database.execSQL("ALTER TABLE `TemplatePage_new` RENAME TO `TemplatePage`");

                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
                // ROLLBACK discards the partial rebuild, leaving the old TemplatePage in place,
                // and migrate still returns normally because nothing is rethrown.
                database.execSQL("ROLLBACK;");
            }
        }
    };

    public static final Migration migration27To28 = new Migration(27, 28) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logMigration(database, this.startVersion, this.endVersion);
            try {
                database.execSQL("BEGIN TRANSACTION;");

                database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN `highResImageUrl` TEXT");

                // Existing pages read pagesInImage as -1, while highResImageUrl has no default and
                // reads NULL.
                database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN `pagesInImage` INTEGER NOT NULL DEFAULT -1");
                
                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
                database.execSQL("ROLLBACK;");
            }
        }
    };

    public static final Migration migration28To29 = new Migration(28, 29) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logMigration(database, this.startVersion, this.endVersion);
            try {
                database.execSQL("BEGIN TRANSACTION;");
                // contentsSectionsJson is nullable, so existing pages read NULL until they are
                // written again.
                database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN `contentsSectionsJson` TEXT");
                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
                database.execSQL("ROLLBACK;");
            }
        }
    };

    public static final Migration migration29To30 = new Migration(29, 30) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logMigration(database, this.startVersion, this.endVersion);
            try {
                database.execSQL("BEGIN TRANSACTION;");

                // All six content tables get the same NOT NULL bookmarkedTime column with default
                // 0. A failure in any one ALTER rolls back all six.
                database.execSQL("ALTER TABLE `ReaderEdition` ADD COLUMN `bookmarkedTime` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `TemplateEdition` ADD COLUMN `bookmarkedTime` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `ReaderPage` ADD COLUMN `bookmarkedTime` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `PopupPage` ADD COLUMN `bookmarkedTime` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `PageZero` ADD COLUMN `bookmarkedTime` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN `bookmarkedTime` INTEGER NOT NULL DEFAULT 0");

                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
                database.execSQL("ROLLBACK;");
            }
        }
    };

    public static final Migration migration30To31 = new Migration(30, 31) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            logMigration(database, this.startVersion, this.endVersion);
            try {
                database.execSQL("BEGIN TRANSACTION;");

                // Brings PopupPage and TemplatePage to the comment* column names, renaming or
                // adding as each table needs.
                migrateCommentColumns(database);

                // Also added here in case earlier steps left TemplateArticle without
                // shortDescription. The check skips the ADD when the column is present.
                if (!ReaderUtils.columnExists(database, "TemplateArticle", "shortDescription")) {
                    database.execSQL("ALTER TABLE `TemplateArticle` ADD shortDescription TEXT;");
                }

                database.execSQL("COMMIT;");
            } catch (Throwable t) {
                t.printStackTrace();
                database.execSQL("ROLLBACK;");
            }
        }
    };

    // Renames the old coral* comment columns, or adds the comment columns where neither set exists
    public static void migrateCommentColumns(SupportSQLiteDatabase database) {
        // The table names come only from this fixed array, so the SQL built by concatenation below
        // holds only these two names.
        String[] tables = {"PopupPage", "TemplatePage"};

        for (String table : tables) {
            // When coralEnabled exists, the other three coral columns are expected to exist too.
            // If any of them is missing, its RENAME throws out to migration30To31's catch, which
            // rolls back.
            if (ReaderUtils.columnExists(database, table, "coralEnabled")) {
                database.execSQL("ALTER TABLE `" + table + "` RENAME COLUMN `coralEnabled` TO `commentingEnabled`");
                database.execSQL("ALTER TABLE `" + table + "` RENAME COLUMN `coralAssetId` TO `commentArticleId`");
                database.execSQL("ALTER TABLE `" + table + "` RENAME COLUMN `coralPublicUrl` TO `commentPublicUrl`");
                database.execSQL("ALTER TABLE `" + table + "` RENAME COLUMN `coralCommentsShown` TO `commentsShown`");
            } else if (!ReaderUtils.columnExists(database, table, "commentingEnabled")) {
                // Reached only when the table has neither coralEnabled nor commentingEnabled. A
                // table that already has commentingEnabled matches neither branch and is left
                // unchanged.
                database.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `commentingEnabled` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `commentArticleId` TEXT");
                database.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `commentPublicUrl` TEXT");
                database.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `commentsShown` INTEGER NOT NULL DEFAULT 0");
            }
        }
    }

    // -1 is the value that logVersionAndSchema reads as "no migration", so only the current
    // version and the schema are logged.
    public static void logSchema(SupportSQLiteDatabase db) {
        logVersionAndSchema(db, -1, -1);
    }

    // Logs only when ReaderUtils.isDebugMode() returns true. Otherwise it does not query the database
    // at all.
    public static void logVersionAndSchema(SupportSQLiteDatabase db, int fromVersion, int toVersion) {
        if (ReaderUtils.isDebugMode()) {
            StringBuilder message = new StringBuilder();
            message.append("Actual Database Version is ").append(db.getVersion()).append(" ");
            // Both versions must be above -1. For example, 29 and 30 append "Migrating from: 29 ,
            // to: 30", while any -1 leaves only the current version in the message.
            if (fromVersion > -1 && toVersion > -1) {
                message.append("Migrating from: ").append(fromVersion)
                        .append(" , to: ").append(toVersion);
            }
            Log.d("DBVERSIONINFO", message.toString());

            // The patterns skip SQLite's own entries and the room_ and android_ tables that Room
            // and the platform keep. In LIKE an underscore matches any one character, so a name
            // such as roomsList is skipped too.
            Cursor c = db.query(
                    "SELECT * FROM sqlite_master " +
                            "WHERE name NOT LIKE 'sqlite_%' " +
                            "AND name NOT LIKE 'room_%' " +
                            "AND name NOT LIKE 'android_%'");
            String sql;
            // Writes one log line per remaining table or index, holding the CREATE statement
            // stored in sqlite_master.
            while (c.moveToNext()) {
                sql = c.getString(c.getColumnIndex("sql"));
                Log.d("DBSCHEMA", sql);
            }
            // The cursor is closed only after the loop has read every row.
            c.close();
        }
    }

}
