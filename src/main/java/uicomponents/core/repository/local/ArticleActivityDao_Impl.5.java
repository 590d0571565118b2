package uicomponents.core.repository.local;

import android.database.Cursor;

import androidx.paging.t;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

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

public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  private final RoomDatabase __db;

  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  // Pages saved articles joined with their status, most recently saved first.
  @Override
  public t getSavedArticlesPaged() {
    // The inner join is written as a plain join whose match condition sits in the WHERE clause
    // beside the section and saved-time filters; together they behave as an inner join on assetId
    // = articleId. SELECT * returns the columns of both tables, and every column looked up below
    // must be among them. Rows with equal savedTime values have no defined relative order, which
    // matters because pages are cut by LIMIT and OFFSET over this ordering.
    final String _sql = "\n"
            + "        SELECT * FROM asset INNER JOIN article_status\n"
            + "        WHERE asset.sectionKey = \"/savedArticles\"\n"
            + "        AND asset.assetId = article_status.articleId\n"
            + "        AND article_status.savedTime IS NOT NULL\n"
            + "        ORDER BY article_status.savedTime DESC\n"
            + "        ";
    // The statement has no bind arguments. The section key and the saved-time filter are fixed in
    // the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The two table names are the ones the paging source watches. A write to either asset or
    // article_status invalidates the source, so the pager reloads. A query that reads another
    // table must list it here as well, or changes to that table will not refresh the list.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset", "article_status") {
      @Override
      public List<AssetArticleStatus> convertRows(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent from the
        // result, so a renamed or dropped column fails the page load instead of yielding nulls.
        // Indexes are resolved once per page, not once per row.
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
        // The unprefixed name, external, canonical_path and published_* columns belong to the
        // asset's own sponsor and urls. The category_ prefix is what keeps the category's copies
        // of the same fields apart. Renaming either prefix breaks these lookups.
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
        // articleId comes from article_status. The join condition makes it equal to assetId in
        // every returned row.
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyReadTime");
        // The list is sized to the rows in this page's cursor. An empty page returns an empty
        // list, not null.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        // Every row left in the cursor is converted, one item per row, in cursor order, so the
        // list keeps the savedTime DESC order.
        while(cursor.moveToNext()) {
          final AssetArticleStatus _item;
          final Asset _tmpAsset;
          // The Asset is null only when every one of its ninety-odd columns is null. The query
          // requires sectionKey to equal the saved-articles key, so sectionKey is never null in a
          // returned row and this branch always builds an Asset for this query.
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
            // Category is built when any of its thirteen columns is non-null, including any single
            // url column. For example, only category_canonical_path set gives a Category with the
            // id as read above, a null name, and Urls holding only that canonical path.
            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              // category_id is read with getLong and no null check. Once any other category column
              // is non-null, the Category is built with whatever the cursor yields for a null id
              // rather than a null. SQLite-backed cursors give 0 in that case.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final Urls _tmpUrls;
              // Urls exists when external or any canonical or published path or brand is set. Its
              // parts are each null unless their own columns hold a value.
              if (!(cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
                // A Canonical is built when path or brand is non-null. Path set with brand null
                // gives Canonical(path, null), not a null Canonical.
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
                // Published is built when any of its four path and brand pairs is set. Each pair
                // becomes a Canonical only when one of its own two columns is non-null.
                if (!(cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                  final Canonical _tmpSmh;
                  // This pair and the three that follow apply the same rule: both columns null
                  // gives a null entry, otherwise a Canonical with whichever values are present.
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
                  // Argument order is smh, theage, canberratimes, watoday, which matches the
                  // column prefixes read above.
                  _tmpPublished = new Published(_tmpSmh,_tmpTheAge,_tmpCanberraTimes,_tmpWaToday);
                } else {
                  _tmpPublished = null;
                }
                // The Urls constructor takes canonical first and external second, the reverse of
                // the order they are read.
                _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
              } else {
                _tmpUrls = null;
              }
              // A Category whose url columns are all null still gets a non-null id and name here,
              // with null Urls.
              _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
            } else {
              _tmpCategory = null;
            }
            final ArticleDates _tmpArticleDates;
            // ArticleDates is built when any of the four date columns is set. Each null column is
            // handed to the converter as a null Long, so what a missing date becomes is up to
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
            // AssetSummary is built when about, byline, live or headline is set. A row with only
            // live set gives a summary with null about, byline and headline.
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
              // Integer columns map to Boolean as null stays null, 0 becomes false and any other
              // value becomes true. For example, a stored 2 reads as true.
              _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
              final Headline _tmpHeadline;
              // Headline exists only when the headline column is non-null. It wraps that one text
              // value.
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
              // The constructor takes headline second and byline third, which is not the order the
              // values are read.
              _tmpAssetSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
            } else {
              _tmpAssetSummary = null;
            }
            final Tags _tmpTags;
            // Tags is built when secondaryTag or any primaryTag_ column is set. A row with only
            // secondaryTag set gives Tags with a null primary.
            if (!(cursor.isNull(_cursorIndexOfSecondary) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
              final List<Tag> _tmpSecondary;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfSecondary)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfSecondary);
              }
              // The raw secondaryTag text, possibly null, goes to toAssetTags. The shape of the
              // stored text is defined by that converter.
              _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimary;
              // The primary Tag is built when any of its five primaryTag_ columns is non-null.
              // Missing fields are null.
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
                // Constructor order is context, description, displayName, name, publicId, which
                // matches the column suffixes.
                _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
              } else {
                _tmpPrimary = null;
              }
              _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
            } else {
              _tmpTags = null;
            }
            final FeaturedImages _tmpFeaturedImages;
            // FeaturedImages is built when any of the forty crop columns is set. Each of the four
            // crops can still be null on its own.
            if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9;
              // A crop becomes an ImageAsset when its url or any of its nine data columns is
              // non-null.
              if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpData;
                // The data object leaves out the url column. A row with only landscape16x9_url set
                // gives an ImageAsset with that url and null data.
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
                  // aspect and zoom are read as doubles, while cropWidth and the two offsets are
                  // read as ints.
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
                  // Argument order is id, fileName, aspect, cropWidth, offsetX, offsetY, zoom,
                  // autoCrop, mimeType. Neighbouring Integer and Double parameters make a swap
                  // easy to miss.
                  _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
                } else {
                  _tmpData = null;
                }
                // ImageAsset is filled through setters instead of a constructor. Url and data are
                // set only after both values have been read.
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
              // The same crop rule is used for the 3x2 columns: url or any data column set builds
              // the asset, and data needs a non-url column.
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
              // The same crop rule is used for the portrait 2x3 columns.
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
              // The same crop rule is used for the square 1x1 columns.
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
              // FeaturedImages is filled through setters, one per crop, and any of them may
              // receive null.
              _tmpFeaturedImages = new FeaturedImages();
              _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9);
              _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2);
              _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3);
              _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1);
            } else {
              _tmpFeaturedImages = null;
            }
            final Sponsor _tmpSponsor;
            // Sponsor depends only on the unprefixed name column. It is null exactly when that
            // column is null.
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
            // These are the asset's own urls, built by the same rules as the category's urls above
            // but from the unprefixed columns.
            if (!(cursor.isNull(_cursorIndexOfExternal_1) && cursor.isNull(_cursorIndexOfPath_5) && cursor.isNull(_cursorIndexOfBrand_5) && cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
              final String _tmpExternal_1;
              if (cursor.isNull(_cursorIndexOfExternal_1)) {
                _tmpExternal_1 = null;
              } else {
                _tmpExternal_1 = cursor.getString(_cursorIndexOfExternal_1);
              }
              final Canonical _tmpCanonical_1;
              // Canonical is built when either canonical_path or canonical_brand is non-null.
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
              // Published is built when any of the four published_* pairs is set.
              if (!(cursor.isNull(_cursorIndexOfPath_6) && cursor.isNull(_cursorIndexOfBrand_6) && cursor.isNull(_cursorIndexOfPath_7) && cursor.isNull(_cursorIndexOfBrand_7) && cursor.isNull(_cursorIndexOfPath_8) && cursor.isNull(_cursorIndexOfBrand_8) && cursor.isNull(_cursorIndexOfPath_9) && cursor.isNull(_cursorIndexOfBrand_9))) {
                final Canonical _tmpSmh_1;
                // Each brand pair below is null only when both its path and brand columns are
                // null.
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
            // Participants is built only when the authors column is non-null. The stored text is
            // turned into the author list by toAssetAuthors.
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
            // AssetExtensions is built when numberOfStories or promo is set, and the missing one
            // is set to null.
            if (!(cursor.isNull(_cursorIndexOfNumberOfStories) && cursor.isNull(_cursorIndexOfPromo))) {
              _tmpExtensions = new AssetExtensions();
              // numberOfStories is kept as a nullable Integer, so a missing count stays null and
              // does not become 0.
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
            // Arguments follow the Asset constructor's order, not the column order. Label comes
            // eighth, after featured images, and sectionKey, sectionAbout and subType come near
            // the end. Swapping two String arguments here still compiles, so check the order
            // against the constructor.
            _tmpAsset = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpArticleDates,_tmpAssetSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpExtensions);
          } else {
            _tmpAsset = null;
          }
          final ArticleStatus _tmpArticle;
          // The ArticleStatus is null only when all six status columns are null. The query keeps
          // only rows whose savedTime is not null, so for this query a status object is always
          // built.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            final long _tmpVisitedTime;
            // visitedTime, readTime and shortlisted are read as primitives without null checks, so
            // a null in any of them reaches ArticleStatus as 0, and shortlisted as false.
            // ArticleStatus takes long, long and boolean for these three.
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
            // savedTime and recentlyReadTime stay nullable Longs, unlike visitedTime and readTime.
            // In this query savedTime is never null.
            _tmpArticle = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          } else {
            _tmpArticle = null;
          }
          // Each item pairs the asset with its status. Under this query's filters both halves are
          // always present.
          _item = new AssetArticleStatus(_tmpAsset,_tmpArticle);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
