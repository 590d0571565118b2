/*
 * Writes the edition, its section and its stories, then the optional auxiliary, ads config and
 * related entities, in that order, through the database DAOs; the result is null whenever related
 * is null.
 */
package unnamed

// Yields null when there are no related entities to store
suspend fun EditionRepository.saveEdition(
    edition: EditionEntity,
    section: SectionEntity,
    stories: List<StoryEntity>,
    auxiliary: AuxiliaryEntity?,
    adsConfig: AdsConfigEntity?,
    related: List<RelatedEntity>?
): Unit? {
    database.editionDao().insert(edition)
    database.editionDao().insert(section)
    // The edition's id is passed so the stories are stored against this edition.
    database.storyDao().insertStories(edition.id, stories, compositeKey, widgetType)
    auxiliary?.let { database.auxiliaryDao().insert(it) }
    adsConfig?.let { database.editionDao().insert(it) }
    return related?.let { database.editionDao().insert(it) }
}
