package unnamed;

/**
 * Mode of table creation.
 */
public enum TableCreationMode {
    /**
     * Create table.
     */
    CREATE,
    /**
     * Create table if not exists.
     */
    CREATE_NOT_EXISTS,
    /**
     * Drop and create.
     */
    DROP_CREATE
}
