/*
 * Gives Dagger the home-feed section filter made by the shared DeviceModuleProvider instance; a
 * null result throws at provision.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.homepage.utils.SectionFilter;

/**
 * Filters the home feed's sections.
 */
public abstract class SectionFilterFactory implements Factory<SectionFilter> {
    public static SectionFilter create() {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createSectionFilter());
    }
}
