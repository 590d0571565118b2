package unnamed

import io.reactivex.subjects.PublishSubject

/**
 * A hot stream of events that view models push and screens observe.
 */
typealias NewsSubject<T> = PublishSubject<T>
