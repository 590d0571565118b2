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

/**
 * Implementation of ArticleActivityDao over a RoomDatabase. It reads joined asset and
 * article_status rows and rebuilds each row into an Asset paired with its ArticleStatus. Groups of
 * flattened, prefixed columns are turned back into nested model objects.
 */
public final class ArticleActivityDao_Impl extends ArticleActivityDao {
  /**
   * One converter instance serves every row of every page. It turns stored epoch longs into
   * DateTime values and stored text into tag and author lists.
   */
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  /**
   * Database that the paging source queries and whose invalidation it listens to.
   */
  private final RoomDatabase __db;

  @Override
  public t getRecentlyReadArticlesPaged() {
    // The join has no ON clause, so the WHERE clause carries the join condition. Because assetId =
    // articleId is never true when either side is NULL, every row returned has a non-null assetId
    // and a non-null articleId. The section key is a literal, so the statement takes no bind
    // arguments. SELECT * returns the columns of both tables side by side, and every lookup below
    // is by name. The column names of asset and article_status must therefore stay distinct for
    // each lookup to reach the intended table.
    final String _sql = "\n"
            + "        SELECT * FROM asset INNER JOIN article_status\n"
            + "        WHERE asset.sectionKey = \"/recentlyRead\"\n"
            + "        AND asset.assetId = article_status.articleId\n"
            + "        AND article_status.recentlyReadTime IS NOT NULL\n"
            + "        ORDER BY article_status.recentlyReadTime DESC\n"
            + "        ";
    // Zero bind arguments, matching the literal-only SQL above. If a parameter is ever added, this
    // count must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The two table names are what the paging source watches, so any write to asset or
    // article_status invalidates it. An invalidated source is not reused; the pager must obtain a
    // new one. Page boundaries come from LIMIT and OFFSET applied to the query. The ORDER BY is
    // therefore what keeps successive pages from overlapping or skipping rows while the data is
    // unchanged.
    return new LimitOffsetPagingSource<AssetArticleStatus>(_statement, __db, "asset","article_status") {
      @Override
      public List<AssetArticleStatus> convertRows(Cursor cursor) {
        // Column indexes are resolved once per page rather than once per row. Each lookup throws
        // IllegalArgumentException if the column is absent, so a renamed column fails on the first
        // page load instead of reading the wrong data.
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(cursor, "assetType");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(cursor, "sectionKey");
        final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(cursor, "sectionAbout");
        final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(cursor, "subType");
        // Category columns carry a category_ prefix so they do not collide with the asset's own
        // url columns further down (external, canonical_path, published_*).
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
        final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(cursor, "category_external");
        // Path and brand index suffixes follow this layout: unsuffixed is the category canonical
        // pair, and _1 to _4 are the four category_published_ pairs in column order. _5 is the
        // asset's own canonical pair and _6 to _9 are its published_ pairs. Pair each index with
        // its column string rather than guessing from the variable name.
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
        // The headline column feeds Headline's text field, which is why this index is named after
        // the field rather than the column.
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
        final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryTag");
        final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_context");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_description");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_displayName");
        final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_name");
        final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryTag_publicId");
        // The four image crops repeat the same ten columns under the prefixes landscape16x9_,
        // landscape3x2_, portrait2x3_ and square1x1_. Their variables carry no suffix, then _1, _2
        // and _3 in that order. The id indexes run one higher (_1 to _4), because the unsuffixed
        // _cursorIndexOfId already belongs to category_id.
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
        // The unprefixed name column belongs to the sponsor; category_name and primaryTag_name are
        // separate columns.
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
        // The remaining six columns come from article_status.
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(cursor, "visitedTime");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfShortlisted = CursorUtil.getColumnIndexOrThrow(cursor, "shortlisted");
        final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(cursor, "savedTime");
        final int _cursorIndexOfRecentlyReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyReadTime");
        // Capacity is the page's row count, so the list does not grow while it is filled.
        final List<AssetArticleStatus> _result = new ArrayList<AssetArticleStatus>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Asset _item;
          // An Asset is built only if at least one of its columns is non-null; a row with every
          // asset column NULL gives a null asset. The join condition above makes assetId non-null,
          // so for this query the asset is always built. The same rule repeats at every nesting
          // level below. An embedded object is null only when all of its columns are NULL.
          // Otherwise it is built from whichever columns are present, and the rest are left null.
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
            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
              final long _tmpId;
              // category_id is read as a primitive long with no NULL test. The code relies on it
              // being present whenever any other category column is set. Example: category_id 7
              // and category_name set, with every url column NULL, gives Category(7, name, null).
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final Urls _tmpUrls_1;
              // Urls is null only when external and all ten path and brand columns are NULL.
              // Published sits one level deeper, so a row with only an external link yields
              // Urls(null, external, null).
              if (!(cursor.isNull(_cursorIndexOfExternal) && cursor.isNull(_cursorIndexOfPath) && cursor.isNull(_cursorIndexOfBrand) && cursor.isNull(_cursorIndexOfPath_1) && cursor.isNull(_cursorIndexOfBrand_1) && cursor.isNull(_cursorIndexOfPath_2) && cursor.isNull(_cursorIndexOfBrand_2) && cursor.isNull(_cursorIndexOfPath_3) && cursor.isNull(_cursorIndexOfBrand_3) && cursor.isNull(_cursorIndexOfPath_4) && cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpExternal;
                if (cursor.isNull(_cursorIndexOfExternal)) {
                  _tmpExternal = null;
                } else {
                  _tmpExternal = cursor.getString(_cursorIndexOfExternal);
                }
                final Canonical _tmpCanonical;
                // A Canonical needs only one of path or brand; the other is left null.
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
                // Published holds four Canonical slots, one per published pair. It exists if any
                // of its eight columns is set, and each slot is null independently. Example: only
                // the first pair's path set gives Published(Canonical(path, null), null, null,
                // null).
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
            // Dates are stored as nullable epoch longs. A NULL is passed to the converter as null
            // rather than 0, so a missing date reaches it as null and not as a zero timestamp.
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
              _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
            } else {
              _tmpDates = null;
            }
            final AssetSummary _tmpAssetSummary;
            // AssetSummary exists if any of about, byline, live or headline is set.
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
              // Booleans are stored as integers. NULL stays null, 0 is false, and any other value
              // is true, so 1 and 2 both give true.
              _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
              final Headline _tmpHeadline;
              // Headline wraps a single column, so it is built exactly when headline is non-null.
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
            // Tags exist if the secondary tag text or any primary tag column is set. Secondary
            // tags come from one text column that the converter turns into a list. The primary tag
            // is spread over five primaryTag_ columns.
            if (!(cursor.isNull(_cursorIndexOfSecondaryTag) && cursor.isNull(_cursorIndexOfContext) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfDisplayName) && cursor.isNull(_cursorIndexOfName_1) && cursor.isNull(_cursorIndexOfPublicId))) {
              final List<Tag> _tmpSecondaryTags;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfSecondaryTag)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfSecondaryTag);
              }
              // A NULL secondaryTag column reaches the converter as null.
              _tmpSecondaryTags = __dataTypeConverter.toAssetTags(_tmp_5);
              final Tag _tmpPrimaryTag;
              // The primary tag is null only when all five primaryTag_ columns are NULL,
              // independent of the secondary tags.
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
            // FeaturedImages covers forty columns: four crops of ten columns each, a url plus nine
            // data columns. It is null only when all forty are NULL, and each crop is then checked
            // on its own.
            if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfFileName_1) && cursor.isNull(_cursorIndexOfAspect_1) && cursor.isNull(_cursorIndexOfCropWidth_1) && cursor.isNull(_cursorIndexOfOffsetX_1) && cursor.isNull(_cursorIndexOfOffsetY_1) && cursor.isNull(_cursorIndexOfZoom_1) && cursor.isNull(_cursorIndexOfAutoCrop_1) && cursor.isNull(_cursorIndexOfMimeType_1) && cursor.isNull(_cursorIndexOfUrl_2) && cursor.isNull(_cursorIndexOfId_3) && cursor.isNull(_cursorIndexOfFileName_2) && cursor.isNull(_cursorIndexOfAspect_2) && cursor.isNull(_cursorIndexOfCropWidth_2) && cursor.isNull(_cursorIndexOfOffsetX_2) && cursor.isNull(_cursorIndexOfOffsetY_2) && cursor.isNull(_cursorIndexOfZoom_2) && cursor.isNull(_cursorIndexOfAutoCrop_2) && cursor.isNull(_cursorIndexOfMimeType_2) && cursor.isNull(_cursorIndexOfUrl_3) && cursor.isNull(_cursorIndexOfId_4) && cursor.isNull(_cursorIndexOfFileName_3) && cursor.isNull(_cursorIndexOfAspect_3) && cursor.isNull(_cursorIndexOfCropWidth_3) && cursor.isNull(_cursorIndexOfOffsetX_3) && cursor.isNull(_cursorIndexOfOffsetY_3) && cursor.isNull(_cursorIndexOfZoom_3) && cursor.isNull(_cursorIndexOfAutoCrop_3) && cursor.isNull(_cursorIndexOfMimeType_3))) {
              final ImageAsset _tmpLandscape16x9ImageAsset;
              // An ImageAsset exists if its url or any data column is set. Its data is a separate
              // level, so a row with only landscape16x9_url set yields an ImageAsset with that url
              // and null data.
              if (!(cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfFileName) && cursor.isNull(_cursorIndexOfAspect) && cursor.isNull(_cursorIndexOfCropWidth) && cursor.isNull(_cursorIndexOfOffsetX) && cursor.isNull(_cursorIndexOfOffsetY) && cursor.isNull(_cursorIndexOfZoom) && cursor.isNull(_cursorIndexOfAutoCrop) && cursor.isNull(_cursorIndexOfMimeType))) {
                final ImageAssetData _tmpData;
                // ImageAssetData excludes the url column and is built when any of the nine
                // remaining columns is set.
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
                  // Same integer-to-boolean rule as live: NULL stays null and any nonzero value is
                  // true.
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
                // ImageAsset is filled through setters after a no-argument constructor, unlike its
                // data object. Both url and data are always set, even when null.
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
              // FeaturedImages is also built empty and filled by setters. A crop whose ten columns
              // were all NULL is set to null.
              _tmpFeaturedImages = new FeaturedImages();
              _tmpFeaturedImages.setLandscape16x9(_tmpLandscape16x9ImageAsset);
              _tmpFeaturedImages.setLandscape3x2(_tmpLandscape3x2ImageAsset);
              _tmpFeaturedImages.setPortrait2x3(_tmpPortrait2x3ImageAsset);
              _tmpFeaturedImages.setSquare1x1(_tmpSquare1x1ImageAsset);
            } else {
              _tmpFeaturedImages = null;
            }
            final Sponsor _tmpSponsor;
            // Sponsor wraps the single name column, so it exists exactly when name is non-null.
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
            // The asset's own urls use the unprefixed columns, with the same nesting and null
            // rules as the category urls above.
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
            final Participants _tmpFullByline;
            // The full byline is a Participants wrapping the author list decoded from the authors
            // text column. It is null only when authors is NULL.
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
            final AssetExtensions _tmpAssetExtensions;
            // AssetExtensions exists if numberOfStories or promo is set. It is filled by setters,
            // and whichever column is NULL stays null.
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
            // The constructor argument order differs from the column order: label, sponsor and
            // urls come after the images, and the section fields come near the end. Keep this call
            // matched to the Asset constructor when adding fields.
            _item = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpAssetSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls,_tmpFullByline,_tmpSectionKey,_tmpSectionAbout,_tmpSubType,_tmpAssetExtensions);
          } else {
            _item = null;
          }
          final ArticleStatus _tmpArticleStatus;
          // ArticleStatus follows the same all-NULL rule. For this query the join condition makes
          // articleId non-null and the WHERE clause makes recentlyReadTime non-null, so the status
          // is always built.
          if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfVisitedTime) && cursor.isNull(_cursorIndexOfReadTime) && cursor.isNull(_cursorIndexOfShortlisted) && cursor.isNull(_cursorIndexOfSavedTime) && cursor.isNull(_cursorIndexOfRecentlyReadTime))) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            // visitedTime, readTime and shortlisted are read as primitives with no NULL test. The
            // code relies on these three columns always holding a value in article_status.
            final long _tmpVisitedTime;
            _tmpVisitedTime = cursor.getLong(_cursorIndexOfVisitedTime);
            final long _tmpReadTime;
            _tmpReadTime = cursor.getLong(_cursorIndexOfReadTime);
            final boolean _tmpShortlisted;
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfShortlisted);
            // Stored as an integer, where any nonzero value is true.
            _tmpShortlisted = _tmp_11 != 0;
            // savedTime and recentlyReadTime stay nullable Longs, so a NULL stays null rather than
            // becoming 0.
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
            _tmpArticleStatus = new ArticleStatus(_tmpArticleId,_tmpVisitedTime,_tmpReadTime,_tmpShortlisted,_tmpSavedTime,_tmpRecentlyReadTime);
          } else {
            _tmpArticleStatus = null;
          }
          // Each row yields exactly one pair, so the list size always equals the page's row count.
          _result.add(new AssetArticleStatus(_item,_tmpArticleStatus));
        }
        return _result;
      }
    };
  }
}
