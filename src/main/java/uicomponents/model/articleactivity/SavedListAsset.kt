package uicomponents.model.articleactivity

import uicomponents.model.utils.EmbeddedErrorContainer

data class SavedListAsset(
    val dummy: String?
) : EmbeddedErrorContainer()
