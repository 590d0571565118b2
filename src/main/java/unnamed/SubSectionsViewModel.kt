package unnamed

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.SectionItemModelFactory

/**
 * The sub-sections of the section whose "path" the screen was opened with; the graph keys it
 * apart from the top-level sections list.
 */
@HiltViewModel
internal class SubSectionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    sectionInteractor: SectionInteractor,
    sectionItemModelFactory: SectionItemModelFactory,
    newsRepository: NewsFeedRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : SectionsViewModel(
    savedStateHandle,
    sectionInteractor,
    sectionItemModelFactory,
    newsRepository,
    analytics,
    metroErrorUtil,
)
