/*
 * Nine user and session event kinds, from logout and deletion through registration to identity
 * changes; entries wraps values() as EnumEntries.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserEventType {
   LOGOUT_STARTED,
   LOGOUT_COMPLETED,
   USER_DELETED,
   USER_REGISTERED,
   USER_UN_REGISTERED,
   SESSION_CHANGED,
   USER_IDENTITY_SET,
   USER_IDENTITY_UPDATED,
   USER_UNIQUE_ID_SET;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
