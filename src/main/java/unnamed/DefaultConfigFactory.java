/*
 * Builds a ConfigSettings filled with fixed defaults, copying ConfigDefaults.defaultValues() into
 * a new HashSet so the result does not share that collection.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

public abstract class DefaultConfigFactory {
  public static final ConfigSettings createDefaultConfig() {
    return new ConfigSettings(1800000L, 60L, 30, new HashSet(),
        new HashSet((Collection)ConfigDefaults.defaultValues()), 43200L, new HashSet(),
        new HashSet(), true, new HashSet(), 43200L, 1000, false,
        3L, kotlin.collections.j0.e(), kotlin.collections.j0.e(), 43200L, kotlin.collections.j0.e()
    );
  }
}
