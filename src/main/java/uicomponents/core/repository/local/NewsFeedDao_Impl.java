/*
 * Stores news sections in section_asset and their articles in asset, and reads them back either as
 * plain rows or as each section paired with the assets whose sectionKey equals its key. On writes,
 * bindSectionAsset and bindAsset flatten nested model objects into prefixed columns in a fixed
 * slot order. On reads, readSectionAsset and readAsset rebuild those objects from the same
 * columns. DataTypeConverter turns heading options, links, tags and authors into text and dates
 * into numbers in both directions. Multi-step reads and writes run inside one transaction. The
 * Flowable loaders run their queries again after any change to the tables they watch.
 */
package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import org.joda.time.DateTime;
import uicomponents.model.ArticleDates;
import uicomponents.model.Asset;
import uicomponents.model.AssetExtensions;
import uicomponents.model.AssetSummary;
import uicomponents.model.Author;
import uicomponents.model.Canonical;
import uicomponents.model.Category;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.FeaturedImages;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Headline;
import uicomponents.model.ImageAsset;
import uicomponents.model.ImageAssetData;
import uicomponents.model.Layout;
import uicomponents.model.Link;
import uicomponents.model.PageInfo;
import uicomponents.model.Participants;
import uicomponents.model.Published;
import uicomponents.model.SectionAsset;
import uicomponents.model.SectionAssetAndAssets;
import uicomponents.model.Sponsor;
import uicomponents.model.Tag;
import uicomponents.model.Tags;
import uicomponents.model.Urls;

/**
 * The section_asset and asset tables (written in the form Room generates for NewsFeedDao). A
 * section's assets are the asset rows whose sectionKey is the section's key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeedDao_Impl implements NewsFeedDao {
  // Every adapter, shared statement and query in this class runs against this database.
  private final RoomDatabase __db;

  // One converter instance is shared by the bind and read code. Its from methods produce the
  // stored String or Long, its to methods decode them, and a null result from a from method is
  // bound as NULL.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  // Used by insertWithAssets to write the section row.
  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  // Writes asset rows with INSERT OR REPLACE, so an asset that clashes with a key or unique
  // constraint replaces the stored row instead of failing the insert.
  private final EntityInsertionAdapter<Asset> __insertionAdapterOfAsset;

  // Deletes a section row matched by key alone. It does not touch the asset table, so the
  // section's assets must be removed separately.
  private final EntityDeletionOrUpdateAdapter<SectionAsset> __deletionAdapterOfSectionAsset;

  // Deletes an asset matched by both assetId and sectionKey, so the same assetId stored under
  // another section is kept.
  private final EntityDeletionOrUpdateAdapter<Asset> __deletionAdapterOfAsset;

  // UPDATE OR ABORT makes a constraint failure throw. Inside the callers' transactions this stops
  // setTransactionSuccessful from being reached, so earlier steps roll back too.
  private final EntityDeletionOrUpdateAdapter<SectionAsset> __updateAdapterOfSectionAsset;

  // Same OR ABORT rule for asset rows, matched on assetId and sectionKey.
  private final EntityDeletionOrUpdateAdapter<Asset> __updateAdapterOfAsset;

  // Backs deleteAllSectionAssets, which clears section_asset and leaves the asset table as it is.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSectionAssets;

  // Backs deleteAssetsBySectionKey. It removes every asset of one section and leaves the section
  // row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAssetsBySectionKey;

  // Binds sectionKey first and assetId second, the reverse of the deletion adapter's WHERE order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAssetByAssetId;

  // Only builds the adapters and statements. No SQL is run until one of them is used.
  public NewsFeedDao_Impl(RoomDatabase __db) {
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
        // The update adapter fills the same 16 slots through the same helper, so the insert column
        // list and the update SET list must stay in the same order.
        bindSectionAsset(stmt, value);
      }
    };
    this.__insertionAdapterOfAsset = new EntityInsertionAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // Binds 88 columns, filled by bindAsset in this order from assetId at slot 1 to promo at
        // slot 88.
        return "INSERT OR REPLACE INTO `asset` (`assetId`,`assetType`,`label`,`sectionKey`,`sectionAbout`,`subType`,`category_id`,`category_name`,`category_external`,`category_canonical_path`,`category_canonical_brand`,`category_published_smh_path`,`category_published_smh_brand`,`category_published_theage_path`,`category_published_theage_brand`,`category_published_canberratimes_path`,`category_published_canberratimes_brand`,`category_published_watoday_path`,`category_published_watoday_brand`,`published`,`modified`,`firstPublished`,`lastPostPublished`,`about`,`byline`,`live`,`headline`,`secondaryTag`,`primaryTag_context`,`primaryTag_description`,`primaryTag_displayName`,`primaryTag_name`,`primaryTag_publicId`,`landscape16x9_url`,`landscape16x9_id`,`landscape16x9_fileName`,`landscape16x9_aspect`,`landscape16x9_cropWidth`,`landscape16x9_offsetX`,`landscape16x9_offsetY`,`landscape16x9_zoom`,`landscape16x9_autoCrop`,`landscape16x9_mimeType`,`landscape3x2_url`,`landscape3x2_id`,`landscape3x2_fileName`,`landscape3x2_aspect`,`landscape3x2_cropWidth`,`landscape3x2_offsetX`,`landscape3x2_offsetY`,`landscape3x2_zoom`,`landscape3x2_autoCrop`,`landscape3x2_mimeType`,`portrait2x3_url`,`portrait2x3_id`,`portrait2x3_fileName`,`portrait2x3_aspect`,`portrait2x3_cropWidth`,`portrait2x3_offsetX`,`portrait2x3_offsetY`,`portrait2x3_zoom`,`portrait2x3_autoCrop`,`portrait2x3_mimeType`,`square1x1_url`,`square1x1_id`,`square1x1_fileName`,`square1x1_aspect`,`square1x1_cropWidth`,`square1x1_offsetX`,`square1x1_offsetY`,`square1x1_zoom`,`square1x1_autoCrop`,`square1x1_mimeType`,`name`,`external`,`canonical_path`,`canonical_brand`,`published_smh_path`,`published_smh_brand`,`published_theage_path`,`published_theage_brand`,`published_canberratimes_path`,`published_canberratimes_brand`,`published_watoday_path`,`published_watoday_brand`,`authors`,`numberOfStories`,`promo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Asset value) {
        bindAsset(stmt, value);
      }
    };
    this.__deletionAdapterOfSectionAsset = new EntityDeletionOrUpdateAdapter<SectionAsset>(__db) {
      @Override
      public String createQuery() {
        // The section's key is the only match column, so at most one row per key is expected to be
        // removed.
        return "DELETE FROM `section_asset` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionAsset value) {
        // The key goes to bindString with no null check, so a section must have a non-null key to
        // be deleted this way.
        stmt.bindString(1, value.getKey());
      }
    };
    this.__deletionAdapterOfAsset = new EntityDeletionOrUpdateAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // Both assetId and sectionKey must match before a row is deleted.
        return "DELETE FROM `asset` WHERE `assetId` = ? AND `sectionKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Asset value) {
        // Both parts of the match are passed to bindString unchecked, so the asset needs a
        // non-null id and sectionKey here.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getSectionKey());
      }
    };
    this.__updateAdapterOfSectionAsset = new EntityDeletionOrUpdateAdapter<SectionAsset>(__db) {
      @Override
      public String createQuery() {
        // Sets all 16 columns, the key among them, and then matches the row by key in slot 17.
        // Both values come from the same object, so the key itself never changes through this
        // path.
        return "UPDATE OR ABORT `section_asset` SET `description` = ?,`key` = ?,`maxCount` = ?,`sectionGroup` = ?,`sectionOrder` = ?,`contentUnitGroupName` = ?,`endCursor` = ?,`hasNextPage` = ?,`config_headingOptions` = ?,`config_heading` = ?,`config_headingLink` = ?,`config_sponsor` = ?,`config_links` = ?,`config_label` = ?,`config_maxCount` = ?,`config_name` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionAsset value) {
        bindSectionAsset(stmt, value);
        // Slot 17 is the WHERE key. It comes after the 16 SET slots filled by bindSectionAsset.
        stmt.bindString(17, value.getKey());
      }
    };
    this.__updateAdapterOfAsset = new EntityDeletionOrUpdateAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // Ninety slots: the 88 SET columns in insert order, then assetId and sectionKey for the
        // WHERE clause.
        return "UPDATE OR ABORT `asset` SET `assetId` = ?, `assetType` = ?, `label` = ?, `sectionKey` = ?, `sectionAbout` = ?, `subType` = ?, `category_id` = ?, `category_name` = ?, `category_external` = ?, `category_canonical_path` = ?, `category_canonical_brand` = ?, `category_published_smh_path` = ?, `category_published_smh_brand` = ?, `category_published_theage_path` = ?, `category_published_theage_brand` = ?, `category_published_canberratimes_path` = ?, `category_published_canberratimes_brand` = ?, `category_published_watoday_path` = ?, `category_published_watoday_brand` = ?, `published` = ?, `modified` = ?, `firstPublished` = ?, `lastPostPublished` = ?, `about` = ?, `byline` = ?, `live` = ?, `headline` = ?, `secondaryTag` = ?, `primaryTag_context` = ?, `primaryTag_description` = ?, `primaryTag_displayName` = ?, `primaryTag_name` = ?, `primaryTag_publicId` = ?, `landscape16x9_url` = ?, `landscape16x9_id` = ?, `landscape16x9_fileName` = ?, `landscape16x9_aspect` = ?, `landscape16x9_cropWidth` = ?, `landscape16x9_offsetX` = ?, `landscape16x9_offsetY` = ?, `landscape16x9_zoom` = ?, `landscape16x9_autoCrop` = ?, `landscape16x9_mimeType` = ?, `landscape3x2_url` = ?, `landscape3x2_id` = ?, `landscape3x2_fileName` = ?, `landscape3x2_aspect` = ?, `landscape3x2_cropWidth` = ?, `landscape3x2_offsetX` = ?, `landscape3x2_offsetY` = ?, `landscape3x2_zoom` = ?, `landscape3x2_autoCrop` = ?, `landscape3x2_mimeType` = ?, `portrait2x3_url` = ?, `portrait2x3_id` = ?, `portrait2x3_fileName` = ?, `portrait2x3_aspect` = ?, `portrait2x3_cropWidth` = ?, `portrait2x3_offsetX` = ?, `portrait2x3_offsetY` = ?, `portrait2x3_zoom` = ?, `portrait2x3_autoCrop` = ?, `portrait2x3_mimeType` = ?, `square1x1_url` = ?, `square1x1_id` = ?, `square1x1_fileName` = ?, `square1x1_aspect` = ?, `square1x1_cropWidth` = ?, `square1x1_offsetX` = ?, `square1x1_offsetY` = ?, `square1x1_zoom` = ?, `square1x1_autoCrop` = ?, `square1x1_mimeType` = ?, `name` = ?, `external` = ?, `canonical_path` = ?, `canonical_brand` = ?, `published_smh_path` = ?, `published_smh_brand` = ?, `published_theage_path` = ?, `published_theage_brand` = ?, `published_canberratimes_path` = ?, `published_canberratimes_brand` = ?, `published_watoday_path` = ?, `published_watoday_brand` = ?, `authors` = ?, `numberOfStories` = ?, `promo` = ? WHERE `assetId` = ? AND `sectionKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Asset value) {
        bindAsset(stmt, value);
        // Slots 89 and 90 follow the 88 SET slots and pick the row, in the WHERE order assetId
        // then sectionKey.
        stmt.bindString(89, value.getId());
        stmt.bindString(90, value.getSectionKey());
      }
    };
    // Deletes every section row. It has no bind slots.
    this.__preparedStmtOfDeleteAllSectionAssets = statement(__db, "DELETE FROM section_asset");
    // One bind slot, the section key. Every asset under that key is removed.
    this.__preparedStmtOfDeleteAssetsBySectionKey = statement(__db, "DELETE FROM asset WHERE sectionKey=?");
    // Removes one asset from one section, leaving copies of the same assetId under other sections.
    this.__preparedStmtOfDeleteAssetByAssetId = statement(__db, "DELETE FROM asset WHERE sectionKey=? AND assetId=?");
  }

  // Wraps one fixed SQL string in a SharedSQLiteStatement whose createQuery returns it.
  private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  // Fills slots 1 to 16 of either the insert or the update statement from one SectionAsset. Plain
  // fields fill 1 to 6, pageInfo fills 7 to 8 and config fills 9 to 16, with a nested display
  // configuration and layout behind the last three. The slot numbers must match the column order
  // in both SQL strings.
  private void bindSectionAsset(SupportSQLiteStatement stmt, SectionAsset value) {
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
    // maxCount and sectionOrder are primitive ints, so they are always bound as numbers and never
    // as NULL from this path.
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
    // Slots 7 and 8 belong to the page info. readSectionAsset treats the page info as absent only
    // when both columns are NULL.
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
      // Heading options are turned into text by the converter. A null result is bound as NULL
      // rather than as an empty string.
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
      // The whole links list is stored as one text value produced by the converter.
      // readSectionAsset decodes it back with toAssetLinks.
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
          // The layout's maxCount is a primitive int, so whenever a layout exists slot 15 holds a
          // number, 0 if unset.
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

  // Fills slots 1 to 88 for the asset insert and update statements. Scalars take 1 to 6, the
  // category 7 to 19, dates 20 to 23, summary 24 to 27, tags 28 to 33, four featured images of ten
  // slots each 34 to 73, sponsor 74, the asset's own urls 75 to 85, authors 86 and extensions 87
  // to 88. Every branch binds each slot of its block, so a null parent leaves all its columns
  // NULL, which readAsset turns back into a null object.
  private void bindAsset(SupportSQLiteStatement stmt, Asset value) {
    // The assetId, the first part of the match key in the delete and update adapters, goes in slot
    // 1 and may be NULL here.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getAssetType() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getAssetType());
    }
    if (value.getLabel() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getLabel());
    }
    if (value.getSectionKey() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getSectionKey());
    }
    if (value.getSectionAbout() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getSectionAbout());
    }
    if (value.getSubType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getSubType());
    }
    // The category's id is a primitive long, bound as a number whenever a category exists. A null
    // category leaves all 13 slots from 7 to 19 NULL.
    final Category _tmpCategory_1 = value.getCategory();
    if (_tmpCategory_1 != null) {
      stmt.bindLong(7, _tmpCategory_1.getId());
      if (_tmpCategory_1.getName() == null) {
        stmt.bindNull(8);
      } else {
        stmt.bindString(8, _tmpCategory_1.getName());
      }
      // The category's urls fill slots 9 to 19: external at 9, canonical path and brand at 10 and
      // 11, then four published path and brand pairs at 12 to 19.
      final Urls _tmpUrls_2 = _tmpCategory_1.getUrls();
      if (_tmpUrls_2 != null) {
        if (_tmpUrls_2.getExternal() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpUrls_2.getExternal());
        }
        final Canonical _tmpCanonical_3 = _tmpUrls_2.getCanonical();
        if (_tmpCanonical_3 != null) {
          if (_tmpCanonical_3.getPath() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpCanonical_3.getPath());
          }
          if (_tmpCanonical_3.getBrand() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpCanonical_3.getBrand());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Each published entry is a Canonical of path then brand, taking two consecutive slots. A
        // null entry leaves just its own pair NULL.
        final Published _tmpPublished_4 = _tmpUrls_2.getPublished();
        if (_tmpPublished_4 != null) {
          final Canonical _tmpCanonical_5 = _tmpPublished_4.getSmh();
          if (_tmpCanonical_5 != null) {
            if (_tmpCanonical_5.getPath() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpCanonical_5.getPath());
            }
            if (_tmpCanonical_5.getBrand() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpCanonical_5.getBrand());
            }
          } else {
            stmt.bindNull(12);
            stmt.bindNull(13);
          }
          final Canonical _tmpCanonical_6 = _tmpPublished_4.getTheage();
          if (_tmpCanonical_6 != null) {
            if (_tmpCanonical_6.getPath() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpCanonical_6.getPath());
            }
            if (_tmpCanonical_6.getBrand() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpCanonical_6.getBrand());
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
          final Canonical _tmpCanonical_7 = _tmpPublished_4.getCanberratimes();
          if (_tmpCanonical_7 != null) {
            if (_tmpCanonical_7.getPath() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpCanonical_7.getPath());
            }
            if (_tmpCanonical_7.getBrand() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpCanonical_7.getBrand());
            }
          } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
          }
          final Canonical _tmpCanonical_8 = _tmpPublished_4.getWatoday();
          if (_tmpCanonical_8 != null) {
            if (_tmpCanonical_8.getPath() == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmpCanonical_8.getPath());
            }
            if (_tmpCanonical_8.getBrand() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpCanonical_8.getBrand());
            }
          } else {
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          // A null published object clears all four pairs, the eight slots 12 to 19.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      } else {
        // Urls is null, so external, canonical and published slots 9 to 19 are all NULL, while id
        // and name at 7 and 8 keep their values.
        stmt.bindNull(9);
        stmt.bindNull(10);
        stmt.bindNull(11);
        stmt.bindNull(12);
        stmt.bindNull(13);
        stmt.bindNull(14);
        stmt.bindNull(15);
        stmt.bindNull(16);
        stmt.bindNull(17);
        stmt.bindNull(18);
        stmt.bindNull(19);
      }
    } else {
      // No category at all: every slot from 7 through 19 is NULL, including the numeric id.
      stmt.bindNull(7);
      stmt.bindNull(8);
      stmt.bindNull(9);
      stmt.bindNull(10);
      stmt.bindNull(11);
      stmt.bindNull(12);
      stmt.bindNull(13);
      stmt.bindNull(14);
      stmt.bindNull(15);
      stmt.bindNull(16);
      stmt.bindNull(17);
      stmt.bindNull(18);
      stmt.bindNull(19);
    }
    // Each date goes through fromDateTime into a Long. A null result, or a null ArticleDates, is
    // bound as NULL in slots 20 to 23.
    final ArticleDates _tmpArticleDates_9 = value.getDates();
    if (_tmpArticleDates_9 != null) {
      final Long _tmp_10 = __dataTypeConverter.fromDateTime(_tmpArticleDates_9.getPublished());
      if (_tmp_10 == null) {
        stmt.bindNull(20);
      } else {
        stmt.bindLong(20, _tmp_10);
      }
      final Long _tmp_11 = __dataTypeConverter.fromDateTime(_tmpArticleDates_9.getModified());
      if (_tmp_11 == null) {
        stmt.bindNull(21);
      } else {
        stmt.bindLong(21, _tmp_11);
      }
      final Long _tmp_12 = __dataTypeConverter.fromDateTime(_tmpArticleDates_9.getFirstPublished());
      if (_tmp_12 == null) {
        stmt.bindNull(22);
      } else {
        stmt.bindLong(22, _tmp_12);
      }
      final Long _tmp_13 = __dataTypeConverter.fromDateTime(_tmpArticleDates_9.getLastPostPublished());
      if (_tmp_13 == null) {
        stmt.bindNull(23);
      } else {
        stmt.bindLong(23, _tmp_13);
      }
    } else {
      stmt.bindNull(20);
      stmt.bindNull(21);
      stmt.bindNull(22);
      stmt.bindNull(23);
    }
    // Summary slots are about at 24, byline at 25, live at 26 and the headline text at 27.
    final AssetSummary _tmpAssetSummary_14 = value.getAsset();
    if (_tmpAssetSummary_14 != null) {
      if (_tmpAssetSummary_14.getAbout() == null) {
        stmt.bindNull(24);
      } else {
        stmt.bindString(24, _tmpAssetSummary_14.getAbout());
      }
      if (_tmpAssetSummary_14.getByline() == null) {
        stmt.bindNull(25);
      } else {
        stmt.bindString(25, _tmpAssetSummary_14.getByline());
      }
      // A nullable Boolean keeps three states: true is bound as 1, false as 0 and null as NULL.
      final Boolean _tmp_15 = _tmpAssetSummary_14.getLive();
      if (_tmp_15 == null) {
        stmt.bindNull(26);
      } else {
        stmt.bindLong(26, _tmp_15 ? 1 : 0);
      }
      // The Headline wrapper adds no column of its own. Its single text value goes to slot 27, and
      // a null wrapper is bound as NULL.
      final Headline _tmpHeadline_16 = _tmpAssetSummary_14.getHeadline();
      if (_tmpHeadline_16 != null) {
        if (_tmpHeadline_16.getHeadline() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpHeadline_16.getHeadline());
        }
      } else {
        stmt.bindNull(27);
      }
    } else {
      stmt.bindNull(24);
      stmt.bindNull(25);
      stmt.bindNull(26);
      stmt.bindNull(27);
    }
    // The secondary tag list becomes one string through fromAssetTags in slot 28. The primary
    // tag's five fields fill 29 to 33.
    final Tags _tmpTags_17 = value.getTags();
    if (_tmpTags_17 != null) {
      final String _tmp_18 = __dataTypeConverter.fromAssetTags(_tmpTags_17.getSecondaryTag());
      if (_tmp_18 == null) {
        stmt.bindNull(28);
      } else {
        stmt.bindString(28, _tmp_18);
      }
      // Primary tag slots in order: context, description, displayName, name and publicId.
      final Tag _tmpTag_19 = _tmpTags_17.getPrimaryTag();
      if (_tmpTag_19 != null) {
        if (_tmpTag_19.getContext() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmpTag_19.getContext());
        }
        if (_tmpTag_19.getDescription() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmpTag_19.getDescription());
        }
        if (_tmpTag_19.getDisplayName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmpTag_19.getDisplayName());
        }
        if (_tmpTag_19.getName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmpTag_19.getName());
        }
        if (_tmpTag_19.getPublicId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmpTag_19.getPublicId());
        }
      } else {
        stmt.bindNull(29);
        stmt.bindNull(30);
        stmt.bindNull(31);
        stmt.bindNull(32);
        stmt.bindNull(33);
      }
    } else {
      stmt.bindNull(28);
      stmt.bindNull(29);
      stmt.bindNull(30);
      stmt.bindNull(31);
      stmt.bindNull(32);
      stmt.bindNull(33);
    }
    // Four images in fixed order, ten slots each: url, then mediaId, fileName, aspect, cropWidth,
    // offsetX, offsetY, zoom, autoCrop and format. Each image starts ten slots after the one
    // before, so landscape3x2 starts at 44, which is 34 + 10.
    final FeaturedImages _tmpFeaturedImages_20 = value.getFeaturedImages();
    if (_tmpFeaturedImages_20 != null) {
      final ImageAsset _tmpImageAsset_21 = _tmpFeaturedImages_20.getLandscape16x9();
      if (_tmpImageAsset_21 != null) {
        if (_tmpImageAsset_21.getUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmpImageAsset_21.getUrl());
        }
        final ImageAssetData _tmpImageAssetData_22 = _tmpImageAsset_21.getData();
        if (_tmpImageAssetData_22 != null) {
          if (_tmpImageAssetData_22.getMediaId() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpImageAssetData_22.getMediaId());
          }
          if (_tmpImageAssetData_22.getFileName() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpImageAssetData_22.getFileName());
          }
          // aspect and zoom are nullable Doubles bound with bindDouble. The crop width and the
          // offsets are nullable Integers bound as longs.
          final Double _tmp_23 = _tmpImageAssetData_22.getAspectRatio();
          if (_tmp_23 == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindDouble(37, _tmp_23);
          }
          final Integer _tmp_24 = _tmpImageAssetData_22.getCropWidth();
          if (_tmp_24 == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindLong(38, _tmp_24);
          }
          final Integer _tmp_25 = _tmpImageAssetData_22.getCropOffsetX();
          if (_tmp_25 == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindLong(39, _tmp_25);
          }
          final Integer _tmp_26 = _tmpImageAssetData_22.getCropOffsetY();
          if (_tmp_26 == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindLong(40, _tmp_26);
          }
          final Double _tmp_27 = _tmpImageAssetData_22.getCropZoom();
          if (_tmp_27 == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindDouble(41, _tmp_27);
          }
          // autoCrop follows the three-state Boolean rule: 1, 0 or NULL.
          final Boolean _tmp_28 = _tmpImageAssetData_22.getAutoCrop();
          if (_tmp_28 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _tmp_28 ? 1 : 0);
          }
          // getFormat fills the column named mimeType. readAsset passes that column back as the
          // last ImageAssetData argument.
          if (_tmpImageAssetData_22.getFormat() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpImageAssetData_22.getFormat());
          }
        } else {
          // Data is null while the url exists, so only the nine data slots 35 to 43 are NULL and
          // slot 34 keeps the url.
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
        }
      } else {
        // No landscape16x9 image: all ten of its slots, 34 to 43, are NULL.
        stmt.bindNull(34);
        stmt.bindNull(35);
        stmt.bindNull(36);
        stmt.bindNull(37);
        stmt.bindNull(38);
        stmt.bindNull(39);
        stmt.bindNull(40);
        stmt.bindNull(41);
        stmt.bindNull(42);
        stmt.bindNull(43);
      }
      // Second image, slots 44 to 53, with the same ten-slot layout.
      final ImageAsset _tmpImageAsset_29 = _tmpFeaturedImages_20.getLandscape3x2();
      if (_tmpImageAsset_29 != null) {
        if (_tmpImageAsset_29.getUrl() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmpImageAsset_29.getUrl());
        }
        final ImageAssetData _tmpImageAssetData_30 = _tmpImageAsset_29.getData();
        if (_tmpImageAssetData_30 != null) {
          if (_tmpImageAssetData_30.getMediaId() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpImageAssetData_30.getMediaId());
          }
          if (_tmpImageAssetData_30.getFileName() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpImageAssetData_30.getFileName());
          }
          final Double _tmp_31 = _tmpImageAssetData_30.getAspectRatio();
          if (_tmp_31 == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindDouble(47, _tmp_31);
          }
          final Integer _tmp_32 = _tmpImageAssetData_30.getCropWidth();
          if (_tmp_32 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindLong(48, _tmp_32);
          }
          final Integer _tmp_33 = _tmpImageAssetData_30.getCropOffsetX();
          if (_tmp_33 == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindLong(49, _tmp_33);
          }
          final Integer _tmp_34 = _tmpImageAssetData_30.getCropOffsetY();
          if (_tmp_34 == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindLong(50, _tmp_34);
          }
          final Double _tmp_35 = _tmpImageAssetData_30.getCropZoom();
          if (_tmp_35 == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindDouble(51, _tmp_35);
          }
          final Boolean _tmp_36 = _tmpImageAssetData_30.getAutoCrop();
          if (_tmp_36 == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindLong(52, _tmp_36 ? 1 : 0);
          }
          if (_tmpImageAssetData_30.getFormat() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpImageAssetData_30.getFormat());
          }
        } else {
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
        }
      } else {
        stmt.bindNull(44);
        stmt.bindNull(45);
        stmt.bindNull(46);
        stmt.bindNull(47);
        stmt.bindNull(48);
        stmt.bindNull(49);
        stmt.bindNull(50);
        stmt.bindNull(51);
        stmt.bindNull(52);
        stmt.bindNull(53);
      }
      // Third image, slots 54 to 63.
      final ImageAsset _tmpImageAsset_37 = _tmpFeaturedImages_20.getPortrait2x3();
      if (_tmpImageAsset_37 != null) {
        if (_tmpImageAsset_37.getUrl() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmpImageAsset_37.getUrl());
        }
        final ImageAssetData _tmpImageAssetData_38 = _tmpImageAsset_37.getData();
        if (_tmpImageAssetData_38 != null) {
          if (_tmpImageAssetData_38.getMediaId() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmpImageAssetData_38.getMediaId());
          }
          if (_tmpImageAssetData_38.getFileName() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpImageAssetData_38.getFileName());
          }
          final Double _tmp_39 = _tmpImageAssetData_38.getAspectRatio();
          if (_tmp_39 == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindDouble(57, _tmp_39);
          }
          final Integer _tmp_40 = _tmpImageAssetData_38.getCropWidth();
          if (_tmp_40 == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindLong(58, _tmp_40);
          }
          final Integer _tmp_41 = _tmpImageAssetData_38.getCropOffsetX();
          if (_tmp_41 == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindLong(59, _tmp_41);
          }
          final Integer _tmp_42 = _tmpImageAssetData_38.getCropOffsetY();
          if (_tmp_42 == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindLong(60, _tmp_42);
          }
          final Double _tmp_43 = _tmpImageAssetData_38.getCropZoom();
          if (_tmp_43 == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindDouble(61, _tmp_43);
          }
          final Boolean _tmp_44 = _tmpImageAssetData_38.getAutoCrop();
          if (_tmp_44 == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindLong(62, _tmp_44 ? 1 : 0);
          }
          if (_tmpImageAssetData_38.getFormat() == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmpImageAssetData_38.getFormat());
          }
        } else {
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
        }
      } else {
        stmt.bindNull(54);
        stmt.bindNull(55);
        stmt.bindNull(56);
        stmt.bindNull(57);
        stmt.bindNull(58);
        stmt.bindNull(59);
        stmt.bindNull(60);
        stmt.bindNull(61);
        stmt.bindNull(62);
        stmt.bindNull(63);
      }
      // Fourth image, slots 64 to 73, the last of the forty image slots.
      final ImageAsset _tmpImageAsset_45 = _tmpFeaturedImages_20.getSquare1x1();
      if (_tmpImageAsset_45 != null) {
        if (_tmpImageAsset_45.getUrl() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, _tmpImageAsset_45.getUrl());
        }
        final ImageAssetData _tmpImageAssetData_46 = _tmpImageAsset_45.getData();
        if (_tmpImageAssetData_46 != null) {
          if (_tmpImageAssetData_46.getMediaId() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmpImageAssetData_46.getMediaId());
          }
          if (_tmpImageAssetData_46.getFileName() == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindString(66, _tmpImageAssetData_46.getFileName());
          }
          final Double _tmp_47 = _tmpImageAssetData_46.getAspectRatio();
          if (_tmp_47 == null) {
            stmt.bindNull(67);
          } else {
            stmt.bindDouble(67, _tmp_47);
          }
          final Integer _tmp_48 = _tmpImageAssetData_46.getCropWidth();
          if (_tmp_48 == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindLong(68, _tmp_48);
          }
          final Integer _tmp_49 = _tmpImageAssetData_46.getCropOffsetX();
          if (_tmp_49 == null) {
            stmt.bindNull(69);
          } else {
            stmt.bindLong(69, _tmp_49);
          }
          final Integer _tmp_50 = _tmpImageAssetData_46.getCropOffsetY();
          if (_tmp_50 == null) {
            stmt.bindNull(70);
          } else {
            stmt.bindLong(70, _tmp_50);
          }
          final Double _tmp_51 = _tmpImageAssetData_46.getCropZoom();
          if (_tmp_51 == null) {
            stmt.bindNull(71);
          } else {
            stmt.bindDouble(71, _tmp_51);
          }
          final Boolean _tmp_52 = _tmpImageAssetData_46.getAutoCrop();
          if (_tmp_52 == null) {
            stmt.bindNull(72);
          } else {
            stmt.bindLong(72, _tmp_52 ? 1 : 0);
          }
          if (_tmpImageAssetData_46.getFormat() == null) {
            stmt.bindNull(73);
          } else {
            stmt.bindString(73, _tmpImageAssetData_46.getFormat());
          }
        } else {
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
        }
      } else {
        stmt.bindNull(64);
        stmt.bindNull(65);
        stmt.bindNull(66);
        stmt.bindNull(67);
        stmt.bindNull(68);
        stmt.bindNull(69);
        stmt.bindNull(70);
        stmt.bindNull(71);
        stmt.bindNull(72);
        stmt.bindNull(73);
      }
    } else {
      // With no featured images, all forty slots from 34 to 73 are NULL.
      stmt.bindNull(34);
      stmt.bindNull(35);
      stmt.bindNull(36);
      stmt.bindNull(37);
      stmt.bindNull(38);
      stmt.bindNull(39);
      stmt.bindNull(40);
      stmt.bindNull(41);
      stmt.bindNull(42);
      stmt.bindNull(43);
      stmt.bindNull(44);
      stmt.bindNull(45);
      stmt.bindNull(46);
      stmt.bindNull(47);
      stmt.bindNull(48);
      stmt.bindNull(49);
      stmt.bindNull(50);
      stmt.bindNull(51);
      stmt.bindNull(52);
      stmt.bindNull(53);
      stmt.bindNull(54);
      stmt.bindNull(55);
      stmt.bindNull(56);
      stmt.bindNull(57);
      stmt.bindNull(58);
      stmt.bindNull(59);
      stmt.bindNull(60);
      stmt.bindNull(61);
      stmt.bindNull(62);
      stmt.bindNull(63);
      stmt.bindNull(64);
      stmt.bindNull(65);
      stmt.bindNull(66);
      stmt.bindNull(67);
      stmt.bindNull(68);
      stmt.bindNull(69);
      stmt.bindNull(70);
      stmt.bindNull(71);
      stmt.bindNull(72);
      stmt.bindNull(73);
    }
    // Only the sponsor's name is stored, in slot 74, the unprefixed name column.
    final Sponsor _tmpSponsor_53 = value.getSponsor();
    if (_tmpSponsor_53 != null) {
      if (_tmpSponsor_53.getName() == null) {
        stmt.bindNull(74);
      } else {
        stmt.bindString(74, _tmpSponsor_53.getName());
      }
    } else {
      stmt.bindNull(74);
    }
    // The asset's own urls use the same layout as the category's, shifted by 66: external at 75
    // against 9, canonical at 76 and 77 against 10 and 11, published pairs at 78 to 85 against 12
    // to 19.
    final Urls _tmpUrls_54 = value.getUrls();
    if (_tmpUrls_54 != null) {
      if (_tmpUrls_54.getExternal() == null) {
        stmt.bindNull(75);
      } else {
        stmt.bindString(75, _tmpUrls_54.getExternal());
      }
      final Canonical _tmpCanonical_55 = _tmpUrls_54.getCanonical();
      if (_tmpCanonical_55 != null) {
        if (_tmpCanonical_55.getPath() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, _tmpCanonical_55.getPath());
        }
        if (_tmpCanonical_55.getBrand() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, _tmpCanonical_55.getBrand());
        }
      } else {
        stmt.bindNull(76);
        stmt.bindNull(77);
      }
      // Same four published path and brand pairs as in the category block, now in slots 78 to 85.
      final Published _tmpPublished_56 = _tmpUrls_54.getPublished();
      if (_tmpPublished_56 != null) {
        final Canonical _tmpCanonical_57 = _tmpPublished_56.getSmh();
        if (_tmpCanonical_57 != null) {
          if (_tmpCanonical_57.getPath() == null) {
            stmt.bindNull(78);
          } else {
            stmt.bindString(78, _tmpCanonical_57.getPath());
          }
          if (_tmpCanonical_57.getBrand() == null) {
            stmt.bindNull(79);
          } else {
            stmt.bindString(79, _tmpCanonical_57.getBrand());
          }
        } else {
          stmt.bindNull(78);
          stmt.bindNull(79);
        }
        final Canonical _tmpCanonical_58 = _tmpPublished_56.getTheage();
        if (_tmpCanonical_58 != null) {
          if (_tmpCanonical_58.getPath() == null) {
            stmt.bindNull(80);
          } else {
            stmt.bindString(80, _tmpCanonical_58.getPath());
          }
          if (_tmpCanonical_58.getBrand() == null) {
            stmt.bindNull(81);
          } else {
            stmt.bindString(81, _tmpCanonical_58.getBrand());
          }
        } else {
          stmt.bindNull(80);
          stmt.bindNull(81);
        }
        final Canonical _tmpCanonical_59 = _tmpPublished_56.getCanberratimes();
        if (_tmpCanonical_59 != null) {
          if (_tmpCanonical_59.getPath() == null) {
            stmt.bindNull(82);
          } else {
            stmt.bindString(82, _tmpCanonical_59.getPath());
          }
          if (_tmpCanonical_59.getBrand() == null) {
            stmt.bindNull(83);
          } else {
            stmt.bindString(83, _tmpCanonical_59.getBrand());
          }
        } else {
          stmt.bindNull(82);
          stmt.bindNull(83);
        }
        final Canonical _tmpCanonical_60 = _tmpPublished_56.getWatoday();
        if (_tmpCanonical_60 != null) {
          if (_tmpCanonical_60.getPath() == null) {
            stmt.bindNull(84);
          } else {
            stmt.bindString(84, _tmpCanonical_60.getPath());
          }
          if (_tmpCanonical_60.getBrand() == null) {
            stmt.bindNull(85);
          } else {
            stmt.bindString(85, _tmpCanonical_60.getBrand());
          }
        } else {
          stmt.bindNull(84);
          stmt.bindNull(85);
        }
      } else {
        stmt.bindNull(78);
        stmt.bindNull(79);
        stmt.bindNull(80);
        stmt.bindNull(81);
        stmt.bindNull(82);
        stmt.bindNull(83);
        stmt.bindNull(84);
        stmt.bindNull(85);
      }
    } else {
      // No urls: all eleven url slots, 75 to 85, are NULL.
      stmt.bindNull(75);
      stmt.bindNull(76);
      stmt.bindNull(77);
      stmt.bindNull(78);
      stmt.bindNull(79);
      stmt.bindNull(80);
      stmt.bindNull(81);
      stmt.bindNull(82);
      stmt.bindNull(83);
      stmt.bindNull(84);
      stmt.bindNull(85);
    }
    // The authors list is encoded into one string by fromAssetAuthors. A null Participants or a
    // null result is bound as NULL in slot 86.
    final Participants _tmpParticipants_61 = value.getParticipants();
    if (_tmpParticipants_61 != null) {
      final String _tmp_62 = __dataTypeConverter.fromAssetAuthors(_tmpParticipants_61.getAuthors());
      if (_tmp_62 == null) {
        stmt.bindNull(86);
      } else {
        stmt.bindString(86, _tmp_62);
      }
    } else {
      stmt.bindNull(86);
    }
    // Extension slots are numberOfStories at 87, a nullable Integer bound as a long, and promo at
    // 88.
    final AssetExtensions _tmpAssetExtensions_63 = value.getExtensions();
    if (_tmpAssetExtensions_63 != null) {
      final Integer _tmp_64 = _tmpAssetExtensions_63.getNumberOfStories();
      if (_tmp_64 == null) {
        stmt.bindNull(87);
      } else {
        stmt.bindLong(87, _tmp_64);
      }
      if (_tmpAssetExtensions_63.getPromo() == null) {
        stmt.bindNull(88);
      } else {
        stmt.bindString(88, _tmpAssetExtensions_63.getPromo());
      }
    } else {
      stmt.bindNull(87);
      stmt.bindNull(88);
    }
  }

  // Rebuilds one Asset from the current cursor row. Columns are found by name on each call, so the
  // method works for any SELECT * row from asset and throws if a column is missing. All indices
  // are looked up first, and then each nested object is built bottom up and passed to the Asset
  // constructor.
  private Asset readAsset(Cursor _cursor) {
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
    // Image column indices come in four groups of ten, one group per featured image, with the
    // suffixes _1 to _3 for the second to fourth image.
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
    final String _tmpAssetId;
    // Every plain text column maps NULL to null and anything else to its string value.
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
          // The four Canonical pairs are passed in column order, and each one may be null.
          _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberratimes,_tmpWatoday);
        }  else  {
          _tmpPublished = null;
        }
        // The Urls constructor takes canonical first, then external, then published, which is not
        // the column order.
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
      // Arguments go in the order published, modified, firstPublished, lastPostPublished, matching
      // bind slots 20 to 23.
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
      // AssetSummary takes headline second, before byline and live, which differs from the column
      // order about, byline, live, headline.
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
        // Tag arguments follow the column order of slots 29 to 33.
        _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
      }  else  {
        _tmpPrimary = null;
      }
      // Tags takes the primary tag first and the secondary list second, the reverse of the column
      // order.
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
      // Second image check, on the _1 column indices. It has the same shape as the first image's
      // check, and only the index suffixes differ.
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
          // Same nine-argument order as the first image's data.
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
      // Third image, using the _2 column indices.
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
      // Fourth image, using the _3 column indices.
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
      // Same Urls argument order as for the category: canonical, external, published.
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
      // Participants wraps only the decoded authors list.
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
      // A NULL numberOfStories stays null instead of becoming 0.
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
    return _result;
  }

  // Rebuilds one SectionAsset from the current cursor row, finding its 16 columns by name. Plain
  // fields, page info and config are read first, and then the object is filled through setters.
  private SectionAsset readSectionAsset(Cursor _cursor) {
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
      // hasNextPage is read with getInt even when only endCursor is set.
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
        // This test repeats the one just above, so it is false whenever it is reached, and a
        // DisplayConfiguration built here always holds a Layout.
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
          // Layout takes label, maxCount and name, the same order as bind slots 14 to 16.
          _tmpConfigLayout = new Layout(_tmpConfigLabel,_tmpConfigMaxCount,_tmpConfigName);
        }
        _tmpConfigDisplayConfiguration = new DisplayConfiguration(_tmpConfigLayout);
      }
      // The second Config argument is always null here; no column feeds it.
      _tmpConfig = new Config(_tmpConfigDisplayConfiguration,null,_tmpConfigHeadingOptions,_tmpConfigHeading,_tmpConfigHeadingLink,_tmpConfigSponsor,_tmpConfigLinks);
    }
    // SectionAsset is filled through setters, so a new field needs both a setter call here and a
    // bind slot in bindSectionAsset, or it will not be stored.
    _result = new SectionAsset();
    _result.setDescription(_tmpDescription);
    _result.setKey(_tmpKey);
    _result.setMaxCount(_tmpMaxCount);
    _result.setSectionGroup(_tmpSectionGroup);
    _result.setSectionOrder(_tmpSectionOrder);
    _result.setContentUnitGroupName(_tmpContentUnitGroupName);
    _result.setPageInfo(_tmpPageInfo);
    _result.setConfig(_tmpConfig);
    return _result;
  }

  // Runs a SELECT * on asset with each vararg bound as a string from slot 1 onward. The slot count
  // is args.length, so a query with no arguments binds nothing. The cursor and the pooled query
  // are freed in the finally block even if readAsset throws.
  private List<Asset> queryAssets(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      // Every argument is passed to bindString, so each must be non-null.
      _statement.bindString(i + 1, args[i]);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty result gives an empty list, never null.
      final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readAsset(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same pattern as queryAssets, but each row is mapped to a SectionAsset.
  private List<SectionAsset> querySectionAssets(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SectionAsset> _result = new ArrayList<SectionAsset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readSectionAsset(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each section with the asset rows under its key, read in one transaction.
   */
  private List<SectionAssetAndAssets> queryWithAssets(String sql, String... args) {
    // The transaction keeps the section list and each section's asset query consistent, so no
    // write lands between reading a section and reading its assets. One asset query runs per
    // section, so 3 sections cost 4 queries in total.
    __db.beginTransaction();
    try {
      final List<SectionAssetAndAssets> _result = new ArrayList<SectionAssetAndAssets>();
      for (SectionAsset _section : querySectionAssets(sql, args)) {
        // Assets are matched by sectionKey alone. A section with no assets gets an empty list, not
        // null.
        _result.add(new SectionAssetAndAssets(_section, queryAssets("SELECT * FROM asset WHERE sectionKey=?", _section.getKey())));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The true argument runs each rerun inside a transaction. Watching both tables means a write to
  // either one re-queries and emits again.
  private <T> Flowable<T> flowable(Callable<T> callable) {
    return RxRoom.createFlowable(__db, true, new String[] {"asset", "section_asset"}, callable);
  }

  @Override
  public Flowable<List<SectionAssetAndAssets>> loadHeadlinesWithAssets() {
    // Headline sections are the rows whose sectionGroup is NULL.
    return flowable(() -> queryWithAssets("SELECT * FROM section_asset WHERE sectionGroup is null"));
  }

  @Override
  public Flowable<List<SectionAssetAndAssets>> loadSectionGroupsWithAssets() {
    // The complement of the headline query: only sections with a group.
    return flowable(() -> queryWithAssets("SELECT * FROM section_asset WHERE sectionGroup not null"));
  }

  @Override
  public Flowable<SectionAssetAndAssets> loadWithAssets(final String sectionKey) {
    // Like Room, a key with no row emits nothing.
    return RxRoom.createFlowable(__db, true, new String[] {"asset", "section_asset"}, () -> {
      final List<SectionAssetAndAssets> _rows = queryWithAssets("SELECT * FROM section_asset WHERE `key`=?", sectionKey);
      // If several rows share the key, only the first one returned is kept.
      return _rows.isEmpty() ? null : _rows.get(0);
    });
  }

  // Writes the section row first and then every asset, in one transaction. If any insert throws,
  // neither the section nor any asset is kept. Assets are stored as given, so their sectionKey
  // must already equal the section's key for the loaders to pair them.
  @Override
  public void insertWithAssets(final SectionAsset sectionAsset, final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionAsset.insert(sectionAsset);
      __insertionAdapterOfAsset.insert(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The loop lives in the NewsFeedDao default method. Wrapping it here makes the whole list one
  // transaction, and any transaction it opens inside is nested in this one and commits only with
  // it.
  @Override
  public void insertAllWithAssets(final List<SectionAssetAndAssets> sectionAssetAndAssetsList) {
    __db.beginTransaction();
    try {
      NewsFeedDao.super.insertAllWithAssets(sectionAssetAndAssetsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the section by key and each listed asset by assetId and sectionKey. Assets left out of
  // the list stay in the table even if they share the section's key.
  @Override
  public void deleteWithAssets(final SectionAsset sectionAsset, final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSectionAsset.handle(sectionAsset);
      __deletionAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each row is matched by its own key. An object with no stored match updates nothing and raises
  // no error, so this cannot stand in for an insert.
  @Override
  public void updateWithAssets(final SectionAsset sectionAsset, final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSectionAsset.handle(sectionAsset);
      __updateAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the default delete logic of NewsFeedDao for the whole list in one transaction.
  @Override
  public void deleteAllWithAssets(final List<SectionAssetAndAssets> sectionAssetAndAssetsList) {
    __db.beginTransaction();
    try {
      NewsFeedDao.super.deleteAllWithAssets(sectionAssetAndAssetsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears section_asset only. Asset rows remain and can still be read by findAssetsBySectionKey
  // or getAllAssets.
  @Override
  public void deleteAllSectionAssets() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSectionAssets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSectionAssets.release(_stmt);
    }
  }

  // Each asset is removed by its assetId and sectionKey, all in one transaction.
  @Override
  public void deleteAssets(final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Exact match on config_headingLink. The first row is returned, or null when none matches.
  @Override
  public SectionAsset findSectionAssetByHeadLink(final String headlink) {
    __db.assertNotSuspendingTransaction();
    final List<SectionAsset> _rows = querySectionAssets("SELECT * FROM section_asset WHERE `config_headingLink`=?", headlink);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // An exact key match returned as a list. When nothing matches, the list is empty.
  @Override
  public List<SectionAsset> findSectionAssetsBySectionKey(final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    return querySectionAssets("SELECT * FROM section_asset WHERE `key`=?", sectionKey);
  }

  // Updates one asset by assetId and sectionKey through the OR ABORT adapter.
  @Override
  public void updateAsset(final Asset asset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAsset.handle(asset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the assets of one section directly, without a transaction or change tracking.
  @Override
  public List<Asset> findAssetsBySectionKey(final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    return queryAssets("SELECT * FROM asset WHERE sectionKey=?", sectionKey);
  }

  // Returns the number of assets removed, 0 when the section had none.
  @Override
  public int deleteAssetsBySectionKey(final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssetsBySectionKey.acquire();
    _stmt.bindString(1, sectionKey);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssetsBySectionKey.release(_stmt);
    }
  }

  // Removes at most the rows with this exact sectionKey and assetId pair. The count is not
  // returned.
  @Override
  public void deleteAssetByAssetId(final String sectionKey, final String assetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssetByAssetId.acquire();
    _stmt.bindString(1, sectionKey);
    _stmt.bindString(2, assetId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssetByAssetId.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Asset>> getAllAssets() {
    // Watches only the asset table and runs each rerun outside a transaction, so section changes
    // do not trigger it.
    return RxRoom.createFlowable(__db, false, new String[] {"asset"}, () -> queryAssets("SELECT * FROM asset"));
  }

  // Substring match: the argument is wrapped in % on both sides, so a path fragment matches any
  // stored path containing it. It is bound twice, once for each of the first two category
  // published path columns, and other columns are not searched. The query is acquired and released
  // inside each run.
  @Override
  public Observable<List<String>> findAssetIdsByCategoryPath(final String categoryPath) {
    return RxRoom.createObservable(__db, false, new String[] {"asset"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT assetId FROM asset WHERE category_published_smh_path LIKE '%' || ? || '%' OR category_published_theage_path LIKE '%' || ? || '%'", 2);
      _statement.bindString(1, categoryPath);
      _statement.bindString(2, categoryPath);
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(_cursor.getString(0));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    });
  }

  // Only assets with a non-NULL secondaryTag column count, so an asset saved without tags is not
  // found. The same assetId can exist under several sections, and the first row returned is used.
  @Override
  public Asset findAssetByArticleId(final String articleId) {
    __db.assertNotSuspendingTransaction();
    final List<Asset> _rows = queryAssets("SELECT * FROM `asset` WHERE `secondaryTag` NOT NULL and `assetId`=?", articleId);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // Every section row, without its assets and outside a transaction.
  @Override
  public List<SectionAsset> getAllSectionAssets() {
    __db.assertNotSuspendingTransaction();
    return querySectionAssets("SELECT * FROM section_asset");
  }

  // Returns the converter classes that must be supplied from outside, which is none, since the
  // converter is created here as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
