/*
 * A closed set of navigation UI events: back, up, close and refresh.
 */
package unnamed

sealed class NavigationEvent : UiEvent() {

    object Back: NavigationEvent()

    object Up: NavigationEvent()

    object Close: NavigationEvent()

    object Refresh: NavigationEvent()
}
