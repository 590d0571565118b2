package unnamed;


import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SettingsViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SettingsViewModelKeyName {
  @KeepFieldType
  static SettingsViewModel keepFieldType;

  public static String KEY = "unnamed.SettingsViewModel";
}
