package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.List;

import kotlin.coroutines.Continuation;
import uicomponents.model.Asset;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Layout;
import uicomponents.model.Link;
import uicomponents.model.PageInfo;
import uicomponents.model.SectionAsset;
import uicomponents.model.article.ArticleStatus;

import unnamed.UnitMarker;

// Room data access code for section assets and saved articles: reading a section asset by
// key with its nested page info, config and layout, inserting a section asset, and running
// saved-article operations inside database transactions.
@SuppressWarnings("unchecked")
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  private final RoomDatabase __db;

  /**
   * This single instance converts the stored text for heading options and links when a row is
   * read.
   */
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  /**
   * Used by insertSectionAsset to write a SectionAsset row.
   */
  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  @Override
  public SectionAsset getSectionAssetByKey(final String assetKey) {
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL, and `key`=NULL never matches in SQL, so the lookup then returns
    // null.
    if (assetKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetKey);
    }
    // This blocking read must not run inside a coroutine-based transaction on this database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws here.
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
      // Only the first row is read; when no row matches, the method returns null.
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
        final int _tmpMaxCount;
        // maxCount and sectionOrder are read as ints without a null check.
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
        // PageInfo is left null only when both of its columns are null. If only endCursor is set,
        // a PageInfo is still built from the hasNextPage column.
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
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          // hasNextPage is stored as an integer; any nonzero value is true, so 1 gives true and 0
          // gives false.
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // Config is null only when all eight config columns are null. Any single non-null column
        // produces a Config, with the other fields left null.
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
          // Heading options are stored as text and decoded by the converter; a null column is
          // passed to it as null.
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
          final List<Link> _tmpConfigLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigLinks);
          }
          // Links are stored as one text value and decoded into a list by the converter.
          _tmpConfigLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          final DisplayConfiguration _tmpConfigDisplayConfiguration;
          // The display configuration exists only when at least one of the label, maxCount or name
          // columns is set.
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
              // maxCount is read without a null check, unlike the text columns beside it.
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
          // The second Config argument is always null here; no column feeds it.
          _tmpConfig = new Config(_tmpConfigDisplayConfiguration,null,_tmpConfigHeadingOptions,_tmpConfigHeading,_tmpConfigHeadingLink,_tmpConfigSponsor,_tmpConfigLinks);
        }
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertSectionAsset(final SectionAsset sectionAsset) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionAsset.insert(sectionAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object refreshSavedArticles(final SectionAsset sectionAsset,
      final List<Asset> articles, final List<ArticleStatus> savedArticles,
      final Continuation<? super UnitMarker> continuation) {
    // The inherited body runs inside one transaction; it commits only if that call returns without
    // throwing.
    __db.beginTransaction();
    final Object _result;
    try {
      // The returned object is passed back to the caller unchanged after the transaction ends.
      _result = super.refreshSavedArticles(sectionAsset, articles, savedArticles, continuation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public Object unSaveArticle(final String articleId, final String savedDate,
      final Continuation<? super UnitMarker> continuation) {
    __db.beginTransaction();
    final Object _result;
    try {
      // Unsaving runs in its own transaction and commits only if the inherited call returns
      // normally.
      _result = super.unSaveArticle(articleId, savedDate, continuation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public Object clearAllSavedArticles(final Object articleIds,
      final Continuation<? super UnitMarker> continuation) {
    __db.beginTransaction();
    final Object _result;
    try {
      // Clearing runs in a single transaction, so a throw partway through rolls back every change
      // made in this call.
      _result = super.clearAllSavedArticles(articleIds, continuation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Throws any throwable without declaring it as a checked exception.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
