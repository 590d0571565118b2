/*
 * Stores and reads article-activity data in SQLite through Room. SectionAsset rows go into
 * section_asset, single assets come back from asset, and assets joined with article_status come
 * back either as a full list or as paging sources. Each reader binds its arguments into a pooled
 * query, walks the cursor and rebuilds nested objects column by column. An embedded object is
 * created only when at least one of its own columns is non-NULL. Inserts and deletes run in their
 * own transactions, and the multi-step cache, refresh and unsave operations run the parent class's
 * logic inside a transaction opened here. One DataTypeConverter handles dates, tags, authors,
 * links and heading options.
 */
package uicomponents.core.repository.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import uicomponents.model.Asset;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.Layout;
import uicomponents.model.PageInfo;
import uicomponents.model.SectionAsset;
import uicomponents.model.article.ArticleStatus;

import kotlin.Unit;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import org.joda.time.DateTime;
import uicomponents.model.ArticleDates;
import uicomponents.model.AssetExtensions;
import uicomponents.model.AssetSummary;
import uicomponents.model.Author;
import uicomponents.model.Canonical;
import uicomponents.model.Category;
import uicomponents.model.FeaturedImages;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Headline;
import uicomponents.model.ImageAsset;
import uicomponents.model.ImageAssetData;
import uicomponents.model.Link;
import uicomponents.model.Participants;
import uicomponents.model.Published;
import uicomponents.model.Sponsor;
import uicomponents.model.Tag;
import uicomponents.model.Tags;
import uicomponents.model.Urls;
import uicomponents.model.articleactivity.AssetArticleStatus;
import androidx.paging.PagingSource;

/**
 * Concrete DAO over the database passed to the constructor. The insertion adapter and both delete
 * statements are built once and reused across calls. Each read borrows a pooled query object and
 * gives it back before returning. The blocking readers and writers run on the calling thread and
 * do their work before returning. The methods that take a Continuation return whatever object the
 * parent's implementation returns, inside a transaction boundary drawn here. The class-wide
 * warning suppression covers unchecked casts, such as the one in rethrow$ at the end of the class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  // Every query, statement and transaction in this class goes through this one database. Each
  // beginTransaction on it is paired with endTransaction in a finally block, so an exception
  // thrown between the two cannot leave a transaction open on the connection for later callers.
  // Readers use it for the cursor and for the suspending-transaction check. The paging sources
  // also hand it to LimitOffsetPagingSource, which queries it again for every page it loads.
  private final RoomDatabase __db;

  // Owns the compiled INSERT OR REPLACE for section_asset together with the bind logic that
  // flattens a SectionAsset into sixteen columns. insertSectionAsset is its only user in this
  // class. Keeping it in a field lets the compiled insert be reused for every section written,
  // instead of being prepared again on each call.
  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  // One converter shared by the insert binder and by all readers. Heading options and links are
  // written with fromHeadingOptions and fromAssetLinks and read back with toHeadingOptions and
  // toAssetLinks. Those pairs must agree with each other for a stored section config to come back
  // intact. The readers also use this converter to turn stored longs into DateTime values and
  // stored strings into tag and author lists. Any change to an encoding therefore also changes how
  // rows already on disk are decoded.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  // Compiled DELETE reused by deleteAsset. Its WHERE clause needs both assetId and sectionKey. One
  // call therefore removes an asset from a single section and leaves rows with the same id under
  // any other section key, for example the same article cached under both /recentlyRead and
  // /savedArticles.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAsset;

  // Compiled DELETE reused by deleteSectionAsset. It matches on the key column alone, so only
  // section_asset rows whose key equals the bound value are removed. It does not mention the asset
  // table at all.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionAsset;

  // Keeps the database, hands it to the parent and builds the three reusable statement holders. No
  // SQL is compiled in this constructor: each holder prepares its query against the database the
  // first time it is acquired. Because the same object is stored as __db and passed to super, the
  // parent and this class share one database.
  public ArticleActivityDao_Impl(Database __db) {
    super(__db);
    this.__db = __db;
    // Maps one SectionAsset to one flat row of sixteen columns: six scalar fields, two columns for
    // pageInfo, and eight config_ columns. The config columns cover the config's heading options,
    // heading, heading link, sponsor, links and the layout inside its display configuration.
    // getSectionAssetByKey performs the reverse mapping, and the two must be kept in step.
    this.__insertionAdapterOfSectionAsset = new EntityInsertionAdapter<SectionAsset>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a uniqueness constraint of section_asset, SQLite deletes the
        // conflicting row and then inserts this one. Writing a section a second time therefore
        // leaves only the later values. The placeholder order here is the order used by bind, with
        // description at 1 through config_name at 16. Reordering the column list without changing
        // the indexes in bind would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `section_asset` (`description`,`key`,`maxCount`,`sectionGroup`,`sectionOrder`,`contentUnitGroupName`,`endCursor`,`hasNextPage`,`config_headingOptions`,`config_heading`,`config_headingLink`,`config_sponsor`,`config_links`,`config_label`,`config_maxCount`,`config_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 16 for one SectionAsset. Every path through the nested null checks
      // binds every index it owns, NULL included. An absent PageInfo, Config, DisplayConfiguration
      // or Layout still produces explicit NULLs for each column it would have filled, so all
      // sixteen slots get a value for this row. Example: a SectionAsset with pageInfo and config
      // both null binds six scalar values followed by ten NULLs.
      @Override
      public void bind(SupportSQLiteStatement stmt, SectionAsset value) {
        // Optional strings take the bindNull branch when absent, so bindString is never handed a
        // null value.
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        // key is the column that getSectionAssetByKey and deleteSectionAsset match with `key`=?. A
        // row stored with a NULL key matches neither of them, because an equality test against
        // NULL is never true in SQL.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        // maxCount is a primitive int and is bound directly, with no null branch, so every stored
        // row has a number in this column. getSectionAssetByKey reads it back with getInt and no
        // isNull check, which matches this write.
        stmt.bindLong(3, value.getMaxCount());
        if (value.getSectionGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionGroup());
        }
        // sectionOrder is widened from int to long for bindLong, the only integer binder on the
        // statement. The reader narrows it back with getInt, so any int value makes the round trip
        // unchanged. Example: a sectionOrder of -3 is stored as -3 and read back as -3.
        stmt.bindLong(5, value.getSectionOrder());
        if (value.getContentUnitGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUnitGroupName());
        }
        // pageInfo becomes two columns. A missing PageInfo writes NULL to both, which
        // getSectionAssetByKey reads back as a null PageInfo. A present PageInfo always writes 0
        // or 1 to hasNextPage, so it comes back as a PageInfo even when its endCursor is null.
        // Example: PageInfo(null, false) is stored as NULL and 0 and is read back as
        // PageInfo(null, false), not as a missing PageInfo.
        final PageInfo _tmpPageInfo = value.getPageInfo();
        if (_tmpPageInfo != null) {
          if (_tmpPageInfo.getEndCursor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpPageInfo.getEndCursor());
          }
          // Booleans are stored as integers, with true as 1 and false as 0. The reader turns any
          // non-zero value back into true, so only 0 ever reads back as false.
          final int _tmp = _tmpPageInfo.getHasNextPage() ? 1 : 0;
          stmt.bindLong(8, _tmp);
        } else {
          // Both page columns are set to NULL together. That is exactly the pattern the reader
          // treats as no PageInfo; a NULL in only one of them would make the reader build a
          // PageInfo instead.
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Config fills columns 9 to 16. When the Config is present, every one of those eight slots
        // is still bound, either by value or as NULL, on each nested path below.
        final Config _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          // Heading options are stored as the string that fromHeadingOptions returns for them, and
          // a null result is bound as NULL. The reader later passes that string, or null for a
          // NULL column, to toHeadingOptions.
          final String _tmp_1 = __dataTypeConverter.fromHeadingOptions(_tmpConfig.getHeadingOptions());
          if (_tmp_1 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_1);
          }
          // Heading, heading link and sponsor are plain strings. Each is stored as it is in its
          // own column and is read back the same way by getSectionAssetByKey.
          if (_tmpConfig.getHeading() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpConfig.getHeading());
          }
          if (_tmpConfig.getHeadingLink() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpConfig.getHeadingLink());
          }
          if (_tmpConfig.getSponsor() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpConfig.getSponsor());
          }
          // Links are stored as the single string that fromAssetLinks builds from the list; a null
          // string becomes NULL. The reader rebuilds the list with toAssetLinks, so the list
          // survives only as far as that encoding and decoding preserve it.
          final String _tmp_2 = __dataTypeConverter.fromAssetLinks(_tmpConfig.getLinks());
          if (_tmp_2 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_2);
          }
          // Only the layout inside the display configuration is stored. A display configuration
          // whose layout is null writes the same three NULLs as a missing display configuration.
          // Both cases therefore read back from getSectionAssetByKey as a null
          // DisplayConfiguration, not as one with a null layout.
          final DisplayConfiguration _tmpDisplayConfiguration = _tmpConfig.getDisplayConfiguration();
          if (_tmpDisplayConfiguration != null) {
            final Layout _tmpLayout = _tmpDisplayConfiguration.getLayout();
            // A present layout always stores its primitive maxCount, so config_maxCount is
            // non-NULL. That alone makes the reader rebuild both the DisplayConfiguration and the
            // Layout, even when label and name are null. Example: Layout(null, 5, null) is stored
            // as NULL, 5, NULL and read back as Layout(null, 5, null).
            if (_tmpLayout != null) {
              if (_tmpLayout.getLabel() == null) {
                stmt.bindNull(14);
              } else {
                stmt.bindString(14, _tmpLayout.getLabel());
              }
              stmt.bindLong(15, _tmpLayout.getMaxCount());
              if (_tmpLayout.getName() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpLayout.getName());
              }
            } else {
              // Layout absent inside a present display configuration: the three layout columns are
              // set to NULL, so the row carries nothing the reader would turn into a layout.
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
            }
          } else {
            // No display configuration: the same three NULLs as an absent layout, so the reader
            // cannot tell these two cases apart.
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // No config: all eight config columns are NULL, which is the pattern
          // getSectionAssetByKey reads as a null Config. A Config can write the same eight NULLs
          // when its heading options and links encode to null, its three strings are null and it
          // has no layout. Such a Config also comes back as null rather than as an empty Config.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    // Statement holder for deleteAsset. Its two placeholders are assetId and then sectionKey, the
    // order in which deleteAsset binds them at indexes 1 and 2.
    this.__preparedStmtOfDeleteAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM asset WHERE assetId=? AND sectionKey=?";
        return _query;
      }
    };
    // Statement holder for deleteSectionAsset, with one placeholder. key is wrapped in backquotes
    // because KEY is an SQLite keyword, and the lookup in getSectionAssetByKey quotes it the same
    // way.
    this.__preparedStmtOfDeleteSectionAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM section_asset WHERE `key`=?";
        return _query;
      }
    };
  }

  // Lists converter classes that the database must supply for this DAO. The list is empty: the
  // only converter used here is the DataTypeConverter that this class constructs for itself in the
  // field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the parent's cacheRecentlyReadArticles inside one transaction. The writes it makes on
  // this thread before returning therefore commit together or roll back together. For this
  // Continuation-taking method the returned object is either the result or the coroutine
  // suspension marker, and it is handed back to the caller unchanged.
  @Override
  public Object cacheRecentlyReadArticles(final SectionAsset recentlyReadSection,
      final List<Asset> assetList, final List<ArticleStatus> savedArticleStatus,
      final Continuation<? super Unit> $completion) {
    // The transaction is opened before the try, so the finally block only ever ends a transaction
    // that this call actually began.
    __db.beginTransaction();
    final Object _result;
    try {
      // The parent's implementation does all the work; this override adds nothing but the
      // transaction boundary around it.
      _result = super.cacheRecentlyReadArticles(recentlyReadSection, assetList,
          savedArticleStatus, $completion);
      // Reached only if super returns without throwing. Without this mark, endTransaction would
      // roll back everything done since beginTransaction, even after a successful call.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path. It commits when the transaction was marked successful
      // and rolls back when super threw, after which the exception continues on to the caller.
      __db.endTransaction();
    }
    // The parent's result is returned only after the transaction has been ended.
    return _result;
  }

  // Same transaction boundary as cacheRecentlyReadArticles, here around the parent's
  // cacheSavedArticles. If super throws partway through, none of the rows it wrote within this
  // transaction remain afterwards.
  @Override
  public Object cacheSavedArticles(final SectionAsset savedSection, final List<Asset> assetList,
      final List<ArticleStatus> savedArticleStatus,
      final Continuation<? super Unit> $completion) {
    // If the caller already holds a transaction on this database, this one nests inside it. The
    // work is then committed only when the outermost transaction ends successfully.
    __db.beginTransaction();
    final Object _result;
    try {
      // savedSection, assetList and savedArticleStatus are passed to the parent exactly as
      // received; nothing is checked, filtered or copied here.
      _result = super.cacheSavedArticles(savedSection, assetList, savedArticleStatus,
          $completion);
      __db.setTransactionSuccessful();
    } finally {
      // A failure in super leaves the transaction unmarked, so ending it here rolls the parent's
      // writes back.
      __db.endTransaction();
    }
    return _result;
  }

  // Synchronous overload that runs the parent's clearAllSavedArticles() inside a transaction. It
  // shares its name with the Continuation-taking overload near the end of the class, which takes
  // an articleIds argument and returns an Object.
  @Override
  public void clearAllSavedArticles() {
    __db.beginTransaction();
    try {
      // The qualified ArticleActivityDao_Impl.super call selects the parent's implementation. An
      // unqualified clearAllSavedArticles() here would call this override again and recurse
      // without end.
      ArticleActivityDao_Impl.super.clearAllSavedArticles();
      // Marked successful only after the parent's work has returned normally; a throw skips this
      // line and leads to a rollback.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the asset row for one asset id in one section, in its own transaction. Null arguments
  // are bound as NULL. Because assetId=NULL is never true in SQL, a null id or key deletes nothing
  // rather than everything.
  @Override
  public void deleteAsset(final String assetId, final String sectionKey) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // in that case it throws instead of running the delete.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE. If another call holds it at that moment, acquire creates
    // a separate statement, so concurrent calls never overwrite each other's bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAsset.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens; only the execution has to run inside it.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    // Index 2 carries sectionKey, the second placeholder of the DELETE.
    _argIndex = 2;
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    // Even a single statement gets its own transaction so that it commits as one unit. If the
    // caller already holds a transaction, this one nests inside it.
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, and that count is discarded. Deleting an asset that is
      // not stored completes quietly, with no error and no signal to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and from inside the finally block, so the statement goes
      // back for reuse whether the delete succeeded or threw.
      __preparedStmtOfDeleteAsset.release(_stmt);
    }
  }

  // Deletes the section_asset row with the given key, using the same acquire, bind, transaction
  // and release order as deleteAsset. A null key is bound as NULL and therefore matches no row.
  @Override
  public void deleteSectionAsset(final String sectionKey) {
    // As in deleteAsset, this blocking write is refused from inside a suspending transaction
    // before any statement is borrowed.
    __db.assertNotSuspendingTransaction();
    // Borrows the compiled DELETE held by __preparedStmtOfDeleteSectionAsset. Acquire and the
    // release in the finally block must stay paired; an unreleased statement stays marked as in
    // use, and later calls would each get a newly prepared one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionAsset.acquire();
    int _argIndex = 1;
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, so an unknown key is not reported as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back before the statement is released for the next caller.
      __db.endTransaction();
      __preparedStmtOfDeleteSectionAsset.release(_stmt);
    }
  }


  // Looks up the single asset stored under both the given id and sectionKey and rebuilds it as an
  // Asset tree. Runs on the calling thread. Returns null when nothing matches, and a null id or
  // sectionKey is bound as NULL and so never matches.
  @Override
  public Asset getAsset(String id, String sectionKey) {
    final String _sql = "SELECT * FROM asset WHERE assetId=? AND sectionKey=?";
    // Borrows a query object from Room's pool, sized for two bound arguments. It must go back
    // through release, which the finally block does after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (sectionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionKey);
    }
    // Refuses the call when it is made from inside a suspending transaction, where this blocking
    // read is not allowed.
    __db.assertNotSuspendingTransaction();
    // Runs the query. false asks for the cursor as it is, without a copy, and null means no
    // cancellation signal. Everything after this line sits in the try, so the cursor is always
    // closed and the query always released.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException when a name is missing from the result, so a renamed
      // column fails here instead of silently reading the wrong position.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      // The category_ columns hold the embedded Category: its id and name, its external url, a
      // canonical path and brand, and four published path and brand pairs, thirteen columns in
      // all.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
      // The four category published pairs get the index suffixes _1 to _4 in column order, and
      // they are passed to Published in that same order further down.
      final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
      final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
      final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
      final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
      final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
      final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
      final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
      final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
      // Four timestamp columns stored as integers. Each one is read as a Long and handed to
      // toDateTime to become a DateTime.
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
      final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      // secondaryTag holds the whole secondary tag list as one encoded string. The five
      // primaryTag_ columns hold the primary tag one field per column.
      final int _cursorIndexOfAssetTags = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
      // Each featured image format uses ten columns with its own prefix: a url plus nine data
      // fields. Index variables carry one suffix per format, none for landscape16x9, _1 for
      // landscape3x2, _2 for portrait2x3 and _3 for square1x1. The id indexes are the exception
      // and run from _1 to _4.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
      final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
      final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
      final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
      final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
      final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
      final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
      final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
      final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
      final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
      final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
      final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
      final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
      final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
      final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
      final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
      final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
      final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
      final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
      final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
      final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
      final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
      final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
      final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
      final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
      final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
      final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
      final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
      final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
      final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
      final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
      // These unprefixed columns belong to the asset's own sponsor and Urls, not to its category.
      // Their suffixes continue on from the category's: _5 is the canonical pair and _6 to _9 are
      // the four published pairs.
      final int _cursorIndexOfName_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
      final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
      final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
      final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
      final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
      final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
      final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
      final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
      final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
      final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
      // authors holds the encoded author list for Participants, while numberOfStories and promo
      // feed AssetExtensions.
      final int _cursorIndexOfAssetAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      final int _cursorIndexOfNumberOfStories = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfStories");
      final int _cursorIndexOfPromo = CursorUtil.getColumnIndexOrThrow(_cursor, "promo");
      final Asset _result;
      // Only the first row is mapped. An empty result gives null, and if more than one row
      // matched, the rest are ignored.
      if(_cursor.moveToFirst()) {
        // Every nullable column is tested with isNull before it is read, so SQL NULL becomes Java
        // null. These six plain strings go straight into the Asset constructor.
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final String _tmpAssetType;
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _tmpAssetType = null;
        } else {
          _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpSectionKey;
        if (_cursor.isNull(_cursorIndexOfSectionKey)) {
          _tmpSectionKey = null;
        } else {
          _tmpSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
        }
        final String _tmpSectionAbout;
        if (_cursor.isNull(_cursorIndexOfSectionAbout)) {
          _tmpSectionAbout = null;
        } else {
          _tmpSectionAbout = _cursor.getString(_cursorIndexOfSectionAbout);
        }
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        // Category is built when any of its thirteen columns is non-NULL and is null only when all
        // of them are. Example: a row whose only category value is category_name gives a Category
        // with that name, an id taken from category_id, and null Urls, because all eleven url
        // columns are NULL.
        final Category _tmpCategory;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
          final long _tmpId;
          // The id is a primitive long read with no isNull check. The Category therefore always
          // receives a number here, even when category_id itself is NULL and only some other
          // category column is set.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // Urls exists when the external column or any canonical or published column is set. Its
          // parts are independent of each other. A row with only category_external set gives
          // Urls(null, external, null), because the constructor takes canonical, external and
          // published in that order.
          final Urls _tmpUrls;
          if (! (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
            final String _tmpExternal;
            if (_cursor.isNull(_cursorIndexOfExternal)) {
              _tmpExternal = null;
            } else {
              _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
            }
            // Canonical needs just one of its two columns. A path without a brand gives
            // Canonical(path, null), and a brand without a path gives Canonical(null, brand).
            final Canonical _tmpCanonical;
            if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand))) {
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              final String _tmpBrand;
              if (_cursor.isNull(_cursorIndexOfBrand)) {
                _tmpBrand = null;
              } else {
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
              }
              _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
            }  else  {
              _tmpCanonical = null;
            }
            // Published exists when any of its four path and brand pairs is set, and each pair
            // becomes its own Canonical or null. Example: only the second pair's path set gives
            // Published(null, Canonical(path, null), null, null).
            final Published _tmpPublished;
            if (! (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
              final Canonical _tmpSmh;
              if (! (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1))) {
                final String _tmpPath_1;
                if (_cursor.isNull(_cursorIndexOfPath_1)) {
                  _tmpPath_1 = null;
                } else {
                  _tmpPath_1 = _cursor.getString(_cursorIndexOfPath_1);
                }
                final String _tmpBrand_1;
                if (_cursor.isNull(_cursorIndexOfBrand_1)) {
                  _tmpBrand_1 = null;
                } else {
                  _tmpBrand_1 = _cursor.getString(_cursorIndexOfBrand_1);
                }
                _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
              }  else  {
                _tmpSmh = null;
              }
              final Canonical _tmpTheage;
              if (! (_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2))) {
                final String _tmpPath_2;
                if (_cursor.isNull(_cursorIndexOfPath_2)) {
                  _tmpPath_2 = null;
                } else {
                  _tmpPath_2 = _cursor.getString(_cursorIndexOfPath_2);
                }
                final String _tmpBrand_2;
                if (_cursor.isNull(_cursorIndexOfBrand_2)) {
                  _tmpBrand_2 = null;
                } else {
                  _tmpBrand_2 = _cursor.getString(_cursorIndexOfBrand_2);
                }
                _tmpTheage = new Canonical(_tmpPath_2,_tmpBrand_2);
              }  else  {
                _tmpTheage = null;
              }
              final Canonical _tmpCanberratimes;
              if (! (_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3))) {
                final String _tmpPath_3;
                if (_cursor.isNull(_cursorIndexOfPath_3)) {
                  _tmpPath_3 = null;
                } else {
                  _tmpPath_3 = _cursor.getString(_cursorIndexOfPath_3);
                }
                final String _tmpBrand_3;
                if (_cursor.isNull(_cursorIndexOfBrand_3)) {
                  _tmpBrand_3 = null;
                } else {
                  _tmpBrand_3 = _cursor.getString(_cursorIndexOfBrand_3);
                }
                _tmpCanberratimes = new Canonical(_tmpPath_3,_tmpBrand_3);
              }  else  {
                _tmpCanberratimes = null;
              }
              final Canonical _tmpWatoday;
              if (! (_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpPath_4;
                if (_cursor.isNull(_cursorIndexOfPath_4)) {
                  _tmpPath_4 = null;
                } else {
                  _tmpPath_4 = _cursor.getString(_cursorIndexOfPath_4);
                }
                final String _tmpBrand_4;
                if (_cursor.isNull(_cursorIndexOfBrand_4)) {
                  _tmpBrand_4 = null;
                } else {
                  _tmpBrand_4 = _cursor.getString(_cursorIndexOfBrand_4);
                }
                _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
              }  else  {
                _tmpWatoday = null;
              }
              // The four Canonical values are passed in column-pair order _1 to _4. Published is
              // positional, so reordering the columns needs the same change here.
              _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberratimes,_tmpWatoday);
            }  else  {
              _tmpPublished = null;
            }
            _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
          }  else  {
            _tmpUrls = null;
          }
          // Category takes the id, the name and the Urls built above. The Urls may be null while
          // the Category itself is not.
          _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
        }  else  {
          _tmpCategory = null;
        }
        // ArticleDates exists when any of the four timestamps is set. Each timestamp reaches
        // toDateTime as a boxed Long, null for a NULL column, and the converter's result is stored
        // in that field. Example: with only modified set, ArticleDates gets the converted modified
        // value, and its other three fields get whatever toDateTime returns for null.
        final ArticleDates _tmpDate;
        if (! (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
          final DateTime _tmpPublished_1;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPublished);
          }
          // Passing a boxed Long lets a NULL column reach the converter as null rather than as 0.
          // The converter's result is kept exactly as returned, null included.
          final DateTime _tmp_1 = __dataTypeConverter.toDateTime(_tmp);
          if (_tmp_1 != null) {
            _tmpPublished_1 = _tmp_1;
          } else {
            _tmpPublished_1 = null;
          }
          final DateTime _tmpModified;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfModified);
          }
          final DateTime _tmp_3 = __dataTypeConverter.toDateTime(_tmp_2);
          if (_tmp_3 != null) {
            _tmpModified = _tmp_3;
          } else {
            _tmpModified = null;
          }
          final DateTime _tmpFirstPublished;
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfFirstPublished);
          }
          final DateTime _tmp_5 = __dataTypeConverter.toDateTime(_tmp_4);
          if (_tmp_5 != null) {
            _tmpFirstPublished = _tmp_5;
          } else {
            _tmpFirstPublished = null;
          }
          final DateTime _tmpLastPostPublished;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfLastPostPublished);
          }
          final DateTime _tmp_7 = __dataTypeConverter.toDateTime(_tmp_6);
          if (_tmp_7 != null) {
            _tmpLastPostPublished = _tmp_7;
          } else {
            _tmpLastPostPublished = null;
          }
          // ArticleDates takes published, modified, first published and last post published, the
          // same order as the columns.
          _tmpDate = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
        }  else  {
          _tmpDate = null;
        }
        final AssetSummary _tmpSummary;
        // AssetSummary exists when about, byline, live or headline is set. Its constructor takes
        // about, headline, byline and live, so the headline goes second even though it is read
        // last.
        if (! (_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline))) {
          final String _tmpAbout;
          if (_cursor.isNull(_cursorIndexOfAbout)) {
            _tmpAbout = null;
          } else {
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
          }
          final String _tmpByline;
          if (_cursor.isNull(_cursorIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _cursor.getString(_cursorIndexOfByline);
          }
          // live is stored as an integer but kept three-valued: NULL stays null, 0 becomes false
          // and any other value becomes true. Both 1 and 2, for example, read back as true.
          final Boolean _tmpLive;
          final Integer _tmp_8;
          if (_cursor.isNull(_cursorIndexOfLive)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getInt(_cursorIndexOfLive);
          }
          _tmpLive = _tmp_8 == null ? null : _tmp_8 != 0;
          // Headline wraps the single headline column and exists only when that column holds a
          // value. A summary with only about set therefore has a null Headline.
          final Headline _tmpHeadline;
          if (! (_cursor.isNull(_cursorIndexOfHeadline))) {
            final String _tmpHeadline_1;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpHeadline_1 = null;
            } else {
              _tmpHeadline_1 = _cursor.getString(_cursorIndexOfHeadline);
            }
            _tmpHeadline = new Headline(_tmpHeadline_1);
          }  else  {
            _tmpHeadline = null;
          }
          _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
        }  else  {
          _tmpSummary = null;
        }
        final Tags _tmpTags;
        // Tags exists when the secondary tag string or any primary tag column is set. When only
        // primary columns are set, toAssetTags is still called and receives null, and whatever it
        // returns becomes the secondary list.
        if (! (_cursor.isNull(_cursorIndexOfAssetTags) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
          final List<Tag> _tmpSecondary;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfAssetTags)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfAssetTags);
          }
          // toAssetTags decodes the stored string into the list of secondary tags. Its result,
          // including whatever it gives for null, is passed through unchanged.
          _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_9);
          final Tag _tmpPrimary;
          // A primary Tag is built from its five columns when at least one of them is set.
          // Otherwise Tags gets a null primary alongside the decoded secondary list.
          if (! (_cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            // Tag takes context, description, display name, name and public id, the same order as
            // the primaryTag_ columns.
            _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
          }  else  {
            _tmpPrimary = null;
          }
          _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
        }  else  {
          _tmpTags = null;
        }
        final FeaturedImages _tmpFeaturedImages;
        // FeaturedImages exists when any of the forty image columns is set, and it then always
        // gets all four format slots assigned. Each slot is null unless one of its own ten columns
        // is set. Example: only square1x1_url set gives a FeaturedImages whose square slot holds
        // that url with null data, and whose other three slots are null.
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
          final ImageAsset _tmpLandscape16x9;
          // An ImageAsset for landscape16x9 exists when its url or any of its nine data columns is
          // set.
          if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
            final ImageAssetData _tmpData;
            // ImageAssetData needs one of the nine non-url columns, so an image stored with only a
            // url gets null data.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              // Numeric image fields are boxed so that NULL survives: aspect and zoom as Double,
              // crop width and both offsets as Integer. A stored 0 therefore stays 0 and is never
              // confused with a missing value.
              final Double _tmpAspect;
              if (_cursor.isNull(_cursorIndexOfAspect)) {
                _tmpAspect = null;
              } else {
                _tmpAspect = _cursor.getDouble(_cursorIndexOfAspect);
              }
              final Integer _tmpCropWidth;
              if (_cursor.isNull(_cursorIndexOfCropWidth)) {
                _tmpCropWidth = null;
              } else {
                _tmpCropWidth = _cursor.getInt(_cursorIndexOfCropWidth);
              }
              final Integer _tmpOffsetX;
              if (_cursor.isNull(_cursorIndexOfOffsetX)) {
                _tmpOffsetX = null;
              } else {
                _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
              }
              final Integer _tmpOffsetY;
              if (_cursor.isNull(_cursorIndexOfOffsetY)) {
                _tmpOffsetY = null;
              } else {
                _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
              }
              final Double _tmpZoom;
              if (_cursor.isNull(_cursorIndexOfZoom)) {
                _tmpZoom = null;
              } else {
                _tmpZoom = _cursor.getDouble(_cursorIndexOfZoom);
              }
              // autoCrop follows the same three-valued rule as live: NULL gives null, 0 gives
              // false and anything else gives true.
              final Boolean _tmpAutoCrop;
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfAutoCrop);
              }
              _tmpAutoCrop = _tmp_10 == null ? null : _tmp_10 != 0;
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              // ImageAssetData takes id, file name, aspect, crop width, offset x, offset y, zoom,
              // auto-crop and mime type, matching the column order.
              _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            }  else  {
              _tmpData = null;
            }
            // ImageAsset is created with its no-argument constructor and filled through setUrl and
            // setData. This differs from the embedded types above, which take every value through
            // their constructors.
            _tmpLandscape16x9 = new ImageAsset();
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _tmpLandscape16x9.setUrl(_tmpUrl);
            _tmpLandscape16x9.setData(_tmpData);
          }  else  {
            _tmpLandscape16x9 = null;
          }
          // landscape3x2 repeats the same ten-column rule with its _1 indexes. Whether it exists
          // does not depend on landscape16x9.
          final ImageAsset _tmpLandscape3x2;
          if (! (_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
            final ImageAssetData _tmpData_1;
            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpFileName_1;
              if (_cursor.isNull(_cursorIndexOfFileName_1)) {
                _tmpFileName_1 = null;
              } else {
                _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
              }
              final Double _tmpAspect_1;
              if (_cursor.isNull(_cursorIndexOfAspect_1)) {
                _tmpAspect_1 = null;
              } else {
                _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfAspect_1);
              }
              final Integer _tmpCropWidth_1;
              if (_cursor.isNull(_cursorIndexOfCropWidth_1)) {
                _tmpCropWidth_1 = null;
              } else {
                _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfCropWidth_1);
              }
              final Integer _tmpOffsetX_1;
              if (_cursor.isNull(_cursorIndexOfOffsetX_1)) {
                _tmpOffsetX_1 = null;
              } else {
                _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfOffsetX_1);
              }
              final Integer _tmpOffsetY_1;
              if (_cursor.isNull(_cursorIndexOfOffsetY_1)) {
                _tmpOffsetY_1 = null;
              } else {
                _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfOffsetY_1);
              }
              final Double _tmpZoom_1;
              if (_cursor.isNull(_cursorIndexOfZoom_1)) {
                _tmpZoom_1 = null;
              } else {
                _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfZoom_1);
              }
              final Boolean _tmpAutoCrop_1;
              final Integer _tmp_11;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
              }
              _tmpAutoCrop_1 = _tmp_11 == null ? null : _tmp_11 != 0;
              final String _tmpMimeType_1;
              if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
              }
              _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
            }  else  {
              _tmpData_1 = null;
            }
            _tmpLandscape3x2 = new ImageAsset();
            final String _tmpUrl_1;
            if (_cursor.isNull(_cursorIndexOfUrl_1)) {
              _tmpUrl_1 = null;
            } else {
              _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
            }
            _tmpLandscape3x2.setUrl(_tmpUrl_1);
            _tmpLandscape3x2.setData(_tmpData_1);
          }  else  {
            _tmpLandscape3x2 = null;
          }
          // portrait2x3 uses the _2 indexes, except for its id, which uses _3.
          final ImageAsset _tmpPortrait2x3;
          if (! (_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
            final ImageAssetData _tmpData_2;
            if (! (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
              final String _tmpId_3;
              if (_cursor.isNull(_cursorIndexOfId_3)) {
                _tmpId_3 = null;
              } else {
                _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
              }
              final String _tmpFileName_2;
              if (_cursor.isNull(_cursorIndexOfFileName_2)) {
                _tmpFileName_2 = null;
              } else {
                _tmpFileName_2 = _cursor.getString(_cursorIndexOfFileName_2);
              }
              final Double _tmpAspect_2;
              if (_cursor.isNull(_cursorIndexOfAspect_2)) {
                _tmpAspect_2 = null;
              } else {
                _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfAspect_2);
              }
              final Integer _tmpCropWidth_2;
              if (_cursor.isNull(_cursorIndexOfCropWidth_2)) {
                _tmpCropWidth_2 = null;
              } else {
                _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfCropWidth_2);
              }
              final Integer _tmpOffsetX_2;
              if (_cursor.isNull(_cursorIndexOfOffsetX_2)) {
                _tmpOffsetX_2 = null;
              } else {
                _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfOffsetX_2);
              }
              final Integer _tmpOffsetY_2;
              if (_cursor.isNull(_cursorIndexOfOffsetY_2)) {
                _tmpOffsetY_2 = null;
              } else {
                _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfOffsetY_2);
              }
              final Double _tmpZoom_2;
              if (_cursor.isNull(_cursorIndexOfZoom_2)) {
                _tmpZoom_2 = null;
              } else {
                _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfZoom_2);
              }
              final Boolean _tmpAutoCrop_2;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
              }
              _tmpAutoCrop_2 = _tmp_12 == null ? null : _tmp_12 != 0;
              final String _tmpMimeType_2;
              if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
              }
              _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
            }  else  {
              _tmpData_2 = null;
            }
            _tmpPortrait2x3 = new ImageAsset();
            final String _tmpUrl_2;
            if (_cursor.isNull(_cursorIndexOfUrl_2)) {
              _tmpUrl_2 = null;
            } else {
              _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_2);
            }
            _tmpPortrait2x3.setUrl(_tmpUrl_2);
            _tmpPortrait2x3.setData(_tmpData_2);
          }  else  {
            _tmpPortrait2x3 = null;
          }
          // square1x1 uses the _3 indexes, except for its id, which uses _4.
          final ImageAsset _tmpSquare1x1;
          if (! (_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
            final ImageAssetData _tmpData_3;
            if (! (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
              final String _tmpId_4;
              if (_cursor.isNull(_cursorIndexOfId_4)) {
                _tmpId_4 = null;
              } else {
                _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
              }
              final String _tmpFileName_3;
              if (_cursor.isNull(_cursorIndexOfFileName_3)) {
                _tmpFileName_3 = null;
              } else {
                _tmpFileName_3 = _cursor.getString(_cursorIndexOfFileName_3);
              }
              final Double _tmpAspect_3;
              if (_cursor.isNull(_cursorIndexOfAspect_3)) {
                _tmpAspect_3 = null;
              } else {
                _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfAspect_3);
              }
              final Integer _tmpCropWidth_3;
              if (_cursor.isNull(_cursorIndexOfCropWidth_3)) {
                _tmpCropWidth_3 = null;
              } else {
                _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfCropWidth_3);
              }
              final Integer _tmpOffsetX_3;
              if (_cursor.isNull(_cursorIndexOfOffsetX_3)) {
                _tmpOffsetX_3 = null;
              } else {
                _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfOffsetX_3);
              }
              final Integer _tmpOffsetY_3;
              if (_cursor.isNull(_cursorIndexOfOffsetY_3)) {
                _tmpOffsetY_3 = null;
              } else {
                _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfOffsetY_3);
              }
              final Double _tmpZoom_3;
              if (_cursor.isNull(_cursorIndexOfZoom_3)) {
                _tmpZoom_3 = null;
              } else {
                _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfZoom_3);
              }
              final Boolean _tmpAutoCrop_3;
              final Integer _tmp_13;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
              }
              _tmpAutoCrop_3 = _tmp_13 == null ? null : _tmp_13 != 0;
              final String _tmpMimeType_3;
              if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpMimeType_3 = null;
              } else {
                _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
              }
              _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
            }  else  {
              _tmpData_3 = null;
            }
            _tmpSquare1x1 = new ImageAsset();
            final String _tmpUrl_3;
            if (_cursor.isNull(_cursorIndexOfUrl_3)) {
              _tmpUrl_3 = null;
            } else {
              _tmpUrl_3 = _cursor.getString(_cursorIndexOfUrl_3);
            }
            _tmpSquare1x1.setUrl(_tmpUrl_3);
            _tmpSquare1x1.setData(_tmpData_3);
          }  else  {
            _tmpSquare1x1 = null;
          }
          // All four slots are assigned, null included, so every field of the new FeaturedImages
          // reflects this row.
          _tmpFeaturedImages = new FeaturedImages();
          _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9);
          _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2);
          _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3);
          _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1);
        }  else  {
          _tmpFeaturedImages = null;
        }
        // Sponsor comes only from the unprefixed name column and is null when that column is NULL.
        // This reader therefore never produces a Sponsor with a null name.
        final Sponsor _tmpSponsor;
        if (!(_cursor.isNull(_cursorIndexOfName_4))) {
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfName_4)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfName_4);
          }
          _tmpSponsor = new Sponsor(_tmpName_2);
        }  else  {
          _tmpSponsor = null;
        }
        // The asset's own Urls follows the same rules as the category's Urls but reads the
        // unprefixed columns. The two are independent: an asset can have a category with Urls and
        // no Urls of its own, or the other way round.
        final Urls _tmpUrls_1;
        if (! (_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
          final String _tmpExternal_1;
          if (_cursor.isNull(_cursorIndexOfExternal_1)) {
            _tmpExternal_1 = null;
          } else {
            _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
          }
          final Canonical _tmpCanonical_1;
          if (! (_cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5))) {
            final String _tmpPath_5;
            if (_cursor.isNull(_cursorIndexOfPath_5)) {
              _tmpPath_5 = null;
            } else {
              _tmpPath_5 = _cursor.getString(_cursorIndexOfPath_5);
            }
            final String _tmpBrand_5;
            if (_cursor.isNull(_cursorIndexOfBrand_5)) {
              _tmpBrand_5 = null;
            } else {
              _tmpBrand_5 = _cursor.getString(_cursorIndexOfBrand_5);
            }
            _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
          }  else  {
            _tmpCanonical_1 = null;
          }
          // Published for the asset depends only on the _6 to _9 pairs; the category's published
          // columns play no part in it.
          final Published _tmpPublished_2;
          if (! (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
            final Canonical _tmpSmh_1;
            if (! (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6))) {
              final String _tmpPath_6;
              if (_cursor.isNull(_cursorIndexOfPath_6)) {
                _tmpPath_6 = null;
              } else {
                _tmpPath_6 = _cursor.getString(_cursorIndexOfPath_6);
              }
              final String _tmpBrand_6;
              if (_cursor.isNull(_cursorIndexOfBrand_6)) {
                _tmpBrand_6 = null;
              } else {
                _tmpBrand_6 = _cursor.getString(_cursorIndexOfBrand_6);
              }
              _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
            }  else  {
              _tmpSmh_1 = null;
            }
            final Canonical _tmpTheage_1;
            if (! (_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7))) {
              final String _tmpPath_7;
              if (_cursor.isNull(_cursorIndexOfPath_7)) {
                _tmpPath_7 = null;
              } else {
                _tmpPath_7 = _cursor.getString(_cursorIndexOfPath_7);
              }
              final String _tmpBrand_7;
              if (_cursor.isNull(_cursorIndexOfBrand_7)) {
                _tmpBrand_7 = null;
              } else {
                _tmpBrand_7 = _cursor.getString(_cursorIndexOfBrand_7);
              }
              _tmpTheage_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
            }  else  {
              _tmpTheage_1 = null;
            }
            final Canonical _tmpCanberratimes_1;
            if (! (_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8))) {
              final String _tmpPath_8;
              if (_cursor.isNull(_cursorIndexOfPath_8)) {
                _tmpPath_8 = null;
              } else {
                _tmpPath_8 = _cursor.getString(_cursorIndexOfPath_8);
              }
              final String _tmpBrand_8;
              if (_cursor.isNull(_cursorIndexOfBrand_8)) {
                _tmpBrand_8 = null;
              } else {
                _tmpBrand_8 = _cursor.getString(_cursorIndexOfBrand_8);
              }
              _tmpCanberratimes_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
            }  else  {
              _tmpCanberratimes_1 = null;
            }
            final Canonical _tmpWatoday_1;
            if (! (_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
              final String _tmpPath_9;
              if (_cursor.isNull(_cursorIndexOfPath_9)) {
                _tmpPath_9 = null;
              } else {
                _tmpPath_9 = _cursor.getString(_cursorIndexOfPath_9);
              }
              final String _tmpBrand_9;
              if (_cursor.isNull(_cursorIndexOfBrand_9)) {
                _tmpBrand_9 = null;
              } else {
                _tmpBrand_9 = _cursor.getString(_cursorIndexOfBrand_9);
              }
              _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
            }  else  {
              _tmpWatoday_1 = null;
            }
            _tmpPublished_2 = new Published(_tmpSmh_1,_tmpTheage_1,_tmpCanberratimes_1,_tmpWatoday_1);
          }  else  {
            _tmpPublished_2 = null;
          }
          _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
        }  else  {
          _tmpUrls_1 = null;
        }
        // Participants wraps the author list and is null only when authors is NULL. Any stored
        // string, even one that encodes an empty list, gives a Participants holding whatever
        // toAssetAuthors returns for it.
        final Participants _tmpParticipants;
        if (!(_cursor.isNull(_cursorIndexOfAssetAuthors))) {
          final List<Author> _tmpAuthors;
          final String _tmp_14;
          if (_cursor.isNull(_cursorIndexOfAssetAuthors)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getString(_cursorIndexOfAssetAuthors);
          }
          _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_14);
          _tmpParticipants = new Participants(_tmpAuthors);
        }  else  {
          _tmpParticipants = null;
        }
        // AssetExtensions exists when numberOfStories or promo is set, and it is filled through
        // setters. numberOfStories is boxed, so a missing count stays null instead of becoming 0.
        final AssetExtensions _tmpExtensions;
        if (! (_cursor.isNull(_cursorIndexOfNumberOfStories) && _cursor.isNull(_cursorIndexOfPromo))) {
          _tmpExtensions = new AssetExtensions();
          final Integer _tmpNumberOfStories;
          if (_cursor.isNull(_cursorIndexOfNumberOfStories)) {
            _tmpNumberOfStories = null;
          } else {
            _tmpNumberOfStories = _cursor.getInt(_cursorIndexOfNumberOfStories);
          }
          _tmpExtensions.setNumberOfStories(_tmpNumberOfStories);
          final String _tmpPromo;
          if (_cursor.isNull(_cursorIndexOfPromo)) {
            _tmpPromo = null;
          } else {
            _tmpPromo = _cursor.getString(_cursorIndexOfPromo);
          }
          _tmpExtensions.setPromo(_tmpPromo);
        }  else  {
          _tmpExtensions = null;
        }
        // Asset takes fifteen positional values: id, type, category, dates, summary, tags,
        // featured images, label, sponsor, urls, participants, section key, section about, sub
        // type and extensions. Unlike its parts, the Asset itself is built for any first row
        // found, even one whose columns are all NULL.
        _result = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDate,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpExtensions);
      } else {
        // No row stored for that id and section key.
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether the mapping finished or threw: the cursor is closed, and then the pooled
      // query is released for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Pages through assets in the /recentlyRead section joined with their article_status rows. Only
  // rows with a recentlyReadTime are kept, most recent first. LimitOffsetPagingSource runs the
  // query with LIMIT and OFFSET for each page and invalidates itself when asset or article_status
  // changes, so a write to either table leads the pager to ask for a new source.
  @Override
  public PagingSource<Integer, AssetArticleStatus> getRecentlyReadArticlesPaged() {
    // The join condition sits in the WHERE clause: assetId must equal articleId. Rows with equal
    // recentlyReadTime have no defined order relative to each other.
    final String _sql = "\n"
            + "        SELECT * FROM asset INNER JOIN article_status\n"
            + "        WHERE asset.sectionKey = \"/recentlyRead\"\n"
            + "        AND asset.assetId = article_status.articleId\n"
            + "        AND article_status.recentlyReadTime IS NOT NULL\n"
            + "        ORDER BY article_status.recentlyReadTime DESC\n"
            + "        ";
    // No arguments to bind, because the section key is written directly into the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // asset and article_status are the tables watched for changes.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset","article_status") {
      // Turns one page of rows into AssetArticleStatus pairs. The loop starts with moveToNext, so
      // it expects the cursor before its first row, and it leaves closing the cursor to the paging
      // source.
      @Override
      public List<AssetArticleStatus> convertRows(Cursor cursor) {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "subType");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
        final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(cursor, "category_external");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_path");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_brand");
        final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_path");
        final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_brand");
        final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_path");
        final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_brand");
        final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_path");
        final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_brand");
        final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_path");
        final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_brand");
        final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(cursor, "firstPublished");
        final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(cursor, "lastPostPublished");
        final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(cursor, "about");
        final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
        final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(cursor, "live");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
        final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryTag");
        final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_context");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_description");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_displayName");
        final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_name");
        final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_publicId");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_url");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_id");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_fileName");
        final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_aspect");
        final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_cropWidth");
        final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetX");
        final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetY");
        final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_zoom");
        final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_autoCrop");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_mimeType");
        final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_url");
        final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_id");
        final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_fileName");
        final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_aspect");
        final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_cropWidth");
        final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetX");
        final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetY");
        final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_zoom");
        final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_autoCrop");
        final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_mimeType");
        final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_url");
        final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_id");
        final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_fileName");
        final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_aspect");
        final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_cropWidth");
        final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetX");
        final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetY");
        final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_zoom");
        final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_autoCrop");
        final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_mimeType");
        final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_url");
        final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_id");
        final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_fileName");
        final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_aspect");
        final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_cropWidth");
        final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetX");
        final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetY");
        final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_zoom");
        final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_autoCrop");
        final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_mimeType");
        final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(cursor, "external");
        final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_path");
        final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_brand");
        final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_path");
        final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_brand");
        final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_path");
        final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_brand");
        final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_path");
        final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_brand");
        final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_path");
        final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_brand");
        final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
        final int _cursorIndexOfNumberOfStories = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfStories");
        final int _cursorIndexOfPromo = CursorUtil.getColumnIndexOrThrow(cursor, "promo");
        // articleId through recentlyReadTime come from the article_status side of the join. They
        // are read from the same cursor row as the asset columns above.
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyReadTime");
        // Sized to the page's row count; exactly one entry is added for each row.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Asset _item;
          // The whole Asset is null only when all 88 asset columns are NULL; otherwise it is
          // assembled by the same rules as in getAsset. getAsset differs here, since it builds an
          // Asset for any row it finds.
          if (!(cursor.isNull(_cursorIndexOfAssetId) && cursor.isNull(_cursorIndexOfAssetType) && cursor.isNull(_cursorIndexOfLabel) && cursor.isNull(_cursorIndexOfSectionKey) && cursor.isNull(_cursorIndexOfSectionAbout) && cursor.isNull(_cursorIndexOfSubType) && cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4) && cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished) && cursor.isNull(_cursorIndexOfAbout) && cursor.isNull(_cursorIndexOfByline) && cursor.isNull(_cursorIndexOfLive) && cursor.isNull(_cursorIndexOfText) && cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3) && cursor.isNull(_cursorIndexOfName_2) && cursor.isNull(_cursorIndexOfExternal_1) && cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5) && cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9) && cursor.isNull(_cursorIndexOfAuthors) && cursor.isNull(_cursorIndexOfNumberOfStories) && cursor.isNull(_cursorIndexOfPromo))) {
            final String _tmpAssetId;
            if (cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpAssetType;
            if (cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = cursor.getString(_cursorIndexOfAssetType);
            }
            final String _tmpLabel;
            if (cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpSectionKey;
            if (cursor.isNull(_cursorIndexOfSectionKey)) {
              _tmpSectionKey = null;
            } else {
              _tmpSectionKey = cursor.getString(_cursorIndexOfSectionKey);
            }
            final String _tmpSectionAbout;
            if (cursor.isNull(_cursorIndexOfSectionAbout)) {
              _tmpSectionAbout = null;
            } else {
              _tmpSectionAbout = cursor.getString(_cursorIndexOfSectionAbout);
            }
            final String _tmpSubType;
            if (cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = cursor.getString(_cursorIndexOfSubType);
            }
            final Category _tmpCategory;
            // Category follows the getAsset rules: it is present when any of its thirteen columns
            // is set.
            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              // As in getAsset, the category id has no isNull check and always supplies a number.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final Urls _tmpUrls_1;
              if (!(cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
                if (!(cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand))) {
                  final String _tmpPath;
                  if (cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                  } else {
                    _tmpPath = cursor.getString(_cursorIndexOfPath);
                  }
                  final String _tmpBrand;
                  if (cursor.isNull(_cursorIndexOfBrand)) {
                    _tmpBrand = null;
                  } else {
                    _tmpBrand = cursor.getString(_cursorIndexOfBrand);
                  }
                  _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
                } else {
                  _tmpCanonical = null;
                }
                final Published _tmpPublished;
                if (!(cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                  final Canonical _tmpSmh;
                  if (!(cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1))) {
                    final String _tmpPath_1;
                    if (cursor.isNull(_cursorIndexOfPath_1)) {
                      _tmpPath_1 = null;
                    } else {
                      _tmpPath_1 = cursor.getString(_cursorIndexOfPath_1);
                    }
                    final String _tmpBrand_1;
                    if (cursor.isNull(_cursorIndexOfBrand_1)) {
                      _tmpBrand_1 = null;
                    } else {
                      _tmpBrand_1 = cursor.getString(_cursorIndexOfBrand_1);
                    }
                    _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
                  } else {
                    _tmpSmh = null;
                  }
                  final Canonical _tmpTheage;
                  if (!(cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2))) {
                    final String _tmpPath_2;
                    if (cursor.isNull(_cursorIndexOfPath_2)) {
                      _tmpPath_2 = null;
                    } else {
                      _tmpPath_2 = cursor.getString(_cursorIndexOfPath_2);
                    }
                    final String _tmpBrand_2;
                    if (cursor.isNull(_cursorIndexOfBrand_2)) {
                      _tmpBrand_2 = null;
                    } else {
                      _tmpBrand_2 = cursor.getString(_cursorIndexOfBrand_2);
                    }
                    _tmpTheage = new Canonical(_tmpPath_2,_tmpBrand_2);
                  } else {
                    _tmpTheage = null;
                  }
                  final Canonical _tmpCanberratimes;
                  if (!(cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3))) {
                    final String _tmpPath_3;
                    if (cursor.isNull(_cursorIndexOfPath_3)) {
                      _tmpPath_3 = null;
                    } else {
                      _tmpPath_3 = cursor.getString(_cursorIndexOfPath_3);
                    }
                    final String _tmpBrand_3;
                    if (cursor.isNull(_cursorIndexOfBrand_3)) {
                      _tmpBrand_3 = null;
                    } else {
                      _tmpBrand_3 = cursor.getString(_cursorIndexOfBrand_3);
                    }
                    _tmpCanberratimes = new Canonical(_tmpPath_3,_tmpBrand_3);
                  } else {
                    _tmpCanberratimes = null;
                  }
                  final Canonical _tmpWatoday;
                  if (!(cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                    final String _tmpPath_4;
                    if (cursor.isNull(_cursorIndexOfPath_4)) {
                      _tmpPath_4 = null;
                    } else {
                      _tmpPath_4 = cursor.getString(_cursorIndexOfPath_4);
                    }
                    final String _tmpBrand_4;
                    if (cursor.isNull(_cursorIndexOfBrand_4)) {
                      _tmpBrand_4 = null;
                    } else {
                      _tmpBrand_4 = cursor.getString(_cursorIndexOfBrand_4);
                    }
                    _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
                  } else {
                    _tmpWatoday = null;
                  }
                  _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberratimes,_tmpWatoday);
                } else {
                  _tmpPublished = null;
                }
                _tmpUrls_1 = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              } else {
                _tmpUrls_1 = null;
              }
              _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls_1);
            } else {
              _tmpCategory = null;
            }
            final ArticleDates _tmpDates;
            // Dates are built under the same any-column rule as in getAsset.
            if (!(cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished))) {
              final DateTime _tmpPublished_1;
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfPublished);
              }
              // Here the converter's result is assigned directly; the value matches what getAsset
              // stores.
              _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
              final DateTime _tmpModified;
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfModified)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfModified);
              }
              _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
              final DateTime _tmpFirstPublished;
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfFirstPublished)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfFirstPublished);
              }
              _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
              final DateTime _tmpLastPostPublished;
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfLastPostPublished)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLastPostPublished);
              }
              _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
              _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            } else {
              _tmpDates = null;
            }
            final AssetSummary _tmpAssetSummary;
            // Summary columns are about, byline, live and the headline column, whose index is
            // named _cursorIndexOfText in this reader.
            if (!(cursor.isNull(_cursorIndexOfAbout) && cursor.isNull(_cursorIndexOfByline) && cursor.isNull(_cursorIndexOfLive) && cursor.isNull(_cursorIndexOfText))) {
              final String _tmpAbout;
              if (cursor.isNull(_cursorIndexOfAbout)) {
                _tmpAbout = null;
              } else {
                _tmpAbout = cursor.getString(_cursorIndexOfAbout);
              }
              final String _tmpByline;
              if (cursor.isNull(_cursorIndexOfByline)) {
                _tmpByline = null;
              } else {
                _tmpByline = cursor.getString(_cursorIndexOfByline);
              }
              final Boolean _tmpLive;
              final Integer _tmp_4;
              if (cursor.isNull(_cursorIndexOfLive)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfLive);
              }
              // Same three-valued conversion for live: NULL, 0 and non-zero give null, false and
              // true.
              _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
              final Headline _tmpHeadline;
              if (!cursor.isNull(_cursorIndexOfText)) {
                final String _tmpText;
                if (cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = cursor.getString(_cursorIndexOfText);
                }
                _tmpHeadline = new Headline(_tmpText);
              } else {
                _tmpHeadline = null;
              }
              _tmpAssetSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            } else {
              _tmpAssetSummary = null;
            }
            final Tags _tmpTags;
            // The secondary list is read through _cursorIndexOfSecondaryTag; otherwise the Tags
            // rules match getAsset.
            if (!(cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
              final List<Tag> _tmpSecondaryTags;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfSecondaryTag);
              }
              _tmpSecondaryTags = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimaryTag;
              if (!(cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
                final String _tmpContext;
                if (cursor.isNull(_cursorIndexOfContext)) {
                  _tmpContext = null;
                } else {
                  _tmpContext = cursor.getString(_cursorIndexOfContext);
                }
                final String _tmpDescription;
                if (cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpDisplayName;
                if (cursor.isNull(_cursorIndexOfDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
                }
                final String _tmpName_1;
                if (cursor.isNull(_cursorIndexOfName_1)) {
                  _tmpName_1 = null;
                } else {
                  _tmpName_1 = cursor.getString(_cursorIndexOfName_1);
                }
                final String _tmpPublicId;
                if (cursor.isNull(_cursorIndexOfPublicId)) {
                  _tmpPublicId = null;
                } else {
                  _tmpPublicId = cursor.getString(_cursorIndexOfPublicId);
                }
                _tmpPrimaryTag = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
              } else {
                _tmpPrimaryTag = null;
              }
              _tmpTags = new Tags(_tmpPrimaryTag,_tmpSecondaryTags);
            } else {
              _tmpTags = null;
            }
            final FeaturedImages _tmpFeaturedImages;
            // Featured images follow the getAsset rules, with the forty columns grouped ten per
            // format.
            if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9ImageAsset;
              if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpData;
                if (!(cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                  final String _tmpId_1;
                  if (cursor.isNull(_cursorIndexOfId_1)) {
                    _tmpId_1 = null;
                  } else {
                    _tmpId_1 = cursor.getString(_cursorIndexOfId_1);
                  }
                  final String _tmpFileName;
                  if (cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                  } else {
                    _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                  }
                  final Double _tmpAspect;
                  if (cursor.isNull(_cursorIndexOfAspect)) {
                    _tmpAspect = null;
                  } else {
                    _tmpAspect = cursor.getDouble(_cursorIndexOfAspect);
                  }
                  final Integer _tmpCropWidth;
                  if (cursor.isNull(_cursorIndexOfCropWidth)) {
                    _tmpCropWidth = null;
                  } else {
                    _tmpCropWidth = cursor.getInt(_cursorIndexOfCropWidth);
                  }
                  final Integer _tmpOffsetX;
                  if (cursor.isNull(_cursorIndexOfOffsetX)) {
                    _tmpOffsetX = null;
                  } else {
                    _tmpOffsetX = cursor.getInt(_cursorIndexOfOffsetX);
                  }
                  final Integer _tmpOffsetY;
                  if (cursor.isNull(_cursorIndexOfOffsetY)) {
                    _tmpOffsetY = null;
                  } else {
                    _tmpOffsetY = cursor.getInt(_cursorIndexOfOffsetY);
                  }
                  final Double _tmpZoom;
                  if (cursor.isNull(_cursorIndexOfZoom)) {
                    _tmpZoom = null;
                  } else {
                    _tmpZoom = cursor.getDouble(_cursorIndexOfZoom);
                  }
                  final Boolean _tmpAutoCrop;
                  final Integer _tmp_6;
                  if (cursor.isNull(_cursorIndexOfAutoCrop)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = cursor.getInt(_cursorIndexOfAutoCrop);
                  }
                  _tmpAutoCrop = _tmp_6 == null ? null : _tmp_6 != 0;
                  final String _tmpMimeType;
                  if (cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                  } else {
                    _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
                  }
                  _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                } else {
                  _tmpData = null;
                }
                _tmpLandscape16x9ImageAsset = new ImageAsset();
                final String _tmpUrl;
                if (cursor.isNull(_cursorIndexOfUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                }
                _tmpLandscape16x9ImageAsset.setUrl(_tmpUrl);
                _tmpLandscape16x9ImageAsset.setData(_tmpData);
              } else {
                _tmpLandscape16x9ImageAsset = null;
              }
              final ImageAsset _tmpLandscape3x2ImageAsset;
              if (!(cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1))) {
                final ImageAssetData _tmpData_1;
                if (!(cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1))) {
                  final String _tmpId_2;
                  if (cursor.isNull(_cursorIndexOfId_2)) {
                    _tmpId_2 = null;
                  } else {
                    _tmpId_2 = cursor.getString(_cursorIndexOfId_2);
                  }
                  final String _tmpFileName_1;
                  if (cursor.isNull(_cursorIndexOfFileName_1)) {
                    _tmpFileName_1 = null;
                  } else {
                    _tmpFileName_1 = cursor.getString(_cursorIndexOfFileName_1);
                  }
                  final Double _tmpAspect_1;
                  if (cursor.isNull(_cursorIndexOfAspect_1)) {
                    _tmpAspect_1 = null;
                  } else {
                    _tmpAspect_1 = cursor.getDouble(_cursorIndexOfAspect_1);
                  }
                  final Integer _tmpCropWidth_1;
                  if (cursor.isNull(_cursorIndexOfCropWidth_1)) {
                    _tmpCropWidth_1 = null;
                  } else {
                    _tmpCropWidth_1 = cursor.getInt(_cursorIndexOfCropWidth_1);
                  }
                  final Integer _tmpOffsetX_1;
                  if (cursor.isNull(_cursorIndexOfOffsetX_1)) {
                    _tmpOffsetX_1 = null;
                  } else {
                    _tmpOffsetX_1 = cursor.getInt(_cursorIndexOfOffsetX_1);
                  }
                  final Integer _tmpOffsetY_1;
                  if (cursor.isNull(_cursorIndexOfOffsetY_1)) {
                    _tmpOffsetY_1 = null;
                  } else {
                    _tmpOffsetY_1 = cursor.getInt(_cursorIndexOfOffsetY_1);
                  }
                  final Double _tmpZoom_1;
                  if (cursor.isNull(_cursorIndexOfZoom_1)) {
                    _tmpZoom_1 = null;
                  } else {
                    _tmpZoom_1 = cursor.getDouble(_cursorIndexOfZoom_1);
                  }
                  final Boolean _tmpAutoCrop_1;
                  final Integer _tmp_7;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = cursor.getInt(_cursorIndexOfAutoCrop_1);
                  }
                  _tmpAutoCrop_1 = _tmp_7 == null ? null : _tmp_7 != 0;
                  final String _tmpMimeType_1;
                  if (cursor.isNull(_cursorIndexOfMimeType_1)) {
                    _tmpMimeType_1 = null;
                  } else {
                    _tmpMimeType_1 = cursor.getString(_cursorIndexOfMimeType_1);
                  }
                  _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
                } else {
                  _tmpData_1 = null;
                }
                _tmpLandscape3x2ImageAsset = new ImageAsset();
                final String _tmpUrl_1;
                if (cursor.isNull(_cursorIndexOfUrl_1)) {
                  _tmpUrl_1 = null;
                } else {
                  _tmpUrl_1 = cursor.getString(_cursorIndexOfUrl_1);
                }
                _tmpLandscape3x2ImageAsset.setUrl(_tmpUrl_1);
                _tmpLandscape3x2ImageAsset.setData(_tmpData_1);
              } else {
                _tmpLandscape3x2ImageAsset = null;
              }
              final ImageAsset _tmpPortrait2x3ImageAsset;
              if (!(cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2))) {
                final ImageAssetData _tmpData_2;
                if (!(cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2))) {
                  final String _tmpId_3;
                  if (cursor.isNull(_cursorIndexOfId_3)) {
                    _tmpId_3 = null;
                  } else {
                    _tmpId_3 = cursor.getString(_cursorIndexOfId_3);
                  }
                  final String _tmpFileName_2;
                  if (cursor.isNull(_cursorIndexOfFileName_2)) {
                    _tmpFileName_2 = null;
                  } else {
                    _tmpFileName_2 = cursor.getString(_cursorIndexOfFileName_2);
                  }
                  final Double _tmpAspect_2;
                  if (cursor.isNull(_cursorIndexOfAspect_2)) {
                    _tmpAspect_2 = null;
                  } else {
                    _tmpAspect_2 = cursor.getDouble(_cursorIndexOfAspect_2);
                  }
                  final Integer _tmpCropWidth_2;
                  if (cursor.isNull(_cursorIndexOfCropWidth_2)) {
                    _tmpCropWidth_2 = null;
                  } else {
                    _tmpCropWidth_2 = cursor.getInt(_cursorIndexOfCropWidth_2);
                  }
                  final Integer _tmpOffsetX_2;
                  if (cursor.isNull(_cursorIndexOfOffsetX_2)) {
                    _tmpOffsetX_2 = null;
                  } else {
                    _tmpOffsetX_2 = cursor.getInt(_cursorIndexOfOffsetX_2);
                  }
                  final Integer _tmpOffsetY_2;
                  if (cursor.isNull(_cursorIndexOfOffsetY_2)) {
                    _tmpOffsetY_2 = null;
                  } else {
                    _tmpOffsetY_2 = cursor.getInt(_cursorIndexOfOffsetY_2);
                  }
                  final Double _tmpZoom_2;
                  if (cursor.isNull(_cursorIndexOfZoom_2)) {
                    _tmpZoom_2 = null;
                  } else {
                    _tmpZoom_2 = cursor.getDouble(_cursorIndexOfZoom_2);
                  }
                  final Boolean _tmpAutoCrop_2;
                  final Integer _tmp_8;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = cursor.getInt(_cursorIndexOfAutoCrop_2);
                  }
                  _tmpAutoCrop_2 = _tmp_8 == null ? null : _tmp_8 != 0;
                  final String _tmpMimeType_2;
                  if (cursor.isNull(_cursorIndexOfMimeType_2)) {
                    _tmpMimeType_2 = null;
                  } else {
                    _tmpMimeType_2 = cursor.getString(_cursorIndexOfMimeType_2);
                  }
                  _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
                } else {
                  _tmpData_2 = null;
                }
                _tmpPortrait2x3ImageAsset = new ImageAsset();
                final String _tmpUrl_2;
                if (cursor.isNull(_cursorIndexOfUrl_2)) {
                  _tmpUrl_2 = null;
                } else {
                  _tmpUrl_2 = cursor.getString(_cursorIndexOfUrl_2);
                }
                _tmpPortrait2x3ImageAsset.setUrl(_tmpUrl_2);
                _tmpPortrait2x3ImageAsset.setData(_tmpData_2);
              } else {
                _tmpPortrait2x3ImageAsset = null;
              }
              final ImageAsset _tmpSquare1x1ImageAsset;
              if (!(cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
                final ImageAssetData _tmpData_3;
                if (!(cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
                  final String _tmpId_4;
                  if (cursor.isNull(_cursorIndexOfId_4)) {
                    _tmpId_4 = null;
                  } else {
                    _tmpId_4 = cursor.getString(_cursorIndexOfId_4);
                  }
                  final String _tmpFileName_3;
                  if (cursor.isNull(_cursorIndexOfFileName_3)) {
                    _tmpFileName_3 = null;
                  } else {
                    _tmpFileName_3 = cursor.getString(_cursorIndexOfFileName_3);
                  }
                  final Double _tmpAspect_3;
                  if (cursor.isNull(_cursorIndexOfAspect_3)) {
                    _tmpAspect_3 = null;
                  } else {
                    _tmpAspect_3 = cursor.getDouble(_cursorIndexOfAspect_3);
                  }
                  final Integer _tmpCropWidth_3;
                  if (cursor.isNull(_cursorIndexOfCropWidth_3)) {
                    _tmpCropWidth_3 = null;
                  } else {
                    _tmpCropWidth_3 = cursor.getInt(_cursorIndexOfCropWidth_3);
                  }
                  final Integer _tmpOffsetX_3;
                  if (cursor.isNull(_cursorIndexOfOffsetX_3)) {
                    _tmpOffsetX_3 = null;
                  } else {
                    _tmpOffsetX_3 = cursor.getInt(_cursorIndexOfOffsetX_3);
                  }
                  final Integer _tmpOffsetY_3;
                  if (cursor.isNull(_cursorIndexOfOffsetY_3)) {
                    _tmpOffsetY_3 = null;
                  } else {
                    _tmpOffsetY_3 = cursor.getInt(_cursorIndexOfOffsetY_3);
                  }
                  final Double _tmpZoom_3;
                  if (cursor.isNull(_cursorIndexOfZoom_3)) {
                    _tmpZoom_3 = null;
                  } else {
                    _tmpZoom_3 = cursor.getDouble(_cursorIndexOfZoom_3);
                  }
                  final Boolean _tmpAutoCrop_3;
                  final Integer _tmp_9;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = cursor.getInt(_cursorIndexOfAutoCrop_3);
                  }
                  _tmpAutoCrop_3 = _tmp_9 == null ? null : _tmp_9 != 0;
                  final String _tmpMimeType_3;
                  if (cursor.isNull(_cursorIndexOfMimeType_3)) {
                    _tmpMimeType_3 = null;
                  } else {
                    _tmpMimeType_3 = cursor.getString(_cursorIndexOfMimeType_3);
                  }
                  _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
                } else {
                  _tmpData_3 = null;
                }
                _tmpSquare1x1ImageAsset = new ImageAsset();
                final String _tmpUrl_3;
                if (cursor.isNull(_cursorIndexOfUrl_3)) {
                  _tmpUrl_3 = null;
                } else {
                  _tmpUrl_3 = cursor.getString(_cursorIndexOfUrl_3);
                }
                _tmpSquare1x1ImageAsset.setUrl(_tmpUrl_3);
                _tmpSquare1x1ImageAsset.setData(_tmpData_3);
              } else {
                _tmpSquare1x1ImageAsset = null;
              }
              _tmpFeaturedImages = new FeaturedImages();
              _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9ImageAsset);
              _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2ImageAsset);
              _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3ImageAsset);
              _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1ImageAsset);
            } else {
              _tmpFeaturedImages = null;
            }
            // Sponsor again depends only on the unprefixed name column, whose index here is
            // _cursorIndexOfName_2.
            final Sponsor _tmpSponsor;
            if (!cursor.isNull(_cursorIndexOfName_2)) {
              final String _tmpName_2;
              if (cursor.isNull(_cursorIndexOfName_2)) {
                _tmpName_2 = null;
              } else {
                _tmpName_2 = cursor.getString(_cursorIndexOfName_2);
              }
              _tmpSponsor = new Sponsor(_tmpName_2);
            } else {
              _tmpSponsor = null;
            }
            final Urls _tmpUrls;
            // The asset's own Urls is built from the unprefixed columns and set to null exactly as
            // in getAsset.
            if (!(cursor.isNull(_cursorIndexOfExternal_1) && cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5) && cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
              final String _tmpExternal_1;
              if (cursor.isNull(_cursorIndexOfExternal_1)) {
                _tmpExternal_1 = null;
              } else {
                _tmpExternal_1 = cursor.getString(_cursorIndexOfExternal_1);
              }
              final Canonical _tmpCanonical_1;
              if (!(cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5))) {
                final String _tmpPath_5;
                if (cursor.isNull(_cursorIndexOfPath_5)) {
                  _tmpPath_5 = null;
                } else {
                  _tmpPath_5 = cursor.getString(_cursorIndexOfPath_5);
                }
                final String _tmpBrand_5;
                if (cursor.isNull(_cursorIndexOfBrand_5)) {
                  _tmpBrand_5 = null;
                } else {
                  _tmpBrand_5 = cursor.getString(_cursorIndexOfBrand_5);
                }
                _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
              } else {
                _tmpCanonical_1 = null;
              }
              final Published _tmpPublished_2;
              if (!(cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
                final Canonical _tmpSmh_1;
                if (!(cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6))) {
                  final String _tmpPath_6;
                  if (cursor.isNull(_cursorIndexOfPath_6)) {
                    _tmpPath_6 = null;
                  } else {
                    _tmpPath_6 = cursor.getString(_cursorIndexOfPath_6);
                  }
                  final String _tmpBrand_6;
                  if (cursor.isNull(_cursorIndexOfBrand_6)) {
                    _tmpBrand_6 = null;
                  } else {
                    _tmpBrand_6 = cursor.getString(_cursorIndexOfBrand_6);
                  }
                  _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
                } else {
                  _tmpSmh_1 = null;
                }
                final Canonical _tmpTheage_1;
                if (!(cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7))) {
                  final String _tmpPath_7;
                  if (cursor.isNull(_cursorIndexOfPath_7)) {
                    _tmpPath_7 = null;
                  } else {
                    _tmpPath_7 = cursor.getString(_cursorIndexOfPath_7);
                  }
                  final String _tmpBrand_7;
                  if (cursor.isNull(_cursorIndexOfBrand_7)) {
                    _tmpBrand_7 = null;
                  } else {
                    _tmpBrand_7 = cursor.getString(_cursorIndexOfBrand_7);
                  }
                  _tmpTheage_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
                } else {
                  _tmpTheage_1 = null;
                }
                final Canonical _tmpCanberratimes_1;
                if (!(cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8))) {
                  final String _tmpPath_8;
                  if (cursor.isNull(_cursorIndexOfPath_8)) {
                    _tmpPath_8 = null;
                  } else {
                    _tmpPath_8 = cursor.getString(_cursorIndexOfPath_8);
                  }
                  final String _tmpBrand_8;
                  if (cursor.isNull(_cursorIndexOfBrand_8)) {
                    _tmpBrand_8 = null;
                  } else {
                    _tmpBrand_8 = cursor.getString(_cursorIndexOfBrand_8);
                  }
                  _tmpCanberratimes_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
                } else {
                  _tmpCanberratimes_1 = null;
                }
                final Canonical _tmpWatoday_1;
                if (!(cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
                  final String _tmpPath_9;
                  if (cursor.isNull(_cursorIndexOfPath_9)) {
                    _tmpPath_9 = null;
                  } else {
                    _tmpPath_9 = cursor.getString(_cursorIndexOfPath_9);
                  }
                  final String _tmpBrand_9;
                  if (cursor.isNull(_cursorIndexOfBrand_9)) {
                    _tmpBrand_9 = null;
                  } else {
                    _tmpBrand_9 = cursor.getString(_cursorIndexOfBrand_9);
                  }
                  _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
                } else {
                  _tmpWatoday_1 = null;
                }
                _tmpPublished_2 = new Published(_tmpSmh_1,_tmpTheage_1,_tmpCanberratimes_1,_tmpWatoday_1);
              } else {
                _tmpPublished_2 = null;
              }
              _tmpUrls = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
            } else {
              _tmpUrls = null;
            }
            // Participants is held in _tmpFullByline here; it still comes from the authors column
            // decoded by toAssetAuthors.
            final Participants _tmpFullByline;
            if (!cursor.isNull(_cursorIndexOfAuthors)) {
              final String _tmp_10;
              if (cursor.isNull(_cursorIndexOfAuthors)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = cursor.getString(_cursorIndexOfAuthors);
              }
              final List<Author> _tmpAuthors;
              _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
              _tmpFullByline = new Participants(_tmpAuthors);
            } else {
              _tmpFullByline = null;
            }
            // Extensions are built under the same either-column rule as in getAsset.
            final AssetExtensions _tmpAssetExtensions;
            if (!(cursor.isNull(_cursorIndexOfNumberOfStories) && cursor.isNull(_cursorIndexOfPromo))) {
              _tmpAssetExtensions = new AssetExtensions();
              final Integer _tmpNumberOfStories;
              if (cursor.isNull(_cursorIndexOfNumberOfStories)) {
                _tmpNumberOfStories = null;
              } else {
                _tmpNumberOfStories = cursor.getInt(_cursorIndexOfNumberOfStories);
              }
              _tmpAssetExtensions.setNumberOfStories(_tmpNumberOfStories);
              final String _tmpPromo;
              if (cursor.isNull(_cursorIndexOfPromo)) {
                _tmpPromo = null;
              } else {
                _tmpPromo = cursor.getString(_cursorIndexOfPromo);
              }
              _tmpAssetExtensions.setPromo(_tmpPromo);
            } else {
              _tmpAssetExtensions = null;
            }
            // Same fifteen-argument order as in getAsset.
            _item = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpAssetSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls,_tmpFullByline,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpAssetExtensions);
          } else {
            _item = null;
          }
          final ArticleStatus _tmpArticleStatus;
          // ArticleStatus is null only when all six status columns are NULL. visitedTime and
          // readTime are primitive longs and shortlisted is a primitive boolean, read without
          // isNull checks. savedTime and recentlyReadTime are boxed and keep NULL as null.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            // A primitive read, so visitedTime and readTime always give the ArticleStatus a
            // number.
            _tmpVisitedTime = cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfShortlisted);
            // shortlisted is stored as an integer: 0 reads as false and any other value as true.
            _tmpShortlisted = _tmp_11 != 0;
            final Long _tmpSavedTime;
            // savedTime is not part of this query's filter, so it is read as an optional value and
            // may be null on a recently read row.
            if (cursor.isNull(_cursorIndexOfSavedTime)) {
              _tmpSavedTime = null;
            } else {
              _tmpSavedTime = cursor.getLong(_cursorIndexOfSavedTime);
            }
            final Long _tmpRecentlyReadTime;
            if (cursor.isNull(_cursorIndexOfRecentlyReadTime)) {
              _tmpRecentlyReadTime = null;
            } else {
              _tmpRecentlyReadTime = cursor.getLong(_cursorIndexOfRecentlyReadTime);
            }
            _tmpArticleStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          } else {
            _tmpArticleStatus = null;
          }
          // One pair is added per row, even when a half came out null, so the page list always has
          // as many entries as the cursor has rows.
          _result.add(new AssetArticleStatus(_item,_tmpArticleStatus));
        }
        return _result;
      }
    };
  }

  // Loads every saved article at once: assets in the /savedArticles section joined with their
  // article_status rows, keeping those with a savedTime, most recently saved first. It is blocking
  // and unpaged, so its time and memory grow with the number of saved articles.
  // getSavedArticlesPaged runs the same query page by page.
  @Override
  public List<AssetArticleStatus> getSavedArticlesListed() {
    // The outer try encloses the whole method body, so the catch at the end sees anything thrown
    // by the query or by the mapping.
    try {
      // Same SQL text as getSavedArticlesPaged, so the list and the paged view agree on which rows
      // count as saved and in what order they appear.
      final String _sql = "\n"
              + "        SELECT * FROM asset INNER JOIN article_status\n"
              + "        WHERE asset.sectionKey = \"/savedArticles\"\n"
              + "        AND asset.assetId = article_status.articleId\n"
              + "        AND article_status.savedTime IS NOT NULL\n"
              + "        ORDER BY article_status.savedTime DESC\n"
              + "        ";
      // No placeholders: the section key and the savedTime filter are both part of the SQL.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The blocking query is refused from inside a suspending transaction.
      __db.assertNotSuspendingTransaction();
      // Runs the query on the calling thread. The inner try and finally close the cursor and
      // release the query.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
        final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
        final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
        final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
        final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
        final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
        final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
        final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
        final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
        final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
        final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
        final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
        final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
        final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
        final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
        final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
        final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
        final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
        final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
        final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
        final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
        final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
        final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
        final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
        final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
        final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
        final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
        final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
        final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
        final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
        final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
        final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
        final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
        final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
        final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
        final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
        final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
        final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
        final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
        final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
        final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
        final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
        final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
        final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
        final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
        final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
        final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
        final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
        final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
        final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
        final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
        final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
        final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
        final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
        final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
        final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
        final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
        final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
        final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
        final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
        final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
        final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
        final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
        final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
        final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
        final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
        final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
        final int _cursorIndexOfNumberOfStories = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfStories");
        final int _cursorIndexOfPromo = CursorUtil.getColumnIndexOrThrow(_cursor, "promo");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyReadTime");
        // Sized to the full result, since this method reads every saved row rather than a single
        // page.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(_cursor.getCount());
        // Walks every row of the result in savedTime order, so the list keeps the order given by
        // ORDER BY.
        while(_cursor.moveToNext()) {
          final Asset _item_1;
          // The asset half is null only when all 88 asset columns are NULL, the same rule the
          // paging readers use.
          if (! (_cursor.isNull(_cursorIndexOfAssetId) && _cursor.isNull(_cursorIndexOfAssetType) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfSectionKey) && _cursor.isNull(_cursorIndexOfSectionAbout) && _cursor.isNull(_cursorIndexOfSubType) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline) && _cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublicId) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9) && _cursor.isNull(_cursorIndexOfAuthors) && _cursor.isNull(_cursorIndexOfNumberOfStories) && _cursor.isNull(_cursorIndexOfPromo))) {
            final String _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpAssetType;
            if (_cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
            }
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpSectionKey;
            if (_cursor.isNull(_cursorIndexOfSectionKey)) {
              _tmpSectionKey = null;
            } else {
              _tmpSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
            }
            final String _tmpSectionAbout;
            if (_cursor.isNull(_cursorIndexOfSectionAbout)) {
              _tmpSectionAbout = null;
            } else {
              _tmpSectionAbout = _cursor.getString(_cursorIndexOfSectionAbout);
            }
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            final Category _tmpCategory;
            // Category is rebuilt by the same rules; its name index is called
            // _cursorIndexOfCategoryName here.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpCategoryName;
              if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              }
              final Urls _tmpUrls;
              if (! (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (_cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
                if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand))) {
                  final String _tmpPath;
                  if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                  } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                  }
                  final String _tmpBrand;
                  if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _tmpBrand = null;
                  } else {
                    _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                  }
                  _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
                } else  {
                  _tmpCanonical = null;
                }
                final Published _tmpPublished;
                if (! (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
                  final Canonical _tmpSmh;
                  if (! (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1))) {
                    final String _tmpPath_1;
                    if (_cursor.isNull(_cursorIndexOfPath_1)) {
                      _tmpPath_1 = null;
                    } else {
                      _tmpPath_1 = _cursor.getString(_cursorIndexOfPath_1);
                    }
                    final String _tmpBrand_1;
                    if (_cursor.isNull(_cursorIndexOfBrand_1)) {
                      _tmpBrand_1 = null;
                    } else {
                      _tmpBrand_1 = _cursor.getString(_cursorIndexOfBrand_1);
                    }
                    _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
                  } else  {
                    _tmpSmh = null;
                  }
                  final Canonical _tmpTheage;
                  if (! (_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2))) {
                    final String _tmpPath_2;
                    if (_cursor.isNull(_cursorIndexOfPath_2)) {
                      _tmpPath_2 = null;
                    } else {
                      _tmpPath_2 = _cursor.getString(_cursorIndexOfPath_2);
                    }
                    final String _tmpBrand_2;
                    if (_cursor.isNull(_cursorIndexOfBrand_2)) {
                      _tmpBrand_2 = null;
                    } else {
                      _tmpBrand_2 = _cursor.getString(_cursorIndexOfBrand_2);
                    }
                    _tmpTheage = new Canonical(_tmpPath_2,_tmpBrand_2);
                  } else  {
                    _tmpTheage = null;
                  }
                  final Canonical _tmpCanberratimes;
                  if (! (_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3))) {
                    final String _tmpPath_3;
                    if (_cursor.isNull(_cursorIndexOfPath_3)) {
                      _tmpPath_3 = null;
                    } else {
                      _tmpPath_3 = _cursor.getString(_cursorIndexOfPath_3);
                    }
                    final String _tmpBrand_3;
                    if (_cursor.isNull(_cursorIndexOfBrand_3)) {
                      _tmpBrand_3 = null;
                    } else {
                      _tmpBrand_3 = _cursor.getString(_cursorIndexOfBrand_3);
                    }
                    _tmpCanberratimes = new Canonical(_tmpPath_3,_tmpBrand_3);
                  } else  {
                    _tmpCanberratimes = null;
                  }
                  final Canonical _tmpWatoday;
                  if (! (_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
                    final String _tmpPath_4;
                    if (_cursor.isNull(_cursorIndexOfPath_4)) {
                      _tmpPath_4 = null;
                    } else {
                      _tmpPath_4 = _cursor.getString(_cursorIndexOfPath_4);
                    }
                    final String _tmpBrand_4;
                    if (_cursor.isNull(_cursorIndexOfBrand_4)) {
                      _tmpBrand_4 = null;
                    } else {
                      _tmpBrand_4 = _cursor.getString(_cursorIndexOfBrand_4);
                    }
                    _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
                  } else  {
                    _tmpWatoday = null;
                  }
                  _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberratimes,_tmpWatoday);
                } else  {
                  _tmpPublished = null;
                }
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              } else  {
                _tmpUrls = null;
              }
              _tmpCategory = new Category(_tmpId,_tmpCategoryName,_tmpUrls);
            } else  {
              _tmpCategory = null;
            }
            final ArticleDates _tmpDates;
            // In this method each timestamp's Long is read before its DateTime variable is
            // declared; that order does not change the converted values.
            if (! (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfPublished);
              }
              final DateTime _tmpPublished_1;
              _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfModified)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
              }
              final DateTime _tmpModified;
              _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfFirstPublished);
              }
              final DateTime _tmpFirstPublished;
              _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfLastPostPublished);
              }
              final DateTime _tmpLastPostPublished;
              _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
              _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            } else  {
              _tmpDates = null;
            }
            final AssetSummary _tmpSummary;
            if (! (_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline))) {
              final String _tmpAbout;
              if (_cursor.isNull(_cursorIndexOfAbout)) {
                _tmpAbout = null;
              } else {
                _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
              }
              final String _tmpByline;
              if (_cursor.isNull(_cursorIndexOfByline)) {
                _tmpByline = null;
              } else {
                _tmpByline = _cursor.getString(_cursorIndexOfByline);
              }
              final Boolean _tmpLive;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfLive)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfLive);
              }
              // live is converted with an if and else here instead of a conditional expression.
              // NULL, 0 and non-zero still give null, false and true.
              if (_tmp_4 == null) {
                _tmpLive = null;
              } else {
                _tmpLive = _tmp_4 != 0;
              }
              final Headline _tmpHeadline;
              if (! _cursor.isNull(_cursorIndexOfHeadline)) {
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfHeadline)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfHeadline);
                }
                _tmpHeadline = new Headline(_tmpText);
              } else  {
                _tmpHeadline = null;
              }
              _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            } else  {
              _tmpSummary = null;
            }
            final Tags _tmpTags;
            // The secondary list is decoded into _tmpAssetTags and the primary tag is built from
            // the five primaryTag_ columns, as in the other readers.
            if (! (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublicId))) {
              final List<Tag> _tmpAssetTags;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfSecondaryTag);
              }
              _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimaryTag;
              if (! (_cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublicId))) {
                final String _tmpContext;
                if (_cursor.isNull(_cursorIndexOfContext)) {
                  _tmpContext = null;
                } else {
                  _tmpContext = _cursor.getString(_cursorIndexOfContext);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPublicId;
                if (_cursor.isNull(_cursorIndexOfPublicId)) {
                  _tmpPublicId = null;
                } else {
                  _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
                }
                _tmpPrimaryTag = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName,_tmpPublicId);
              } else  {
                _tmpPrimaryTag = null;
              }
              _tmpTags = new Tags(_tmpPrimaryTag,_tmpAssetTags);
            } else  {
              _tmpTags = null;
            }
            final FeaturedImages _tmpFeaturedImages;
            // Featured images are built under the same forty-column rule as in the other readers.
            if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9;
              if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpData;
                if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
                  final String _tmpId_1;
                  if (_cursor.isNull(_cursorIndexOfId_1)) {
                    _tmpId_1 = null;
                  } else {
                    _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                  }
                  final String _tmpFileName;
                  if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                  } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                  }
                  final Double _tmpAspect;
                  if (_cursor.isNull(_cursorIndexOfAspect)) {
                    _tmpAspect = null;
                  } else {
                    _tmpAspect = _cursor.getDouble(_cursorIndexOfAspect);
                  }
                  final Integer _tmpCropWidth;
                  if (_cursor.isNull(_cursorIndexOfCropWidth)) {
                    _tmpCropWidth = null;
                  } else {
                    _tmpCropWidth = _cursor.getInt(_cursorIndexOfCropWidth);
                  }
                  final Integer _tmpOffsetX;
                  if (_cursor.isNull(_cursorIndexOfOffsetX)) {
                    _tmpOffsetX = null;
                  } else {
                    _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
                  }
                  final Integer _tmpOffsetY;
                  if (_cursor.isNull(_cursorIndexOfOffsetY)) {
                    _tmpOffsetY = null;
                  } else {
                    _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
                  }
                  final Double _tmpZoom;
                  if (_cursor.isNull(_cursorIndexOfZoom)) {
                    _tmpZoom = null;
                  } else {
                    _tmpZoom = _cursor.getDouble(_cursorIndexOfZoom);
                  }
                  final Boolean _tmpAutoCrop;
                  final Integer _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfAutoCrop);
                  }
                  // autoCrop for landscape16x9 is written as an if and else, with the same three
                  // outcomes as elsewhere.
                  if (_tmp_6 == null) {
                    _tmpAutoCrop = null;
                  } else {
                    _tmpAutoCrop = _tmp_6 != 0;
                  }
                  final String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                  } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }
                  _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                } else  {
                  _tmpData = null;
                }
                _tmpLandscape16x9 = new ImageAsset();
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _tmpLandscape16x9.setUrl(_tmpUrl);
                _tmpLandscape16x9.setData(_tmpData);
              } else  {
                _tmpLandscape16x9 = null;
              }
              final ImageAsset _tmpLandscape3x2;
              if (! (_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
                final ImageAssetData _tmpData_1;
                if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
                  final String _tmpId_2;
                  if (_cursor.isNull(_cursorIndexOfId_2)) {
                    _tmpId_2 = null;
                  } else {
                    _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                  }
                  final String _tmpFileName_1;
                  if (_cursor.isNull(_cursorIndexOfFileName_1)) {
                    _tmpFileName_1 = null;
                  } else {
                    _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
                  }
                  final Double _tmpAspect_1;
                  if (_cursor.isNull(_cursorIndexOfAspect_1)) {
                    _tmpAspect_1 = null;
                  } else {
                    _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfAspect_1);
                  }
                  final Integer _tmpCropWidth_1;
                  if (_cursor.isNull(_cursorIndexOfCropWidth_1)) {
                    _tmpCropWidth_1 = null;
                  } else {
                    _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfCropWidth_1);
                  }
                  final Integer _tmpOffsetX_1;
                  if (_cursor.isNull(_cursorIndexOfOffsetX_1)) {
                    _tmpOffsetX_1 = null;
                  } else {
                    _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfOffsetX_1);
                  }
                  final Integer _tmpOffsetY_1;
                  if (_cursor.isNull(_cursorIndexOfOffsetY_1)) {
                    _tmpOffsetY_1 = null;
                  } else {
                    _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfOffsetY_1);
                  }
                  final Double _tmpZoom_1;
                  if (_cursor.isNull(_cursorIndexOfZoom_1)) {
                    _tmpZoom_1 = null;
                  } else {
                    _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfZoom_1);
                  }
                  final Boolean _tmpAutoCrop_1;
                  final Integer _tmp_7;
                  if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
                  }
                  if (_tmp_7 == null) {
                    _tmpAutoCrop_1 = null;
                  } else {
                    _tmpAutoCrop_1 = _tmp_7 != 0;
                  }
                  final String _tmpMimeType_1;
                  if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                    _tmpMimeType_1 = null;
                  } else {
                    _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
                  }
                  _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
                } else  {
                  _tmpData_1 = null;
                }
                _tmpLandscape3x2 = new ImageAsset();
                final String _tmpUrl_1;
                if (_cursor.isNull(_cursorIndexOfUrl_1)) {
                  _tmpUrl_1 = null;
                } else {
                  _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
                }
                _tmpLandscape3x2.setUrl(_tmpUrl_1);
                _tmpLandscape3x2.setData(_tmpData_1);
              } else  {
                _tmpLandscape3x2 = null;
              }
              final ImageAsset _tmpPortrait2x3;
              if (! (_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
                final ImageAssetData _tmpData_2;
                if (! (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
                  final String _tmpId_3;
                  if (_cursor.isNull(_cursorIndexOfId_3)) {
                    _tmpId_3 = null;
                  } else {
                    _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
                  }
                  final String _tmpFileName_2;
                  if (_cursor.isNull(_cursorIndexOfFileName_2)) {
                    _tmpFileName_2 = null;
                  } else {
                    _tmpFileName_2 = _cursor.getString(_cursorIndexOfFileName_2);
                  }
                  final Double _tmpAspect_2;
                  if (_cursor.isNull(_cursorIndexOfAspect_2)) {
                    _tmpAspect_2 = null;
                  } else {
                    _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfAspect_2);
                  }
                  final Integer _tmpCropWidth_2;
                  if (_cursor.isNull(_cursorIndexOfCropWidth_2)) {
                    _tmpCropWidth_2 = null;
                  } else {
                    _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfCropWidth_2);
                  }
                  final Integer _tmpOffsetX_2;
                  if (_cursor.isNull(_cursorIndexOfOffsetX_2)) {
                    _tmpOffsetX_2 = null;
                  } else {
                    _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfOffsetX_2);
                  }
                  final Integer _tmpOffsetY_2;
                  if (_cursor.isNull(_cursorIndexOfOffsetY_2)) {
                    _tmpOffsetY_2 = null;
                  } else {
                    _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfOffsetY_2);
                  }
                  final Double _tmpZoom_2;
                  if (_cursor.isNull(_cursorIndexOfZoom_2)) {
                    _tmpZoom_2 = null;
                  } else {
                    _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfZoom_2);
                  }
                  final Boolean _tmpAutoCrop_2;
                  final Integer _tmp_8;
                  if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
                  }
                  if (_tmp_8 == null) {
                    _tmpAutoCrop_2 = null;
                  } else {
                    _tmpAutoCrop_2 = _tmp_8 != 0;
                  }
                  final String _tmpMimeType_2;
                  if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                    _tmpMimeType_2 = null;
                  } else {
                    _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
                  }
                  _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
                } else  {
                  _tmpData_2 = null;
                }
                _tmpPortrait2x3 = new ImageAsset();
                final String _tmpUrl_2;
                if (_cursor.isNull(_cursorIndexOfUrl_2)) {
                  _tmpUrl_2 = null;
                } else {
                  _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_2);
                }
                _tmpPortrait2x3.setUrl(_tmpUrl_2);
                _tmpPortrait2x3.setData(_tmpData_2);
              } else  {
                _tmpPortrait2x3 = null;
              }
              final ImageAsset _tmpSquare1x1;
              if (! (_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
                final ImageAssetData _tmpData_3;
                if (! (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
                  final String _tmpId_4;
                  if (_cursor.isNull(_cursorIndexOfId_4)) {
                    _tmpId_4 = null;
                  } else {
                    _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
                  }
                  final String _tmpFileName_3;
                  if (_cursor.isNull(_cursorIndexOfFileName_3)) {
                    _tmpFileName_3 = null;
                  } else {
                    _tmpFileName_3 = _cursor.getString(_cursorIndexOfFileName_3);
                  }
                  final Double _tmpAspect_3;
                  if (_cursor.isNull(_cursorIndexOfAspect_3)) {
                    _tmpAspect_3 = null;
                  } else {
                    _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfAspect_3);
                  }
                  final Integer _tmpCropWidth_3;
                  if (_cursor.isNull(_cursorIndexOfCropWidth_3)) {
                    _tmpCropWidth_3 = null;
                  } else {
                    _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfCropWidth_3);
                  }
                  final Integer _tmpOffsetX_3;
                  if (_cursor.isNull(_cursorIndexOfOffsetX_3)) {
                    _tmpOffsetX_3 = null;
                  } else {
                    _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfOffsetX_3);
                  }
                  final Integer _tmpOffsetY_3;
                  if (_cursor.isNull(_cursorIndexOfOffsetY_3)) {
                    _tmpOffsetY_3 = null;
                  } else {
                    _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfOffsetY_3);
                  }
                  final Double _tmpZoom_3;
                  if (_cursor.isNull(_cursorIndexOfZoom_3)) {
                    _tmpZoom_3 = null;
                  } else {
                    _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfZoom_3);
                  }
                  final Boolean _tmpAutoCrop_3;
                  final Integer _tmp_9;
                  if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
                  }
                  if (_tmp_9 == null) {
                    _tmpAutoCrop_3 = null;
                  } else {
                    _tmpAutoCrop_3 = _tmp_9 != 0;
                  }
                  final String _tmpMimeType_3;
                  if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                    _tmpMimeType_3 = null;
                  } else {
                    _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
                  }
                  _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
                } else  {
                  _tmpData_3 = null;
                }
                _tmpSquare1x1 = new ImageAsset();
                final String _tmpUrl_3;
                if (_cursor.isNull(_cursorIndexOfUrl_3)) {
                  _tmpUrl_3 = null;
                } else {
                  _tmpUrl_3 = _cursor.getString(_cursorIndexOfUrl_3);
                }
                _tmpSquare1x1.setUrl(_tmpUrl_3);
                _tmpSquare1x1.setData(_tmpData_3);
              } else  {
                _tmpSquare1x1 = null;
              }
              _tmpFeaturedImages = new FeaturedImages();
              _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9);
              _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2);
              _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3);
              _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1);
            } else  {
              _tmpFeaturedImages = null;
            }
            final Sponsor _tmpSponsor;
            // Sponsor comes from the name column, whose index in this method is
            // _cursorIndexOfName_1.
            if (! _cursor.isNull(_cursorIndexOfName_1)) {
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              _tmpSponsor = new Sponsor(_tmpName_1);
            } else  {
              _tmpSponsor = null;
            }
            final Urls _tmpUrls_1;
            if (! (_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
              final String _tmpExternal_1;
              if (_cursor.isNull(_cursorIndexOfExternal_1)) {
                _tmpExternal_1 = null;
              } else {
                _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
              }
              final Canonical _tmpCanonical_1;
              if (! (_cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5))) {
                final String _tmpPath_5;
                if (_cursor.isNull(_cursorIndexOfPath_5)) {
                  _tmpPath_5 = null;
                } else {
                  _tmpPath_5 = _cursor.getString(_cursorIndexOfPath_5);
                }
                final String _tmpBrand_5;
                if (_cursor.isNull(_cursorIndexOfBrand_5)) {
                  _tmpBrand_5 = null;
                } else {
                  _tmpBrand_5 = _cursor.getString(_cursorIndexOfBrand_5);
                }
                _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
              } else  {
                _tmpCanonical_1 = null;
              }
              final Published _tmpPublished_2;
              if (! (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
                final Canonical _tmpSmh_1;
                if (! (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6))) {
                  final String _tmpPath_6;
                  if (_cursor.isNull(_cursorIndexOfPath_6)) {
                    _tmpPath_6 = null;
                  } else {
                    _tmpPath_6 = _cursor.getString(_cursorIndexOfPath_6);
                  }
                  final String _tmpBrand_6;
                  if (_cursor.isNull(_cursorIndexOfBrand_6)) {
                    _tmpBrand_6 = null;
                  } else {
                    _tmpBrand_6 = _cursor.getString(_cursorIndexOfBrand_6);
                  }
                  _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
                } else  {
                  _tmpSmh_1 = null;
                }
                final Canonical _tmpTheage_1;
                if (! (_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7))) {
                  final String _tmpPath_7;
                  if (_cursor.isNull(_cursorIndexOfPath_7)) {
                    _tmpPath_7 = null;
                  } else {
                    _tmpPath_7 = _cursor.getString(_cursorIndexOfPath_7);
                  }
                  final String _tmpBrand_7;
                  if (_cursor.isNull(_cursorIndexOfBrand_7)) {
                    _tmpBrand_7 = null;
                  } else {
                    _tmpBrand_7 = _cursor.getString(_cursorIndexOfBrand_7);
                  }
                  _tmpTheage_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
                } else  {
                  _tmpTheage_1 = null;
                }
                final Canonical _tmpCanberratimes_1;
                if (! (_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8))) {
                  final String _tmpPath_8;
                  if (_cursor.isNull(_cursorIndexOfPath_8)) {
                    _tmpPath_8 = null;
                  } else {
                    _tmpPath_8 = _cursor.getString(_cursorIndexOfPath_8);
                  }
                  final String _tmpBrand_8;
                  if (_cursor.isNull(_cursorIndexOfBrand_8)) {
                    _tmpBrand_8 = null;
                  } else {
                    _tmpBrand_8 = _cursor.getString(_cursorIndexOfBrand_8);
                  }
                  _tmpCanberratimes_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
                } else  {
                  _tmpCanberratimes_1 = null;
                }
                final Canonical _tmpWatoday_1;
                if (! (_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
                  final String _tmpPath_9;
                  if (_cursor.isNull(_cursorIndexOfPath_9)) {
                    _tmpPath_9 = null;
                  } else {
                    _tmpPath_9 = _cursor.getString(_cursorIndexOfPath_9);
                  }
                  final String _tmpBrand_9;
                  if (_cursor.isNull(_cursorIndexOfBrand_9)) {
                    _tmpBrand_9 = null;
                  } else {
                    _tmpBrand_9 = _cursor.getString(_cursorIndexOfBrand_9);
                  }
                  _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
                } else  {
                  _tmpWatoday_1 = null;
                }
                _tmpPublished_2 = new Published(_tmpSmh_1,_tmpTheage_1,_tmpCanberratimes_1,_tmpWatoday_1);
              } else  {
                _tmpPublished_2 = null;
              }
              _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
            } else  {
              _tmpUrls_1 = null;
            }
            final Participants _tmpParticipants;
            // Participants is built from authors only when that column holds a value.
            if (! _cursor.isNull(_cursorIndexOfAuthors)) {
              final List<Author> _tmpAssetAuthors;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfAuthors)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfAuthors);
              }
              _tmpAssetAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
              _tmpParticipants = new Participants(_tmpAssetAuthors);
            } else  {
              _tmpParticipants = null;
            }
            final AssetExtensions _tmpExtensions;
            if (! (_cursor.isNull(_cursorIndexOfNumberOfStories) && _cursor.isNull(_cursorIndexOfPromo))) {
              _tmpExtensions = new AssetExtensions();
              final Integer _tmpNumberOfStories;
              if (_cursor.isNull(_cursorIndexOfNumberOfStories)) {
                _tmpNumberOfStories = null;
              } else {
                _tmpNumberOfStories = _cursor.getInt(_cursorIndexOfNumberOfStories);
              }
              _tmpExtensions.setNumberOfStories(_tmpNumberOfStories);
              final String _tmpPromo;
              if (_cursor.isNull(_cursorIndexOfPromo)) {
                _tmpPromo = null;
              } else {
                _tmpPromo = _cursor.getString(_cursorIndexOfPromo);
              }
              _tmpExtensions.setPromo(_tmpPromo);
            } else  {
              _tmpExtensions = null;
            }
            // The asset half is called _item_1 here and uses the same fifteen-argument order.
            _item_1 = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpExtensions);
          } else  {
            _item_1 = null;
          }
          // The status half, named _item_2, is built under the same all-six-NULL rule as in
          // getRecentlyReadArticlesPaged.
          final ArticleStatus _item_2;
          if (! (_cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfVisitedTime) && _cursor.isNull(_cursorIndexOfReadTime) && _cursor.isNull(_cursorIndexOfShortlisted) && _cursor.isNull(_cursorIndexOfSavedTime) && _cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            // visitedTime, readTime and shortlisted are primitives read without isNull checks.
            _tmpVisitedTime = _cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfShortlisted);
            _tmpShortlisted = _tmp_11 != 0;
            final Long _tmpSavedTime;
            if (_cursor.isNull(_cursorIndexOfSavedTime)) {
              _tmpSavedTime = null;
            } else {
              _tmpSavedTime = _cursor.getLong(_cursorIndexOfSavedTime);
            }
            final Long _tmpRecentlyReadTime;
            if (_cursor.isNull(_cursorIndexOfRecentlyReadTime)) {
              _tmpRecentlyReadTime = null;
            } else {
              _tmpRecentlyReadTime = _cursor.getLong(_cursorIndexOfRecentlyReadTime);
            }
            _item_2 = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          } else  {
            _item_2 = null;
          }
          // Each row contributes one pair, in query order.
          _result.add(new AssetArticleStatus(_item_1,_item_2));
        }
        // Returned from inside the inner try; the finally still closes the cursor and releases the
        // query before the list reaches the caller.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // passes any failure on unchanged, checked exceptions included
      throw rethrow$(undeclared$);
    }
  }

  // Pages saved articles joined with their status, most recently saved first.
  @Override
  public PagingSource<Integer, AssetArticleStatus> getSavedArticlesPaged() {
    // Same query as getSavedArticlesListed. The paging source runs it one LIMIT and OFFSET window
    // at a time.
    final String _sql = "\n"
            + "        SELECT * FROM asset INNER JOIN article_status\n"
            + "        WHERE asset.sectionKey = \"/savedArticles\"\n"
            + "        AND asset.assetId = article_status.articleId\n"
            + "        AND article_status.savedTime IS NOT NULL\n"
            + "        ORDER BY article_status.savedTime DESC\n"
            + "        ";
    // No arguments to bind; this pooled query is held by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The source watches asset and article_status and invalidates itself when either of them
    // changes.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset", "article_status") {
      // Maps one page of rows. Column indexes are resolved again on every call, because each page
      // arrives on a new cursor.
      @Override
      public List<AssetArticleStatus> convertRows(Cursor cursor) {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "subType");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
        final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(cursor, "category_external");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_path");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(cursor, "category_canonical_brand");
        final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_path");
        final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_smh_brand");
        final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_path");
        final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_theage_brand");
        final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_path");
        final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_canberratimes_brand");
        final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_path");
        final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(cursor, "category_published_watoday_brand");
        final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(cursor, "firstPublished");
        final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(cursor, "lastPostPublished");
        final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(cursor, "about");
        final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
        final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(cursor, "live");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
        final int _cursorIndexOfSecondary = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryTag");
        final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_context");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_description");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_displayName");
        final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_name");
        final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_publicId");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_url");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_id");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_fileName");
        final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_aspect");
        final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_cropWidth");
        final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetX");
        final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_offsetY");
        final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_zoom");
        final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_autoCrop");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "landscape16x9_mimeType");
        final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_url");
        final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_id");
        final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_fileName");
        final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_aspect");
        final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_cropWidth");
        final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetX");
        final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_offsetY");
        final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_zoom");
        final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_autoCrop");
        final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "landscape3x2_mimeType");
        final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_url");
        final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_id");
        final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_fileName");
        final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_aspect");
        final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_cropWidth");
        final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetX");
        final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_offsetY");
        final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_zoom");
        final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_autoCrop");
        final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait2x3_mimeType");
        final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_url");
        final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_id");
        final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_fileName");
        final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_aspect");
        final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_cropWidth");
        final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetX");
        final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_offsetY");
        final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_zoom");
        final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_autoCrop");
        final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(cursor, "square1x1_mimeType");
        final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(cursor, "external");
        final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_path");
        final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(cursor, "canonical_brand");
        final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_path");
        final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(cursor, "published_smh_brand");
        final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_path");
        final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(cursor, "published_theage_brand");
        final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_path");
        final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(cursor, "published_canberratimes_brand");
        final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_path");
        final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(cursor, "published_watoday_brand");
        final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
        final int _cursorIndexOfNumberOfStories = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfStories");
        final int _cursorIndexOfPromo = CursorUtil.getColumnIndexOrThrow(cursor, "promo");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyReadTime");
        // Capacity matches the page's row count.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        while(cursor.moveToNext()) {
          // _item is assigned only after both halves exist, and is then added to the page list.
          final AssetArticleStatus _item;
          final Asset _tmpAsset;
          // The asset half is null when all 88 asset columns are NULL; otherwise it is built as in
          // getAsset.
          if (!(cursor.isNull(_cursorIndexOfAssetId) && cursor.isNull(_cursorIndexOfAssetType) && cursor.isNull(_cursorIndexOfLabel) && cursor.isNull(_cursorIndexOfSectionKey) && cursor.isNull(_cursorIndexOfSectionAbout) && cursor.isNull(_cursorIndexOfSubType) && cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4) && cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished) && cursor.isNull(_cursorIndexOfAbout) && cursor.isNull(_cursorIndexOfByline) && cursor.isNull(_cursorIndexOfLive) && cursor.isNull(_cursorIndexOfText) && cursor.isNull(_cursorIndexOfSecondary) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3) && cursor.isNull(_cursorIndexOfName_2) && cursor.isNull(_cursorIndexOfExternal_1) && cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5) && cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9) && cursor.isNull(_cursorIndexOfAuthors) && cursor.isNull(_cursorIndexOfNumberOfStories) && cursor.isNull(_cursorIndexOfPromo))) {
            final String _tmpAssetId;
            if (cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpAssetType;
            if (cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = cursor.getString(_cursorIndexOfAssetType);
            }
            final String _tmpLabel;
            if (cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpSectionKey;
            if (cursor.isNull(_cursorIndexOfSectionKey)) {
              _tmpSectionKey = null;
            } else {
              _tmpSectionKey = cursor.getString(_cursorIndexOfSectionKey);
            }
            final String _tmpSectionAbout;
            if (cursor.isNull(_cursorIndexOfSectionAbout)) {
              _tmpSectionAbout = null;
            } else {
              _tmpSectionAbout = cursor.getString(_cursorIndexOfSectionAbout);
            }
            final String _tmpSubType;
            if (cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = cursor.getString(_cursorIndexOfSubType);
            }
            final Category _tmpCategory;
            // Category is present when any of the thirteen category columns is set, with its id
            // read as a primitive long.
            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final Urls _tmpUrls;
              if (!(cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
                if (!(cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand))) {
                  final String _tmpPath;
                  if (cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                  } else {
                    _tmpPath = cursor.getString(_cursorIndexOfPath);
                  }
                  final String _tmpBrand;
                  if (cursor.isNull(_cursorIndexOfBrand)) {
                    _tmpBrand = null;
                  } else {
                    _tmpBrand = cursor.getString(_cursorIndexOfBrand);
                  }
                  _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
                } else {
                  _tmpCanonical = null;
                }
                final Published _tmpPublished;
                if (!(cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                  final Canonical _tmpSmh;
                  if (!(cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1))) {
                    final String _tmpPath_1;
                    if (cursor.isNull(_cursorIndexOfPath_1)) {
                      _tmpPath_1 = null;
                    } else {
                      _tmpPath_1 = cursor.getString(_cursorIndexOfPath_1);
                    }
                    final String _tmpBrand_1;
                    if (cursor.isNull(_cursorIndexOfBrand_1)) {
                      _tmpBrand_1 = null;
                    } else {
                      _tmpBrand_1 = cursor.getString(_cursorIndexOfBrand_1);
                    }
                    _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
                  } else {
                    _tmpSmh = null;
                  }
                  // The published Canonical values use differently capitalised variable names in
                  // this reader. They still come from the _2, _3 and _4 pairs, in that order.
                  final Canonical _tmpTheAge;
                  if (!(cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2))) {
                    final String _tmpPath_2;
                    if (cursor.isNull(_cursorIndexOfPath_2)) {
                      _tmpPath_2 = null;
                    } else {
                      _tmpPath_2 = cursor.getString(_cursorIndexOfPath_2);
                    }
                    final String _tmpBrand_2;
                    if (cursor.isNull(_cursorIndexOfBrand_2)) {
                      _tmpBrand_2 = null;
                    } else {
                      _tmpBrand_2 = cursor.getString(_cursorIndexOfBrand_2);
                    }
                    _tmpTheAge = new Canonical(_tmpPath_2,_tmpBrand_2);
                  } else {
                    _tmpTheAge = null;
                  }
                  final Canonical _tmpCanberraTimes;
                  if (!(cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3))) {
                    final String _tmpPath_3;
                    if (cursor.isNull(_cursorIndexOfPath_3)) {
                      _tmpPath_3 = null;
                    } else {
                      _tmpPath_3 = cursor.getString(_cursorIndexOfPath_3);
                    }
                    final String _tmpBrand_3;
                    if (cursor.isNull(_cursorIndexOfBrand_3)) {
                      _tmpBrand_3 = null;
                    } else {
                      _tmpBrand_3 = cursor.getString(_cursorIndexOfBrand_3);
                    }
                    _tmpCanberraTimes = new Canonical(_tmpPath_3,_tmpBrand_3);
                  } else {
                    _tmpCanberraTimes = null;
                  }
                  final Canonical _tmpWaToday;
                  if (!(cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                    final String _tmpPath_4;
                    if (cursor.isNull(_cursorIndexOfPath_4)) {
                      _tmpPath_4 = null;
                    } else {
                      _tmpPath_4 = cursor.getString(_cursorIndexOfPath_4);
                    }
                    final String _tmpBrand_4;
                    if (cursor.isNull(_cursorIndexOfBrand_4)) {
                      _tmpBrand_4 = null;
                    } else {
                      _tmpBrand_4 = cursor.getString(_cursorIndexOfBrand_4);
                    }
                    _tmpWaToday = new Canonical(_tmpPath_4,_tmpBrand_4);
                  } else {
                    _tmpWaToday = null;
                  }
                  _tmpPublished = new Published(_tmpSmh,_tmpTheAge,_tmpCanberraTimes,_tmpWaToday);
                } else {
                  _tmpPublished = null;
                }
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              } else {
                _tmpUrls = null;
              }
              _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
            } else {
              _tmpCategory = null;
            }
            final ArticleDates _tmpArticleDates;
            // Dates are present when any timestamp column is set, each one converted through
            // toDateTime.
            if (!(cursor.isNull(_cursorIndexOfPublished) && cursor.isNull(_cursorIndexOfModified) && cursor.isNull(_cursorIndexOfFirstPublished) && cursor.isNull(_cursorIndexOfLastPostPublished))) {
              final DateTime _tmpPublished_1;
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfPublished)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfPublished);
              }
              _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
              final DateTime _tmpModified;
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfModified)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfModified);
              }
              _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
              final DateTime _tmpFirstPublished;
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfFirstPublished)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfFirstPublished);
              }
              _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
              final DateTime _tmpLastPostPublished;
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfLastPostPublished)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLastPostPublished);
              }
              _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
              _tmpArticleDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            } else {
              _tmpArticleDates = null;
            }
            final AssetSummary _tmpAssetSummary;
            if (!(cursor.isNull(_cursorIndexOfAbout) && cursor.isNull(_cursorIndexOfByline) && cursor.isNull(_cursorIndexOfLive) && cursor.isNull(_cursorIndexOfText))) {
              final String _tmpAbout;
              if (cursor.isNull(_cursorIndexOfAbout)) {
                _tmpAbout = null;
              } else {
                _tmpAbout = cursor.getString(_cursorIndexOfAbout);
              }
              final String _tmpByline;
              if (cursor.isNull(_cursorIndexOfByline)) {
                _tmpByline = null;
              } else {
                _tmpByline = cursor.getString(_cursorIndexOfByline);
              }
              final Boolean _tmpLive;
              final Integer _tmp_4;
              if (cursor.isNull(_cursorIndexOfLive)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfLive);
              }
              // live gives null, false or true for NULL, 0 or any other value.
              _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
              final Headline _tmpHeadline;
              if (!(cursor.isNull(_cursorIndexOfText))) {
                final String _tmpText;
                if (cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = cursor.getString(_cursorIndexOfText);
                }
                _tmpHeadline = new Headline(_tmpText);
              } else {
                _tmpHeadline = null;
              }
              _tmpAssetSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            } else {
              _tmpAssetSummary = null;
            }
            final Tags _tmpTags;
            // The secondary list is read through _cursorIndexOfSecondary, and the primary Tag from
            // the five primaryTag_ columns.
            if (!(cursor.isNull(_cursorIndexOfSecondary) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
              final List<Tag> _tmpSecondary;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfSecondary)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfSecondary);
              }
              _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimary;
              if (!(cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
                final String _tmpContext;
                if (cursor.isNull(_cursorIndexOfContext)) {
                  _tmpContext = null;
                } else {
                  _tmpContext = cursor.getString(_cursorIndexOfContext);
                }
                final String _tmpDescription;
                if (cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpDisplayName;
                if (cursor.isNull(_cursorIndexOfDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
                }
                final String _tmpName_1;
                if (cursor.isNull(_cursorIndexOfName_1)) {
                  _tmpName_1 = null;
                } else {
                  _tmpName_1 = cursor.getString(_cursorIndexOfName_1);
                }
                final String _tmpPublicId;
                if (cursor.isNull(_cursorIndexOfPublicId)) {
                  _tmpPublicId = null;
                } else {
                  _tmpPublicId = cursor.getString(_cursorIndexOfPublicId);
                }
                _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
              } else {
                _tmpPrimary = null;
              }
              _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
            } else {
              _tmpTags = null;
            }
            final FeaturedImages _tmpFeaturedImages;
            // Featured images follow the same per-format rule: a slot exists when any of its ten
            // columns is set.
            if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9;
              if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpData;
                if (!(cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                  final String _tmpId_1;
                  if (cursor.isNull(_cursorIndexOfId_1)) {
                    _tmpId_1 = null;
                  } else {
                    _tmpId_1 = cursor.getString(_cursorIndexOfId_1);
                  }
                  final String _tmpFileName;
                  if (cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                  } else {
                    _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                  }
                  final Double _tmpAspect;
                  if (cursor.isNull(_cursorIndexOfAspect)) {
                    _tmpAspect = null;
                  } else {
                    _tmpAspect = cursor.getDouble(_cursorIndexOfAspect);
                  }
                  final Integer _tmpCropWidth;
                  if (cursor.isNull(_cursorIndexOfCropWidth)) {
                    _tmpCropWidth = null;
                  } else {
                    _tmpCropWidth = cursor.getInt(_cursorIndexOfCropWidth);
                  }
                  final Integer _tmpOffsetX;
                  if (cursor.isNull(_cursorIndexOfOffsetX)) {
                    _tmpOffsetX = null;
                  } else {
                    _tmpOffsetX = cursor.getInt(_cursorIndexOfOffsetX);
                  }
                  final Integer _tmpOffsetY;
                  if (cursor.isNull(_cursorIndexOfOffsetY)) {
                    _tmpOffsetY = null;
                  } else {
                    _tmpOffsetY = cursor.getInt(_cursorIndexOfOffsetY);
                  }
                  final Double _tmpZoom;
                  if (cursor.isNull(_cursorIndexOfZoom)) {
                    _tmpZoom = null;
                  } else {
                    _tmpZoom = cursor.getDouble(_cursorIndexOfZoom);
                  }
                  final Boolean _tmpAutoCrop;
                  final Integer _tmp_6;
                  if (cursor.isNull(_cursorIndexOfAutoCrop)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = cursor.getInt(_cursorIndexOfAutoCrop);
                  }
                  _tmpAutoCrop = _tmp_6 == null ? null : _tmp_6 != 0;
                  final String _tmpMimeType;
                  if (cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                  } else {
                    _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
                  }
                  _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                } else {
                  _tmpData = null;
                }
                _tmpLandscape16x9 = new ImageAsset();
                final String _tmpUrl;
                if (cursor.isNull(_cursorIndexOfUrl)) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                }
                _tmpLandscape16x9.setUrl(_tmpUrl);
                _tmpLandscape16x9.setData(_tmpData);
              } else {
                _tmpLandscape16x9 = null;
              }
              final ImageAsset _tmpLandscape3x2;
              if (!(cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1))) {
                final ImageAssetData _tmpData_1;
                if (!(cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1))) {
                  final String _tmpId_2;
                  if (cursor.isNull(_cursorIndexOfId_2)) {
                    _tmpId_2 = null;
                  } else {
                    _tmpId_2 = cursor.getString(_cursorIndexOfId_2);
                  }
                  final String _tmpFileName_1;
                  if (cursor.isNull(_cursorIndexOfFileName_1)) {
                    _tmpFileName_1 = null;
                  } else {
                    _tmpFileName_1 = cursor.getString(_cursorIndexOfFileName_1);
                  }
                  final Double _tmpAspect_1;
                  if (cursor.isNull(_cursorIndexOfAspect_1)) {
                    _tmpAspect_1 = null;
                  } else {
                    _tmpAspect_1 = cursor.getDouble(_cursorIndexOfAspect_1);
                  }
                  final Integer _tmpCropWidth_1;
                  if (cursor.isNull(_cursorIndexOfCropWidth_1)) {
                    _tmpCropWidth_1 = null;
                  } else {
                    _tmpCropWidth_1 = cursor.getInt(_cursorIndexOfCropWidth_1);
                  }
                  final Integer _tmpOffsetX_1;
                  if (cursor.isNull(_cursorIndexOfOffsetX_1)) {
                    _tmpOffsetX_1 = null;
                  } else {
                    _tmpOffsetX_1 = cursor.getInt(_cursorIndexOfOffsetX_1);
                  }
                  final Integer _tmpOffsetY_1;
                  if (cursor.isNull(_cursorIndexOfOffsetY_1)) {
                    _tmpOffsetY_1 = null;
                  } else {
                    _tmpOffsetY_1 = cursor.getInt(_cursorIndexOfOffsetY_1);
                  }
                  final Double _tmpZoom_1;
                  if (cursor.isNull(_cursorIndexOfZoom_1)) {
                    _tmpZoom_1 = null;
                  } else {
                    _tmpZoom_1 = cursor.getDouble(_cursorIndexOfZoom_1);
                  }
                  final Boolean _tmpAutoCrop_1;
                  final Integer _tmp_7;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = cursor.getInt(_cursorIndexOfAutoCrop_1);
                  }
                  _tmpAutoCrop_1 = _tmp_7 == null ? null : _tmp_7 != 0;
                  final String _tmpMimeType_1;
                  if (cursor.isNull(_cursorIndexOfMimeType_1)) {
                    _tmpMimeType_1 = null;
                  } else {
                    _tmpMimeType_1 = cursor.getString(_cursorIndexOfMimeType_1);
                  }
                  _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
                } else {
                  _tmpData_1 = null;
                }
                _tmpLandscape3x2 = new ImageAsset();
                final String _tmpUrl_1;
                if (cursor.isNull(_cursorIndexOfUrl_1)) {
                  _tmpUrl_1 = null;
                } else {
                  _tmpUrl_1 = cursor.getString(_cursorIndexOfUrl_1);
                }
                _tmpLandscape3x2.setUrl(_tmpUrl_1);
                _tmpLandscape3x2.setData(_tmpData_1);
              } else {
                _tmpLandscape3x2 = null;
              }
              final ImageAsset _tmpPortrait2x3;
              if (!(cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2))) {
                final ImageAssetData _tmpData_2;
                if (!(cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2))) {
                  final String _tmpId_3;
                  if (cursor.isNull(_cursorIndexOfId_3)) {
                    _tmpId_3 = null;
                  } else {
                    _tmpId_3 = cursor.getString(_cursorIndexOfId_3);
                  }
                  final String _tmpFileName_2;
                  if (cursor.isNull(_cursorIndexOfFileName_2)) {
                    _tmpFileName_2 = null;
                  } else {
                    _tmpFileName_2 = cursor.getString(_cursorIndexOfFileName_2);
                  }
                  final Double _tmpAspect_2;
                  if (cursor.isNull(_cursorIndexOfAspect_2)) {
                    _tmpAspect_2 = null;
                  } else {
                    _tmpAspect_2 = cursor.getDouble(_cursorIndexOfAspect_2);
                  }
                  final Integer _tmpCropWidth_2;
                  if (cursor.isNull(_cursorIndexOfCropWidth_2)) {
                    _tmpCropWidth_2 = null;
                  } else {
                    _tmpCropWidth_2 = cursor.getInt(_cursorIndexOfCropWidth_2);
                  }
                  final Integer _tmpOffsetX_2;
                  if (cursor.isNull(_cursorIndexOfOffsetX_2)) {
                    _tmpOffsetX_2 = null;
                  } else {
                    _tmpOffsetX_2 = cursor.getInt(_cursorIndexOfOffsetX_2);
                  }
                  final Integer _tmpOffsetY_2;
                  if (cursor.isNull(_cursorIndexOfOffsetY_2)) {
                    _tmpOffsetY_2 = null;
                  } else {
                    _tmpOffsetY_2 = cursor.getInt(_cursorIndexOfOffsetY_2);
                  }
                  final Double _tmpZoom_2;
                  if (cursor.isNull(_cursorIndexOfZoom_2)) {
                    _tmpZoom_2 = null;
                  } else {
                    _tmpZoom_2 = cursor.getDouble(_cursorIndexOfZoom_2);
                  }
                  final Boolean _tmpAutoCrop_2;
                  final Integer _tmp_8;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = cursor.getInt(_cursorIndexOfAutoCrop_2);
                  }
                  _tmpAutoCrop_2 = _tmp_8 == null ? null : _tmp_8 != 0;
                  final String _tmpMimeType_2;
                  if (cursor.isNull(_cursorIndexOfMimeType_2)) {
                    _tmpMimeType_2 = null;
                  } else {
                    _tmpMimeType_2 = cursor.getString(_cursorIndexOfMimeType_2);
                  }
                  _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
                } else {
                  _tmpData_2 = null;
                }
                _tmpPortrait2x3 = new ImageAsset();
                final String _tmpUrl_2;
                if (cursor.isNull(_cursorIndexOfUrl_2)) {
                  _tmpUrl_2 = null;
                } else {
                  _tmpUrl_2 = cursor.getString(_cursorIndexOfUrl_2);
                }
                _tmpPortrait2x3.setUrl(_tmpUrl_2);
                _tmpPortrait2x3.setData(_tmpData_2);
              } else {
                _tmpPortrait2x3 = null;
              }
              final ImageAsset _tmpSquare1x1;
              if (!(cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
                final ImageAssetData _tmpData_3;
                if (!(cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
                  final String _tmpId_4;
                  if (cursor.isNull(_cursorIndexOfId_4)) {
                    _tmpId_4 = null;
                  } else {
                    _tmpId_4 = cursor.getString(_cursorIndexOfId_4);
                  }
                  final String _tmpFileName_3;
                  if (cursor.isNull(_cursorIndexOfFileName_3)) {
                    _tmpFileName_3 = null;
                  } else {
                    _tmpFileName_3 = cursor.getString(_cursorIndexOfFileName_3);
                  }
                  final Double _tmpAspect_3;
                  if (cursor.isNull(_cursorIndexOfAspect_3)) {
                    _tmpAspect_3 = null;
                  } else {
                    _tmpAspect_3 = cursor.getDouble(_cursorIndexOfAspect_3);
                  }
                  final Integer _tmpCropWidth_3;
                  if (cursor.isNull(_cursorIndexOfCropWidth_3)) {
                    _tmpCropWidth_3 = null;
                  } else {
                    _tmpCropWidth_3 = cursor.getInt(_cursorIndexOfCropWidth_3);
                  }
                  final Integer _tmpOffsetX_3;
                  if (cursor.isNull(_cursorIndexOfOffsetX_3)) {
                    _tmpOffsetX_3 = null;
                  } else {
                    _tmpOffsetX_3 = cursor.getInt(_cursorIndexOfOffsetX_3);
                  }
                  final Integer _tmpOffsetY_3;
                  if (cursor.isNull(_cursorIndexOfOffsetY_3)) {
                    _tmpOffsetY_3 = null;
                  } else {
                    _tmpOffsetY_3 = cursor.getInt(_cursorIndexOfOffsetY_3);
                  }
                  final Double _tmpZoom_3;
                  if (cursor.isNull(_cursorIndexOfZoom_3)) {
                    _tmpZoom_3 = null;
                  } else {
                    _tmpZoom_3 = cursor.getDouble(_cursorIndexOfZoom_3);
                  }
                  final Boolean _tmpAutoCrop_3;
                  final Integer _tmp_9;
                  if (cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = cursor.getInt(_cursorIndexOfAutoCrop_3);
                  }
                  _tmpAutoCrop_3 = _tmp_9 == null ? null : _tmp_9 != 0;
                  final String _tmpMimeType_3;
                  if (cursor.isNull(_cursorIndexOfMimeType_3)) {
                    _tmpMimeType_3 = null;
                  } else {
                    _tmpMimeType_3 = cursor.getString(_cursorIndexOfMimeType_3);
                  }
                  _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
                } else {
                  _tmpData_3 = null;
                }
                _tmpSquare1x1 = new ImageAsset();
                final String _tmpUrl_3;
                if (cursor.isNull(_cursorIndexOfUrl_3)) {
                  _tmpUrl_3 = null;
                } else {
                  _tmpUrl_3 = cursor.getString(_cursorIndexOfUrl_3);
                }
                _tmpSquare1x1.setUrl(_tmpUrl_3);
                _tmpSquare1x1.setData(_tmpData_3);
              } else {
                _tmpSquare1x1 = null;
              }
              _tmpFeaturedImages = new FeaturedImages();
              _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9);
              _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2);
              _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3);
              _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1);
            } else {
              _tmpFeaturedImages = null;
            }
            final Sponsor _tmpSponsor;
            // Sponsor comes from the unprefixed name column only.
            if (!(cursor.isNull(_cursorIndexOfName_2))) {
              final String _tmpName_2;
              if (cursor.isNull(_cursorIndexOfName_2)) {
                _tmpName_2 = null;
              } else {
                _tmpName_2 = cursor.getString(_cursorIndexOfName_2);
              }
              _tmpSponsor = new Sponsor(_tmpName_2);
            } else {
              _tmpSponsor = null;
            }
            final Urls _tmpUrls_1;
            // The asset's own Urls comes from the external column and the _5 to _9 pairs.
            if (!(cursor.isNull(_cursorIndexOfExternal_1) && cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5) && cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
              final String _tmpExternal_1;
              if (cursor.isNull(_cursorIndexOfExternal_1)) {
                _tmpExternal_1 = null;
              } else {
                _tmpExternal_1 = cursor.getString(_cursorIndexOfExternal_1);
              }
              final Canonical _tmpCanonical_1;
              if (!(cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5))) {
                final String _tmpPath_5;
                if (cursor.isNull(_cursorIndexOfPath_5)) {
                  _tmpPath_5 = null;
                } else {
                  _tmpPath_5 = cursor.getString(_cursorIndexOfPath_5);
                }
                final String _tmpBrand_5;
                if (cursor.isNull(_cursorIndexOfBrand_5)) {
                  _tmpBrand_5 = null;
                } else {
                  _tmpBrand_5 = cursor.getString(_cursorIndexOfBrand_5);
                }
                _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
              } else {
                _tmpCanonical_1 = null;
              }
              final Published _tmpPublished_2;
              if (!(cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
                final Canonical _tmpSmh_1;
                if (!(cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6))) {
                  final String _tmpPath_6;
                  if (cursor.isNull(_cursorIndexOfPath_6)) {
                    _tmpPath_6 = null;
                  } else {
                    _tmpPath_6 = cursor.getString(_cursorIndexOfPath_6);
                  }
                  final String _tmpBrand_6;
                  if (cursor.isNull(_cursorIndexOfBrand_6)) {
                    _tmpBrand_6 = null;
                  } else {
                    _tmpBrand_6 = cursor.getString(_cursorIndexOfBrand_6);
                  }
                  _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
                } else {
                  _tmpSmh_1 = null;
                }
                final Canonical _tmpTheAge_1;
                if (!(cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7))) {
                  final String _tmpPath_7;
                  if (cursor.isNull(_cursorIndexOfPath_7)) {
                    _tmpPath_7 = null;
                  } else {
                    _tmpPath_7 = cursor.getString(_cursorIndexOfPath_7);
                  }
                  final String _tmpBrand_7;
                  if (cursor.isNull(_cursorIndexOfBrand_7)) {
                    _tmpBrand_7 = null;
                  } else {
                    _tmpBrand_7 = cursor.getString(_cursorIndexOfBrand_7);
                  }
                  _tmpTheAge_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
                } else {
                  _tmpTheAge_1 = null;
                }
                final Canonical _tmpCanberraTimes_1;
                if (!(cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8))) {
                  final String _tmpPath_8;
                  if (cursor.isNull(_cursorIndexOfPath_8)) {
                    _tmpPath_8 = null;
                  } else {
                    _tmpPath_8 = cursor.getString(_cursorIndexOfPath_8);
                  }
                  final String _tmpBrand_8;
                  if (cursor.isNull(_cursorIndexOfBrand_8)) {
                    _tmpBrand_8 = null;
                  } else {
                    _tmpBrand_8 = cursor.getString(_cursorIndexOfBrand_8);
                  }
                  _tmpCanberraTimes_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
                } else {
                  _tmpCanberraTimes_1 = null;
                }
                final Canonical _tmpWaToday_1;
                if (!(cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
                  final String _tmpPath_9;
                  if (cursor.isNull(_cursorIndexOfPath_9)) {
                    _tmpPath_9 = null;
                  } else {
                    _tmpPath_9 = cursor.getString(_cursorIndexOfPath_9);
                  }
                  final String _tmpBrand_9;
                  if (cursor.isNull(_cursorIndexOfBrand_9)) {
                    _tmpBrand_9 = null;
                  } else {
                    _tmpBrand_9 = cursor.getString(_cursorIndexOfBrand_9);
                  }
                  _tmpWaToday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
                } else {
                  _tmpWaToday_1 = null;
                }
                _tmpPublished_2 = new Published(_tmpSmh_1,_tmpTheAge_1,_tmpCanberraTimes_1,_tmpWaToday_1);
              } else {
                _tmpPublished_2 = null;
              }
              _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
            } else {
              _tmpUrls_1 = null;
            }
            final Participants _tmpParticipants;
            // Participants exists only when authors holds a value.
            if (!(cursor.isNull(_cursorIndexOfAuthors))) {
              final List<Author> _tmpAuthors;
              final String _tmp_10;
              if (cursor.isNull(_cursorIndexOfAuthors)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = cursor.getString(_cursorIndexOfAuthors);
              }
              _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
              _tmpParticipants = new Participants(_tmpAuthors);
            } else {
              _tmpParticipants = null;
            }
            final AssetExtensions _tmpExtensions;
            // Extensions exist when numberOfStories or promo is set.
            if (!(cursor.isNull(_cursorIndexOfNumberOfStories) && cursor.isNull(_cursorIndexOfPromo))) {
              _tmpExtensions = new AssetExtensions();
              final Integer _tmpNumberOfStories;
              if (cursor.isNull(_cursorIndexOfNumberOfStories)) {
                _tmpNumberOfStories = null;
              } else {
                _tmpNumberOfStories = cursor.getInt(_cursorIndexOfNumberOfStories);
              }
              _tmpExtensions.setNumberOfStories(_tmpNumberOfStories);
              final String _tmpPromo;
              if (cursor.isNull(_cursorIndexOfPromo)) {
                _tmpPromo = null;
              } else {
                _tmpPromo = cursor.getString(_cursorIndexOfPromo);
              }
              _tmpExtensions.setPromo(_tmpPromo);
            } else {
              _tmpExtensions = null;
            }
            // The Asset is built from the fifteen values in the usual order.
            _tmpAsset = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpArticleDates,_tmpAssetSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpExtensions);
          } else {
            _tmpAsset = null;
          }
          final ArticleStatus _tmpArticle;
          // The status half is null only when all six status columns are NULL; visitedTime,
          // readTime and shortlisted are read as primitives.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            _tmpVisitedTime = cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfShortlisted);
            _tmpShortlisted = _tmp_11 != 0;
            final Long _tmpSavedTime;
            if (cursor.isNull(_cursorIndexOfSavedTime)) {
              _tmpSavedTime = null;
            } else {
              _tmpSavedTime = cursor.getLong(_cursorIndexOfSavedTime);
            }
            final Long _tmpRecentlyReadTime;
            if (cursor.isNull(_cursorIndexOfRecentlyReadTime)) {
              _tmpRecentlyReadTime = null;
            } else {
              _tmpRecentlyReadTime = cursor.getLong(_cursorIndexOfRecentlyReadTime);
            }
            _tmpArticle = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          } else {
            _tmpArticle = null;
          }
          // Both halves, either of which may be null, go into one AssetArticleStatus.
          _item = new AssetArticleStatus(_tmpAsset,_tmpArticle);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Reads back the section_asset row with the given key and rebuilds what the insertion adapter
  // flattened: PageInfo from two columns, and Config with its DisplayConfiguration and Layout from
  // eight. Returns null when no row has that key, including when the key is null, since `key`=NULL
  // never matches.
  @Override
  public SectionAsset getSectionAssetByKey(final String assetKey) {
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    // Pooled query with one argument slot, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes for all sixteen section_asset columns, looked up by the same names the
      // insert statement writes to.
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
      final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
      final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
      final int _cursorIndexOfConfigHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
      final int _cursorIndexOfConfigHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
      final int _cursorIndexOfConfigHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
      final int _cursorIndexOfConfigSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
      final int _cursorIndexOfConfigLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
      final int _cursorIndexOfConfigLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
      final int _cursorIndexOfConfigMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final SectionAsset _result;
      // Only the first row is read; no row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        // maxCount and sectionOrder are primitive ints read without isNull checks. This mirrors
        // the insert, which always binds both of them.
        final int _tmpMaxCount;
        _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        final int _tmpSectionOrder;
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        final PageInfo _tmpPageInfo;
        // PageInfo is null only when both of its columns are NULL, the pattern written for a
        // missing PageInfo. A row written from a PageInfo always has hasNextPage set to 0 or 1.
        // Example: endCursor NULL with hasNextPage 1 comes back as PageInfo(null, true).
        if (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage)) {
          _tmpPageInfo = null;
        } else {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          final int _tmp;
          // hasNextPage is read as a primitive int with no isNull check and turned into a boolean:
          // 0 is false and anything else is true.
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // Config is null only when all eight config columns are NULL, which is what the insert
        // writes for a missing Config.
        if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading) && _cursor.isNull(_cursorIndexOfConfigHeadingLink) && _cursor.isNull(_cursorIndexOfConfigSponsor) && _cursor.isNull(_cursorIndexOfConfigLinks) && _cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName)) {
          _tmpConfig = null;
        } else {
          final HeadingOptions _tmpConfigHeadingOptions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfConfigHeadingOptions);
          }
          // toHeadingOptions receives the stored string, or null for a NULL column, and its result
          // is used as it is.
          _tmpConfigHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
          final String _tmpConfigHeading;
          if (_cursor.isNull(_cursorIndexOfConfigHeading)) {
            _tmpConfigHeading = null;
          } else {
            _tmpConfigHeading = _cursor.getString(_cursorIndexOfConfigHeading);
          }
          final String _tmpConfigHeadingLink;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingLink)) {
            _tmpConfigHeadingLink = null;
          } else {
            _tmpConfigHeadingLink = _cursor.getString(_cursorIndexOfConfigHeadingLink);
          }
          final String _tmpConfigSponsor;
          if (_cursor.isNull(_cursorIndexOfConfigSponsor)) {
            _tmpConfigSponsor = null;
          } else {
            _tmpConfigSponsor = _cursor.getString(_cursorIndexOfConfigSponsor);
          }
          // Links are decoded by toAssetLinks from the stored string, with null passed through
          // when the column is NULL.
          final List<Link> _tmpConfigLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigLinks);
          }
          _tmpConfigLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          final DisplayConfiguration _tmpConfigDisplayConfiguration;
          // DisplayConfiguration and Layout are decided by the same three columns, so whenever a
          // DisplayConfiguration is built it holds a Layout. Example: a row with only config_name
          // set gives a DisplayConfiguration holding Layout(null, n, name), where n is whatever
          // getInt reads from config_maxCount.
          if (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName)) {
            _tmpConfigDisplayConfiguration = null;
          } else {
            final Layout _tmpConfigLayout;
            if (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName)) {
              _tmpConfigLayout = null;
            } else {
              final String _tmpConfigLabel;
              if (_cursor.isNull(_cursorIndexOfConfigLabel)) {
                _tmpConfigLabel = null;
              } else {
                _tmpConfigLabel = _cursor.getString(_cursorIndexOfConfigLabel);
              }
              final int _tmpConfigMaxCount;
              // config_maxCount is read as a primitive int with no isNull check, so the Layout
              // always receives an int here.
              _tmpConfigMaxCount = _cursor.getInt(_cursorIndexOfConfigMaxCount);
              final String _tmpConfigName;
              if (_cursor.isNull(_cursorIndexOfConfigName)) {
                _tmpConfigName = null;
              } else {
                _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
              }
              _tmpConfigLayout = new Layout(_tmpConfigLabel,_tmpConfigMaxCount,_tmpConfigName);
            }
            _tmpConfigDisplayConfiguration = new DisplayConfiguration(_tmpConfigLayout);
          }
          // Config is built positionally: display configuration first, null second, then heading
          // options, heading, heading link, sponsor and links. None of the config columns feed the
          // second argument, so it is always null on a Config read by this method.
          _tmpConfig = new Config(_tmpConfigDisplayConfiguration,null,_tmpConfigHeadingOptions,_tmpConfigHeading,_tmpConfigHeadingLink,_tmpConfigSponsor,_tmpConfigLinks);
        }
        // SectionAsset is created empty and filled by setters, one per stored field, with pageInfo
        // and config set last.
        _result = new SectionAsset();
        _result.setDescription(_tmpDescription);
        _result.setKey(_tmpKey);
        _result.setMaxCount(_tmpMaxCount);
        _result.setSectionGroup(_tmpSectionGroup);
        _result.setSectionOrder(_tmpSectionOrder);
        _result.setContentUnitGroupName(_tmpContentUnitGroupName);
        _result.setPageInfo(_tmpPageInfo);
        _result.setConfig(_tmpConfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query whether the mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Writes one SectionAsset through the insertion adapter in its own transaction, replacing any
  // row it conflicts with. sectionAsset must not be null, because bind calls its getters directly.
  @Override
  public void insertSectionAsset(final SectionAsset sectionAsset) {
    // Refuses to run inside a suspending transaction, as the other blocking methods do.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert borrows the adapter's compiled statement, fills it through bind, executes it and
      // returns the statement for reuse.
      __insertionAdapterOfSectionAsset.insert(sectionAsset);
      __db.setTransactionSuccessful();
    } finally {
      // Commits when the transaction was marked successful. If insert threw, the row is rolled
      // back and the exception reaches the caller.
      __db.endTransaction();
    }
  }

  // Runs the parent's refreshSavedArticles inside one transaction, so whatever the parent writes
  // for the section, article and status lists it receives commits or rolls back as one unit. The
  // parent's returned object goes back to the caller unchanged.
  @Override
  public Object refreshSavedArticles(final SectionAsset sectionAsset,
      final List<Asset> articles, final List<ArticleStatus> savedArticles,
      final Continuation<? super Unit> continuation) {
    // Opened before the try, matching the other transaction wrappers.
    __db.beginTransaction();
    final Object _result;
    try {
      // All four arguments go to the parent exactly as received.
      _result = super.refreshSavedArticles(sectionAsset, articles, savedArticles, continuation);
      __db.setTransactionSuccessful();
    } finally {
      // Rolls back the parent's writes if it threw, and commits them otherwise.
      __db.endTransaction();
    }
    return _result;
  }

  // Runs the parent's unSaveArticle for one article id and savedDate inside a transaction. The
  // returned object is passed back as it is.
  @Override
  public Object unSaveArticle(final String articleId, final String savedDate,
      final Continuation<? super Unit> continuation) {
    __db.beginTransaction();
    final Object _result;
    try {
      // If super throws, the success mark below is skipped and endTransaction rolls back.
      _result = super.unSaveArticle(articleId, savedDate, continuation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // Returned only after the transaction has been ended.
    return _result;
  }

  // Continuation-taking overload of clearAllSavedArticles. It passes articleIds, typed as Object,
  // to the parent inside a transaction and returns the parent's result unchanged.
  @Override
  public Object clearAllSavedArticles(final Object articleIds,
      final Continuation<? super Unit> continuation) {
    __db.beginTransaction();
    final Object _result;
    try {
      // Nothing about articleIds is checked here; handling it is left to the parent.
      _result = super.clearAllSavedArticles(articleIds, continuation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Throws any throwable without declaring it as a checked exception.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no cast takes place at run time and thrown is
    // rethrown as the same object. The RuntimeException return type is never actually produced; it
    // only lets callers write throw rethrow$(e), which Java accepts as ending the method.
    throw (T) thrown;
  }
}
