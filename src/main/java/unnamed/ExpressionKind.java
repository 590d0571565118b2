package unnamed;

/**
 * Kind of expression.
 */
public enum ExpressionKind {
    /**
     * Constant expression.
     */
    CONSTANT,
    /**
     * Name expression.
     */
    NAME,
    /**
     * Expression that represents alias.
     */
    ALIAS,
    /**
     * Attribute expression.
     */
    ATTRIBUTE,
    /**
     * Function expression.
     */
    FUNCTION,
    /**
     * Row expression.
     */
    ROW,
    /**
     * Query expression.
     */
    QUERY,
    /**
     * Ordering expression.
     */
    ORDERING
}
