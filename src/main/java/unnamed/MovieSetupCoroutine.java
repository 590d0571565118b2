/*
 * Coroutine body that installs a decoded Movie into a GifMovieView and starts playback. Under the
 * view's lock it stores the movie, records the current time as the start, rewinds to position 0,
 * marks the view running and not paused, and registers the ready callback. It then makes the view
 * visible and asks for a redraw on the next animation frame.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.Movie;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MovieSetupCoroutine extends SuspendingLambda implements Function2 {
    public final Movie movie;
    public final Function1 onReady;
    public final GifMovieView view;

    public MovieSetupCoroutine(GifMovieView view, Movie movie, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.movie = movie;
        this.onReady = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance holding the same view, movie and callback, which invoke
        // then executes.
        return new MovieSetupCoroutine(this.view, this.movie, this.onReady, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((MovieSetupCoroutine) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object lock;
        SuspendMarkers.getCOROUTINE_SUSPENDED();
        FailureChecks.checkFailure(obj);
        lock = GifMovieView.getLock(this.view);
        GifMovieView gifView = this.view;
        Movie movie = this.movie;
        Function1 function1 = this.onReady;
        Unit unitObject;
        // All six fields change inside one synchronized block, so code locking on the same object
        // sees them updated together.
        synchronized (lock) {
            GifMovieView.setGifMovie(gifView, movie);
            GifMovieView.setStartTime(gifView, System.currentTimeMillis());
            GifMovieView.setCurrentPosition(gifView, 0L);
            GifMovieView.setRunning(gifView, true);
            GifMovieView.setPaused(gifView, false);
            GifMovieView.setOnReady(gifView, new MovieReadyCallback(function1));
            unitObject = Unit.INSTANCE;
        }
        // 0 is View.VISIBLE.
        this.view.setVisibility(0);
        this.view.postInvalidateOnAnimation();
        return unitObject;
    }
}
