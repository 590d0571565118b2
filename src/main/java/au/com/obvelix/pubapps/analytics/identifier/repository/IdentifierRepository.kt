/*
 * Declares a repository type that adds nothing to Repository's contract.
 */
package au.com.obvelix.pubapps.analytics.identifier.repository

import au.com.obvelix.pubapps.core.utils.data.Repository

interface IdentifierRepository : Repository
