/*
 * Implements Room storage for TemplateSection rows in one table keyed by sectionGuid. The
 * constructor builds four adapters once, each pairing a SQL statement with a bind step that maps
 * the six fields to numbered placeholders, binds nulls as SQL NULL and turns adverts into text
 * through Converters. Every write method wraps its adapter call in a transaction that commits only
 * if the call returns normally. Single-object and list variants share the same adapters, and the
 * Object overloads cast and forward to the typed methods. The one read method rebuilds sections
 * from a cursor using the reverse conversion.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemplateSectionDaoImpl extends TemplateSectionDao {
    /**
     * Deletes rows matched by sectionGuid alone; the other fields of the passed object never reach
     * the query.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTemplateSection;
    public final RoomDatabase __db;
    /**
     * Built from its own plain insert and update adapters, separate from the insertion and update
     * fields.
     */
    public final EntityUpsertionAdapter<TemplateSection> __upsertionAdapterOfTemplateSection;
    public final EntityInsertionAdapter<TemplateSection> __insertionAdapterOfTemplateSection;
    public final EntityDeletionOrUpdateAdapter<TemplateSection> __updateAdapterOfTemplateSection;

    public TemplateSectionDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // INSERT OR IGNORE makes a row whose key conflicts with an existing one leave the stored
        // row untouched instead of raising an error.
        this.__insertionAdapterOfTemplateSection = new EntityInsertionAdapter<TemplateSection>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR IGNORE INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TemplateSection section) {
                if (section.getName() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, section.getName());
                }
                if (section.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, section.getEditionGuid());
                }
                if (section.getColour() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, section.getColour());
                }
                if (section.getLogoUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, section.getLogoUrl());
                }
                if (section.getSectionGuid() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, section.getSectionGuid());
                }
                // Adverts are stored as the text Converters produces; the read path uses the
                // matching Converters.fromStringToTemplateAdverts to turn it back.
                String fromTemplateAdvertsToString = Converters.fromTemplateAdvertsToString(section.getAdverts());
                if (fromTemplateAdvertsToString == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, fromTemplateAdvertsToString);
                }
            }
        };
        this.__deletionAdapterOfTemplateSection = new EntityDeletionOrUpdateAdapter<TemplateSection>(roomDatabase) {
            public String createQuery() {
                // A null sectionGuid binds NULL, and since = never matches NULL in SQL, such a
                // delete removes no row.
                return "DELETE FROM `TemplateSection` WHERE `sectionGuid` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, TemplateSection section) {
                if (section.getSectionGuid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, section.getSectionGuid());
                }
            }
        };
        this.__updateAdapterOfTemplateSection = new EntityDeletionOrUpdateAdapter<TemplateSection>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // OR REPLACE means that if the new values clash with another row's unique
                // constraint, that other row is removed and the update goes through.
                return "UPDATE OR REPLACE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TemplateSection section) {
                if (section.getName() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, section.getName());
                }
                if (section.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, section.getEditionGuid());
                }
                if (section.getColour() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, section.getColour());
                }
                if (section.getLogoUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, section.getLogoUrl());
                }
                if (section.getSectionGuid() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, section.getSectionGuid());
                }
                String fromTemplateAdvertsToString = Converters.fromTemplateAdvertsToString(section.getAdverts());
                if (fromTemplateAdvertsToString == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, fromTemplateAdvertsToString);
                }
                // Placeholder 7 is the WHERE key, bound from the same sectionGuid as placeholder
                // 5, so the row is found by the object's own guid and that guid is written back
                // unchanged.
                if (section.getSectionGuid() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, section.getSectionGuid());
                }
            }
        };
        // Room's upsertion adapter tries this plain INSERT first, which has no conflict clause so
        // a duplicate key fails, and on a unique-constraint failure runs the UPDATE below for the
        // same object instead.
        this.__upsertionAdapterOfTemplateSection = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<TemplateSection>(roomDatabase) {
            public String createQuery() {
                return "INSERT INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, TemplateSection section) {
                if (section.getName() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, section.getName());
                }
                if (section.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, section.getEditionGuid());
                }
                if (section.getColour() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, section.getColour());
                }
                if (section.getLogoUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, section.getLogoUrl());
                }
                if (section.getSectionGuid() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, section.getSectionGuid());
                }
                String fromTemplateAdvertsToString = Converters.fromTemplateAdvertsToString(section.getAdverts());
                if (fromTemplateAdvertsToString == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, fromTemplateAdvertsToString);
                }
            }
        }, new EntityDeletionOrUpdateAdapter<TemplateSection>(roomDatabase) {
            public String createQuery() {
                // Unlike the replace adapter this UPDATE has no OR REPLACE, so a clash with a
                // different row's constraint is raised rather than resolved.
                return "UPDATE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, TemplateSection section) {
                if (section.getName() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, section.getName());
                }
                if (section.getEditionGuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, section.getEditionGuid());
                }
                if (section.getColour() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, section.getColour());
                }
                if (section.getLogoUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, section.getLogoUrl());
                }
                if (section.getSectionGuid() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, section.getSectionGuid());
                }
                String fromTemplateAdvertsToString = Converters.fromTemplateAdvertsToString(section.getAdverts());
                if (fromTemplateAdvertsToString == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, fromTemplateAdvertsToString);
                }
                if (section.getSectionGuid() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, section.getSectionGuid());
                }
            }
        });
    }

    /**
     * No type converter classes need to be supplied here; Converters is called through static
     * methods.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Each write follows the same shape: refuse to run inside a suspending transaction, open a
     * transaction, mark it successful after the adapter call, and always end it in finally. If the
     * adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the change
     * back.
     */
    public long insertSection(final TemplateSection section) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the row id reported for the insert; with OR IGNORE a conflicting section
            // adds no new row.
            long insertAndReturnId = this.__insertionAdapterOfTemplateSection.insertAndReturnId(section);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteSection(final TemplateSection section) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the delete for this one object; only its sectionGuid reaches the query.
            this.__deletionAdapterOfTemplateSection.handle(section);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void replaceSection(final TemplateSection section) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Uses UPDATE OR REPLACE, so nothing is inserted when no row has this sectionGuid.
            this.__updateAdapterOfTemplateSection.handle(section);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void upsertSection(final TemplateSection section) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts when the sectionGuid is new and updates the existing row when it is already
            // stored.
            this.__upsertionAdapterOfTemplateSection.upsert(section);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<TemplateSection> getTemplateSectionsByEditionGuid(String str) {
        // acquire takes a pooled query sized for one argument; it is released in finally so it
        // returns to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM TemplateSection WHERE `editionGuid`=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "editionGuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "colour");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "logoUrl");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "sectionGuid");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "adverts");
            // Presized to the row count; a query with no rows returns an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                TemplateSection section = new TemplateSection();
                section.setName(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                section.setEditionGuid(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                section.setColour(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                section.setLogoUrl(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                section.setSectionGuid(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                // The adverts text goes back through the converter, null included, mirroring the
                // write path.
                section.setAdverts(Converters.fromStringToTemplateAdverts(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)));
                arrayList.add(section);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even if building a section throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public void delete(Object section) {
        // The Object overloads only cast and forward; passing any other type fails with
        // ClassCastException before the database is touched.
        deleteSection((TemplateSection) section);
    }

    @Override
    public long insert(Object section) {
        return insertSection((TemplateSection) section);
    }

    @Override
    public void replace(Object section) {
        replaceSection((TemplateSection) section);
    }

    @Override
    public void upsert(Object section) {
        upsertSection((TemplateSection) section);
    }

    @Override
    public void upsert(List list) {
        // The whole list is written in one transaction, so a failure on any element rolls back the
        // earlier ones too.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfTemplateSection.upsert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfTemplateSection.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long[] insert(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns one id per element, in list order.
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfTemplateSection.insertAndReturnIdsArray(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void replace(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each element is updated by its own sectionGuid; elements with no matching row change
            // nothing.
            this.__updateAdapterOfTemplateSection.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
