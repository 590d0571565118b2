package unnamed;

import android.database.Cursor;

import io.requery.meta.Attribute;
import io.requery.meta.Type;
import io.requery.sql.Configuration;
import io.requery.sql.TableModificationException;
import io.requery.sql.k;
import io.requery.util.function.Function;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the database schema and adds columns that are missing from existing tables.
 */
public class SchemaUpdater {

    public final Configuration configuration;
    public final Function<String, Cursor> cursorFunction;
    /**
     * Never null after construction, since a null argument becomes CREATE_NOT_EXISTS.
     */
    public final big creationMode;

    /**
     * Create a new instance of {@link SchemaUpdater}.
     *
     * @param configuration context for the schema creation.
     * @param sqlFunction   for executing SQLite specific statements, e.g. pragma's
     * @param mode          creation mode, {@link big#CREATE_NOT_EXISTS} when null.
     */
    public SchemaUpdater(Configuration configuration, Function<String, Cursor> sqlFunction,
                        big mode) {
        this.configuration = configuration;
        this.cursorFunction = sqlFunction;
        this.creationMode = mode == null ? big.CREATE_NOT_EXISTS : mode;
    }

    /**
     * Create the database schema using the defined model.
     */
    public void createSchema() {
        k creator = new k(configuration);
        if (creationMode == big.DROP_CREATE) {
            creator.x(creationMode);
        } else {
            // Auto-commit is off so all column additions commit together; an SQLException is
            // rethrown as TableModificationException, try-with-resources closes the connection
            // either way, and nothing is committed if updateSchema throws.
            try (Connection connection = creator.getConnection()) {
                connection.setAutoCommit(false);
                updateSchema(connection, creator);
                connection.commit();
            } catch (SQLException e) {
                throw new TableModificationException(e);
            }
        }
    }

    public final void updateSchema(Connection connection, k creator) {
        creator.y(connection, creationMode, false);
        Function<String, String> mapping = configuration.v();
        Function<String, String> tableMapping = configuration.s();
        List<Attribute<?, ?>> newAttributes = new ArrayList<>();
        for (Type<?> type : configuration.k().a()) {
            // Types for which f() is true are skipped entirely and never queried.
            if (type.f()) {
                continue;
            }
            String tableName = type.getName();
            if (tableMapping != null) {
                tableName = tableMapping.apply(tableName);
            }
            // Queried with the name after the optional tableMapping, concatenated as is without
            // quoting.
            Cursor cursor = cursorFunction.apply("PRAGMA table_info(" + tableName + ")");
            Map<String, Attribute<?, ?>> newColumns = new LinkedHashMap<>();
            for (Attribute attribute : type.getAttributes()) {
                // Attributes are kept when M() is false or V() is true, keyed by column name after
                // the optional mapping; LinkedHashMap keeps declaration order.
                if (!attribute.M() || attribute.V()) {
                    if (mapping == null) {
                        newColumns.put(attribute.getName(), attribute);
                    } else {
                        newColumns.put(mapping.apply(attribute.getName()), attribute);
                    }
                }
            }
            // drop the columns the table already has
            if (cursor.getCount() > 0) {
                int index = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    String columnName = cursor.getString(index);
                    newColumns.remove(columnName);
                }
            }
            cursor.close();
            newAttributes.addAll(newColumns.values());
        }
        // Returns 0 only when both have V() true; otherwise lhs ranks after rhs exactly when
        // lhs.V() is true, pushing V() attributes behind the rest.
        Collections.sort(newAttributes, new Comparator<Attribute<?, ?>>() {
            @Override
            public int compare(Attribute<?, ?> lhs, Attribute<?, ?> rhs) {
                if (lhs.V() && rhs.V()) {
                    return 0;
                }
                return lhs.V() ? 1 : -1;
            }
        });
        // add any new columns
        for (Attribute<?, ?> attribute : newAttributes) {
            creator.b(connection, attribute, false);
            // After adding the column, creator.q also runs for attributes with W() true and u()
            // false.
            if (attribute.W() && !attribute.u()) {
                creator.q(connection, attribute, creationMode);
            }
        }
        creator.r(connection, creationMode);
    }
}
