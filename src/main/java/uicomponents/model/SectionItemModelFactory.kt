package uicomponents.model

import uicomponents.model.more.IASection
import unnamed.HomepageContext

interface SectionItemModelFactory {
    /**
     * Builds the model with a null homepageContext.
     */
    fun itemModelFrom(section: IASection) = SectionItemModel(section = section, homepageContext = null)

    /**
     * Passes clickSubject through as the model's homepageContext.
     */
    @Deprecated("")
    fun itemModelFrom(section: IASection, clickSubject: HomepageContext): SectionItemModel =
            SectionItemModel(section = section, homepageContext = clickSubject)
}
