package unnamed

import uicomponents.model.topstories.ChapterType

/**
 * The chapter types by their title; a key that names no chapter gives null.
 */
fun chapterTypes(): Map<String, ChapterType> = ChapterType.values().associateBy { it.title }
