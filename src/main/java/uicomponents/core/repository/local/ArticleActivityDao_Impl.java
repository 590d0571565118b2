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

import unnamed.UnitMarker;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAsset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionAsset;

  public ArticleActivityDao_Impl(Database __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfSectionAsset = new EntityInsertionAdapter<SectionAsset>(__db) {
      @Override
      public String createQuery() {
        // Column order here sets the bind indexes below, from 1 for description to 16 for
        // config_name. OR REPLACE overwrites an existing row that clashes on a key or unique
        // constraint instead of failing.
        return "INSERT OR REPLACE INTO `section_asset` (`description`,`key`,`maxCount`,`sectionGroup`,`sectionOrder`,`contentUnitGroupName`,`endCursor`,`hasNextPage`,`config_headingOptions`,`config_heading`,`config_headingLink`,`config_sponsor`,`config_links`,`config_label`,`config_maxCount`,`config_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionAsset value) {
        // Each of the 16 slots is bound on every call, null branches included, so no value from
        // the previous row bound to this statement is left behind.
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getMaxCount());
        if (value.getSectionGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionGroup());
        }
        stmt.bindLong(5, value.getSectionOrder());
        if (value.getContentUnitGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUnitGroupName());
        }
        final PageInfo _tmpPageInfo = value.getPageInfo();
        if (_tmpPageInfo != null) {
          if (_tmpPageInfo.getEndCursor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpPageInfo.getEndCursor());
          }
          // hasNextPage is stored as an integer: true becomes 1 and false becomes 0.
          final int _tmp = _tmpPageInfo.getHasNextPage() ? 1 : 0;
          stmt.bindLong(8, _tmp);
        } else {
          // A null page info leaves both of its columns null.
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final Config _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          final String _tmp_1 = __dataTypeConverter.fromHeadingOptions(_tmpConfig.getHeadingOptions());
          if (_tmp_1 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_1);
          }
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
          final String _tmp_2 = __dataTypeConverter.fromAssetLinks(_tmpConfig.getLinks());
          if (_tmp_2 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_2);
          }
          // Columns 14 to 16 come from config.displayConfiguration.layout. A null at either level
          // sets all three to null.
          final DisplayConfiguration _tmpDisplayConfiguration = _tmpConfig.getDisplayConfiguration();
          if (_tmpDisplayConfiguration != null) {
            final Layout _tmpLayout = _tmpDisplayConfiguration.getLayout();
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
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // With no config, all eight config columns, 9 through 16, are null.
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
    this.__preparedStmtOfDeleteAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM asset WHERE assetId=? AND sectionKey=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSectionAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM section_asset WHERE `key`=?";
        return _query;
      }
    };
  }

  // Empty because the only converter used here is created directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object cacheRecentlyReadArticles(final SectionAsset recentlyReadSection,
      final List<Asset> assetList, final List<ArticleStatus> savedArticleStatus,
      final Continuation<? super UnitMarker> $completion) {
    // The superclass body runs in one transaction. If it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back everything it wrote.
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.cacheRecentlyReadArticles(recentlyReadSection, assetList,
          savedArticleStatus, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public Object cacheSavedArticles(final SectionAsset savedSection, final List<Asset> assetList,
      final List<ArticleStatus> savedArticleStatus,
      final Continuation<? super UnitMarker> $completion) {
    // Wrapped in a transaction like cacheRecentlyReadArticles, so a failure rolls back the whole
    // save.
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.cacheSavedArticles(savedSection, assetList, savedArticleStatus,
          $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void clearAllSavedArticles() {
    // All deletes made by the superclass body commit together or not at all.
    __db.beginTransaction();
    try {
      ArticleActivityDao_Impl.super.clearAllSavedArticles();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAsset(final String assetId, final String sectionKey) {
    // This delete blocks, so it must not be called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAsset.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL. Since assetId=NULL matches no row, a null id or key deletes
    // nothing.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, so it goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteAsset.release(_stmt);
    }
  }

  @Override
  public void deleteSectionAsset(final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionAsset.acquire();
    int _argIndex = 1;
    // A null key binds SQL NULL, and `key`=NULL matches no row.
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSectionAsset.release(_stmt);
    }
  }

}
