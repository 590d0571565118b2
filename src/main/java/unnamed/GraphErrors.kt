package unnamed

/**
 * Turns an error of a GraphQL response into the exception its caller sees.
 */
object GraphErrors {
    /**
     * Throws for an error; null means there is none and returns.
     */
    fun throwError(error: Any?) {
        if (error != null) throw Exception(error.toString())
    }
}
