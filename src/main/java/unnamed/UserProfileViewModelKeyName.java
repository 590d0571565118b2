package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of UserProfileViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class UserProfileViewModelKeyName {
  @KeepFieldType
  static UserProfileViewModel keepFieldType;

  public static String KEY = "unnamed.UserProfileViewModel";
}
