package uicomponents.core.repository.dataprovider

/**
 * Nothing is stored for the key asked for.
 */
class NoCachedDataFound : Exception("No cached data found")
