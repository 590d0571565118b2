package unnamed

import au.com.obvelix.pubapps.access.Access

/**
 * The names of the entitlements the reader holds (none unless subscribed); the gifting link lists
 * them as its content.
 */
fun toGiftingList(access: Access): List<Any> =
    (access.settings as? UserType.Subscriber)?.entitlements?.map { it.toString() }.orEmpty()
