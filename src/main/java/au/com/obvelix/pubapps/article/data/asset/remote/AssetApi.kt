/*
 * Declares one interface with no members, so implementing it requires no methods.
 */
package au.com.obvelix.pubapps.article.data.asset.remote

interface AssetApi
