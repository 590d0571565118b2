package au.com.obvelix.pubapps.core.utils.data

/**
 * Common type of the libraries' data sources (remote APIs and local stores).
 */
interface DataSource
