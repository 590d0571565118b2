package au.com.obvelix.pubapps.core.network.util

import java.io.IOException

/**
 * The session was refused: it can no longer be renewed, so the member is signed out.
 */
class InvalidAuthException(message: String? = null) : IOException(message)
