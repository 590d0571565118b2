/*
 * Persists and loads TemplatePage rows of one SQLite table through a RoomDatabase, turning each
 * page's 63 columns into statement parameters and back. The constructor builds four adapters once:
 * insert-or-ignore, delete by id, update-or-replace by id, and an insert-then-update upsert pair.
 * The write methods run these adapters inside a transaction on __db. Fixed SELECT * queries map
 * every column by name and throw if one is absent, while caller-supplied queries go through
 * toTemplatePage, which skips absent columns. Several overrides only wrap the parent's own logic
 * in a transaction, and two return LiveData that re-runs a query when listed tables change.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TemplatePageDao's query methods with explicit SQL and cursor mapping, and re-exposes
 * several of the parent's concrete methods inside transactions. The class is final, and each
 * instance is bound to the single database passed to its constructor.
 */
public final class TemplatePageDao2 extends TemplatePageDao {
  /**
   * Database handle shared by every method and adapter here. When one method begins a transaction
   * on it, every adapter call made before the matching endTransaction belongs to that transaction,
   * so those writes commit or roll back together.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses INSERT OR IGNORE. A page that clashes with an existing row under
   * a uniqueness constraint is skipped instead of raising an error. Both insert overloads use it.
   */
  public final EntityInsertionAdapter<TemplatePage> __insertionAdapterOfTemplatePage;

  /**
   * Delete adapter that binds only the page's id, so rows are removed by id alone. Every other
   * field of the passed page is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<TemplatePage> __deletionAdapterOfTemplatePage;

  /**
   * Update adapter behind both replace overloads. It rewrites all 63 columns of the row whose id
   * matches and uses UPDATE OR REPLACE conflict handling.
   */
  public final EntityDeletionOrUpdateAdapter<TemplatePage> __updateAdapterOfTemplatePage;

  /**
   * Pairs a plain INSERT adapter with a plain UPDATE adapter. The plain INSERT has to fail on a
   * key clash, because that failure is what makes the upsert switch to the update for that page.
   */
  public final EntityUpsertionAdapter<TemplatePage> __upsertionAdapterOfTemplatePage;

  /**
   * Builds all four adapters against the same __db, so every write shares its connection and
   * transaction state. In the insert, update and upsert adapters the bind order must match the
   * column order in each SQL string. A shifted index would store a value in the wrong column
   * without any error.
   */
  public TemplatePageDao2(RoomDatabase __db) {
    this.__db = __db;
    // Each bind index is the 1-based position of the column in createQuery's column list: index 1
    // is `level` and index 63 is `bookmarkedTime`.
    this.__insertionAdapterOfTemplatePage = new EntityInsertionAdapter<TemplatePage>(__db) {
      // Fills the 63 placeholders from one page. Nullable strings go through bindNull because the
      // framework's bindString rejects a null value.
      @Override
      public void bind(SupportSQLiteStatement stmt, TemplatePage value) {
        // Position 1 takes `level`. getPageTypeInfoForEditions drops rows whose level is 'article'
        // or NULL, so a page stored with a null level never appears in that result.
        if (value.getLevel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLevel());
        }
        if (value.getSection() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSection());
        }
        // List fields are flattened to a single string by Converters before binding. If the
        // converter returns null, `articles` stores a SQL NULL.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(value.getArticles());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Adverts go to column `mAdverts` at position 4. The stored text is whatever the
        // advert-list converter produces, and every reader here decodes it with the matching
        // string-to-list converter.
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(value.getAdverts());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. Every
        // reader here turns any nonzero value back into true.
        final int _tmp_2 = value.isFullPage() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        // platformId is widened to long for bindLong. No value is lost, because every int fits in
        // a long.
        stmt.bindLong(6, value.getPlatformId());
        // originalTemplateName at position 7 is the column getFirstNonAdvertPage and
        // getPageTypeInfoForEditions test against excluded names. Comparing NULL with `!=` is
        // never true, so a page stored with NULL here is left out of both.
        if (value.getOriginalTemplateName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalTemplateName());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTemplateName());
        }
        if (value.getSectionColour() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSectionColour());
        }
        // orderBy is bound without a null check, so this adapter never stores NULL at position 10.
        stmt.bindLong(10, value.getOrderBy());
        // The section type is converted to text and stored in the column named `isSectionPage` at
        // position 11. Every reader here looks the value up under that same column name and
        // converts it back to the enum.
        final String _tmp_3 = Converters.fromSectionEnumToString(value.getSectionType());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        // Puzzles go to `mPuzzles` at position 12. As with the other list columns, the converter's
        // output is bound as text, or as NULL if the converter returns null.
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(value.getPuzzles());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        // Hyperlinks use the generic list converter and go to `mHyperlinks` at position 13. They
        // are read back with fromStringToList.
        final String _tmp_5 = Converters.fromListToString(value.getHyperlinks());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.getAppendToUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAppendToUrl());
        }
        // Positions 15 to 20 hold six flags in a row: external, interactive, disableDoubleTap,
        // disableLoadInAdvance, pullout and isPage0, each stored as 0 or 1.
        final int _tmp_6 = value.isExternal() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8 = value.isDisableDoubleTap() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9 = value.isDisableLoadInAdvance() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        final int _tmp_10 = value.isPullout() ? 1 : 0;
        stmt.bindLong(19, _tmp_10);
        final int _tmp_11 = value.isPage0() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        if (value.getAdvertType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAdvertType());
        }
        if (value.getHighResImageUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHighResImageUrl());
        }
        // pagesInImage is bound as a number with no conversion. For example, a page with
        // pagesInImage 2 stores 2 at position 23.
        stmt.bindLong(23, value.getPagesInImage());
        // contentsSectionsJson is already a string, so it is stored unchanged with no converter,
        // unlike the list fields.
        if (value.getContentsSectionsJson() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getContentsSectionsJson());
        }
        if (value.getCustomUniqueId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCustomUniqueId());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAuthor());
        }
        if (value.getCustomArticleId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCustomArticleId());
        }
        // commentingEnabled lies between the text columns customArticleId (27) and
        // commentArticleId (29), so it takes position 28.
        final int _tmp_12 = value.isCommentingEnabled() ? 1 : 0;
        stmt.bindLong(28, _tmp_12);
        if (value.getCommentArticleId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCommentArticleId());
        }
        if (value.getCommentPublicUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCommentPublicUrl());
        }
        final int _tmp_13 = value.isCommentsShown() ? 1 : 0;
        stmt.bindLong(31, _tmp_13);
        final int _tmp_14 = value.isLoadedSafely() ? 1 : 0;
        stmt.bindLong(32, _tmp_14);
        // Media objects are serialised by their own converter into `mediaObjects`. The media file
        // name and URL are separate plain text columns at positions 34 and 35.
        final String _tmp_15 = Converters.fromMediaObjectListToString(value.getMediaObjects());
        if (_tmp_15 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_15);
        }
        if (value.getMediaObjectsFileName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMediaObjectsFileName());
        }
        if (value.getMediaObjectsUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMediaObjectsUrl());
        }
        if (value.getPageFileName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPageFileName());
        }
        final int _tmp_16 = value.isPreview() ? 1 : 0;
        stmt.bindLong(37, _tmp_16);
        final int _tmp_17 = value.isSuggestDoublePageMode() ? 1 : 0;
        stmt.bindLong(38, _tmp_17);
        if (value.getThumbnailFileName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getThumbnailFileName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getThumbnailUrl());
        }
        if (value.getThumbsPageId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getThumbsPageId());
        }
        if (value.getViewId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getViewId());
        }
        // editionGuid at position 43 is the column every edition-scoped query here filters on. A
        // page stored with NULL here can never be returned by those queries, because equality with
        // NULL is never true.
        if (value.getEditionGuid() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEditionGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getName());
        }
        // pageCount, pageNum and parentPage fill positions 45 to 47 as integers.
        stmt.bindLong(45, value.getPageCount());
        // pageNum orders every list query in this class, and it decides which page
        // getFirstNonAdvertPage picks first.
        stmt.bindLong(46, value.getPageNum());
        stmt.bindLong(47, value.getParentPage());
        // The page's pubGuid is written to the column `uniqueId` at position 48. Every reader here
        // restores `uniqueId` through setPubGuid, so the two names hold one value.
        if (value.getPubGuid() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getIosPid());
        }
        // The id goes to position 50 in the insert. The delete and update adapters match rows on
        // this same `id` column.
        if (value.getId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getFileName());
        }
        // isBookmarked at position 55 is what both bookmark queries test with `== 1`. Because only
        // 1 or 0 is ever bound here, a bookmarked page always matches.
        final int _tmp_18 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(55, _tmp_18);
        final int _tmp_19 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(56, _tmp_19);
        if (value.getPageType() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getKey());
        }
        // isFromZip and isEncrypted take positions 60 and 61 as 0 or 1.
        final int _tmp_20 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(60, _tmp_20);
        final int _tmp_21 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(61, _tmp_21);
        // lastModified and bookmarkedTime are bound as longs. Readers use getLong for them, so the
        // full 64-bit value comes back unchanged.
        stmt.bindLong(62, value.getLastModified());
        // Position 63 is the last placeholder. A new column must be added to the column list and
        // to this bind sequence at the same position.
        stmt.bindLong(63, value.getBookmarkedTime());
      }

      // Returns the SQL that the adapter prepares. Its column order defines what each bind index
      // means.
      @Override
      public String createQuery() {
        // OR IGNORE turns a conflicting row into a no-op rather than an error, so the surrounding
        // transaction can still commit the other pages of a batch insert.
        return "INSERT OR IGNORE INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`external`,`interactive`,`disableDoubleTap`,`disableLoadInAdvance`,`pullout`,`isPage0`,`advertType`,`highResImageUrl`,`pagesInImage`,`contentsSectionsJson`,`customUniqueId`,`author`,`customArticleId`,`commentingEnabled`,`commentArticleId`,`commentPublicUrl`,`commentsShown`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Delete adapter with a single placeholder, filled with the page id.
    this.__deletionAdapterOfTemplatePage = new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, TemplatePage value) {
        // A null id binds NULL. `id` = NULL is never true in SQL, so deleting a page that has no
        // id removes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }

      @Override
      public String createQuery() {
        // Removes every row whose id equals the bound value. No other column is compared.
        return "DELETE FROM `TemplatePage` WHERE `id` = ?";
      }
    };
    // Update adapter with 64 placeholders. The first 63 follow the insert's column order, and the
    // last feeds the WHERE id match.
    this.__updateAdapterOfTemplatePage = new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, TemplatePage value) {
        // Positions 1 to 63 mirror the insert adapter one for one. Adding or moving a column means
        // changing this sequence and the SET list together.
        if (value.getLevel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLevel());
        }
        if (value.getSection() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(value.getArticles());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(value.getAdverts());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Every flag is written as 0 or 1 with no merge against stored values. For example, an
        // update whose page has isFullPage false sets the row's isFullPage to 0, even if it was 1.
        final int _tmp_2 = value.isFullPage() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getPlatformId());
        if (value.getOriginalTemplateName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalTemplateName());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTemplateName());
        }
        if (value.getSectionColour() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSectionColour());
        }
        stmt.bindLong(10, value.getOrderBy());
        // Every column is overwritten, including `isSectionPage`. A page built by toTemplatePage
        // from a partial query holds TemplatePage's defaults for the columns it never read, and
        // replacing with it writes those defaults, so pass fully loaded pages.
        final String _tmp_3 = Converters.fromSectionEnumToString(value.getSectionType());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(value.getPuzzles());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(value.getHyperlinks());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.getAppendToUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAppendToUrl());
        }
        final int _tmp_6 = value.isExternal() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8 = value.isDisableDoubleTap() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9 = value.isDisableLoadInAdvance() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        final int _tmp_10 = value.isPullout() ? 1 : 0;
        stmt.bindLong(19, _tmp_10);
        final int _tmp_11 = value.isPage0() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        if (value.getAdvertType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAdvertType());
        }
        if (value.getHighResImageUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHighResImageUrl());
        }
        stmt.bindLong(23, value.getPagesInImage());
        if (value.getContentsSectionsJson() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getContentsSectionsJson());
        }
        if (value.getCustomUniqueId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCustomUniqueId());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAuthor());
        }
        if (value.getCustomArticleId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCustomArticleId());
        }
        final int _tmp_12 = value.isCommentingEnabled() ? 1 : 0;
        stmt.bindLong(28, _tmp_12);
        if (value.getCommentArticleId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCommentArticleId());
        }
        if (value.getCommentPublicUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCommentPublicUrl());
        }
        final int _tmp_13 = value.isCommentsShown() ? 1 : 0;
        stmt.bindLong(31, _tmp_13);
        final int _tmp_14 = value.isLoadedSafely() ? 1 : 0;
        stmt.bindLong(32, _tmp_14);
        final String _tmp_15 = Converters.fromMediaObjectListToString(value.getMediaObjects());
        if (_tmp_15 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_15);
        }
        if (value.getMediaObjectsFileName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMediaObjectsFileName());
        }
        if (value.getMediaObjectsUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMediaObjectsUrl());
        }
        if (value.getPageFileName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPageFileName());
        }
        final int _tmp_16 = value.isPreview() ? 1 : 0;
        stmt.bindLong(37, _tmp_16);
        final int _tmp_17 = value.isSuggestDoublePageMode() ? 1 : 0;
        stmt.bindLong(38, _tmp_17);
        if (value.getThumbnailFileName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getThumbnailFileName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getThumbnailUrl());
        }
        if (value.getThumbsPageId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getThumbsPageId());
        }
        if (value.getViewId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getViewId());
        }
        if (value.getEditionGuid() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEditionGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getName());
        }
        stmt.bindLong(45, value.getPageCount());
        stmt.bindLong(46, value.getPageNum());
        stmt.bindLong(47, value.getParentPage());
        if (value.getPubGuid() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getIosPid());
        }
        // Position 50 sets `id` to the page's own id. This equals the WHERE value at position 64,
        // so the key of the matched row stays the same.
        if (value.getId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getFileName());
        }
        // The bookmark flag and bookmarkedTime are written from the page object as they are in
        // memory. A page read before a bookmark change writes its older values back.
        final int _tmp_18 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(55, _tmp_18);
        final int _tmp_19 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(56, _tmp_19);
        if (value.getPageType() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getKey());
        }
        final int _tmp_20 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(60, _tmp_20);
        final int _tmp_21 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(61, _tmp_21);
        stmt.bindLong(62, value.getLastModified());
        stmt.bindLong(63, value.getBookmarkedTime());
        // Position 64 feeds the WHERE clause. A null id binds NULL, matches no row, and the update
        // changes nothing without reporting it.
        if (value.getId() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getId());
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values would break a uniqueness constraint held by another
        // row, SQLite deletes that other row and then completes the update instead of failing.
        return "UPDATE OR REPLACE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`external` = ?,`interactive` = ?,`disableDoubleTap` = ?,`disableLoadInAdvance` = ?,`pullout` = ?,`isPage0` = ?,`advertType` = ?,`highResImageUrl` = ?,`pagesInImage` = ?,`contentsSectionsJson` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`commentingEnabled` = ?,`commentArticleId` = ?,`commentPublicUrl` = ?,`commentsShown` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
      }
    };
    // The upsert adapter takes an insert adapter and an update adapter. For each page it tries the
    // insert first. If that insert fails with a unique-constraint error, it runs the update for
    // the same page, and other errors propagate.
    this.__upsertionAdapterOfTemplatePage = new EntityUpsertionAdapter<TemplatePage>(new EntityInsertionAdapter<TemplatePage>(__db) {
      // Binds the same 63 values in the same order as the insert-or-ignore adapter. Only the
      // conflict handling in the SQL differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, TemplatePage value) {
        // level goes first here as well. The insert leg of the upsert must produce exactly the row
        // the insert-or-ignore adapter would produce.
        if (value.getLevel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLevel());
        }
        if (value.getSection() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(value.getArticles());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(value.getAdverts());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final int _tmp_2 = value.isFullPage() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getPlatformId());
        if (value.getOriginalTemplateName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalTemplateName());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTemplateName());
        }
        if (value.getSectionColour() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSectionColour());
        }
        stmt.bindLong(10, value.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(value.getSectionType());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(value.getPuzzles());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(value.getHyperlinks());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.getAppendToUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAppendToUrl());
        }
        final int _tmp_6 = value.isExternal() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8 = value.isDisableDoubleTap() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9 = value.isDisableLoadInAdvance() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        final int _tmp_10 = value.isPullout() ? 1 : 0;
        stmt.bindLong(19, _tmp_10);
        final int _tmp_11 = value.isPage0() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        if (value.getAdvertType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAdvertType());
        }
        if (value.getHighResImageUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHighResImageUrl());
        }
        stmt.bindLong(23, value.getPagesInImage());
        if (value.getContentsSectionsJson() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getContentsSectionsJson());
        }
        if (value.getCustomUniqueId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCustomUniqueId());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAuthor());
        }
        if (value.getCustomArticleId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCustomArticleId());
        }
        final int _tmp_12 = value.isCommentingEnabled() ? 1 : 0;
        stmt.bindLong(28, _tmp_12);
        if (value.getCommentArticleId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCommentArticleId());
        }
        if (value.getCommentPublicUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCommentPublicUrl());
        }
        final int _tmp_13 = value.isCommentsShown() ? 1 : 0;
        stmt.bindLong(31, _tmp_13);
        final int _tmp_14 = value.isLoadedSafely() ? 1 : 0;
        stmt.bindLong(32, _tmp_14);
        final String _tmp_15 = Converters.fromMediaObjectListToString(value.getMediaObjects());
        if (_tmp_15 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_15);
        }
        if (value.getMediaObjectsFileName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMediaObjectsFileName());
        }
        if (value.getMediaObjectsUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMediaObjectsUrl());
        }
        if (value.getPageFileName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPageFileName());
        }
        final int _tmp_16 = value.isPreview() ? 1 : 0;
        stmt.bindLong(37, _tmp_16);
        final int _tmp_17 = value.isSuggestDoublePageMode() ? 1 : 0;
        stmt.bindLong(38, _tmp_17);
        if (value.getThumbnailFileName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getThumbnailFileName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getThumbnailUrl());
        }
        if (value.getThumbsPageId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getThumbsPageId());
        }
        if (value.getViewId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getViewId());
        }
        if (value.getEditionGuid() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEditionGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getName());
        }
        stmt.bindLong(45, value.getPageCount());
        stmt.bindLong(46, value.getPageNum());
        stmt.bindLong(47, value.getParentPage());
        if (value.getPubGuid() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getIosPid());
        }
        // The id at position 50 becomes the new row's key if the insert succeeds. If it clashes,
        // the update leg below matches on that same id.
        if (value.getId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getFileName());
        }
        final int _tmp_18 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(55, _tmp_18);
        final int _tmp_19 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(56, _tmp_19);
        if (value.getPageType() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getKey());
        }
        final int _tmp_20 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(60, _tmp_20);
        final int _tmp_21 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(61, _tmp_21);
        stmt.bindLong(62, value.getLastModified());
        // If this insert succeeds, the update leg is skipped for this page. The update runs only
        // after a uniqueness failure here.
        stmt.bindLong(63, value.getBookmarkedTime());
      }

      @Override
      public String createQuery() {
        // This INSERT has no OR clause, so SQLite's default ABORT applies. A key clash throws a
        // constraint exception, and that exception is what lets the upsert adapter fall back to
        // the update.
        return "INSERT INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`external`,`interactive`,`disableDoubleTap`,`disableLoadInAdvance`,`pullout`,`isPage0`,`advertType`,`highResImageUrl`,`pagesInImage`,`contentsSectionsJson`,`customUniqueId`,`author`,`customArticleId`,`commentingEnabled`,`commentArticleId`,`commentPublicUrl`,`commentsShown`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`,`bookmarkedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      // Update leg of the upsert: 64 parameters, the last being the id used in the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, TemplatePage value) {
        // Same bind order as the replace adapter, so a page written through the fallback update
        // ends up with the same column values as one written through replace.
        if (value.getLevel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLevel());
        }
        if (value.getSection() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(value.getArticles());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(value.getAdverts());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final int _tmp_2 = value.isFullPage() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.getPlatformId());
        if (value.getOriginalTemplateName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalTemplateName());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTemplateName());
        }
        if (value.getSectionColour() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSectionColour());
        }
        stmt.bindLong(10, value.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(value.getSectionType());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(value.getPuzzles());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(value.getHyperlinks());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.getAppendToUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAppendToUrl());
        }
        final int _tmp_6 = value.isExternal() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isInteractive() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8 = value.isDisableDoubleTap() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9 = value.isDisableLoadInAdvance() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        final int _tmp_10 = value.isPullout() ? 1 : 0;
        stmt.bindLong(19, _tmp_10);
        final int _tmp_11 = value.isPage0() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        if (value.getAdvertType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAdvertType());
        }
        if (value.getHighResImageUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHighResImageUrl());
        }
        stmt.bindLong(23, value.getPagesInImage());
        if (value.getContentsSectionsJson() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getContentsSectionsJson());
        }
        if (value.getCustomUniqueId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCustomUniqueId());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAuthor());
        }
        if (value.getCustomArticleId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCustomArticleId());
        }
        final int _tmp_12 = value.isCommentingEnabled() ? 1 : 0;
        stmt.bindLong(28, _tmp_12);
        if (value.getCommentArticleId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCommentArticleId());
        }
        if (value.getCommentPublicUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCommentPublicUrl());
        }
        final int _tmp_13 = value.isCommentsShown() ? 1 : 0;
        stmt.bindLong(31, _tmp_13);
        final int _tmp_14 = value.isLoadedSafely() ? 1 : 0;
        stmt.bindLong(32, _tmp_14);
        final String _tmp_15 = Converters.fromMediaObjectListToString(value.getMediaObjects());
        if (_tmp_15 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_15);
        }
        if (value.getMediaObjectsFileName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMediaObjectsFileName());
        }
        if (value.getMediaObjectsUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMediaObjectsUrl());
        }
        if (value.getPageFileName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPageFileName());
        }
        final int _tmp_16 = value.isPreview() ? 1 : 0;
        stmt.bindLong(37, _tmp_16);
        final int _tmp_17 = value.isSuggestDoublePageMode() ? 1 : 0;
        stmt.bindLong(38, _tmp_17);
        if (value.getThumbnailFileName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getThumbnailFileName());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getThumbnailUrl());
        }
        if (value.getThumbsPageId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getThumbsPageId());
        }
        if (value.getViewId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getViewId());
        }
        if (value.getEditionGuid() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEditionGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getName());
        }
        stmt.bindLong(45, value.getPageCount());
        stmt.bindLong(46, value.getPageNum());
        stmt.bindLong(47, value.getParentPage());
        if (value.getPubGuid() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPubGuid());
        }
        if (value.getIosPid() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getIosPid());
        }
        // The id is bound at position 50 and again at position 64, so the fallback update never
        // moves the row to a different key.
        if (value.getId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDisplayName());
        }
        if (value.getContentDir() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getContentDir());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getContentType());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getFileName());
        }
        final int _tmp_18 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(55, _tmp_18);
        final int _tmp_19 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(56, _tmp_19);
        if (value.getPageType() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getPageType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getUrl());
        }
        if (value.getKey() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getKey());
        }
        final int _tmp_20 = value.isFromZip() ? 1 : 0;
        stmt.bindLong(60, _tmp_20);
        final int _tmp_21 = value.isEncrypted() ? 1 : 0;
        stmt.bindLong(61, _tmp_21);
        // lastModified is overwritten with the page's value. The stored timestamp becomes whatever
        // the caller set, with no comparison against the old one.
        stmt.bindLong(62, value.getLastModified());
        stmt.bindLong(63, value.getBookmarkedTime());
        // The WHERE id matches the page that just failed to insert. If the clash came from another
        // unique column while no row has this id, the update changes nothing and the page is not
        // stored.
        if (value.getId() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getId());
        }
      }

      @Override
      public String createQuery() {
        // This UPDATE also uses the default ABORT. A uniqueness clash during the fallback throws
        // out of upsert, and because the transaction is never marked successful, it rolls back.
        return "UPDATE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`external` = ?,`interactive` = ?,`disableDoubleTap` = ?,`disableLoadInAdvance` = ?,`pullout` = ?,`isPage0` = ?,`advertType` = ?,`highResImageUrl` = ?,`pagesInImage` = ?,`contentsSectionsJson` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`commentingEnabled` = ?,`commentArticleId` = ?,`commentPublicUrl` = ?,`commentsShown` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ?,`bookmarkedTime` = ? WHERE `id` = ?";
      }
    });
  }

  // Reads a page from a cursor whose columns may be any subset of the table's columns.
  public final TemplatePage toTemplatePage(final Cursor cursor) {
    // getColumnIndex returns -1 when the cursor lacks the column, so a query selecting only some
    // columns can still be mapped. Each index is checked against -1 below before it is read.
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndex(cursor, "level");
    final int _cursorIndexOfSection = CursorUtil.getColumnIndex(cursor, "section");
    final int _cursorIndexOfArticles = CursorUtil.getColumnIndex(cursor, "articles");
    final int _cursorIndexOfAdverts = CursorUtil.getColumnIndex(cursor, "mAdverts");
    final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndex(cursor, "isFullPage");
    final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndex(cursor, "platformId");
    final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndex(cursor, "originalTemplateName");
    final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndex(cursor, "templateName");
    final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndex(cursor, "sectionColour");
    final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndex(cursor, "orderBy");
    // The section type is read from `isSectionPage`, the column the adapters write it to.
    final int _cursorIndexOfSectionType = CursorUtil.getColumnIndex(cursor, "isSectionPage");
    final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndex(cursor, "mPuzzles");
    final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndex(cursor, "mHyperlinks");
    final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndex(cursor, "appendToUrl");
    final int _cursorIndexOfExternal = CursorUtil.getColumnIndex(cursor, "external");
    final int _cursorIndexOfInteractive = CursorUtil.getColumnIndex(cursor, "interactive");
    final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndex(cursor, "disableDoubleTap");
    final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndex(cursor, "disableLoadInAdvance");
    final int _cursorIndexOfIsPullout = CursorUtil.getColumnIndex(cursor, "pullout");
    final int _cursorIndexOfIsPage0 = CursorUtil.getColumnIndex(cursor, "isPage0");
    final int _cursorIndexOfAdvertType = CursorUtil.getColumnIndex(cursor, "advertType");
    final int _cursorIndexOfHighResImageUrl = CursorUtil.getColumnIndex(cursor, "highResImageUrl");
    final int _cursorIndexOfPagesInImage = CursorUtil.getColumnIndex(cursor, "pagesInImage");
    final int _cursorIndexOfContentSections = CursorUtil.getColumnIndex(cursor, "contentsSectionsJson");
    final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndex(cursor, "customUniqueId");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
    final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndex(cursor, "customArticleId");
    final int _cursorIndexOfIsCommentingEnabled = CursorUtil.getColumnIndex(cursor, "commentingEnabled");
    final int _cursorIndexOfCommentArticleId = CursorUtil.getColumnIndex(cursor, "commentArticleId");
    final int _cursorIndexOfCommentPublicUrl = CursorUtil.getColumnIndex(cursor, "commentPublicUrl");
    final int _cursorIndexOfCommentsShown = CursorUtil.getColumnIndex(cursor, "commentsShown");
    final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndex(cursor, "loadedSafely");
    final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndex(cursor, "mediaObjects");
    final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndex(cursor, "mediaObjectsFileName");
    final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndex(cursor, "mediaObjectsUrl");
    final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndex(cursor, "pageFileName");
    final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndex(cursor, "preview");
    final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndex(cursor, "suggestDoublePageMode");
    final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndex(cursor, "thumbnailFileName");
    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(cursor, "thumbnailUrl");
    final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndex(cursor, "thumbsPageId");
    final int _cursorIndexOfViewId = CursorUtil.getColumnIndex(cursor, "viewId");
    final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndex(cursor, "editionGuid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
    final int _cursorIndexOfPageNum = CursorUtil.getColumnIndex(cursor, "pageNum");
    final int _cursorIndexOfParentPage = CursorUtil.getColumnIndex(cursor, "parentPage");
    // This index points at `uniqueId`, the column that holds the page's pubGuid.
    final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final int _cursorIndexOfIosPid = CursorUtil.getColumnIndex(cursor, "iosPid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
    final int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(cursor, "contentDir");
    final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
    final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(cursor, "isBookmarked");
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
    // _cursorIndexOfContentType_1, _cursorIndexOfDescription, _cursorIndexOfTitle and
    // _cursorIndexOfIsValid hold the indexes of pageType, url, key and isFromZip, in that order.
    // The setters below use them in that order too.
    final int _cursorIndexOfContentType_1 = CursorUtil.getColumnIndex(cursor, "pageType");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "url");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfIsValid = CursorUtil.getColumnIndex(cursor, "isFromZip");
    final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(cursor, "isEncrypted");
    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
    final int _cursorIndexOfBookmarkedTime = CursorUtil.getColumnIndex(cursor, "bookmarkedTime");
    // Fields whose column is absent are never set, so they keep the value a new TemplatePage
    // starts with.
    final TemplatePage _entity = new TemplatePage();
    // Reading a cursor at index -1 fails, so every field is guarded by its own presence check.
    if (_cursorIndexOfLevel != -1) {
      _entity.setLevel(cursor.isNull(_cursorIndexOfLevel) ? null : cursor.getString(_cursorIndexOfLevel));
    }
    if (_cursorIndexOfSection != -1) {
      _entity.setSection(cursor.isNull(_cursorIndexOfSection) ? null : cursor.getString(_cursorIndexOfSection));
    }
    if (_cursorIndexOfArticles != -1) {
      // A NULL column reaches the converter as null rather than as text. This mirrors the
      // adapters, which bind NULL when the converter returns null.
      _entity.setArticles(Converters.fromStringToTemplateArticleStubsList(cursor.isNull(_cursorIndexOfArticles) ? null
          : cursor.getString(_cursorIndexOfArticles)));
    }
    if (_cursorIndexOfAdverts != -1) {
      _entity.setAdverts(Converters.fromStringToTemplateAdvertList(cursor.isNull(_cursorIndexOfAdverts) ? null
          : cursor.getString(_cursorIndexOfAdverts)));
    }
    if (_cursorIndexOfIsFullPage != -1) {
      // Any nonzero integer becomes true. For example, a stored 1 gives true and a stored 0 gives
      // false.
      _entity.setFullPage(cursor.getInt(_cursorIndexOfIsFullPage) != 0);
    }
    if (_cursorIndexOfPlatformId != -1) {
      // Int columns are read without a NULL check. Android's SQLite cursor returns 0 for a NULL
      // cell, so a NULL platformId loads as 0.
      _entity.setPlatformId(cursor.getInt(_cursorIndexOfPlatformId));
    }
    if (_cursorIndexOfOriginalTemplateName != -1) {
      _entity.setOriginalTemplateName(cursor.isNull(_cursorIndexOfOriginalTemplateName) ? null
          : cursor.getString(_cursorIndexOfOriginalTemplateName));
    }
    if (_cursorIndexOfTemplateName != -1) {
      _entity.setTemplateName(cursor.isNull(_cursorIndexOfTemplateName) ? null : cursor.getString(_cursorIndexOfTemplateName));
    }
    if (_cursorIndexOfSectionColour != -1) {
      _entity.setSectionColour(cursor.isNull(_cursorIndexOfSectionColour) ? null : cursor.getString(_cursorIndexOfSectionColour));
    }
    if (_cursorIndexOfOrderBy != -1) {
      _entity.setOrderBy(cursor.getInt(_cursorIndexOfOrderBy));
    }
    if (_cursorIndexOfSectionType != -1) {
      // The `isSectionPage` text is turned back into the section enum by Converters. A NULL cell
      // passes null to the converter.
      _entity.setSectionType(Converters.fromStringToSectionEnum(cursor.isNull(_cursorIndexOfSectionType) ? null
          : cursor.getString(_cursorIndexOfSectionType)));
    }
    if (_cursorIndexOfPuzzles != -1) {
      _entity.setPuzzles(Converters.fromStringToTemplatePuzzleList(cursor.isNull(_cursorIndexOfPuzzles) ? null
          : cursor.getString(_cursorIndexOfPuzzles)));
    }
    if (_cursorIndexOfHyperlinks != -1) {
      _entity.setHyperlinks(Converters.fromStringToList(cursor.isNull(_cursorIndexOfHyperlinks) ? null
          : cursor.getString(_cursorIndexOfHyperlinks)));
    }
    if (_cursorIndexOfAppendToUrl != -1) {
      _entity.setAppendToUrl(cursor.isNull(_cursorIndexOfAppendToUrl) ? null : cursor.getString(_cursorIndexOfAppendToUrl));
    }
    if (_cursorIndexOfExternal != -1) {
      _entity.setExternal(cursor.getInt(_cursorIndexOfExternal) != 0);
    }
    if (_cursorIndexOfInteractive != -1) {
      _entity.setInteractive(cursor.getInt(_cursorIndexOfInteractive) != 0);
    }
    if (_cursorIndexOfDisableDoubleTap != -1) {
      _entity.setDisableDoubleTap(cursor.getInt(_cursorIndexOfDisableDoubleTap) != 0);
    }
    if (_cursorIndexOfDisableLoadInAdvance != -1) {
      _entity.setDisableLoadInAdvance(cursor.getInt(_cursorIndexOfDisableLoadInAdvance) != 0);
    }
    if (_cursorIndexOfIsPullout != -1) {
      _entity.setPullout(cursor.getInt(_cursorIndexOfIsPullout) != 0);
    }
    if (_cursorIndexOfIsPage0 != -1) {
      _entity.setPage0(cursor.getInt(_cursorIndexOfIsPage0) != 0);
    }
    if (_cursorIndexOfAdvertType != -1) {
      _entity.setAdvertType(cursor.isNull(_cursorIndexOfAdvertType) ? null : cursor.getString(_cursorIndexOfAdvertType));
    }
    if (_cursorIndexOfHighResImageUrl != -1) {
      _entity.setHighResImageUrl(cursor.isNull(_cursorIndexOfHighResImageUrl) ? null
          : cursor.getString(_cursorIndexOfHighResImageUrl));
    }
    if (_cursorIndexOfPagesInImage != -1) {
      _entity.setPagesInImage(cursor.getInt(_cursorIndexOfPagesInImage));
    }
    if (_cursorIndexOfContentSections != -1) {
      _entity.setContentsSectionsJson(cursor.isNull(_cursorIndexOfContentSections) ? null
          : cursor.getString(_cursorIndexOfContentSections));
    }
    if (_cursorIndexOfCustomUniqueId != -1) {
      _entity.setCustomUniqueId(cursor.isNull(_cursorIndexOfCustomUniqueId) ? null
          : cursor.getString(_cursorIndexOfCustomUniqueId));
    }
    if (_cursorIndexOfAuthor != -1) {
      _entity.setAuthor(cursor.isNull(_cursorIndexOfAuthor) ? null : cursor.getString(_cursorIndexOfAuthor));
    }
    if (_cursorIndexOfCustomArticleId != -1) {
      _entity.setCustomArticleId(cursor.isNull(_cursorIndexOfCustomArticleId) ? null
          : cursor.getString(_cursorIndexOfCustomArticleId));
    }
    if (_cursorIndexOfIsCommentingEnabled != -1) {
      _entity.setCommentingEnabled(cursor.getInt(_cursorIndexOfIsCommentingEnabled) != 0);
    }
    if (_cursorIndexOfCommentArticleId != -1) {
      _entity.setCommentArticleId(cursor.isNull(_cursorIndexOfCommentArticleId) ? null
          : cursor.getString(_cursorIndexOfCommentArticleId));
    }
    if (_cursorIndexOfCommentPublicUrl != -1) {
      _entity.setCommentPublicUrl(cursor.isNull(_cursorIndexOfCommentPublicUrl) ? null
          : cursor.getString(_cursorIndexOfCommentPublicUrl));
    }
    if (_cursorIndexOfCommentsShown != -1) {
      _entity.setCommentsShown(cursor.getInt(_cursorIndexOfCommentsShown) != 0);
    }
    if (_cursorIndexOfLoadedSafely != -1) {
      _entity.setLoadedSafely(cursor.getInt(_cursorIndexOfLoadedSafely) != 0);
    }
    if (_cursorIndexOfMediaObjects != -1) {
      _entity.setMediaObjects(Converters.fromStringToMediaObjectList(cursor.isNull(_cursorIndexOfMediaObjects) ? null
          : cursor.getString(_cursorIndexOfMediaObjects)));
    }
    if (_cursorIndexOfMediaObjectsFileName != -1) {
      _entity.setMediaObjectsFileName(cursor.isNull(_cursorIndexOfMediaObjectsFileName) ? null
          : cursor.getString(_cursorIndexOfMediaObjectsFileName));
    }
    if (_cursorIndexOfMediaObjectsUrl != -1) {
      _entity.setMediaObjectsUrl(cursor.isNull(_cursorIndexOfMediaObjectsUrl) ? null
          : cursor.getString(_cursorIndexOfMediaObjectsUrl));
    }
    if (_cursorIndexOfPageFileName != -1) {
      _entity.setPageFileName(cursor.isNull(_cursorIndexOfPageFileName) ? null : cursor.getString(_cursorIndexOfPageFileName));
    }
    if (_cursorIndexOfIsPreview != -1) {
      _entity.setPreview(cursor.getInt(_cursorIndexOfIsPreview) != 0);
    }
    if (_cursorIndexOfSuggestDoublePageMode != -1) {
      _entity.setSuggestDoublePageMode(cursor.getInt(_cursorIndexOfSuggestDoublePageMode) != 0);
    }
    if (_cursorIndexOfThumbnailFileName != -1) {
      _entity.setThumbnailFileName(cursor.isNull(_cursorIndexOfThumbnailFileName) ? null
          : cursor.getString(_cursorIndexOfThumbnailFileName));
    }
    if (_cursorIndexOfThumbnailUrl != -1) {
      _entity.setThumbnailUrl(cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : cursor.getString(_cursorIndexOfThumbnailUrl));
    }
    if (_cursorIndexOfThumbsPageId != -1) {
      _entity.setThumbsPageId(cursor.isNull(_cursorIndexOfThumbsPageId) ? null : cursor.getString(_cursorIndexOfThumbsPageId));
    }
    if (_cursorIndexOfViewId != -1) {
      _entity.setViewId(cursor.isNull(_cursorIndexOfViewId) ? null : cursor.getString(_cursorIndexOfViewId));
    }
    if (_cursorIndexOfEditionGuid != -1) {
      _entity.setEditionGuid(cursor.isNull(_cursorIndexOfEditionGuid) ? null : cursor.getString(_cursorIndexOfEditionGuid));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfPageCount != -1) {
      _entity.setPageCount(cursor.getInt(_cursorIndexOfPageCount));
    }
    if (_cursorIndexOfPageNum != -1) {
      _entity.setPageNum(cursor.getInt(_cursorIndexOfPageNum));
    }
    if (_cursorIndexOfParentPage != -1) {
      _entity.setParentPage(cursor.getInt(_cursorIndexOfParentPage));
    }
    if (_cursorIndexOfPubGuid != -1) {
      // The `uniqueId` value is restored into pubGuid, matching bind position 48 in the adapters.
      _entity.setPubGuid(cursor.isNull(_cursorIndexOfPubGuid) ? null : cursor.getString(_cursorIndexOfPubGuid));
    }
    if (_cursorIndexOfIosPid != -1) {
      _entity.setIosPid(cursor.isNull(_cursorIndexOfIosPid) ? null : cursor.getString(_cursorIndexOfIosPid));
    }
    if (_cursorIndexOfId != -1) {
      // The id is restored as a string, the same form the delete and update adapters compare in
      // their WHERE clauses.
      _entity.setId(cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId));
    }
    if (_cursorIndexOfDisplayName != -1) {
      _entity.setDisplayName(cursor.isNull(_cursorIndexOfDisplayName) ? null : cursor.getString(_cursorIndexOfDisplayName));
    }
    if (_cursorIndexOfContentDir != -1) {
      _entity.setContentDir(cursor.isNull(_cursorIndexOfContentDir) ? null : cursor.getString(_cursorIndexOfContentDir));
    }
    if (_cursorIndexOfContentType != -1) {
      _entity.setContentType(cursor.isNull(_cursorIndexOfContentType) ? null : cursor.getString(_cursorIndexOfContentType));
    }
    if (_cursorIndexOfFileName != -1) {
      _entity.setFileName(cursor.isNull(_cursorIndexOfFileName) ? null : cursor.getString(_cursorIndexOfFileName));
    }
    if (_cursorIndexOfIsBookmarked != -1) {
      _entity.setBookmarked(cursor.getInt(_cursorIndexOfIsBookmarked) != 0);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      _entity.setDownloaded(cursor.getInt(_cursorIndexOfIsDownloaded) != 0);
    }
    if (_cursorIndexOfContentType_1 != -1) {
      _entity.setPageType(cursor.isNull(_cursorIndexOfContentType_1) ? null : cursor.getString(_cursorIndexOfContentType_1));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setUrl(cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setKey(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfIsValid != -1) {
      _entity.setFromZip(cursor.getInt(_cursorIndexOfIsValid) != 0);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      _entity.setEncrypted(cursor.getInt(_cursorIndexOfIsEncrypted) != 0);
    }
    if (_cursorIndexOfLastModified != -1) {
      // Timestamps use getLong because getInt keeps only the low 32 bits. A stored 3,000,000,000,
      // for example, would come back wrong through getInt.
      _entity.setLastModified(cursor.getLong(_cursorIndexOfLastModified));
    }
    if (_cursorIndexOfBookmarkedTime != -1) {
      _entity.setBookmarkedTime(cursor.getLong(_cursorIndexOfBookmarkedTime));
    }
    // Maps only the row the cursor is on. The caller positions the cursor and closes it.
    return _entity;
  }

  /**
   * Runs a caller-built query and maps its first row with toTemplatePage, so the query may select
   * any subset of TemplatePage's columns.
   */
  @Override
  public TemplatePage get(final SupportSQLiteQuery query) {
    // Room's guard against blocking access from a context tied to a suspending transaction. It
    // throws rather than query outside that transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal. The
    // live cursor must therefore be closed below.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final TemplatePage _result;
      // Only the first row is mapped and any further rows are ignored. An empty result gives null.
      if (_cursor.moveToFirst()) {
        _result = toTemplatePage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if mapping throws.
      _cursor.close();
    }
  }

  /**
   * Inserts one page with OR IGNORE inside its own transaction and returns the row id from the
   * insert statement.
   */
  @Override
  public long insert(final TemplatePage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When OR IGNORE skips a conflicting page, the id returned is -1, so a caller can tell a
      // skipped page from a stored one.
      long _result = __insertionAdapterOfTemplatePage.insertAndReturnId(page);
      // Marking the transaction successful before endTransaction is what makes it commit. If the
      // insert throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing only if it was marked successful.
      __db.endTransaction();
    }
  }

  /**
   * Batch insert in one transaction. The returned array has one id per page in input order, with
   * -1 for each page skipped by OR IGNORE, and an empty list gives an empty array.
   */
  @Override
  public long[] insert(final List<TemplatePage> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One prepared statement is rebound for each page. An exception part-way through leaves the
      // transaction unmarked, so the inserts already made for earlier pages roll back too.
      long[] _result = __insertionAdapterOfTemplatePage.insertAndReturnIdsArray(pages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's insertPages inside one transaction on __db. If it throws,
   * setTransactionSuccessful is skipped, so nothing it wrote is kept.
   */
  @Override
  public void insertPages(final List<TemplatePage> items) {
    __db.beginTransaction();
    try {
      // Android SQLite transactions nest. If the parent method begins inner transactions, they
      // join this one, and this one rolls back if any of them ends without being marked
      // successful.
      super.insertPages(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id inside its own transaction. A page that is not in the table causes no error.
   */
  @Override
  public void delete(final TemplatePage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but this method discards it.
      __deletionAdapterOfTemplatePage.handle(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row that has this page's id. If no row has that id, nothing is
   * written and no row is created.
   */
  @Override
  public void replace(final TemplatePage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so the caller cannot tell whether any row
      // matched.
      __updateAdapterOfTemplatePage.handle(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each page in one transaction. A failure on any page rolls back the updates already
   * made for earlier pages.
   */
  @Override
  public void replace(final List<TemplatePage> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the same prepared update once for each page. An empty list
      // performs no update but still commits the empty transaction.
      __updateAdapterOfTemplatePage.handleMultiple(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent's single-page upsert in a transaction.
   */
  @Override
  public void upsert(final TemplatePage page) {
    __db.beginTransaction();
    try {
      // The cast makes Java resolve the call to the parent overload that takes BaseContent.
      // Without it, the call would target the parent's upsert(TemplatePage) instead.
      super.upsert((BaseContent) page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's upsertPage in a transaction, so the reads and writes it performs are
   * committed together or not at all.
   */
  @Override
  public void upsertPage(final TemplatePage page) {
    __db.beginTransaction();
    try {
      super.upsertPage(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's deletePages inside one transaction. A failure leaves every row in place.
   */
  @Override
  public void deletePages(final String pubGuid, final String editionGuid, final String iosPid, final int pageNum) {
    __db.beginTransaction();
    try {
      // The four arguments pass through unchanged. How they select rows is decided by the parent
      // method.
      super.deletePages(pubGuid, editionGuid, iosPid, pageNum);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the bookmarked pages of one edition in page-number order. Pages from other editions
   * and pages that are not bookmarked are excluded.
   */
  @Override
  public List<TemplatePage> getBookmarksForEdition(final String editionGuid) {
    // `==` is equality in SQLite. Only rows storing exactly 1 in isBookmarked match, which is what
    // the adapters write for true.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? AND `isBookmarked`== 1 ORDER BY pageNum";
    // Takes a pooled query object sized for one argument. It goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null edition binds NULL. `editionGuid`=NULL is never true, so the result is an empty list
    // rather than the bookmarks of every edition.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query immediately and returns a cursor over all matching rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. OrThrow fails fast if SELECT * ever
      // stops returning a column the mapping needs, instead of silently leaving fields unset.
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfIsPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfIsPage0 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPage0");
      final int _cursorIndexOfAdvertType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertType");
      final int _cursorIndexOfHighResImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "highResImageUrl");
      final int _cursorIndexOfPagesInImage = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesInImage");
      final int _cursorIndexOfContentSections = CursorUtil.getColumnIndexOrThrow(_cursor, "contentsSectionsJson");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfIsCommentingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commentingEnabled");
      final int _cursorIndexOfCommentArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentArticleId");
      final int _cursorIndexOfCommentPublicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPublicUrl");
      final int _cursorIndexOfCommentsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsShown");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfContentType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfBookmarkedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkedTime");
      // The row count sets the list's initial capacity, and each row becomes one new TemplatePage.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row exactly once. No rows
      // gives an empty list.
      while(_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfArticles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArticles);
        }
        // The `articles` text goes back through the string-to-stubs converter, and a NULL cell
        // arrives there as null.
        _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAdverts);
        }
        _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        final boolean _tmpIsFullPage;
        final int _tmp_2;
        // isFullPage has no NULL check. A NULL cell reads as 0 and therefore as false.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
        _tmpIsFullPage = _tmp_2 != 0;
        _item.setFullPage(_tmpIsFullPage);
        final int _tmpPlatformId;
        // platformId is read as an int, the same width it was bound from. The long used at bind
        // time adds no range here.
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.setPlatformId(_tmpPlatformId);
        final String _tmpOriginalTemplateName;
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _tmpOriginalTemplateName = null;
        } else {
          _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        final int _tmpOrderBy;
        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        _item.setOrderBy(_tmpOrderBy);
        final String _tmp_3;
        // The section type comes from the `isSectionPage` column and is decoded to the enum.
        if (_cursor.isNull(_cursorIndexOfSectionType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSectionType);
        }
        _item.setSectionType(Converters.fromStringToSectionEnum(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPuzzles)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPuzzles);
        }
        _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHyperlinks)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfHyperlinks);
        }
        // Hyperlinks are rebuilt with the generic string-to-list converter, the inverse of the one
        // used when binding.
        _item.setHyperlinks(Converters.fromStringToList(_tmp_5));
        final String _tmpAppendToUrl;
        if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
          _tmpAppendToUrl = null;
        } else {
          _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
        }
        _item.setAppendToUrl(_tmpAppendToUrl);
        final boolean _tmpIsExternal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExternal);
        _tmpIsExternal = _tmp_6 != 0;
        _item.setExternal(_tmpIsExternal);
        final boolean _tmpIsInteractive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInteractive);
        _tmpIsInteractive = _tmp_7 != 0;
        _item.setInteractive(_tmpIsInteractive);
        final boolean _tmpDisableDoubleTap;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDisableDoubleTap);
        _tmpDisableDoubleTap = _tmp_8 != 0;
        _item.setDisableDoubleTap(_tmpDisableDoubleTap);
        final boolean _tmpDisableLoadInAdvance;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance);
        _tmpDisableLoadInAdvance = _tmp_9 != 0;
        _item.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
        final boolean _tmpIsPullout;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPullout);
        _tmpIsPullout = _tmp_10 != 0;
        _item.setPullout(_tmpIsPullout);
        final boolean _tmpIsPage0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPage0);
        _tmpIsPage0 = _tmp_11 != 0;
        _item.setPage0(_tmpIsPage0);
        final String _tmpAdvertType;
        if (_cursor.isNull(_cursorIndexOfAdvertType)) {
          _tmpAdvertType = null;
        } else {
          _tmpAdvertType = _cursor.getString(_cursorIndexOfAdvertType);
        }
        _item.setAdvertType(_tmpAdvertType);
        final String _tmpHighResImageUrl;
        if (_cursor.isNull(_cursorIndexOfHighResImageUrl)) {
          _tmpHighResImageUrl = null;
        } else {
          _tmpHighResImageUrl = _cursor.getString(_cursorIndexOfHighResImageUrl);
        }
        _item.setHighResImageUrl(_tmpHighResImageUrl);
        final int _tmpPagesInImage;
        // pagesInImage is a plain integer copied as stored. For example, a row storing 2 yields a
        // page with pagesInImage 2.
        _tmpPagesInImage = _cursor.getInt(_cursorIndexOfPagesInImage);
        _item.setPagesInImage(_tmpPagesInImage);
        final String _tmpContentSections;
        if (_cursor.isNull(_cursorIndexOfContentSections)) {
          _tmpContentSections = null;
        } else {
          _tmpContentSections = _cursor.getString(_cursorIndexOfContentSections);
        }
        _item.setContentsSectionsJson(_tmpContentSections);
        final String _tmpCustomUniqueId;
        if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
          _tmpCustomUniqueId = null;
        } else {
          _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
        }
        _item.setCustomUniqueId(_tmpCustomUniqueId);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpCustomArticleId;
        if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
          _tmpCustomArticleId = null;
        } else {
          _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
        }
        _item.setCustomArticleId(_tmpCustomArticleId);
        final boolean _tmpIsCommentingEnabled;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsCommentingEnabled);
        _tmpIsCommentingEnabled = _tmp_12 != 0;
        _item.setCommentingEnabled(_tmpIsCommentingEnabled);
        final String _tmpCommentArticleId;
        if (_cursor.isNull(_cursorIndexOfCommentArticleId)) {
          _tmpCommentArticleId = null;
        } else {
          _tmpCommentArticleId = _cursor.getString(_cursorIndexOfCommentArticleId);
        }
        _item.setCommentArticleId(_tmpCommentArticleId);
        final String _tmpCommentPublicUrl;
        if (_cursor.isNull(_cursorIndexOfCommentPublicUrl)) {
          _tmpCommentPublicUrl = null;
        } else {
          _tmpCommentPublicUrl = _cursor.getString(_cursorIndexOfCommentPublicUrl);
        }
        _item.setCommentPublicUrl(_tmpCommentPublicUrl);
        final boolean _tmpIsCommentsShown;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCommentsShown);
        _tmpIsCommentsShown = _tmp_13 != 0;
        _item.setCommentsShown(_tmpIsCommentsShown);
        final boolean _tmpIsLoadedSafely;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfLoadedSafely);
        _tmpIsLoadedSafely = _tmp_14 != 0;
        _item.setLoadedSafely(_tmpIsLoadedSafely);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        // mediaObjects text is decoded by its own converter. The file name and URL fields follow
        // as plain strings.
        _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_15));
        final String _tmpMediaObjectsFileName;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
          _tmpMediaObjectsFileName = null;
        } else {
          _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        }
        _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        final String _tmpMediaObjectsUrl;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
          _tmpMediaObjectsUrl = null;
        } else {
          _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        }
        _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        final String _tmpPageFileName;
        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
          _tmpPageFileName = null;
        } else {
          _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
        }
        _item.setPageFileName(_tmpPageFileName);
        final boolean _tmpIsPreview;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsPreview);
        _tmpIsPreview = _tmp_16 != 0;
        _item.setPreview(_tmpIsPreview);
        final boolean _tmpIsSuggestDoublePageModeOn;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
        _tmpIsSuggestDoublePageModeOn = _tmp_17 != 0;
        _item.setSuggestDoublePageMode(_tmpIsSuggestDoublePageModeOn);
        final String _tmpThumbnailFileName;
        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
          _tmpThumbnailFileName = null;
        } else {
          _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
        }
        _item.setThumbnailFileName(_tmpThumbnailFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpThumbsPageId;
        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
          _tmpThumbsPageId = null;
        } else {
          _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
        }
        _item.setThumbsPageId(_tmpThumbsPageId);
        final String _tmpViewId;
        if (_cursor.isNull(_cursorIndexOfViewId)) {
          _tmpViewId = null;
        } else {
          _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
        }
        _item.setViewId(_tmpViewId);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.setPageCount(_tmpPageCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _item.setPageNum(_tmpPageNum);
        final int _tmpParentPage;
        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.setParentPage(_tmpParentPage);
        final String _tmpPubGuid;
        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
          _tmpPubGuid = null;
        } else {
          _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
        }
        // pubGuid is filled from the `uniqueId` cell, not from a column named pubGuid.
        _item.setPubGuid(_tmpPubGuid);
        final String _tmpIosPid;
        if (_cursor.isNull(_cursorIndexOfIosPid)) {
          _tmpIosPid = null;
        } else {
          _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
        }
        _item.setIosPid(_tmpIosPid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpContentDir;
        if (_cursor.isNull(_cursorIndexOfContentDir)) {
          _tmpContentDir = null;
        } else {
          _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
        }
        _item.setContentDir(_tmpContentDir);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final boolean _tmpIsBookmarked;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        // Because of the WHERE clause, every row here stores 1 in isBookmarked, so this always
        // sets true.
        _tmpIsBookmarked = _tmp_18 != 0;
        _item.setBookmarked(_tmpIsBookmarked);
        final boolean _tmpIsDownloaded;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp_19 != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        final String _tmpContentType_1;
        if (_cursor.isNull(_cursorIndexOfContentType_1)) {
          _tmpContentType_1 = null;
        } else {
          _tmpContentType_1 = _cursor.getString(_cursorIndexOfContentType_1);
        }
        _item.setPageType(_tmpContentType_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // _tmpDescription carries the `url` cell, and it is stored through setUrl.
        _item.setUrl(_tmpDescription);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setKey(_tmpTitle);
        final boolean _tmpIsValid;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp_20 != 0;
        // _tmpIsValid carries the `isFromZip` cell, and it is stored through setFromZip.
        _item.setFromZip(_tmpIsValid);
        final boolean _tmpIsEncrypted;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        _tmpIsEncrypted = _tmp_21 != 0;
        _item.setEncrypted(_tmpIsEncrypted);
        final long _tmpLastModified;
        // lastModified is read with getLong, keeping values that do not fit in an int.
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final long _tmpBookmarkedTime;
        _tmpBookmarkedTime = _cursor.getLong(_cursorIndexOfBookmarkedTime);
        _item.setBookmarkedTime(_tmpBookmarkedTime);
        // Pages are added in cursor order, which follows the SQL's ORDER BY pageNum.
        _result.add(_item);
      }
      // When two rows share a pageNum, their relative order is not defined by the query.
      return _result;
    } finally {
      // The cursor is closed first. The pooled query object is then released and must not be used
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns bookmarked pages from every edition, ordered by pageNum only. Pages from different
   * editions therefore interleave: page 3 of one edition can follow page 2 of another.
   */
  @Override
  public List<TemplatePage> getAllBookmarks() {
    // The SQL has no placeholders, so the query text is fixed and nothing is bound.
    final String _sql = "SELECT * FROM TemplatePage WHERE `isBookmarked`== 1 ORDER BY pageNum";
    // Acquired with an argument count of 0, matching the placeholder-free SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column of the table is required. A missing name throws here, before any row is read.
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfIsPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfIsPage0 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPage0");
      final int _cursorIndexOfAdvertType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertType");
      final int _cursorIndexOfHighResImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "highResImageUrl");
      final int _cursorIndexOfPagesInImage = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesInImage");
      final int _cursorIndexOfContentSections = CursorUtil.getColumnIndexOrThrow(_cursor, "contentsSectionsJson");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfIsCommentingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commentingEnabled");
      final int _cursorIndexOfCommentArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentArticleId");
      final int _cursorIndexOfCommentPublicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPublicUrl");
      final int _cursorIndexOfCommentsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsShown");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfContentType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfBookmarkedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkedTime");
      // The list is presized to the number of bookmarked pages in the whole table.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      // Each pass builds one page from the current row. No rows means an empty list is returned.
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfArticles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArticles);
        }
        // As in every reader here, `articles` text is decoded by
        // fromStringToTemplateArticleStubsList.
        _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAdverts);
        }
        _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        final boolean _tmpIsFullPage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
        _tmpIsFullPage = _tmp_2 != 0;
        _item.setFullPage(_tmpIsFullPage);
        final int _tmpPlatformId;
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.setPlatformId(_tmpPlatformId);
        final String _tmpOriginalTemplateName;
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _tmpOriginalTemplateName = null;
        } else {
          _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        final int _tmpOrderBy;
        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        _item.setOrderBy(_tmpOrderBy);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSectionType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSectionType);
        }
        // The section type is taken from `isSectionPage` and decoded through Converters.
        _item.setSectionType(Converters.fromStringToSectionEnum(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPuzzles)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPuzzles);
        }
        _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHyperlinks)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfHyperlinks);
        }
        _item.setHyperlinks(Converters.fromStringToList(_tmp_5));
        final String _tmpAppendToUrl;
        if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
          _tmpAppendToUrl = null;
        } else {
          _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
        }
        _item.setAppendToUrl(_tmpAppendToUrl);
        final boolean _tmpIsExternal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExternal);
        _tmpIsExternal = _tmp_6 != 0;
        _item.setExternal(_tmpIsExternal);
        final boolean _tmpIsInteractive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInteractive);
        _tmpIsInteractive = _tmp_7 != 0;
        _item.setInteractive(_tmpIsInteractive);
        final boolean _tmpDisableDoubleTap;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDisableDoubleTap);
        _tmpDisableDoubleTap = _tmp_8 != 0;
        _item.setDisableDoubleTap(_tmpDisableDoubleTap);
        final boolean _tmpDisableLoadInAdvance;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance);
        _tmpDisableLoadInAdvance = _tmp_9 != 0;
        _item.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
        final boolean _tmpIsPullout;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPullout);
        _tmpIsPullout = _tmp_10 != 0;
        _item.setPullout(_tmpIsPullout);
        final boolean _tmpIsPage0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPage0);
        _tmpIsPage0 = _tmp_11 != 0;
        _item.setPage0(_tmpIsPage0);
        final String _tmpAdvertType;
        if (_cursor.isNull(_cursorIndexOfAdvertType)) {
          _tmpAdvertType = null;
        } else {
          _tmpAdvertType = _cursor.getString(_cursorIndexOfAdvertType);
        }
        _item.setAdvertType(_tmpAdvertType);
        final String _tmpHighResImageUrl;
        if (_cursor.isNull(_cursorIndexOfHighResImageUrl)) {
          _tmpHighResImageUrl = null;
        } else {
          _tmpHighResImageUrl = _cursor.getString(_cursorIndexOfHighResImageUrl);
        }
        _item.setHighResImageUrl(_tmpHighResImageUrl);
        final int _tmpPagesInImage;
        _tmpPagesInImage = _cursor.getInt(_cursorIndexOfPagesInImage);
        // pagesInImage reads as 0 when its cell is NULL, because there is no NULL check.
        _item.setPagesInImage(_tmpPagesInImage);
        final String _tmpContentSections;
        if (_cursor.isNull(_cursorIndexOfContentSections)) {
          _tmpContentSections = null;
        } else {
          _tmpContentSections = _cursor.getString(_cursorIndexOfContentSections);
        }
        _item.setContentsSectionsJson(_tmpContentSections);
        final String _tmpCustomUniqueId;
        if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
          _tmpCustomUniqueId = null;
        } else {
          _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
        }
        _item.setCustomUniqueId(_tmpCustomUniqueId);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpCustomArticleId;
        if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
          _tmpCustomArticleId = null;
        } else {
          _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
        }
        _item.setCustomArticleId(_tmpCustomArticleId);
        final boolean _tmpIsCommentingEnabled;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsCommentingEnabled);
        _tmpIsCommentingEnabled = _tmp_12 != 0;
        _item.setCommentingEnabled(_tmpIsCommentingEnabled);
        final String _tmpCommentArticleId;
        if (_cursor.isNull(_cursorIndexOfCommentArticleId)) {
          _tmpCommentArticleId = null;
        } else {
          _tmpCommentArticleId = _cursor.getString(_cursorIndexOfCommentArticleId);
        }
        _item.setCommentArticleId(_tmpCommentArticleId);
        final String _tmpCommentPublicUrl;
        if (_cursor.isNull(_cursorIndexOfCommentPublicUrl)) {
          _tmpCommentPublicUrl = null;
        } else {
          _tmpCommentPublicUrl = _cursor.getString(_cursorIndexOfCommentPublicUrl);
        }
        _item.setCommentPublicUrl(_tmpCommentPublicUrl);
        final boolean _tmpIsCommentsShown;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCommentsShown);
        _tmpIsCommentsShown = _tmp_13 != 0;
        _item.setCommentsShown(_tmpIsCommentsShown);
        final boolean _tmpIsLoadedSafely;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfLoadedSafely);
        _tmpIsLoadedSafely = _tmp_14 != 0;
        _item.setLoadedSafely(_tmpIsLoadedSafely);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        // Media objects are decoded from their stored text, and NULL reaches the converter as
        // null.
        _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_15));
        final String _tmpMediaObjectsFileName;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
          _tmpMediaObjectsFileName = null;
        } else {
          _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        }
        _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        final String _tmpMediaObjectsUrl;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
          _tmpMediaObjectsUrl = null;
        } else {
          _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        }
        _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        final String _tmpPageFileName;
        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
          _tmpPageFileName = null;
        } else {
          _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
        }
        _item.setPageFileName(_tmpPageFileName);
        final boolean _tmpIsPreview;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsPreview);
        _tmpIsPreview = _tmp_16 != 0;
        _item.setPreview(_tmpIsPreview);
        final boolean _tmpIsSuggestDoublePageModeOn;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
        _tmpIsSuggestDoublePageModeOn = _tmp_17 != 0;
        _item.setSuggestDoublePageMode(_tmpIsSuggestDoublePageModeOn);
        final String _tmpThumbnailFileName;
        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
          _tmpThumbnailFileName = null;
        } else {
          _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
        }
        _item.setThumbnailFileName(_tmpThumbnailFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpThumbsPageId;
        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
          _tmpThumbsPageId = null;
        } else {
          _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
        }
        _item.setThumbsPageId(_tmpThumbsPageId);
        final String _tmpViewId;
        if (_cursor.isNull(_cursorIndexOfViewId)) {
          _tmpViewId = null;
        } else {
          _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
        }
        _item.setViewId(_tmpViewId);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.setPageCount(_tmpPageCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        // pageNum is the sort key for this list, but it is read like any other int field.
        _item.setPageNum(_tmpPageNum);
        final int _tmpParentPage;
        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.setParentPage(_tmpParentPage);
        final String _tmpPubGuid;
        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
          _tmpPubGuid = null;
        } else {
          _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
        }
        _item.setPubGuid(_tmpPubGuid);
        final String _tmpIosPid;
        if (_cursor.isNull(_cursorIndexOfIosPid)) {
          _tmpIosPid = null;
        } else {
          _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
        }
        _item.setIosPid(_tmpIosPid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // The id is read back as a string so the page can later be passed to delete or replace,
        // which match on it.
        _item.setId(_tmpId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpContentDir;
        if (_cursor.isNull(_cursorIndexOfContentDir)) {
          _tmpContentDir = null;
        } else {
          _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
        }
        _item.setContentDir(_tmpContentDir);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final boolean _tmpIsBookmarked;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmpIsBookmarked = _tmp_18 != 0;
        // As in the edition-specific bookmark query, this is always true for rows reached here.
        _item.setBookmarked(_tmpIsBookmarked);
        final boolean _tmpIsDownloaded;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp_19 != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        final String _tmpContentType_1;
        if (_cursor.isNull(_cursorIndexOfContentType_1)) {
          _tmpContentType_1 = null;
        } else {
          _tmpContentType_1 = _cursor.getString(_cursorIndexOfContentType_1);
        }
        _item.setPageType(_tmpContentType_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setUrl(_tmpDescription);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // _tmpTitle carries the `key` cell, and it is stored through setKey.
        _item.setKey(_tmpTitle);
        final boolean _tmpIsValid;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp_20 != 0;
        _item.setFromZip(_tmpIsValid);
        final boolean _tmpIsEncrypted;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        _tmpIsEncrypted = _tmp_21 != 0;
        _item.setEncrypted(_tmpIsEncrypted);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        // lastModified keeps its full 64-bit value through getLong.
        _item.setLastModified(_tmpLastModified);
        final long _tmpBookmarkedTime;
        _tmpBookmarkedTime = _cursor.getLong(_cursorIndexOfBookmarkedTime);
        _item.setBookmarkedTime(_tmpBookmarkedTime);
        _result.add(_item);
      }
      // Returns bookmarks from all editions in one list, with no grouping by edition.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * For each listed edition that has a qualifying page, returns one row with the edition guid plus
   * the level and originalTemplateName of one page. A qualifying page is not an article and has
   * none of five excluded template names.
   */
  @Override
  public List<PageTypeInfo> getPageTypeInfoForEditions(final List<String> editionGuids) {
    // The SQL is built at run time because the IN list needs one placeholder per guid.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `editionGuid`, `level`, `originalTemplateName` FROM TemplatePage WHERE `editionGuid` IN (");
    // A null list still gets one placeholder, which is bound NULL below. `IN (NULL)` matches
    // nothing, so the result is empty. For example, three guids give a size of 3 and the text `IN
    // (?,?,?)`.
    final int _inputSize = editionGuids == null ? 1 : editionGuids.size();
    // Appends that many comma-separated placeholders. An empty list appends none and leaves `IN
    // ()`, which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // A row with a NULL level or a NULL originalTemplateName fails these `!=` tests, because
    // comparing with NULL yields NULL, so it is excluded. GROUP BY collapses each edition to one
    // row, and with no ORDER BY nothing decides which page supplies its level and
    // originalTemplateName.
    _stringBuilder.append(") AND `level` != 'article' AND `originalTemplateName` != 'advert_html'AND `originalTemplateName` != 'advert'AND `originalTemplateName` != 'jpeg'AND `originalTemplateName` != 'pdf' AND `originalTemplateName` != 'advert_pdf' GROUP BY `editionGuid`");
    final String _sql = _stringBuilder.toString();
    // One argument per placeholder. The leading 0 counts fixed arguments, and there are none.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Parameters are 1-based, so binding starts at 1 and advances once per guid.
    int _argIndex = 1;
    if (editionGuids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : editionGuids) {
        // A null guid inside the list binds NULL for its own slot. That slot matches no row, but
        // the other guids still apply.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // The guard runs after binding and before the query is executed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are fixed because the SELECT names exactly three columns in this order:
      // editionGuid 0, level 1, originalTemplateName 2.
      final int _cursorIndexOfEditionGuid = 0;
      final int _cursorIndexOfLevel = 1;
      final int _cursorIndexOfOriginalTemplateName = 2;
      final List<PageTypeInfo> _result = new ArrayList<PageTypeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageTypeInfo _item_1;
        // PageTypeInfo's fields are assigned directly rather than through setters.
        _item_1 = new PageTypeInfo();
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _item_1.editionGuid = null;
        } else {
          _item_1.editionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _item_1.level = null;
        } else {
          _item_1.level = _cursor.getString(_cursorIndexOfLevel);
        }
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _item_1.originalTemplateName = null;
        } else {
          _item_1.originalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        _result.add(_item_1);
      }
      // Holds one element per edition that had a qualifying page. Editions with none are absent
      // from the list rather than present with nulls.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all pages of one edition in pageNum order, with no filter on level, template name or
   * flags.
   */
  @Override
  public List<TemplatePage> getTemplatePagesByEditionGuid(final String editionGuid) {
    // Unlike the bookmark query, nothing here restricts isBookmarked, so bookmarked and other
    // pages come back together.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? ORDER BY pageNum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds NULL and returns an empty list, because equality with NULL never holds.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same full column set as the other SELECT * readers. Any column missing from the result
      // throws here.
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfIsPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfIsPage0 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPage0");
      final int _cursorIndexOfAdvertType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertType");
      final int _cursorIndexOfHighResImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "highResImageUrl");
      final int _cursorIndexOfPagesInImage = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesInImage");
      final int _cursorIndexOfContentSections = CursorUtil.getColumnIndexOrThrow(_cursor, "contentsSectionsJson");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfIsCommentingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commentingEnabled");
      final int _cursorIndexOfCommentArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentArticleId");
      final int _cursorIndexOfCommentPublicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPublicUrl");
      final int _cursorIndexOfCommentsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsShown");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfContentType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfBookmarkedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkedTime");
      // The capacity equals the number of pages stored for this edition.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      // Rows arrive sorted by pageNum, so the list is in page order without further sorting.
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfArticles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArticles);
        }
        _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAdverts);
        }
        // `mAdverts` text is decoded back into the advert list, and a NULL cell reaches the
        // converter as null.
        _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        final boolean _tmpIsFullPage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
        _tmpIsFullPage = _tmp_2 != 0;
        _item.setFullPage(_tmpIsFullPage);
        final int _tmpPlatformId;
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.setPlatformId(_tmpPlatformId);
        final String _tmpOriginalTemplateName;
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _tmpOriginalTemplateName = null;
        } else {
          _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        final int _tmpOrderBy;
        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        _item.setOrderBy(_tmpOrderBy);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSectionType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSectionType);
        }
        // The `isSectionPage` cell becomes the page's section type through the enum converter.
        _item.setSectionType(Converters.fromStringToSectionEnum(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPuzzles)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPuzzles);
        }
        _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHyperlinks)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfHyperlinks);
        }
        _item.setHyperlinks(Converters.fromStringToList(_tmp_5));
        final String _tmpAppendToUrl;
        if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
          _tmpAppendToUrl = null;
        } else {
          _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
        }
        _item.setAppendToUrl(_tmpAppendToUrl);
        final boolean _tmpIsExternal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExternal);
        _tmpIsExternal = _tmp_6 != 0;
        _item.setExternal(_tmpIsExternal);
        final boolean _tmpIsInteractive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInteractive);
        _tmpIsInteractive = _tmp_7 != 0;
        _item.setInteractive(_tmpIsInteractive);
        final boolean _tmpDisableDoubleTap;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDisableDoubleTap);
        _tmpDisableDoubleTap = _tmp_8 != 0;
        _item.setDisableDoubleTap(_tmpDisableDoubleTap);
        final boolean _tmpDisableLoadInAdvance;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance);
        _tmpDisableLoadInAdvance = _tmp_9 != 0;
        _item.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
        final boolean _tmpIsPullout;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPullout);
        _tmpIsPullout = _tmp_10 != 0;
        _item.setPullout(_tmpIsPullout);
        final boolean _tmpIsPage0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPage0);
        _tmpIsPage0 = _tmp_11 != 0;
        _item.setPage0(_tmpIsPage0);
        final String _tmpAdvertType;
        if (_cursor.isNull(_cursorIndexOfAdvertType)) {
          _tmpAdvertType = null;
        } else {
          _tmpAdvertType = _cursor.getString(_cursorIndexOfAdvertType);
        }
        _item.setAdvertType(_tmpAdvertType);
        final String _tmpHighResImageUrl;
        if (_cursor.isNull(_cursorIndexOfHighResImageUrl)) {
          _tmpHighResImageUrl = null;
        } else {
          _tmpHighResImageUrl = _cursor.getString(_cursorIndexOfHighResImageUrl);
        }
        _item.setHighResImageUrl(_tmpHighResImageUrl);
        final int _tmpPagesInImage;
        _tmpPagesInImage = _cursor.getInt(_cursorIndexOfPagesInImage);
        // pagesInImage is copied as stored, reading 0 for a NULL cell.
        _item.setPagesInImage(_tmpPagesInImage);
        final String _tmpContentSections;
        if (_cursor.isNull(_cursorIndexOfContentSections)) {
          _tmpContentSections = null;
        } else {
          _tmpContentSections = _cursor.getString(_cursorIndexOfContentSections);
        }
        _item.setContentsSectionsJson(_tmpContentSections);
        final String _tmpCustomUniqueId;
        if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
          _tmpCustomUniqueId = null;
        } else {
          _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
        }
        _item.setCustomUniqueId(_tmpCustomUniqueId);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpCustomArticleId;
        if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
          _tmpCustomArticleId = null;
        } else {
          _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
        }
        _item.setCustomArticleId(_tmpCustomArticleId);
        final boolean _tmpIsCommentingEnabled;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsCommentingEnabled);
        _tmpIsCommentingEnabled = _tmp_12 != 0;
        _item.setCommentingEnabled(_tmpIsCommentingEnabled);
        final String _tmpCommentArticleId;
        if (_cursor.isNull(_cursorIndexOfCommentArticleId)) {
          _tmpCommentArticleId = null;
        } else {
          _tmpCommentArticleId = _cursor.getString(_cursorIndexOfCommentArticleId);
        }
        _item.setCommentArticleId(_tmpCommentArticleId);
        final String _tmpCommentPublicUrl;
        if (_cursor.isNull(_cursorIndexOfCommentPublicUrl)) {
          _tmpCommentPublicUrl = null;
        } else {
          _tmpCommentPublicUrl = _cursor.getString(_cursorIndexOfCommentPublicUrl);
        }
        _item.setCommentPublicUrl(_tmpCommentPublicUrl);
        final boolean _tmpIsCommentsShown;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCommentsShown);
        _tmpIsCommentsShown = _tmp_13 != 0;
        _item.setCommentsShown(_tmpIsCommentsShown);
        final boolean _tmpIsLoadedSafely;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfLoadedSafely);
        _tmpIsLoadedSafely = _tmp_14 != 0;
        _item.setLoadedSafely(_tmpIsLoadedSafely);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        // mediaObjects goes through its converter, while the related file name and URL are read as
        // plain strings.
        _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_15));
        final String _tmpMediaObjectsFileName;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
          _tmpMediaObjectsFileName = null;
        } else {
          _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        }
        _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        final String _tmpMediaObjectsUrl;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
          _tmpMediaObjectsUrl = null;
        } else {
          _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        }
        _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        final String _tmpPageFileName;
        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
          _tmpPageFileName = null;
        } else {
          _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
        }
        _item.setPageFileName(_tmpPageFileName);
        final boolean _tmpIsPreview;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsPreview);
        _tmpIsPreview = _tmp_16 != 0;
        _item.setPreview(_tmpIsPreview);
        final boolean _tmpIsSuggestDoublePageModeOn;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
        _tmpIsSuggestDoublePageModeOn = _tmp_17 != 0;
        _item.setSuggestDoublePageMode(_tmpIsSuggestDoublePageModeOn);
        final String _tmpThumbnailFileName;
        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
          _tmpThumbnailFileName = null;
        } else {
          _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
        }
        _item.setThumbnailFileName(_tmpThumbnailFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpThumbsPageId;
        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
          _tmpThumbsPageId = null;
        } else {
          _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
        }
        _item.setThumbsPageId(_tmpThumbsPageId);
        final String _tmpViewId;
        if (_cursor.isNull(_cursorIndexOfViewId)) {
          _tmpViewId = null;
        } else {
          _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
        }
        _item.setViewId(_tmpViewId);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        // Every page here has the editionGuid that was passed in, because the WHERE clause matched
        // it.
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _item.setPageCount(_tmpPageCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        // pageNum is what the SQL ordered by, so successive pages have non-decreasing values.
        _item.setPageNum(_tmpPageNum);
        final int _tmpParentPage;
        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _item.setParentPage(_tmpParentPage);
        final String _tmpPubGuid;
        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
          _tmpPubGuid = null;
        } else {
          _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
        }
        _item.setPubGuid(_tmpPubGuid);
        final String _tmpIosPid;
        if (_cursor.isNull(_cursorIndexOfIosPid)) {
          _tmpIosPid = null;
        } else {
          _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
        }
        _item.setIosPid(_tmpIosPid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // The id is restored as stored, so a page from this list can be passed straight to delete
        // or replace.
        _item.setId(_tmpId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpContentDir;
        if (_cursor.isNull(_cursorIndexOfContentDir)) {
          _tmpContentDir = null;
        } else {
          _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
        }
        _item.setContentDir(_tmpContentDir);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final boolean _tmpIsBookmarked;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmpIsBookmarked = _tmp_18 != 0;
        _item.setBookmarked(_tmpIsBookmarked);
        final boolean _tmpIsDownloaded;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp_19 != 0;
        // isDownloaded is decoded like the other flags: nonzero is true and 0 is false.
        _item.setDownloaded(_tmpIsDownloaded);
        final String _tmpContentType_1;
        if (_cursor.isNull(_cursorIndexOfContentType_1)) {
          _tmpContentType_1 = null;
        } else {
          _tmpContentType_1 = _cursor.getString(_cursorIndexOfContentType_1);
        }
        _item.setPageType(_tmpContentType_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setUrl(_tmpDescription);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setKey(_tmpTitle);
        final boolean _tmpIsValid;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp_20 != 0;
        // _tmpIsValid carries the `isFromZip` cell in this reader as well.
        _item.setFromZip(_tmpIsValid);
        final boolean _tmpIsEncrypted;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        _tmpIsEncrypted = _tmp_21 != 0;
        _item.setEncrypted(_tmpIsEncrypted);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final long _tmpBookmarkedTime;
        _tmpBookmarkedTime = _cursor.getLong(_cursorIndexOfBookmarkedTime);
        _item.setBookmarkedTime(_tmpBookmarkedTime);
        _result.add(_item);
      }
      // An edition with no stored pages yields an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Delegates to the parent's getDistinctPages inside a transaction, so the reads it makes see one
   * database state. The list is returned as the parent built it.
   */
  @Override
  public List<TemplatePage> getDistinctPages(final String editionGuid, final String exclude) {
    __db.beginTransaction();
    try {
      List<TemplatePage> _result = super.getDistinctPages(editionGuid, exclude);
      // The transaction is marked successful even though the call only reads. This simply ends the
      // transaction normally.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent's getPages in a transaction. editionGuid, exclude and onlyDownloaded are
   * forwarded unchanged.
   */
  @Override
  public List<TemplatePage> getPages(final String editionGuid, final String exclude,
      final boolean onlyDownloaded) {
    __db.beginTransaction();
    try {
      List<TemplatePage> _result = super.getPages(editionGuid, exclude, onlyDownloaded);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent's getPage in a transaction. A null result from the parent passes straight
   * through.
   */
  @Override
  public TemplatePage getPage(final String editionGuid, final String pageId, final String iosPid) {
    __db.beginTransaction();
    try {
      TemplatePage _result = super.getPage(editionGuid, pageId, iosPid);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the page with the lowest pageNum in one edition whose originalTemplateName is none of
   * advert_html, advert, jpeg, pdf or advert_pdf, or null when no page qualifies.
   */
  @Override
  public TemplatePage getFirstNonAdvertPage(final String pubGuid) {
    // The bound argument, named pubGuid, is compared with the `editionGuid` column. A NULL
    // originalTemplateName makes every `!=` test NULL, so such pages are never chosen. LIMIT 1
    // after ORDER BY pageNum keeps only the first page: with qualifying pages 4, 2 and 7, it
    // returns page 2.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid` == ? AND `originalTemplateName` != 'advert_html'AND `originalTemplateName` != 'advert'AND `originalTemplateName` != 'jpeg'AND `originalTemplateName` != 'pdf' AND `originalTemplateName` != 'advert_pdf' ORDER BY pageNum LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL and the method returns null, because no row equals NULL.
    if (pubGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pubGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All columns are required even though at most one row is read.
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfInteractive = CursorUtil.getColumnIndexOrThrow(_cursor, "interactive");
      final int _cursorIndexOfDisableDoubleTap = CursorUtil.getColumnIndexOrThrow(_cursor, "disableDoubleTap");
      final int _cursorIndexOfDisableLoadInAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "disableLoadInAdvance");
      final int _cursorIndexOfIsPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfIsPage0 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPage0");
      final int _cursorIndexOfAdvertType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertType");
      final int _cursorIndexOfHighResImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "highResImageUrl");
      final int _cursorIndexOfPagesInImage = CursorUtil.getColumnIndexOrThrow(_cursor, "pagesInImage");
      final int _cursorIndexOfContentSections = CursorUtil.getColumnIndexOrThrow(_cursor, "contentsSectionsJson");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfIsCommentingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commentingEnabled");
      final int _cursorIndexOfCommentArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentArticleId");
      final int _cursorIndexOfCommentPublicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "commentPublicUrl");
      final int _cursorIndexOfCommentsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsShown");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfContentType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfBookmarkedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkedTime");
      // Assigned exactly once, either to a mapped page or to null.
      final TemplatePage _result;
      // LIMIT 1 means there is at most one row. If there is none, the else branch returns null.
      if(_cursor.moveToFirst()) {
        // The page is built inline here, not through toTemplatePage, so a missing column throws
        // instead of being skipped.
        _result = new TemplatePage();
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _result.setLevel(_tmpLevel);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _result.setSection(_tmpSection);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfArticles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArticles);
        }
        _result.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAdverts);
        }
        _result.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        final boolean _tmpIsFullPage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
        _tmpIsFullPage = _tmp_2 != 0;
        _result.setFullPage(_tmpIsFullPage);
        final int _tmpPlatformId;
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _result.setPlatformId(_tmpPlatformId);
        final String _tmpOriginalTemplateName;
        if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
          _tmpOriginalTemplateName = null;
        } else {
          _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
        }
        // This page's originalTemplateName is never null and never one of the five excluded names,
        // because of the WHERE clause.
        _result.setOriginalTemplateName(_tmpOriginalTemplateName);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _result.setTemplateName(_tmpTemplateName);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _result.setSectionColour(_tmpSectionColour);
        final int _tmpOrderBy;
        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
        _result.setOrderBy(_tmpOrderBy);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSectionType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSectionType);
        }
        // The section type is decoded from the `isSectionPage` cell, as in the list readers.
        _result.setSectionType(Converters.fromStringToSectionEnum(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPuzzles)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPuzzles);
        }
        _result.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHyperlinks)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfHyperlinks);
        }
        _result.setHyperlinks(Converters.fromStringToList(_tmp_5));
        final String _tmpAppendToUrl;
        if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
          _tmpAppendToUrl = null;
        } else {
          _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
        }
        _result.setAppendToUrl(_tmpAppendToUrl);
        final boolean _tmpIsExternal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExternal);
        _tmpIsExternal = _tmp_6 != 0;
        _result.setExternal(_tmpIsExternal);
        final boolean _tmpIsInteractive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInteractive);
        _tmpIsInteractive = _tmp_7 != 0;
        _result.setInteractive(_tmpIsInteractive);
        final boolean _tmpDisableDoubleTap;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDisableDoubleTap);
        _tmpDisableDoubleTap = _tmp_8 != 0;
        _result.setDisableDoubleTap(_tmpDisableDoubleTap);
        final boolean _tmpDisableLoadInAdvance;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfDisableLoadInAdvance);
        _tmpDisableLoadInAdvance = _tmp_9 != 0;
        _result.setDisableLoadInAdvance(_tmpDisableLoadInAdvance);
        final boolean _tmpIsPullout;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPullout);
        _tmpIsPullout = _tmp_10 != 0;
        _result.setPullout(_tmpIsPullout);
        final boolean _tmpIsPage0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPage0);
        _tmpIsPage0 = _tmp_11 != 0;
        _result.setPage0(_tmpIsPage0);
        final String _tmpAdvertType;
        if (_cursor.isNull(_cursorIndexOfAdvertType)) {
          _tmpAdvertType = null;
        } else {
          _tmpAdvertType = _cursor.getString(_cursorIndexOfAdvertType);
        }
        _result.setAdvertType(_tmpAdvertType);
        final String _tmpHighResImageUrl;
        if (_cursor.isNull(_cursorIndexOfHighResImageUrl)) {
          _tmpHighResImageUrl = null;
        } else {
          _tmpHighResImageUrl = _cursor.getString(_cursorIndexOfHighResImageUrl);
        }
        _result.setHighResImageUrl(_tmpHighResImageUrl);
        final int _tmpPagesInImage;
        _tmpPagesInImage = _cursor.getInt(_cursorIndexOfPagesInImage);
        _result.setPagesInImage(_tmpPagesInImage);
        final String _tmpContentSections;
        if (_cursor.isNull(_cursorIndexOfContentSections)) {
          _tmpContentSections = null;
        } else {
          _tmpContentSections = _cursor.getString(_cursorIndexOfContentSections);
        }
        _result.setContentsSectionsJson(_tmpContentSections);
        final String _tmpCustomUniqueId;
        if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
          _tmpCustomUniqueId = null;
        } else {
          _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
        }
        _result.setCustomUniqueId(_tmpCustomUniqueId);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _result.setAuthor(_tmpAuthor);
        final String _tmpCustomArticleId;
        if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
          _tmpCustomArticleId = null;
        } else {
          _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
        }
        _result.setCustomArticleId(_tmpCustomArticleId);
        final boolean _tmpIsCommentingEnabled;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsCommentingEnabled);
        _tmpIsCommentingEnabled = _tmp_12 != 0;
        _result.setCommentingEnabled(_tmpIsCommentingEnabled);
        final String _tmpCommentArticleId;
        if (_cursor.isNull(_cursorIndexOfCommentArticleId)) {
          _tmpCommentArticleId = null;
        } else {
          _tmpCommentArticleId = _cursor.getString(_cursorIndexOfCommentArticleId);
        }
        _result.setCommentArticleId(_tmpCommentArticleId);
        final String _tmpCommentPublicUrl;
        if (_cursor.isNull(_cursorIndexOfCommentPublicUrl)) {
          _tmpCommentPublicUrl = null;
        } else {
          _tmpCommentPublicUrl = _cursor.getString(_cursorIndexOfCommentPublicUrl);
        }
        _result.setCommentPublicUrl(_tmpCommentPublicUrl);
        final boolean _tmpIsCommentsShown;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCommentsShown);
        _tmpIsCommentsShown = _tmp_13 != 0;
        _result.setCommentsShown(_tmpIsCommentsShown);
        final boolean _tmpIsLoadedSafely;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfLoadedSafely);
        _tmpIsLoadedSafely = _tmp_14 != 0;
        _result.setLoadedSafely(_tmpIsLoadedSafely);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        // mediaObjects text is decoded through its converter, and NULL passes through as null.
        _result.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_15));
        final String _tmpMediaObjectsFileName;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
          _tmpMediaObjectsFileName = null;
        } else {
          _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
        }
        _result.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        final String _tmpMediaObjectsUrl;
        if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
          _tmpMediaObjectsUrl = null;
        } else {
          _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
        }
        _result.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        final String _tmpPageFileName;
        if (_cursor.isNull(_cursorIndexOfPageFileName)) {
          _tmpPageFileName = null;
        } else {
          _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
        }
        _result.setPageFileName(_tmpPageFileName);
        final boolean _tmpIsPreview;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsPreview);
        _tmpIsPreview = _tmp_16 != 0;
        _result.setPreview(_tmpIsPreview);
        final boolean _tmpIsSuggestDoublePageModeOn;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
        _tmpIsSuggestDoublePageModeOn = _tmp_17 != 0;
        _result.setSuggestDoublePageMode(_tmpIsSuggestDoublePageModeOn);
        final String _tmpThumbnailFileName;
        if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
          _tmpThumbnailFileName = null;
        } else {
          _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
        }
        _result.setThumbnailFileName(_tmpThumbnailFileName);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _result.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpThumbsPageId;
        if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
          _tmpThumbsPageId = null;
        } else {
          _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
        }
        _result.setThumbsPageId(_tmpThumbsPageId);
        final String _tmpViewId;
        if (_cursor.isNull(_cursorIndexOfViewId)) {
          _tmpViewId = null;
        } else {
          _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
        }
        _result.setViewId(_tmpViewId);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _result.setEditionGuid(_tmpEditionGuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _result.setPageCount(_tmpPageCount);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        // The lowest pageNum among the qualifying pages of the edition.
        _result.setPageNum(_tmpPageNum);
        final int _tmpParentPage;
        _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
        _result.setParentPage(_tmpParentPage);
        final String _tmpPubGuid;
        if (_cursor.isNull(_cursorIndexOfPubGuid)) {
          _tmpPubGuid = null;
        } else {
          _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
        }
        // pubGuid is restored from `uniqueId`, not from the argument of the same name.
        _result.setPubGuid(_tmpPubGuid);
        final String _tmpIosPid;
        if (_cursor.isNull(_cursorIndexOfIosPid)) {
          _tmpIosPid = null;
        } else {
          _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
        }
        _result.setIosPid(_tmpIosPid);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // The id of the chosen page, which can be passed to delete or replace.
        _result.setId(_tmpId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpContentDir;
        if (_cursor.isNull(_cursorIndexOfContentDir)) {
          _tmpContentDir = null;
        } else {
          _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
        }
        _result.setContentDir(_tmpContentDir);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _result.setContentType(_tmpContentType);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final boolean _tmpIsBookmarked;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmpIsBookmarked = _tmp_18 != 0;
        _result.setBookmarked(_tmpIsBookmarked);
        final boolean _tmpIsDownloaded;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp_19 != 0;
        // isDownloaded is decoded as nonzero means true.
        _result.setDownloaded(_tmpIsDownloaded);
        final String _tmpContentType_1;
        if (_cursor.isNull(_cursorIndexOfContentType_1)) {
          _tmpContentType_1 = null;
        } else {
          _tmpContentType_1 = _cursor.getString(_cursorIndexOfContentType_1);
        }
        _result.setPageType(_tmpContentType_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setUrl(_tmpDescription);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setKey(_tmpTitle);
        final boolean _tmpIsValid;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp_20 != 0;
        _result.setFromZip(_tmpIsValid);
        final boolean _tmpIsEncrypted;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        _tmpIsEncrypted = _tmp_21 != 0;
        _result.setEncrypted(_tmpIsEncrypted);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final long _tmpBookmarkedTime;
        _tmpBookmarkedTime = _cursor.getLong(_cursorIndexOfBookmarkedTime);
        // bookmarkedTime keeps its full 64-bit value through getLong.
        _result.setBookmarkedTime(_tmpBookmarkedTime);
      } else {
        // No page in the edition passed the template-name filter, or none exists at all.
        _result = null;
      }
      // Returns either a fully mapped page or null. Unlike toTemplatePage, every column is
      // required here.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every row of a caller-built query with toTemplatePage. On each page, columns the query
   * does not select keep TemplatePage's defaults.
   */
  @Override
  public List<TemplatePage> getList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The capacity is the cursor's row count. An empty result gives an empty list.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      // Each row is handed to toTemplatePage while the cursor is positioned on it.
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = toTemplatePage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns LiveData that runs the query when it is observed and again whenever one of the seven
   * listed tables changes. Each run emits the first row's page, or null.
   */
  @Override
  public LiveData<TemplatePage> getLive(final SupportSQLiteQuery query) {
    // Only changes to the named tables trigger a re-run, so a change to any other table the query
    // reads does not refresh the value. false means the callable runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<TemplatePage>() {
      @Override
      public TemplatePage call() {
        // The same query object runs again on every refresh, so its bound arguments stay those
        // given when the LiveData was created.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final TemplatePage _result;
          if (_cursor.moveToFirst()) {
            _result = toTemplatePage(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each run closes its own cursor, so no cursor is kept between refreshes.
          _cursor.close();
        }
      }
    });
  }

  /**
   * List form of getLive. It re-runs on changes to six tables, the same set as getLive without
   * TemplatePullout, and emits every mapped row.
   */
  @Override
  public LiveData<List<TemplatePage>> getLiveList(final SupportSQLiteQuery query) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection"}, false, new Callable<List<TemplatePage>>() {
      @Override
      public List<TemplatePage> call() {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // An empty result emits an empty list rather than null.
          final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplatePage _item;
            _item = toTemplatePage(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Reads the first column of the caller's query's first row as an int and returns whether it is
   * nonzero. If there is no row, it returns false.
   */
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is read by position, so the query must put the value to test first. A NULL
        // there reads as 0 and gives false. For example, a query selecting isBookmarked for a
        // bookmarked page gets 1 and returns true.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs a caller-built query through a cursor and reports the first column of its first row as a
   * boolean, or false if there are no rows. It has the same shape as isBookmarkedQuery.
   */
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The statement is run as a query with no transaction around it. Whether any row changes
    // depends on the SQL the caller passes.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Upserts every page in one transaction. Each page is inserted, or updated by id after a
   * uniqueness failure.
   */
  @Override
  public void upsert(final List<TemplatePage> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any page fails with an error other than a handled unique-constraint clash, the
      // exception leaves the transaction unmarked and nothing from the batch is committed.
      __upsertionAdapterOfTemplatePage.upsert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each page by id in one transaction. Pages with a null id or no matching row are passed
   * over without error.
   */
  @Override
  public void delete(final List<TemplatePage> pages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same prepared delete is rebound once per page, and the total deleted count is
      // discarded.
      __deletionAdapterOfTemplatePage.handleMultiple(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list: this class calls only static Converters methods, so no converter
   * instances need to be registered for it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
