package uicomponents.model.articleactivity

import uicomponents.model.utils.EmbeddedErrorContainer

data class SavedListRemoveAsset(
    val dummy: String?
) : EmbeddedErrorContainer()
