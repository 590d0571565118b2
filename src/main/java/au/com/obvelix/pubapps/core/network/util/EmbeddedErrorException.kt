/*
 * A runtime exception that holds a private ErrorClass field, initially null.
 */
package au.com.obvelix.pubapps.core.network.util

import au.com.obvelix.pubapps.core.network.graphql.ErrorClass

public class EmbeddedErrorException : RuntimeException() {
    private var errorClass: ErrorClass? = null
}
