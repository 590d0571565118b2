package au.com.obvelix.pubapps.analytics.identifier.remote

/**
 * Empty marker interface for identifier remote APIs, with no members of its own.
 */
internal interface IdentifierApi
