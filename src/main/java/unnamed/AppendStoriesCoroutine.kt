/*
 * Suspending extension that hands the story list straight to the story DAO.
 */
package unnamed

suspend fun EditionRepository.appendStories(stories: ArrayList<StoryEntity>){
    database.storyDao().appendStories(stories)
}
