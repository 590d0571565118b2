/*
 * Acts as a shared event bus for crossword clue selection. Any EventSource posts a clue through
 * postEvent, and observers subscribe through filteredEvents to receive clues, optionally skipping
 * events whose source name matches their own. restoreCrossword loads a saved crossword from the
 * repository on Schedulers.io() and re-emits its selected or first clue with this model as the
 * source, while load failures go to the logger. All emissions pass through one PublishSubject, so
 * observers see only events posted after they subscribe.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.repository.Logger;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword;
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CrosswordEventModel extends BaseViewModel implements EventSource {
   /**
    * This subject is shared by postEvent, restoreSelectedClue and every stream returned by
    * filteredEvents. As a PublishSubject it keeps no history and replays nothing to late
    * subscribers.
    */
   public final PublishSubject<CrosswordEventModel.Event> events;
   public final Repository repository;
   public final Logger logger;

   /**
    * Each call builds a new filtered view of the same subject. With filterSourceEvents true, an
    * event is dropped when its source's name equals the observer's name, so an observer does not
    * hear back the clues it posted itself. With false, every event passes. The map then strips the
    * source, so only the clue reaches subscribers.
    */
   public final Observable<Crossword.Clue> filteredEvents(EventSource observer, boolean filterSourceEvents) {
      Intrinsics.checkNotNullParameter(observer, "observer");
      Predicate<CrosswordEventModel.Event> predicate;
      if(filterSourceEvents) {
         predicate = event -> accessIsFromOtherSource(observer, event);
      } else {
         predicate = event -> accessAcceptAll(event);
      }

      // hide() exposes the subject only as an Observable, so callers of the returned stream cannot
      // cast it back and push events into it.
      Observable<CrosswordEventModel.Event> events = this.events.hide().filter(predicate);
      Observable<Crossword.Clue> clues = events.map(event -> accessClueOf(event));
      Intrinsics.checkNotNullExpressionValue(clues, "map(...)");
      return clues;
   }

   /**
    * Bit 2 of the mask selects the default for filterSourceEvents. Mask 2 forces true whatever was
    * passed, while mask 0 keeps the passed value; other bits and the last argument are ignored.
    */
   public static Observable<Crossword.Clue> filteredEventsDefault(CrosswordEventModel model, EventSource observer, boolean filterSourceEvents, int mask, Object unused) {
      if((mask & 2) != 0) {
         filterSourceEvents = true;
      }

      return model.filteredEvents(observer, filterSourceEvents);
   }

   // Static bridges to the lambda bodies further below.
   public static boolean accessIsFromOtherSource(EventSource source, CrosswordEventModel.Event event) {
      return isFromOtherSource(source, event);
   }

   public static Crossword.Clue accessClueOf(CrosswordEventModel.Event event) {
      return clueOf(event);
   }

   public static boolean accessAcceptAll(CrosswordEventModel.Event event) {
      return acceptAll(event);
   }

   /**
    * The function's result is cast to Clue, so a function that returns anything else fails here
    * with ClassCastException rather than further downstream.
    */
   public static Crossword.Clue accessInvokeClueMapper(Function1 function, Object value) {
      return invokeClueMapper(function, value);
   }

   public static Crossword accessInvokeCrosswordMapper(Function1 function, Object value) {
      return invokeCrosswordMapper(function, value);
   }

   public static void accessInvokeSuccessConsumer(Function1 function, Object value) {
      invokeSuccessConsumer(function, value);
   }

   public static void accessInvokeErrorConsumer(Function1 function, Object value) {
      invokeErrorConsumer(function, value);
   }

   public static Crossword accessCrosswordOf(SavedCrossword crossword) {
      return crosswordOf(crossword);
   }

   public static final void handleRestoreErrorOn(CrosswordEventModel model, Throwable throwable) {
      model.handleRestoreError(throwable);
   }

   public static final void restoreClueOn(CrosswordEventModel model, Crossword crossword) {
      model.restoreSelectedClue(crossword);
   }

   /**
    * Sources are compared by name, not by identity. Two different sources that share a name filter
    * out each other's events, and a null name on both sides counts as equal.
    */
   public static final boolean isFromOtherSource(EventSource source, CrosswordEventModel.Event event) {
      Intrinsics.checkNotNullParameter(event, "event");
      return !Intrinsics.areEqual(event.getSource().getSourceName(), source.getSourceName());
   }

   public static final boolean acceptAll(CrosswordEventModel.Event it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return true;
   }

   public static final Crossword.Clue clueOf(CrosswordEventModel.Event it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.getClue();
   }

   public static final Crossword.Clue invokeClueMapper(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (Crossword.Clue)function.invoke(p0);
   }

   public static final Crossword crosswordOf(SavedCrossword it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.getCrossword();
   }

   public static final Crossword invokeCrosswordMapper(Function1 function, Object p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      return (Crossword)function.invoke(p0);
   }

   /**
    * Unlike the mapper helpers, the consumer helpers put no non-null check on the value.
    */
   public static final void invokeSuccessConsumer(Function1 function, Object value) {
      function.invoke(value);
   }

   public static final void invokeErrorConsumer(Function1 function, Object value) {
      function.invoke(value);
   }

   public final void postEvent(EventSource from, Crossword.Clue clue) {
      Intrinsics.checkNotNullParameter(from, "from");
      Intrinsics.checkNotNullParameter(clue, "clue");
      this.events.onNext(new CrosswordEventModel.Event(from, clue));
   }

   /**
    * A failed restore emits no event, so observers keep whatever clue they last received.
    */
   public final void handleRestoreError(Throwable throwable) {
      this.logger.logError(throwable);
   }

   /**
    * Loading and mapping run on the scheduler from Schedulers.io(), and so does the result
    * handling because of observeOn. The restored clue is therefore emitted from that thread. A
    * failure is only logged. The subscription is added to the model's disposables, so its lifetime
    * follows that container.
    */
   public final void restoreCrossword(int id) {
      CompositeDisposable disposables = this.getDisposables();
      Single<SavedCrossword> saved = this.repository.getSavedCrossword(id);
      Single<Crossword> crossword = saved.map(it -> accessCrosswordOf(it)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
      disposables.add(crossword.subscribe(it -> restoreClueOn(this, it), throwable -> handleRestoreErrorOn(this, throwable)));
   }

   /**
    * Prefers the clue of the currently selected cell group. It falls back to the crossword's first
    * clue when there is no group or the group has no clue. If both are null, the non-null check on
    * clue in the Event constructor fails.
    */
   public final void restoreSelectedClue(Crossword crossword) {
      Crossword.CellGroup group = crossword.selectedGroup();
      Crossword.Clue contextClue;
      if(group != null) {
         contextClue = group.getClue();
      } else {
         contextClue = null;
      }

      if(contextClue == null) {
         contextClue = crossword.firstClue();
      }

      // The model itself is the source, so an observer that filters by source name still receives
      // this event unless its own name matches this model's.
      this.events.onNext(new CrosswordEventModel.Event(this, contextClue));
   }

   @Override
   public String getSourceName() {
      return EventSource.super.getSourceName();
   }

   public CrosswordEventModel(Repository repository, Logger logger) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(logger, "logger");
      this.repository = repository;
      this.logger = logger;
      PublishSubject<CrosswordEventModel.Event> events = PublishSubject.create();
      Intrinsics.checkNotNullExpressionValue(events, "create(...)");
      this.events = events;
   }

   public static final class Event {
      public final EventSource source;
      public final Crossword.Clue clue;

      public final Crossword.Clue getClue() {
         return this.clue;
      }

      public final EventSource getSource() {
         return this.source;
      }

      @Override
      public String toString() {
         EventSource source = this.source;
         Crossword.Clue clue = this.clue;
         return "Event(source=" + source + ", clue=" + clue + ")";
      }

      @Override
      public int hashCode() {
         // The constructor checks that both fields are non-null, so their hashes are taken
         // directly. They are combined as source * 31 + clue, which is consistent with equals
         // comparing both fields.
         return this.source.hashCode() * 31 + this.clue.hashCode();
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof CrosswordEventModel.Event)) {
            return false;
         }
         CrosswordEventModel.Event event = (CrosswordEventModel.Event)other;
         if(!Intrinsics.areEqual(this.source, event.source)) {
            return false;
         }
         if(!Intrinsics.areEqual(this.clue, event.clue)) {
            return false;
         }
         return true;
      }

      public Event(EventSource source, Crossword.Clue clue) {
         Intrinsics.checkNotNullParameter(source, "source");
         Intrinsics.checkNotNullParameter(clue, "clue");
         this.source = source;
         this.clue = clue;
      }
   }
}
