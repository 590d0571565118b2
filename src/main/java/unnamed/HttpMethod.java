package unnamed;

import kotlin.enums.EnumEntries;

public enum HttpMethod {
  GET,
  POST,
  PUT,
  DELETE;

  /**
   * Built once from values(), so the entries keep declaration order.
   */
  private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
