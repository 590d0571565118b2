/*
 * Supplies the LabeledSectionFilter for injection by calling the module's
 * createLabeledSectionFilter. checkNotNullFromProvides throws if that call returns null, so
 * callers never receive null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.homepage.utils.LabeledSectionFilter;

/**
 * Filters the labelled sections of My News.
 */
public abstract class LabeledSectionFilterFactory implements Factory<LabeledSectionFilter> {
    public static LabeledSectionFilter create(FeedModuleProvider module) {
        return Preconditions.checkNotNullFromProvides(module.createLabeledSectionFilter());
    }
}
