package au.com.obvelix.pubapps.audio.base.model

/**
 * An interface to represent the state consumed by the state management architecture.
 *
 * Subclasses represent the different possible states, or can be modeled using Data Classes representing the data associated for that given state.
 */
interface UiState
