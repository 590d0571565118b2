package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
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
import uicomponents.model.article.ArticleStatus;
import uicomponents.model.articleactivity.AssetArticleStatus;

/**
 * Reads saved articles joined with their status rows and rebuilds the nested model objects from
 * flat columns. A nested object comes back null only when every column it owns is null. It comes
 * back non-null as soon as any one of them is set.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  // One converter instance serves this DAO for the timestamp, tag-list and author-list columns.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();
  private final RoomDatabase __db;

  // Returns one AssetArticleStatus per saved article, newest saved first, or an empty list when
  // nothing matches. It runs on the calling thread and blocks until every row is mapped.
  @Override
  public List<AssetArticleStatus> getSavedArticlesListed() {
    try {
      // The join condition sits in WHERE. Because asset.assetId = article_status.articleId is
      // never true when either side is NULL, every returned row has a non-null assetId and a
      // non-null articleId. Rows without a savedTime are filtered out, so savedTime is set on
      // every result. Rows with equal savedTime come back in no defined order.
      final String _sql = "\n"
              + "        SELECT * FROM asset INNER JOIN article_status\n"
              + "        WHERE asset.sectionKey = \"/savedArticles\"\n"
              + "        AND asset.assetId = article_status.articleId\n"
              + "        AND article_status.savedTime IS NOT NULL\n"
              + "        ORDER BY article_status.savedTime DESC\n"
              + "        ";
      // The argument count is zero because the SQL has no ? placeholders. Adding a placeholder
      // needs this count raised and a matching bind call before the query runs.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // This query blocks the thread, so Room throws here if it is called from inside a suspending
      // transaction.
      __db.assertNotSuspendingTransaction();
      // The cursor is not copied and no cancellation signal is passed, so the query runs to
      // completion. The cursor stays open until the finally block below.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Every index is resolved once, before the loop. Each lookup throws if its column is
        // absent, so renaming a column in either table makes the first call fail instead of
        // quietly yielding nulls. SELECT * spans both tables, so a name present in both would
        // resolve to only one of them.
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
        // The category_ columns belong to the Category and its own Urls. The unprefixed external,
        // canonical_ and published_ columns further down belong to the asset-level Urls.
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
        // The primaryTag_ columns form the single primary Tag. secondaryTag holds the whole
        // secondary list as one text column.
        final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
        final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
        // Each of the four image shapes owns ten columns: the url, plus nine that make up its
        // ImageAssetData.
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
        // This unprefixed name column feeds the Sponsor, not a tag or the category.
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
        // From here on the columns come from article_status.
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(_cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyReadTime");
        // The list is presized to the row count. getCount may have to walk the whole result set
        // before the first row is mapped.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Asset _item_1;
          // The Asset is null only when every asset column in this row is null. Under this join
          // assetId is always set, so this branch always builds an Asset here.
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
            // A Category exists when any of its 13 columns is set. For example, a row with only
            // category_name set yields a Category whose Urls is null.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              // The id is read with no null check, so a null category_id is not carried through as
              // null when other category columns are present.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpCategoryName;
              if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              }
              final Urls _tmpUrls;
              // Urls is null only when external and all ten path/brand columns are null. Whenever
              // it is built, at least one of external, canonical or published is set.
              if (! (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (_cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
                // A Canonical pair is built when either its path or its brand is set. The missing
                // half stays null.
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
                // Published is built only when at least one of its four Canonical pairs is. It
                // therefore never holds four nulls.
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
                  // The four Canonical values are passed positionally, in the order their columns
                  // were read above.
                  _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberratimes,_tmpWatoday);
                } else  {
                  _tmpPublished = null;
                }
                // The constructor order is canonical, external, published, which differs from the
                // order the values were read.
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              } else  {
                _tmpUrls = null;
              }
              _tmpCategory = new Category(_tmpId,_tmpCategoryName,_tmpUrls);
            } else  {
              _tmpCategory = null;
            }
            final ArticleDates _tmpDates;
            // ArticleDates is built when any of the four timestamps is set. Each column is then
            // handed to the converter on its own, null included, so the converter decides what a
            // null timestamp becomes.
            if (! (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
              // The boxed Long keeps an SQL NULL distinct from a stored 0.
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
            // The summary is built when any of about, byline, live or headline is set. Each
            // missing part stays null inside it.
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
              // live is stored as an integer. Any non-zero value reads as true (2 gives true), 0
              // gives false, and NULL stays null rather than false.
              if (_tmp_4 == null) {
                _tmpLive = null;
              } else {
                _tmpLive = _tmp_4 != 0;
              }
              final Headline _tmpHeadline;
              // A Headline is built only when the headline column is set, so a Headline from this
              // query never carries null text.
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
              // The argument order is about, headline, byline, live, which differs from the read
              // order.
              _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            } else  {
              _tmpSummary = null;
            }
            final Tags _tmpTags;
            // Tags is built when secondaryTag or any primaryTag_ column is set. If only primary
            // columns are set, the secondary list is whatever the converter returns for null.
            if (! (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPublicId))) {
              final List<Tag> _tmpAssetTags;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfSecondaryTag);
              }
              // The converter turns the single text column into the tag list. A null column is
              // passed to it as null.
              _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimaryTag;
              // The primary Tag is null only when all five primaryTag_ columns are null.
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
            // This check spans all forty image columns, so a non-null FeaturedImages always holds
            // at least one non-null shape.
            if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9;
              if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpData;
                // The data check covers nine columns and leaves out url. A shape with only a url
                // gets an ImageAsset whose data is null.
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
                  // aspect and zoom are read as doubles; crop width and offsets as ints. Each is
                  // boxed so a NULL column stays null.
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
                  // autoCrop is stored as an integer. Any non-zero value is true, 0 is false, and
                  // NULL stays null.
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
                // ImageAsset is built empty and then filled by setters. Its data is already built
                // at this point, and the url is read after it.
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
                  // autoCrop uses the same rule: non-zero is true, 0 is false, NULL stays null.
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
                  // autoCrop uses the same rule: non-zero is true, 0 is false, NULL stays null.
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
                  // autoCrop uses the same rule: non-zero is true, 0 is false, NULL stays null.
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
              // FeaturedImages is filled by setters. Any shape whose ten columns are all null is
              // set as null.
              _tmpFeaturedImages = new FeaturedImages();
              _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9);
              _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2);
              _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3);
              _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1);
            } else  {
              _tmpFeaturedImages = null;
            }
            final Sponsor _tmpSponsor;
            // A Sponsor is built only when its name is set, so it never carries a null name here.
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
            // The asset-level Urls follows the same rules as the category Urls, but reads the
            // unprefixed columns.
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
              // This Published is built only when at least one of its four Canonical pairs is.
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
            // Participants is built only when the authors column is set. The author list is
            // whatever the converter parses from that text.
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
            // The extensions object is built when numberOfStories or promo is set. The missing
            // field stays null.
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
            // The Asset constructor is positional and its order differs from the column order.
            // sectionKey, sectionAbout and subType come near the end, after participants.
            // Reordering the constructor means reordering these arguments.
            _item_1 = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpExtensions);
          } else  {
            _item_1 = null;
          }
          final ArticleStatus _item_2;
          // ArticleStatus is null only when all six status columns are null. That cannot happen
          // here, because the join makes articleId non-null.
          if (! (_cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfVisitedTime) && _cursor.isNull(_cursorIndexOfReadTime) && _cursor.isNull(_cursorIndexOfShortlisted) && _cursor.isNull(_cursorIndexOfSavedTime) && _cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            // visitedTime, readTime and shortlisted are read as primitives with no null check. A
            // NULL in these columns is not carried through as null.
            final long _tmpVisitedTime;
            _tmpVisitedTime = _cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfShortlisted);
            // shortlisted is stored as an integer. Any non-zero value is true and 0 is false.
            _tmpShortlisted = _tmp_11 != 0;
            final Long _tmpSavedTime;
            // savedTime is boxed, but the WHERE clause means it is never null for rows this query
            // returns.
            if (_cursor.isNull(_cursorIndexOfSavedTime)) {
              _tmpSavedTime = null;
            } else {
              _tmpSavedTime = _cursor.getLong(_cursorIndexOfSavedTime);
            }
            // recentlyReadTime may be null; a NULL column stays null.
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
          // One pair is added per row, in cursor order, so the list keeps the newest-saved-first
          // order of the query.
          _result.add(new AssetArticleStatus(_item_1,_item_2));
        }
        return _result;
      } finally {
        // This runs on normal return and when mapping throws. The cursor is closed first, then the
        // statement is released back to Room's pool. Neither may be touched afterwards.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // passes any failure on unchanged, checked exceptions included
      throw rethrow$(undeclared$);
    }
  }
}
