/*
 * Stores articles in the article table and reads them back. Each Article is flattened into 66
 * columns. These hold its plain fields, DataTypeConverter text for its lists and nested objects,
 * numbers for its dates, the asset's and sponsor's fields, and four blocks of ten columns for the
 * featured images. readArticle reverses this for a row, rebuilding the sponsor, images and image
 * data only when some of their columns are set. Inserts and deletes each run in their own
 * transaction; the insertion adapter and delete statement are built once in the constructor and
 * reused.
 */
package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;
import org.joda.time.DateTime;
import uicomponents.model.FeaturedImages;
import uicomponents.model.ImageAsset;
import uicomponents.model.ImageAssetData;
import uicomponents.model.article.Article;
import uicomponents.model.article.ArticleAsset;
import uicomponents.model.article.Dates;
import uicomponents.model.article.Headlines;
import uicomponents.model.article.Sponsor;

/**
 * The article table (written in the form Room generates for ArticleDao).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
  // Column-name prefixes of the four featured images, in the order FeaturedImages takes them; bind
  // puts their blocks at 27, 37, 47 and 57.
  private static final String[] IMAGES = {"landscape16x9", "landscape3x2", "portrait2x3", "square1x1"};

  private final RoomDatabase __db;

  // Turns lists, maps and dates into column values in bind and back into objects in readArticle.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  // One compiled delete, reused across calls and handed back after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticle;

  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // Lists 66 columns and 66 placeholders. The indices in bind follow this column order, so
        // adding or moving a column shifts every index after it.
        return "INSERT OR REPLACE INTO `article` (`articleId`,`assetType`,`categories`,`label`,`tags`,`urls`,`resources`,`participants`,`sources`,`subType`,`body`,`byline`,`bodyPlaceholders`,`intro`,`about`,`allowCommenting`,`headline`,`created`,`firstPublished`,`imported`,`modified`,`published`,`saved`,`name`,`type`,`url`,`landscape16x9_url`,`landscape16x9_id`,`landscape16x9_fileName`,`landscape16x9_aspect`,`landscape16x9_cropWidth`,`landscape16x9_offsetX`,`landscape16x9_offsetY`,`landscape16x9_zoom`,`landscape16x9_autoCrop`,`landscape16x9_mimeType`,`landscape3x2_url`,`landscape3x2_id`,`landscape3x2_fileName`,`landscape3x2_aspect`,`landscape3x2_cropWidth`,`landscape3x2_offsetX`,`landscape3x2_offsetY`,`landscape3x2_zoom`,`landscape3x2_autoCrop`,`landscape3x2_mimeType`,`portrait2x3_url`,`portrait2x3_id`,`portrait2x3_fileName`,`portrait2x3_aspect`,`portrait2x3_cropWidth`,`portrait2x3_offsetX`,`portrait2x3_offsetY`,`portrait2x3_zoom`,`portrait2x3_autoCrop`,`portrait2x3_mimeType`,`square1x1_url`,`square1x1_id`,`square1x1_fileName`,`square1x1_aspect`,`square1x1_cropWidth`,`square1x1_offsetX`,`square1x1_offsetY`,`square1x1_zoom`,`square1x1_autoCrop`,`square1x1_mimeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getAssetType());
        // Lists and nested objects are stored as converter text; a null result becomes SQL NULL
        // through the helper below.
        bindString(stmt, 3, __dataTypeConverter.fromStringList(value.getCategories()));
        bindString(stmt, 4, value.getLabel());
        bindString(stmt, 5, __dataTypeConverter.fromArticleTags(value.getTags()));
        bindString(stmt, 6, __dataTypeConverter.fromArticleUrls(value.getUrls()));
        bindString(stmt, 7, __dataTypeConverter.fromPlaceholderList(value.getResources()));
        bindString(stmt, 8, __dataTypeConverter.fromAuthorList(value.getParticipants()));
        bindString(stmt, 9, __dataTypeConverter.fromWireStorySources(value.getSources()));
        bindString(stmt, 10, value.getSubType());
        // The asset's fields fill columns 11 to 17, and only the headline is stored from its
        // headlines.
        final ArticleAsset _asset = value.getAsset();
        stmt.bindString(11, _asset.getBody());
        bindString(stmt, 12, _asset.getByline());
        bindString(stmt, 13, __dataTypeConverter.fromPlaceholderMap(_asset.getBodyPlaceholders()));
        stmt.bindString(14, _asset.getIntro());
        bindString(stmt, 15, _asset.getAbout());
        // The nullable flag is kept three ways: NULL, 1 for true, 0 for false.
        if (_asset.getAllowCommenting() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _asset.getAllowCommenting() ? 1 : 0);
        }
        stmt.bindString(17, _asset.getHeadlines().getHeadline());
        final Dates _dates = value.getDates();
        // Each date goes in as the number the converter gives for it.
        stmt.bindLong(18, __dataTypeConverter.fromDateTime(_dates.getCreated()));
        stmt.bindLong(19, __dataTypeConverter.fromDateTime(_dates.getFirstPublished()));
        stmt.bindLong(20, __dataTypeConverter.fromDateTime(_dates.getImported()));
        stmt.bindLong(21, __dataTypeConverter.fromDateTime(_dates.getModified()));
        stmt.bindLong(22, __dataTypeConverter.fromDateTime(_dates.getPublished()));
        stmt.bindLong(23, __dataTypeConverter.fromDateTime(_dates.getSaved()));
        // A missing sponsor writes NULL into all three sponsor columns.
        final Sponsor _sponsor = value.getSponsor();
        bindString(stmt, 24, _sponsor == null ? null : _sponsor.getName());
        bindString(stmt, 25, _sponsor == null ? null : _sponsor.getType());
        bindString(stmt, 26, _sponsor == null ? null : _sponsor.getUrl());
        final FeaturedImages _images = value.getFeaturedImages();
        // Each image takes ten columns, so the blocks run 27 to 36, 37 to 46, 47 to 56 and 57 to
        // 66.
        bindImage(stmt, 27, _images == null ? null : _images.getLandscape16x9());
        bindImage(stmt, 37, _images == null ? null : _images.getLandscape3x2());
        bindImage(stmt, 47, _images == null ? null : _images.getPortrait2x3());
        bindImage(stmt, 57, _images == null ? null : _images.getSquare1x1());
      }
    };
    this.__preparedStmtOfDeleteArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM article WHERE articleId = ?";
      }
    };
  }

  // A null value takes the null branch and binds SQL NULL instead of being passed on to
  // bindString.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Takes any Number so that Integer and Long fields share it; the value is widened with
  // longValue.
  private static void bindLong(SupportSQLiteStatement stmt, int index, Number value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.longValue());
    }
  }

  private static void bindDouble(SupportSQLiteStatement stmt, int index, Double value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindDouble(index, value);
    }
  }

  /**
   * The ten columns of one image from [index] on: url, then the data's columns.
   */
  private static void bindImage(SupportSQLiteStatement stmt, int index, ImageAsset image) {
    // A null image or null data binds NULL into every column it would fill.
    final ImageAssetData data = image == null ? null : image.getData();
    bindString(stmt, index, image == null ? null : image.getUrl());
    bindString(stmt, index + 1, data == null ? null : data.getMediaId());
    bindString(stmt, index + 2, data == null ? null : data.getFileName());
    bindDouble(stmt, index + 3, data == null ? null : data.getAspectRatio());
    bindLong(stmt, index + 4, data == null ? null : data.getCropWidth());
    bindLong(stmt, index + 5, data == null ? null : data.getCropOffsetX());
    bindLong(stmt, index + 6, data == null ? null : data.getCropOffsetY());
    bindDouble(stmt, index + 7, data == null ? null : data.getCropZoom());
    // autoCrop is stored like allowCommenting: NULL, 1 or 0.
    bindLong(stmt, index + 8, data == null || data.getAutoCrop() == null ? null : (data.getAutoCrop() ? 1 : 0));
    bindString(stmt, index + 9, data == null ? null : data.getFormat());
  }

  // Finds the column by name, throwing if the cursor has none, and returns null for NULL.
  private static String string(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // NULL reads as null rather than the 0 that getLong gives, so unset crop and flag values stay
  // apart from zero.
  private static Long number(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  private static Double real(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getDouble(index);
  }

  /**
   * An image exists when any of its ten columns is set, and its data when any data column is.
   */
  private static ImageAsset readImage(Cursor cursor, String prefix) {
    final String url = string(cursor, prefix + "url");
    final String id = string(cursor, prefix + "id");
    final String fileName = string(cursor, prefix + "fileName");
    final Double aspect = real(cursor, prefix + "aspect");
    final Long cropWidth = number(cursor, prefix + "cropWidth");
    final Long offsetX = number(cursor, prefix + "offsetX");
    final Long offsetY = number(cursor, prefix + "offsetY");
    final Double zoom = real(cursor, prefix + "zoom");
    final Long autoCrop = number(cursor, prefix + "autoCrop");
    final String mimeType = string(cursor, prefix + "mimeType");
    // Any one data column being set is enough to build the data; the others stay null.
    final boolean hasData = id != null || fileName != null || aspect != null || cropWidth != null || offsetX != null
        || offsetY != null || zoom != null || autoCrop != null || mimeType != null;
    // With all ten columns NULL, as bind writes for a null image, the image is absent. A URL with
    // no data columns set gives an image without data.
    if (url == null && !hasData) return null;
    final ImageAsset image = new ImageAsset();
    image.setUrl(url);
    if (hasData) {
      // Stored longs are narrowed back to ints, and any nonzero autoCrop reads as true.
      image.setData(new ImageAssetData(id, fileName, aspect,
          cropWidth == null ? null : cropWidth.intValue(),
          offsetX == null ? null : offsetX.intValue(),
          offsetY == null ? null : offsetY.intValue(),
          zoom, autoCrop == null ? null : autoCrop != 0, mimeType));
    }
    return image;
  }

  private Article readArticle(Cursor cursor) {
    // Read as a number so that NULL stays null; nonzero becomes true and 0 becomes false.
    final Long allowCommenting = number(cursor, "allowCommenting");
    // Headlines is rebuilt from the headline column alone, since bind stores nothing else from it.
    final ArticleAsset asset = new ArticleAsset(string(cursor, "body"), string(cursor, "byline"),
        __dataTypeConverter.toPlaceholderMap(string(cursor, "bodyPlaceholders")),
        new Headlines(string(cursor, "headline")), string(cursor, "intro"), string(cursor, "about"),
        allowCommenting == null ? null : allowCommenting != 0);
    // Each date column goes back through the converter, and a NULL column reaches it as null.
    final Dates dates = new Dates(__dataTypeConverter.toDateTime(number(cursor, "created")),
        __dataTypeConverter.toDateTime(number(cursor, "firstPublished")),
        __dataTypeConverter.toDateTime(number(cursor, "imported")),
        __dataTypeConverter.toDateTime(number(cursor, "modified")),
        __dataTypeConverter.toDateTime(number(cursor, "published")),
        __dataTypeConverter.toDateTime(number(cursor, "saved")));
    final String sponsorName = string(cursor, "name");
    final String sponsorType = string(cursor, "type");
    final String sponsorUrl = string(cursor, "url");
    // A sponsor is rebuilt when any of its three columns is set. With all three NULL, as bind
    // writes for no sponsor, the sponsor is null.
    final Sponsor sponsor = sponsorName == null && sponsorType == null && sponsorUrl == null ? null : new Sponsor(sponsorName, sponsorType, sponsorUrl);
    final ImageAsset[] images = new ImageAsset[IMAGES.length];
    boolean hasImages = false;
    // Reads each image block by its prefix, for example landscape16x9_url, and records whether any
    // image exists.
    for (int i = 0; i < IMAGES.length; i++) {
      images[i] = readImage(cursor, IMAGES[i] + "_");
      hasImages |= images[i] != null;
    }
    // With no image block set, the featured images are null, as bind wrote for null
    // FeaturedImages. Otherwise any absent image is passed as null in the fixed order.
    final FeaturedImages featuredImages = hasImages ? new FeaturedImages(images[0], images[1], images[2], images[3]) : null;
    // The arguments follow Article's constructor order, which differs from the column order.
    return new Article(string(cursor, "articleId"), string(cursor, "assetType"), asset,
        __dataTypeConverter.toStringList(string(cursor, "categories")), dates, string(cursor, "label"), sponsor,
        __dataTypeConverter.toArticleTags(string(cursor, "tags")), __dataTypeConverter.toArticleUrls(string(cursor, "urls")),
        __dataTypeConverter.toPlaceholderList(string(cursor, "resources")),
        __dataTypeConverter.toAuthorList(string(cursor, "participants")),
        __dataTypeConverter.toWireStorySources(string(cursor, "sources")), string(cursor, "subType"), featuredImages);
  }

  @Override
  public Article getArticle(final String articleId) {
    // Takes a pooled query with one argument slot; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE articleId = ?", 1);
    _statement.bindString(1, articleId);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal; the cursor is fully read before it is closed
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read; no row gives null.
      return _cursor.moveToFirst() ? readArticle(_cursor) : null;
    } finally {
      // The cursor is closed and the query released even when reading throws, for example on a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertArticle(final Article article) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached; an exception skips it, so
    // endTransaction rolls back.
    __db.beginTransaction();
    try {
      // An insert that conflicts with an existing row replaces that row.
      __insertionAdapterOfArticle.insert(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteArticle(final String articleId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound afresh on each call and released in finally so the next call
    // can take it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticle.acquire();
    _stmt.bindString(1, articleId);
    __db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticle.release(_stmt);
    }
  }

  // Declares no required type converters; DataTypeConverter is created directly in a field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
