package uicomponents.model

import kotlinx.coroutines.flow.MutableStateFlow
import uicomponents.model.more.IASection

interface SectionItemModelFactory {
    /**
     * Passes clickState through as the model's click state.
     */
    fun itemModelFrom(section: IASection, clickState: MutableStateFlow<SectionClick?>): SectionItemModel =
            SectionItemModel(section = section, clickState = clickState)
}
