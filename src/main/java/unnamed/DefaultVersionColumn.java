/*
 * requery version column definition whose a() always returns true and whose columnName is null.
 */
package unnamed;

import io.requery.sql.VersionColumnDefinition;

public class DefaultVersionColumn implements VersionColumnDefinition {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public String columnName() {
        return null;
    }
}
