/*
 * Concrete SectionItemModelFactory that passes the section and its click-state flow unchanged to
 * the interface default. FeedModuleProvider creates it.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import uicomponents.model.SectionItemModel;
import uicomponents.model.SectionItemModelFactory;
import uicomponents.model.more.IASection;

public final class SectionItemModelFactoryImpl implements SectionItemModelFactory {

    @Override
    public SectionItemModel itemModelFrom(IASection section, MutableStateFlow clickState) {
        return SectionItemModelFactory.super.itemModelFrom(section, clickState);
    }

}
