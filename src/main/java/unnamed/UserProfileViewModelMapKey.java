package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of UserProfileViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class UserProfileViewModelMapKey {
  @KeepFieldType
  static UserProfileViewModel keepFieldType;

  public static String KEY = "unnamed.UserProfileViewModel";
}
