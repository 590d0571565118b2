/*
 * Runs DAO round trips and a schema migration under Robolectric with a plain Application. DAO
 * tests use the database from DatabaseModule and run their bodies on a single-thread executor
 * through off. The migration tests skip Room: they build a bare version 18 SQLite database by
 * hand, apply MIGRATION_18_22 directly and read columns back with raw queries.
 */
package uicomponents.core.repository.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import uicomponents.model.ArticleDates;
import uicomponents.model.Asset;
import uicomponents.model.AssetSummary;
import uicomponents.model.Headline;
import uicomponents.model.SectionAsset;
import uicomponents.model.SectionAssetAndAssets;
import uicomponents.model.article.ArticleStatus;
import unnamed.DatabaseModule;

/** The feed's storage: a section and its stories written and read back through the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsFeedDaoTest {
    private Database database;

    /**
     * One worker thread, shared by both DAO tests and shut down after each test.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /** Room refuses queries on the main thread, which runs the test. */
    private void off(Runnable body) throws Exception {
        // get() blocks until the body ends and rethrows anything it threw, an AssertionError
        // included, wrapped in ExecutionException, so a failed check inside the body still fails
        // the test.
        io.submit(body).get();
    }

    @Before
    public void open() {
        database = DatabaseModule.INSTANCE.provideDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        database.close();
        io.shutdown();
    }

    private static Asset story(String id, String section) {
        // Only the id, the type, a created time of 1000 ms, a summary whose headline is "Headline
        // " plus the id, and the section key are set; every other field is null.
        return new Asset(id, "article", null, new ArticleDates(new DateTime(1000L), null, null, null),
                new AssetSummary("about " + id, new Headline("Headline " + id), "By someone", false),
                null, null, null, null, null, null, section, null, null, null);
    }

    @Test
    public void aSectionIsReadBackWithItsStories() throws Exception {
        off(() -> sectionRoundTrip(database.getNewsFeedDao()));
    }

    private void sectionRoundTrip(NewsFeedDao dao) {
        SectionAsset section = new SectionAsset();
        section.setKey("news");
        section.setDescription("News");
        List<Asset> stories = java.util.Arrays.asList(story("a1", "news"), story("a2", "news"));
        // The section and both stories are written in one call, then read back through three
        // different queries.
        dao.insertWithAssets(section, stories);

        SectionAssetAndAssets stored = dao.loadWithAssets("news").blockingFirst();
        assertEquals("News", stored.getSectionAsset().getDescription());
        assertEquals(2, stored.getAssets().size());
        assertEquals("Headline a1", dao.findAssetsBySectionKey("news").get(0).getAsset().getHeadline().getHeadline());
        // One entry is expected, matching the single section written above.
        assertEquals(1, dao.loadHeadlinesWithAssets().blockingFirst().size());

        // Deleting a1 from news leaves only a2, so the count drops from 2 to 1.
        dao.deleteAssetByAssetId("news", "a1");
        assertEquals(1, dao.findAssetsBySectionKey("news").size());
    }

    @Test
    public void articleStatusTimesAreKept() throws Exception {
        off(() -> statusRoundTrip(database.getArticleStatusDao()));
    }

    private void statusRoundTrip(ArticleStatusDao dao) {
        // Saved time 5 is written first; setting read time 7 must then make a1 appear among read
        // articles, and a2, never written, has no status.
        dao.upsertSavedTime(new ArticleStatus("a1", 0, 0, false, 5L, null));
        assertEquals(5L, dao.getSavedTime("a1"));
        dao.updateReadTime("a1", 7L);
        assertEquals(Collections.singletonList("a1"), dao.getReadArticles().blockingFirst());
        assertNull(dao.getArticleStatus("a2"));
    }

    /** The article columns of a version 18 database as Room creates them. */
    private static final String ARTICLE_18 = "articleId TEXT PRIMARY KEY, assetType, categories, label, tags, urls, resources, participants, sources, body, byline, bodyPlaceholders, intro, about, headline, created, firstPublished, imported, modified, published, saved, name, type";

    /** An in-memory version 18 database with the tables that MIGRATION_18_22 changes. */
    private static SupportSQLiteDatabase version18(String articleColumns) {
        // The callback's onCreate and onUpgrade do nothing, so the only tables are the ones
        // created by the statements below.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).callback(new SupportSQLiteOpenHelper.Callback(18) {
                    @Override public void onCreate(SupportSQLiteDatabase db) { }
                    @Override public void onUpgrade(SupportSQLiteDatabase db, int from, int to) { }
                }).build()).getWritableDatabase();
        db.execSQL("CREATE TABLE asset (assetId TEXT)");
        db.execSQL("CREATE TABLE section_asset (sectionKey TEXT)");
        db.execSQL("CREATE TABLE article (" + articleColumns + ")");
        // Only the listed columns get values; sources, label, tags and the others stay null.
        db.execSQL("INSERT INTO article (articleId, assetType, categories, resources, body, intro, about, headline, created, firstPublished, imported, modified, published, saved) VALUES ('a1', 'article', '[]', '', '', '', 'About', 'Kept', 0, 0, 0, 0, 0, 0)");
        return db;
    }

    @Test
    public void migrationFrom18KeepsAnArticleWithoutSources() {
        SupportSQLiteDatabase db = version18(ARTICLE_18);
        // The migration is called directly on the raw database, without Room's open helper.
        DatabaseKt.getMIGRATION_18_22().migrate(db);
        Cursor stored = db.query("SELECT headline, sources FROM article");
        assertTrue(stored.moveToFirst());
        assertEquals("Kept", stored.getString(0));
        // The null sources value is expected to come out as "[]".
        assertEquals("[]", stored.getString(1));
    }

    @Test
    public void migrationFrom18KeepsEachValueInItsColumnAfterMigration17To18() {
        // sources and about are cut from the middle of the column list and appended at the end,
        // giving "..., participants, body, ..., type, sources, about"; the check that about still
        // reads "About" shows values are carried by column name, not position.
        SupportSQLiteDatabase db = version18(ARTICLE_18.replace(" sources,", "").replace(" about,", "") + ", sources, about");
        DatabaseKt.getMIGRATION_18_22().migrate(db);
        Cursor stored = db.query("SELECT headline, about FROM article");
        assertTrue(stored.moveToFirst());
        assertEquals("Kept", stored.getString(0));
        assertEquals("About", stored.getString(1));
    }
}
