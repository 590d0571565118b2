package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.List;

import org.joda.time.DateTime;

import uicomponents.model.ArticleDates;
import uicomponents.model.Asset;
import uicomponents.model.AssetExtensions;
import uicomponents.model.AssetSummary;
import uicomponents.model.Author;
import uicomponents.model.Canonical;
import uicomponents.model.Category;
import uicomponents.model.FeaturedImages;
import uicomponents.model.Headline;
import uicomponents.model.ImageAsset;
import uicomponents.model.ImageAssetData;
import uicomponents.model.Participants;
import uicomponents.model.Published;
import uicomponents.model.Sponsor;
import uicomponents.model.Tag;
import uicomponents.model.Tags;
import uicomponents.model.Urls;

/**
 * Reads asset rows back into the nested Asset model. The table stores every nested object
 * flattened into prefixed columns, and this class rebuilds the tree from one row.
 */
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  private final RoomDatabase __db;

  /**
   * Converts the stored dates, tags and authors back into objects. One instance is shared by every
   * read through this DAO.
   */
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  /**
   * Returns the single asset stored under this id and section key, fully rebuilt from its
   * flattened columns, or null when no row matches. It blocks the calling thread while the query
   * runs.
   */
  @Override
  public Asset getAsset(String id, String sectionKey) {
    // Both arguments are compared with "=". In SQL, "column = NULL" never matches, so a null id or
    // sectionKey finds no row and the method returns null. It does not match rows whose column is
    // NULL.
    final String _sql = "SELECT * FROM asset WHERE assetId=? AND sectionKey=?";
    // The statement is taken from Room's pool with two argument slots. It must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions are 1-based and follow the order of the "?" marks in the SQL.
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because of the "=" comparison it can never match.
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
    // Room's check against running this blocking query inside a suspending transaction. It throws
    // instead of running the query.
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied nor cancellable (false, null), so it must be consumed and
    // closed here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent from the
      // result. A renamed column or prefix then fails here, before any row is read, instead of
      // quietly reading nothing.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      // Prefixed names like category_* and primaryTag_* map columns to nested objects. The local
      // names (Id, Id_1, Path_5 and so on) only number repeats, so match each index to its column
      // string, not its variable name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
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
      final int _cursorIndexOfAssetTags = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
      // This is the landscape16x9 image id, a String, and not the numeric category id from
      // category_id.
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
      // From here on the unprefixed columns belong to the asset's own sponsor and urls.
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
      final int _cursorIndexOfAssetAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      // numberOfStories and promo are asset-level extension columns and carry no prefix.
      final int _cursorIndexOfNumberOfStories = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfStories");
      final int _cursorIndexOfPromo = CursorUtil.getColumnIndexOrThrow(_cursor, "promo");
      final Asset _result;
      // Only the first row is read. No row gives null. If more than one row shares this assetId
      // and sectionKey, the others are ignored, and which one comes first is not fixed because the
      // query has no ORDER BY.
      if(_cursor.moveToFirst()) {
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
        // Each nested object below is built only after its own columns are checked for NULL,
        // innermost objects included.
        final Category _tmpCategory;
        // Category is built only when at least one of its 13 columns is non-NULL. If they are all
        // NULL the asset gets a null category, not a Category with empty fields. So a Category
        // saved with every field null reads back as null. Every embedded object below follows this
        // rule.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
          final long _tmpId;
          // category_id is read without a null check, unlike every other column. The surrounding
          // condition can be true while only another category column is set.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Urls _tmpUrls;
          // Urls appears as soon as any one of its 11 columns is set, for example only
          // category_external. Canonical and Published inside it can still be null.
          if (! (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
            final String _tmpExternal;
            if (_cursor.isNull(_cursorIndexOfExternal)) {
              _tmpExternal = null;
            } else {
              _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
            }
            final Canonical _tmpCanonical;
            // Canonical needs only path or brand. The other may be null in the resulting object.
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
            final Published _tmpPublished;
            // Published exists if any of its four path/brand pairs is set. Each pair then becomes
            // its own Canonical, or null, independently. So a Published can hold some null
            // entries.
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
              _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberratimes,_tmpWatoday);
            }  else  {
              _tmpPublished = null;
            }
            _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
          }  else  {
            _tmpUrls = null;
          }
          // The category id goes first, followed by its name and its urls.
          _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
        }  else  {
          _tmpCategory = null;
        }
        // ArticleDates exists if any of the four date columns is set. Unset dates inside it stay
        // null.
        final ArticleDates _tmpDate;
        // The four dates are stored as integers and turned into DateTime by
        // DataTypeConverter.toDateTime. A NULL column is passed to it as null.
        if (! (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
          final DateTime _tmpPublished_1;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPublished);
          }
          // Whatever the converter returns is kept as is, including null.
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
          _tmpDate = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
        }  else  {
          _tmpDate = null;
        }
        final AssetSummary _tmpSummary;
        // The summary exists if about, byline, live or headline is set. A summary with only live
        // set reads back with a null Headline.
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
          final Integer _tmp_8;
          if (_cursor.isNull(_cursorIndexOfLive)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getInt(_cursorIndexOfLive);
          }
          // live is stored as an integer. Any non-zero value reads as true, 0 as false, and NULL
          // stays null. The Boolean is three-valued, not a default false.
          _tmpLive = _tmp_8 == null ? null : _tmp_8 != 0;
          final Headline _tmpHeadline;
          // Headline wraps a single column, so it is non-null exactly when that column is
          // non-NULL.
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
        // Tags exists if the secondaryTag column or any primaryTag column is set. It can therefore
        // hold a null primary tag next to a decoded secondary list, or the reverse.
        if (! (_cursor.isNull(_cursorIndexOfAssetTags) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
          final List<Tag> _tmpSecondary;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfAssetTags)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfAssetTags);
          }
          // The secondary tags are stored as one string in the "secondaryTag" column, whose index
          // variable is named _cursorIndexOfAssetTags. DataTypeConverter.toAssetTags turns that
          // string into the list, and a NULL column is passed to it as null.
          _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_9);
          final Tag _tmpPrimary;
          // The primary tag is flattened into five prefixed columns. Any one of them being set
          // creates the Tag.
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
            _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
          }  else  {
            _tmpPrimary = null;
          }
          _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
        }  else  {
          _tmpTags = null;
        }
        final FeaturedImages _tmpFeaturedImages;
        // FeaturedImages depends on all 40 image columns (four images times ten columns). Even one
        // non-NULL column among them creates the container. Images whose columns are all NULL stay
        // null inside it.
        if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
          final ImageAsset _tmpLandscape16x9;
          // An ImageAsset exists if its url or any of its nine data columns is set.
          if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
            final ImageAssetData _tmpData;
            // The data check leaves out the url column. An image saved with only a url reads back
            // with a url and null data.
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
              // aspect and zoom are read as doubles, while cropWidth and the offsets are read as
              // ints, each one nullable.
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
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfAutoCrop);
              }
              // autoCrop uses the same integer-to-Boolean rule. NULL stays null instead of
              // becoming false.
              _tmpAutoCrop = _tmp_10 == null ? null : _tmp_10 != 0;
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              // All nine data fields are passed positionally. Keep this order in line with the
              // ImageAssetData constructor.
              _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            }  else  {
              _tmpData = null;
            }
            // ImageAsset is filled through setters, not a constructor. Adding a field to it needs
            // a matching setter call here, or the field stays at its default after the read.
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
          // FeaturedImages is also filled by setters. Each of the four slots may be set to null.
          _tmpFeaturedImages = new FeaturedImages();
          _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9);
          _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2);
          _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3);
          _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1);
        }  else  {
          _tmpFeaturedImages = null;
        }
        final Sponsor _tmpSponsor;
        // Sponsor is rebuilt from the unprefixed "name" column alone. Do not confuse that column
        // with category_name or primaryTag_name.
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
        final Urls _tmpUrls_1;
        // These are the asset's own url columns, with no prefix. They differ from the category url
        // columns only by the "category_" prefix. Keep the two sets of indices apart when editing,
        // since the local names differ only by a numeric suffix.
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
        final Participants _tmpParticipants;
        // Authors are stored as one string in the "authors" column and decoded by toAssetAuthors.
        // Participants is null when that column is NULL.
        if (!(_cursor.isNull(_cursorIndexOfAssetAuthors))) {
          final List<Author> _tmpAuthors;
          final String _tmp_14;
          if (_cursor.isNull(_cursorIndexOfAssetAuthors)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getString(_cursorIndexOfAssetAuthors);
          }
          // This runs only when the authors column is non-NULL, so the converter is not given null
          // here.
          _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_14);
          _tmpParticipants = new Participants(_tmpAuthors);
        }  else  {
          _tmpParticipants = null;
        }
        final AssetExtensions _tmpExtensions;
        // AssetExtensions exists if numberOfStories or promo is set. It is built with a no-arg
        // constructor and setters.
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
        // Arguments are positional and most are Strings. Label goes 8th and sectionKey 12th, which
        // is not their column order. Reordering same-typed parameters in the Asset constructor
        // would silently swap values instead of failing to compile.
        _result = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDate,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpExtensions);
      } else {
        // No matching row gives a null result. Callers must handle null instead of an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
