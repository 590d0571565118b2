package au.com.obvelix.pubapps.account.entitlement.local

import com.google.gson.reflect.TypeToken
import unnamed.EntitlementEntry

/**
 * Subclassing keeps List<EntitlementEntry> available at runtime despite type erasure.
 */
class EntitlementListType : TypeToken<List<EntitlementEntry>>()
