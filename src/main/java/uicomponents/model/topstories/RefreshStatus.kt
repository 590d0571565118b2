/*
 * Models a refresh as in progress, successful or failed, with each state tagged by its source.
 */
package uicomponents.model.topstories

sealed class RefreshStatus(val source: RefreshSource) {
    class InProgress(source: RefreshSource): RefreshStatus(source)
    class Successful(source: RefreshSource): RefreshStatus(source)
    /**
     * Only the failure state carries an error message.
     */
    class Failure(source: RefreshSource, val errorMessage: String): RefreshStatus(source)
}
