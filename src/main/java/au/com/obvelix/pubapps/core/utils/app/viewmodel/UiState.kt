/*
 * Marker type for UI states, with EmptyState as a stateless singleton.
 */
package au.com.obvelix.pubapps.core.utils.app.viewmodel

interface UiState {
    object EmptyState : UiState
}
