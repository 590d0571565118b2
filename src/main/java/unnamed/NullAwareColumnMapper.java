/*
 * Maps one JDBC column to a value of type T. Subclasses read the raw value, and readColumn decides
 * whether an SQL NULL becomes Java null.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class NullAwareColumnMapper<T> extends ColumnMapper<T> {
    public final boolean nullable;

    public abstract T readRawValue(ResultSet resultSet, int i) throws SQLException;

    public NullAwareColumnMapper(Class<T> type, int sqlType) {
        super(type, sqlType);
        // Reference types are nullable and primitives are not. For example, Integer.class gives
        // true and int.class gives false.
        this.nullable = !type.isPrimitive();
    }

    // Primitive columns cannot be null, so SQL NULL is only reported for non-primitive types.
    @Override
    public T readColumn(ResultSet resultSet, int columnIndex) throws SQLException {
        T value = readRawValue(resultSet, columnIndex);
        // wasNull reports on the column just read, so it must follow readRawValue. For a primitive
        // mapper, the raw value, such as 0, is returned even for NULL.
        if (!this.nullable || !resultSet.wasNull()) {
            return value;
        }
        return null;
    }
}
