package unnamed

/**
 * Represents a query request object.
 */
public class QueryRequest(
    public val projection: Array<String>,
    public val uri: NamedStringArray?,
    public val selection: String? = null,
    public val selectionArgs: String? = null,
    public val sortOrder: String? = null,
    public val limit: Int = -1
)
