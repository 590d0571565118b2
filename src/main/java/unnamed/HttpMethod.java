/*
 * Four HTTP verbs; the entries collection is built once from values() when the enum class loads.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HttpMethod {
  GET,
  POST,
  PUT,
  DELETE;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
