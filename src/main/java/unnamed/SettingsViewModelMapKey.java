package unnamed;


import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SettingsViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SettingsViewModelMapKey {
  @KeepFieldType
  static SettingsViewModel keepFieldType;

  public static String KEY = "unnamed.SettingsViewModel";
}
