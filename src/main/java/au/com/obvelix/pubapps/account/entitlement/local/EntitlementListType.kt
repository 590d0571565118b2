package au.com.obvelix.pubapps.account.entitlement.local

import com.google.gson.reflect.TypeToken
import unnamed.Entitlement

/**
 * Subclassing keeps List<Entitlement> available at runtime despite type erasure.
 */
class EntitlementListType : TypeToken<List<Entitlement>>()
