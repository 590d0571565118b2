/*
 * Batches the transitions queued for the same ViewGroup within a short window into one
 * TransitionSet and runs them together on the main thread. Four maps keyed by group hold the
 * combined set, the post-swap runnables, the listeners and the pending timer. Each queue call
 * cancels the group's pending timer and starts a new one, so a batch fires delayMillis after the
 * last call. When the batch fires, the listeners are attached, the transition begins, the
 * runnables run, and then all of that group's state is removed.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import io.reactivex.Observable;
import unnamed.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DelayedTransitionRunner {
    public static final Interpolator INTERPOLATOR = new TransitionInterpolator();

    /**
     * Holds the pending delayed emission for each group, replaced on every queue call.
     */
    public final ConcurrentHashMap<ViewGroup, Disposable> disposables = new ConcurrentHashMap<ViewGroup, Disposable>();
    public final ConcurrentHashMap<ViewGroup, TransitionSet> transitions = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<ViewGroup, ArrayList<Runnable>> pendingRunnables = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<ViewGroup, ArrayList<Transition.TransitionListener>> pendingListeners = new ConcurrentHashMap<>();
    /**
     * The batching window in milliseconds, read each time a timer is scheduled.
     */
    public long delayMillis = 10;

    public static DelayedTransitionRunner instance;

    /**
     * Drops a group's batch after it fires or fails. The Disposable is only removed from the map,
     * not disposed.
     */
    public final void removeGroup(ViewGroup group) {
        transitions.remove(group);
        pendingRunnables.remove(group);
        pendingListeners.remove(group);
        disposables.remove(group);
    }

    /**
     * Lazily creates one shared runner and is synchronized, so concurrent first calls get the same
     * instance.
     */
    public static synchronized DelayedTransitionRunner getInstance() {
        if (instance == null) {
            instance = new DelayedTransitionRunner();
        }
        return instance;
    }

    public void queueTransition(@NonNull final ViewGroup group, @NonNull final Transition transition, @NonNull final Runnable postSwapWork) {
        queueTransitionWithListener(group, transition, postSwapWork, null);
    }

    public void queueTransitionWithListener(@NonNull final ViewGroup group, @NonNull final Transition transition, @NonNull final Runnable postSwapWork, @Nullable final Transition.TransitionListener listener) {
        // The first call for a group creates the set, and later calls made before it fires add to
        // that same set.
        TransitionSet set = transitions.get(group);
        if (set == null) {
            set = new TransitionSet();
            transitions.put(group, set);
        }

        ArrayList<Runnable> groupRunnables = pendingRunnables.get(group);
        if (groupRunnables == null) {
            groupRunnables = new ArrayList<>();
            pendingRunnables.put(group, groupRunnables);
        }

        // A null listener is simply not recorded.
        if (listener != null) {
            ArrayList<Transition.TransitionListener> groupListeners = pendingListeners.get(group);
            if (groupListeners == null) {
                groupListeners = new ArrayList<>();
                pendingListeners.put(group, groupListeners);
            }
            groupListeners.add(listener);
        }

        // The runnables run in the order they were queued.
        groupRunnables.add(postSwapWork);
        set.addTransition(transition);

        // Cancelling the earlier timer restarts the window. With the 10 ms default, three calls 4
        // ms apart fire once, 10 ms after the third.
        Disposable existingDisposable = disposables.get(group);
        if (existingDisposable != null && !existingDisposable.isDisposed()) {
            existingDisposable.dispose();
        }

        Disposable newDisposable = scheduleTransition(group, set);
        disposables.put(group, newDisposable);
    }

    public final Disposable scheduleTransition(@NonNull final ViewGroup group, @NonNull final Transition transition) {
        // Emits the combined transition after delayMillis and delivers it on the Android main
        // thread, where the views are changed.
        return Observable.just(transition)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Transition>() {
                               @Override
                               public void accept(Transition transition) {
                                   ArrayList<Transition.TransitionListener> groupListeners = pendingListeners.get(group);
                                   if (groupListeners != null) {
                                       for (Transition.TransitionListener listener : groupListeners) {
                                           transition.addListener(listener);
                                       }
                                   }

                                   // This call must come before the runnables: it captures the
                                   // starting scene, and the changes the runnables make afterwards
                                   // are what get animated.
                                   TransitionManager.beginDelayedTransition(group, transition);

                                   ArrayList<Runnable> groupRunnables = pendingRunnables.get(group);
                                   if (groupRunnables != null) {
                                       for (Runnable runnable : groupRunnables) {
                                           runnable.run();
                                       }
                                   }

                                   // Clear state for this group
                                   removeGroup(group);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Handle error and clear state for this group
                                removeGroup(group);
                            }
                        });
    }
}
