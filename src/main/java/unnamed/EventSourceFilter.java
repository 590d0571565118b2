/*
 * Serves as an RxJava filter: an item passes only when CrosswordEventModelKt.isOtherSource returns
 * true for the stored source and that item, which must be a CrosswordEvent.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource;

import io.reactivex.functions.Predicate;

public final class EventSourceFilter implements Predicate {
    public final EventSource source;

    public EventSourceFilter(EventSource eventSource) {
        this.source = eventSource;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        return CrosswordEventModelKt.isOtherSource(this.source, (CrosswordEventModelKt.CrosswordEvent) obj);
    }
}
