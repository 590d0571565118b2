/*
 * Stores and loads TemplateArticle rows in the `TemplateArticle` table of a Room database, with
 * the `articleGuid` column as the key that deletes and updates match on. The constructor builds
 * the statement adapters once. Each adapter binds the same 25 article fields to SQL parameters in
 * one fixed column order, and turns the image and video lists into strings through Converters
 * first. Each write method wraps one adapter call, or one compiled statement, in a transaction on
 * the shared database. The Object overloads cast their argument to TemplateArticle and delegate,
 * while the List overloads pass the whole list to a single adapter call. The two read methods run
 * a SELECT, rebuild a new TemplateArticle from every cursor row, and return them in whatever order
 * SQLite yields.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete data access object for TemplateArticle that implements the abstract operations of
 * ArticleDao2. Every method runs synchronously on the calling thread against the database passed
 * to the constructor. No state is kept between calls beyond the adapters, which are reused for
 * every write.
 */
public final class TemplateArticleDao extends ArticleDao2 {
    /**
     * Shared Room database that every method opens transactions on, compiles statements against
     * and queries. Each adapter below was built from this same instance, so all of them write to
     * the same connection.
     */
    public final RoomDatabase database;
    /**
     * Adapter that uses INSERT OR IGNORE. A row whose key already exists is skipped rather than
     * overwritten, and no exception is raised for that conflict.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Adapter that deletes by `articleGuid` only. The other fields of the passed article play no
     * part in which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Adapter that uses UPDATE OR REPLACE, keyed by the article's own `articleGuid`. It rewrites
     * every column of a row that already exists and inserts nothing when no row matches.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Pairs a plain INSERT with a plain UPDATE. Room's upsertion adapter tries the insert first
     * and runs the update only when the insert fails on a unique-constraint conflict.
     */
    public final EntityUpsertionAdapter upsertAdapter;
    
    /**
     * Builds all adapters against the given database and keeps them for the life of this object.
     * Their SQL text is compiled by Room when first used, not here.
     */
    public TemplateArticleDao(final RoomDatabase database) {
        this.database = database;
        // INSERT OR IGNORE adapter. Parameter positions 1 to 25 in bind must follow the column
        // list in createQuery exactly, because SQLite binds by position and not by name.
        this.insertAdapter = new EntityInsertionAdapter<TemplateArticle>(database) {
            @Override
            public String createQuery() {
                // Twenty-five columns and twenty-five placeholders. If a column is added, removed
                // or moved here, bind below must change to match, or values land in the wrong
                // columns.
                return "INSERT OR IGNORE INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`shortDescription`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`authorCredit`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one article to the compiled insert statement. Every nullable text field is
            // bound as SQL NULL when its getter returns null and as a string otherwise, so a row
            // can hold NULL in any text column.
            @Override
            public void bind(SupportSQLiteStatement statement, TemplateArticle value) {
                if (value.getByline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getByline());
                }

                // The image list is stored as a single text column. It is turned into a string
                // before binding, and that string is bound as NULL when the converter returns
                // null.
                String imagesJson = Converters.fromTemplateImageListToString(value.getImages());
                if (imagesJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, imagesJson);
                }

                String videosJson = Converters.fromTemplateVideoListToString(value.getVideos());
                if (videosJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, videosJson);
                }

                if (value.getHeadline() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getHeadline());
                }

                if (value.getUniqueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUniqueId());
                }

                if (value.getShareLink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getShareLink());
                }

                if (value.getDateCreated() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDateCreated());
                }

                if (value.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDescription());
                }

                if (value.getShortDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getShortDescription());
                }

                if (value.getSubHeadline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSubHeadline());
                }

                if (value.getLabel() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLabel());
                }

                if (value.getShortHeadline() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getShortHeadline());
                }

                if (value.getArticleTemplate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getArticleTemplate());
                }

                if (value.getTextDescription() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTextDescription());
                }

                if (value.getDescriptionNoScript() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getDescriptionNoScript());
                }

                if (value.getEditionGuid() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getEditionGuid());
                }

                if (value.getSectionColour() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSectionColour());
                }

                // orderInSection is a primitive int, so it has no null branch. It is widened to
                // long because SQLite integers are bound as 64-bit values.
                statement.bindLong(18, (long) value.getOrderInSection());
                if (value.getPublishDatetime() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getPublishDatetime());
                }

                if (value.getAuthor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAuthor());
                }

                if (value.getAuthoremail() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAuthoremail());
                }

                if (value.getAuthorCredit() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAuthorCredit());
                }

                // The boolean is stored as an integer, 1 for true and 0 for false. The read
                // methods decode it with != 0, so a stored 1 comes back as true.
                statement.bindLong(23, value.isDropcapsDisabled() ? (long) 1 : (long) 0);
                if (value.getSectionName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getSectionName());
                }

                // The key column is bound last, at position 25, matching its place at the end of
                // the column list.
                if (value.getArticleGuid() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getArticleGuid());
                }
            }
        };
        // Delete adapter. Only the key is bound, so the passed article only needs its articleGuid
        // set.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TemplateArticle>(database) {
            @Override
            public String createQuery() {
                // Exactly one parameter, the key. At most one row is removed when `articleGuid` is
                // unique; if no row carries that value, nothing is deleted.
                return "DELETE FROM `TemplateArticle` WHERE `articleGuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateArticle value) {
                // A null guid is bound as NULL. In SQL, `articleGuid = NULL` is never true, so an
                // article without a guid deletes nothing.
                if (value.getArticleGuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getArticleGuid());
                }
            }
        };
        // Update adapter with 26 parameters: the 25 new column values, then the key again for the
        // WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TemplateArticle>(database) {
            @Override
            public String createQuery() {
                // The OR REPLACE conflict clause means a constraint clash during the update
                // deletes the conflicting row instead of failing. The WHERE clause still limits
                // the rewrite to rows whose `articleGuid` equals the bound key.
                return "UPDATE OR REPLACE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`shortDescription` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`authorCredit` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateArticle value) {
                if (value.getByline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getByline());
                }

                // Same conversion as in the insert adapter. The stored text for a given list must
                // be identical in every adapter so that reads decode it the same way.
                String imagesJson = Converters.fromTemplateImageListToString(value.getImages());
                if (imagesJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, imagesJson);
                }

                String videosJson = Converters.fromTemplateVideoListToString(value.getVideos());
                if (videosJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, videosJson);
                }

                if (value.getHeadline() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getHeadline());
                }

                if (value.getUniqueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUniqueId());
                }

                if (value.getShareLink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getShareLink());
                }

                if (value.getDateCreated() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDateCreated());
                }

                if (value.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDescription());
                }

                if (value.getShortDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getShortDescription());
                }

                if (value.getSubHeadline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSubHeadline());
                }

                if (value.getLabel() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLabel());
                }

                if (value.getShortHeadline() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getShortHeadline());
                }

                if (value.getArticleTemplate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getArticleTemplate());
                }

                if (value.getTextDescription() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTextDescription());
                }

                if (value.getDescriptionNoScript() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getDescriptionNoScript());
                }

                if (value.getEditionGuid() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getEditionGuid());
                }

                if (value.getSectionColour() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSectionColour());
                }

                statement.bindLong(18, (long) value.getOrderInSection());
                if (value.getPublishDatetime() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getPublishDatetime());
                }

                if (value.getAuthor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAuthor());
                }

                if (value.getAuthoremail() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAuthoremail());
                }

                if (value.getAuthorCredit() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAuthorCredit());
                }

                statement.bindLong(23, value.isDropcapsDisabled() ? (long) 1 : (long) 0);
                if (value.getSectionName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getSectionName());
                }

                // Position 25 sets the new value of the key column. It comes from the same getter
                // as position 26, so the key itself is written back unchanged.
                if (value.getArticleGuid() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getArticleGuid());
                }

                // Position 26 fills the WHERE clause. For an article whose guid is null, nothing
                // matches, because a comparison with NULL is never true.
                if (value.getArticleGuid() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getArticleGuid());
                }
            }
        };
        // The first argument is the insert half of the upsert and the second is the update half.
        // Both use the same 25 fields and the same position order as the other adapters.
        this.upsertAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter<TemplateArticle>(database) {
            @Override
            public String createQuery() {
                // A plain INSERT with no conflict clause. An existing key has to raise a
                // constraint error here so that the upsert falls through to its update; OR IGNORE
                // in this statement would silently skip the update.
                return "INSERT INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`shortDescription`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`authorCredit`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateArticle value) {
                if (value.getByline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getByline());
                }

                String imagesJson = Converters.fromTemplateImageListToString(value.getImages());
                if (imagesJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, imagesJson);
                }

                String videosJson = Converters.fromTemplateVideoListToString(value.getVideos());
                if (videosJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, videosJson);
                }

                if (value.getHeadline() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getHeadline());
                }

                if (value.getUniqueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUniqueId());
                }

                if (value.getShareLink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getShareLink());
                }

                if (value.getDateCreated() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDateCreated());
                }

                if (value.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDescription());
                }

                if (value.getShortDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getShortDescription());
                }

                if (value.getSubHeadline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSubHeadline());
                }

                if (value.getLabel() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLabel());
                }

                if (value.getShortHeadline() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getShortHeadline());
                }

                if (value.getArticleTemplate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getArticleTemplate());
                }

                if (value.getTextDescription() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTextDescription());
                }

                if (value.getDescriptionNoScript() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getDescriptionNoScript());
                }

                if (value.getEditionGuid() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getEditionGuid());
                }

                if (value.getSectionColour() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSectionColour());
                }

                statement.bindLong(18, (long) value.getOrderInSection());
                if (value.getPublishDatetime() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getPublishDatetime());
                }

                if (value.getAuthor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAuthor());
                }

                if (value.getAuthoremail() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAuthoremail());
                }

                if (value.getAuthorCredit() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAuthorCredit());
                }

                statement.bindLong(23, value.isDropcapsDisabled() ? (long) 1 : (long) 0);
                if (value.getSectionName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getSectionName());
                }

                if (value.getArticleGuid() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getArticleGuid());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<TemplateArticle>(database) {
            // Update half of the upsert. It runs only after its insert failed on a key conflict,
            // and it rewrites the existing row with the same 26 bindings as the replace adapter.
            @Override
            public String createQuery() {
                // A plain UPDATE, unlike the OR REPLACE used by the update adapter, so a
                // constraint clash during this step raises an error instead of deleting another
                // row.
                return "UPDATE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`shortDescription` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`authorCredit` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateArticle value) {
                if (value.getByline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getByline());
                }

                String imagesJson = Converters.fromTemplateImageListToString(value.getImages());
                if (imagesJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, imagesJson);
                }

                String videosJson = Converters.fromTemplateVideoListToString(value.getVideos());
                if (videosJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, videosJson);
                }

                if (value.getHeadline() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getHeadline());
                }

                if (value.getUniqueId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUniqueId());
                }

                if (value.getShareLink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getShareLink());
                }

                if (value.getDateCreated() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDateCreated());
                }

                if (value.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDescription());
                }

                if (value.getShortDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getShortDescription());
                }

                if (value.getSubHeadline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSubHeadline());
                }

                if (value.getLabel() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLabel());
                }

                if (value.getShortHeadline() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getShortHeadline());
                }

                if (value.getArticleTemplate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getArticleTemplate());
                }

                if (value.getTextDescription() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTextDescription());
                }

                if (value.getDescriptionNoScript() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getDescriptionNoScript());
                }

                if (value.getEditionGuid() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getEditionGuid());
                }

                if (value.getSectionColour() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSectionColour());
                }

                statement.bindLong(18, (long) value.getOrderInSection());
                if (value.getPublishDatetime() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getPublishDatetime());
                }

                if (value.getAuthor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAuthor());
                }

                if (value.getAuthoremail() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAuthoremail());
                }

                if (value.getAuthorCredit() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAuthorCredit());
                }

                statement.bindLong(23, value.isDropcapsDisabled() ? (long) 1 : (long) 0);
                if (value.getSectionName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getSectionName());
                }

                if (value.getArticleGuid() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getArticleGuid());
                }

                // Binds the key for the WHERE clause. Together with position 25 this keeps the
                // row's guid unchanged while every other column is overwritten.
                if (value.getArticleGuid() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getArticleGuid());
                }
            }
        });
    }
    
    /**
     * Deletes the row whose `articleGuid` matches the argument. The count of deleted rows returned
     * by handle is not used.
     */
    public void deleteArticle(TemplateArticle article) {
        // Room's check that the call is not made inside a suspending transaction; it fails on that
        // misuse before any database work starts.
        database.assertNotSuspendingTransaction();
        // The transaction opens before the adapter runs, so the delete commits or rolls back as
        // one unit.
        database.beginTransaction();
        try {
            deleteAdapter.handle(article);
            // Marks the transaction for commit. If handle throws, this line is skipped and
            // endTransaction rolls the work back.
            database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, so the transaction opened above is always
            // closed.
            database.endTransaction();
        }
    }

    /**
     * Satisfies the untyped contract of ArticleDao2. A non-TemplateArticle argument fails the cast
     * with ClassCastException before any database work.
     */
    @Override
    public void delete(Object article) {
        deleteArticle((TemplateArticle) article);
    }

    /**
     * Deletes every row whose `articleGuid` is in the given list, using one statement with one
     * placeholder per element. For example, ["a", "b"] builds `... in (?,?)` and binds "a" at 1
     * and "b" at 2.
     */
    @Override
    public void deleteByGuid(List guids) {
        database.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM TemplateArticle WHERE `articleGuid` in (");
        // A null list still gets one placeholder, bound to NULL below, so the statement stays
        // valid and matches no row. An empty list gives zero placeholders, which SQLite accepts as
        // an IN list that matches nothing.
        StringUtil.appendPlaceholders(stringBuilder, (guids == null) ? 1 : guids.size());
        stringBuilder.append(")");
        String query = stringBuilder.toString();
        // The statement is compiled before the transaction opens; only its execution runs inside
        // the transaction.
        SupportSQLiteStatement statement = database.compileStatement(query);
        int index = 1;
        // Handles the null-list case from the placeholder count above. Binding NULL makes the IN
        // test false for every row, so nothing is deleted.
        if (guids == null) {
            statement.bindNull(1);
        } else {
            // Positions start at 1 and advance by one per element, matching the placeholder count.
            // A null element is bound as NULL and matches no row, while duplicates simply repeat
            // the same value in the list.
            for (String item : (List<String>) guids) {
                if (item == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, item);
                }
                index += 1;
            }
        }
        // The bulk delete runs in its own transaction, so either all matching rows are removed or
        // none are.
        database.beginTransaction();
        try {
            // Runs the DELETE; the returned count of removed rows is dropped.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one article and returns the SQLite row id. Because the adapter uses INSERT OR
     * IGNORE, an existing key leaves the stored row unchanged.
     */
    public long insertArticle(TemplateArticle article) {
        database.assertNotSuspendingTransaction();
        long result;
        database.beginTransaction();
        try {
            // When the insert is ignored, no row is written and SQLite reports -1 instead of a row
            // id, so callers can use -1 to tell that the row already existed.
            result = insertAdapter.insertAndReturnId(article);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Overwrites every column of the row whose `articleGuid` equals the article's guid. When no
     * such row exists, nothing is inserted and the call has no effect.
     */
    public void replaceArticle(TemplateArticle article) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(article);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the article, or updates the existing row when its key is already taken. Both the
     * attempted insert and the fallback update run inside this one transaction.
     */
    public void upsertArticle(TemplateArticle article) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Room's upsert catches the unique-constraint failure of the insert and then runs the
            // update half; any other error from either step propagates and rolls the transaction
            // back.
            upsertAdapter.upsert(article);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads every row of the table into a new list. There is no ORDER BY, so the order is whatever
     * SQLite returns, and an empty table yields an empty list.
     */
    @Override
    public List getAllArticlesUnordered() {
        // Zero bound arguments. The query object comes from Room's shared pool and must be
        // released once the cursor is done with it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TemplateArticle", 0);
        database.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor into memory first, and the null
        // means no cancellation signal is used.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up once, before the loop, and reused for every row. A
            // missing column makes getColumnIndexOrThrow throw instead of quietly reading the
            // wrong data.
            int bylineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
            int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
            int videosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videos");
            int headlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueId");
            int shareLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareLink");
            int dateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int shortDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
            int subHeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subHeadline");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int shortHeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortHeadline");
            int articleTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleTemplate");
            int textDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textDescription");
            int descriptionNoScriptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionNoScript");
            int editionGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editionGuid");
            int sectionColourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionColour");
            int orderInSectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderInSection");
            int publishDatetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDatetime");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int authoremailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authoremail");
            int authorCreditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorCredit");
            int dropcapsDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dropcapsDisabled");
            int sectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionName");
            int articleGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleGuid");
            // Pre-sizes the list to the number of rows the cursor reports, so it does not have to
            // grow while rows are added.
            List list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each row gets a fresh object whose fields are filled one by one through setters;
                // there is no constructor that takes the columns.
                TemplateArticle article = new TemplateArticle();

                String byline = cursor.isNull(bylineIndex) ? null : cursor.getString(bylineIndex);
                article.setByline(byline);

                String imagesJson = cursor.isNull(imagesIndex) ? null : cursor.getString(imagesIndex);
                // The stored text is turned back into the image list by the converter that pairs
                // with the one used on write. What it returns for a NULL column is decided there.
                List images = Converters.fromStringToTemplateImageList(imagesJson);
                article.setImages(images);

                String videosJson = cursor.isNull(videosIndex) ? null : cursor.getString(videosIndex);
                List videos = Converters.fromStringToTemplateVideoList(videosJson);
                article.setVideos(videos);

                String headline = cursor.isNull(headlineIndex) ? null : cursor.getString(headlineIndex);
                article.setHeadline(headline);

                String uniqueId = cursor.isNull(uniqueIdIndex) ? null : cursor.getString(uniqueIdIndex);
                article.setUniqueId(uniqueId);

                String shareLink = cursor.isNull(shareLinkIndex) ? null : cursor.getString(shareLinkIndex);
                article.setShareLink(shareLink);

                String dateCreated = cursor.isNull(dateCreatedIndex) ? null : cursor.getString(dateCreatedIndex);
                article.setDateCreated(dateCreated);

                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                article.setDescription(description);

                String shortDescription = cursor.isNull(shortDescriptionIndex) ? null : cursor.getString(shortDescriptionIndex);
                article.setShortDescription(shortDescription);

                String subHeadline = cursor.isNull(subHeadlineIndex) ? null : cursor.getString(subHeadlineIndex);
                article.setSubHeadline(subHeadline);

                String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                article.setLabel(label);

                String shortHeadline = cursor.isNull(shortHeadlineIndex) ? null : cursor.getString(shortHeadlineIndex);
                article.setShortHeadline(shortHeadline);

                String articleTemplate = cursor.isNull(articleTemplateIndex) ? null : cursor.getString(articleTemplateIndex);
                article.setArticleTemplate(articleTemplate);

                String textDescription = cursor.isNull(textDescriptionIndex) ? null : cursor.getString(textDescriptionIndex);
                article.setTextDescription(textDescription);

                String descriptionNoScript = cursor.isNull(descriptionNoScriptIndex) ? null : cursor.getString(descriptionNoScriptIndex);
                article.setDescriptionNoScript(descriptionNoScript);

                String editionGuid = cursor.isNull(editionGuidIndex) ? null : cursor.getString(editionGuidIndex);
                article.setEditionGuid(editionGuid);

                String sectionColour = cursor.isNull(sectionColourIndex) ? null : cursor.getString(sectionColourIndex);
                article.setSectionColour(sectionColour);

                // Read without a null check, because the field is a primitive int and is always
                // bound as a number on write.
                int orderInSection = cursor.getInt(orderInSectionIndex);
                article.setOrderInSection(orderInSection);

                String publishDatetime = cursor.isNull(publishDatetimeIndex) ? null : cursor.getString(publishDatetimeIndex);
                article.setPublishDatetime(publishDatetime);

                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                article.setAuthor(author);

                String authoremail = cursor.isNull(authoremailIndex) ? null : cursor.getString(authoremailIndex);
                article.setAuthoremail(authoremail);

                String authorCredit = cursor.isNull(authorCreditIndex) ? null : cursor.getString(authorCreditIndex);
                article.setAuthorCredit(authorCredit);

                // Reverses the 1/0 encoding used on write: any non-zero value becomes true, and 0
                // becomes false.
                int dropcapsDisabled = cursor.getInt(dropcapsDisabledIndex);
                article.setDropcapsDisabled(dropcapsDisabled != 0);

                String sectionName = cursor.isNull(sectionNameIndex) ? null : cursor.getString(sectionNameIndex);
                article.setSectionName(sectionName);

                String articleGuid = cursor.isNull(articleGuidIndex) ? null : cursor.getString(articleGuidIndex);
                article.setArticleGuid(articleGuid);

                // The article is added only after every field has been set, so the list never
                // holds a half-filled object.
                list.add(article);
            }
            return list;
        } finally {
            // Closes the cursor before returning the query object to the pool. Both steps run in
            // the finally block, so they also happen when reading a row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the articles whose `articleGuid` is in ids. There is no ORDER BY, so results do not
     * follow the order of ids, and each matching row appears once even when an id is repeated.
     */
    @Override
    public List getArticlesUnordered(List ids) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM TemplateArticle WHERE `articleGuid` in (");

        // The same count is used for both the placeholders and the acquired query, so they always
        // agree. A null list gives 1 and an empty list gives 0, which SQLite accepts as an IN list
        // matching no rows.
        int placeholders = (ids == null) ? 1 : ids.size();
        StringUtil.appendPlaceholders(builder, placeholders);
        builder.append(")");

        String query = builder.toString();
        // The query comes from Room's pool and is sized for the given number of arguments. It is
        // released in the finally block below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, placeholders);

        // A null list binds NULL to its single placeholder, so the query matches no row and the
        // result is empty.
        if (ids == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String id : (List<String>) ids) {
                if (id == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, id);
                }
                index++;
            }
        }

        // The check runs here, after binding and just before the query executes, rather than at
        // the top of the method.
        database.assertNotSuspendingTransaction();
        // Runs the bound SELECT with no cursor copy and no cancellation, exactly as
        // getAllArticlesUnordered does.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            int bylineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "byline");
            int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
            int videosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videos");
            int headlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueId");
            int shareLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareLink");
            int dateCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int shortDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
            int subHeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subHeadline");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int shortHeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortHeadline");
            int articleTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleTemplate");
            int textDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textDescription");
            int descriptionNoScriptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descriptionNoScript");
            int editionGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editionGuid");
            int sectionColourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionColour");
            int orderInSectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderInSection");
            int publishDatetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDatetime");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int authoremailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authoremail");
            int authorCreditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorCredit");
            int dropcapsDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dropcapsDisabled");
            int sectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionName");
            int articleGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleGuid");

            // Pre-sized from the cursor row count. Rows are then mapped exactly as in
            // getAllArticlesUnordered, so a schema change must be mirrored in both loops.
            List result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TemplateArticle article = new TemplateArticle();

                String byline = cursor.isNull(bylineIndex) ? null : cursor.getString(bylineIndex);
                article.setByline(byline);

                String imagesJson = cursor.isNull(imagesIndex) ? null : cursor.getString(imagesIndex);
                List images = Converters.fromStringToTemplateImageList(imagesJson);
                article.setImages(images);

                String videosJson = cursor.isNull(videosIndex) ? null : cursor.getString(videosIndex);
                List videos = Converters.fromStringToTemplateVideoList(videosJson);
                article.setVideos(videos);

                String headline = cursor.isNull(headlineIndex) ? null : cursor.getString(headlineIndex);
                article.setHeadline(headline);

                String uniqueId = cursor.isNull(uniqueIdIndex) ? null : cursor.getString(uniqueIdIndex);
                article.setUniqueId(uniqueId);

                String shareLink = cursor.isNull(shareLinkIndex) ? null : cursor.getString(shareLinkIndex);
                article.setShareLink(shareLink);

                String dateCreated = cursor.isNull(dateCreatedIndex) ? null : cursor.getString(dateCreatedIndex);
                article.setDateCreated(dateCreated);

                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                article.setDescription(description);

                String shortDescription = cursor.isNull(shortDescriptionIndex) ? null : cursor.getString(shortDescriptionIndex);
                article.setShortDescription(shortDescription);

                String subHeadline = cursor.isNull(subHeadlineIndex) ? null : cursor.getString(subHeadlineIndex);
                article.setSubHeadline(subHeadline);

                String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                article.setLabel(label);

                String shortHeadline = cursor.isNull(shortHeadlineIndex) ? null : cursor.getString(shortHeadlineIndex);
                article.setShortHeadline(shortHeadline);

                String articleTemplate = cursor.isNull(articleTemplateIndex) ? null : cursor.getString(articleTemplateIndex);
                article.setArticleTemplate(articleTemplate);

                String textDescription = cursor.isNull(textDescriptionIndex) ? null : cursor.getString(textDescriptionIndex);
                article.setTextDescription(textDescription);

                String descriptionNoScript = cursor.isNull(descriptionNoScriptIndex) ? null : cursor.getString(descriptionNoScriptIndex);
                article.setDescriptionNoScript(descriptionNoScript);

                String editionGuid = cursor.isNull(editionGuidIndex) ? null : cursor.getString(editionGuidIndex);
                article.setEditionGuid(editionGuid);

                String sectionColour = cursor.isNull(sectionColourIndex) ? null : cursor.getString(sectionColourIndex);
                article.setSectionColour(sectionColour);

                int orderInSection = cursor.getInt(orderInSectionIndex);
                article.setOrderInSection(orderInSection);

                String publishDatetime = cursor.isNull(publishDatetimeIndex) ? null : cursor.getString(publishDatetimeIndex);
                article.setPublishDatetime(publishDatetime);

                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                article.setAuthor(author);

                String authoremail = cursor.isNull(authoremailIndex) ? null : cursor.getString(authoremailIndex);
                article.setAuthoremail(authoremail);

                String authorCredit = cursor.isNull(authorCreditIndex) ? null : cursor.getString(authorCreditIndex);
                article.setAuthorCredit(authorCredit);

                int dropcapsDisabled = cursor.getInt(dropcapsDisabledIndex);
                article.setDropcapsDisabled(dropcapsDisabled != 0);

                String sectionName = cursor.isNull(sectionNameIndex) ? null : cursor.getString(sectionNameIndex);
                article.setSectionName(sectionName);

                String articleGuid = cursor.isNull(articleGuidIndex) ? null : cursor.getString(articleGuidIndex);
                article.setArticleGuid(articleGuid);

                // Each row becomes its own TemplateArticle in the result, so no two entries share
                // an object.
                result.add(article);
            }
            return result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the normal and the
            // exceptional path.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Casts and delegates to insertArticle, so the same -1 result applies when the key already
     * exists.
     */
    @Override
    public long insert(Object article) {
        return insertArticle((TemplateArticle) article);
    }

    /**
     * Casts and delegates to replaceArticle, which updates the existing row only and never
     * inserts.
     */
    @Override
    public void replace(Object article) {
        replaceArticle((TemplateArticle) article);
    }

    /**
     * Casts and delegates to upsertArticle, which inserts the article or falls back to updating
     * it.
     */
    @Override
    public void upsert(Object article) {
        upsertArticle((TemplateArticle) article);
    }

    /**
     * Deletes each listed article by its guid, all inside one transaction. If any delete throws,
     * none of them are kept.
     */
    @Override
    public void delete(List articles) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds and runs the delete statement once per element. Elements are cast to
            // TemplateArticle inside the adapter, so an element of another type fails partway and
            // the transaction rolls back.
            deleteAdapter.handleMultiple(articles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * Inserts the whole list in one transaction and returns one result per element, in list order.
     */
    @Override
    public long[] insert(List articles) {
        database.assertNotSuspendingTransaction();
        long[] result;
        database.beginTransaction();
        try {
            // Each slot holds the new row id, or -1 where OR IGNORE skipped an element whose key
            // already existed. For example, inserting [a, b] where b's key is taken gives [id of
            // a, -1].
            result = insertAdapter.insertAndReturnIdsArray(articles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Runs the OR REPLACE update for each element in one transaction. Elements that have no
     * matching row are skipped without error.
     */
    @Override
    public void replace(List articles) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(articles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * Upserts every element within a single transaction, so a failure on one element rolls back
     * all of them.
     */
    @Override
    public void upsert(List articles) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // For each element, Room's upsert tries the insert and falls back to the update on a
            // key conflict, exactly as for a single article.
            upsertAdapter.upsert(articles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections. Every call gets the same instance,
     * and adding to it throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }
}
