/*
 * Contract for the manager that holds the action observers and notifies them of actions. Observers
 * can be removed one at a time, by list, by class or all at once, and the observers are returned
 * as a Set.
 */
package com.sollario.reader_sdk.component.action;

import android.content.Context;
import android.view.View;

import com.sollario.reader_sdk.component.action.Action.ActionName;

import java.util.List;
import java.util.Set;

/**
 * Routes the reader's actions to the registered observers.
 */
public interface IActionManager {

    void addDefaultParams(Action action);

    void addObserver(IActionListener actionListener);

    void disableObserver(IActionListener observer);

    void enableObserver(IActionListener observer, boolean enabled);

    void enableObserver(IActionListener observer);

    Set<IActionListener> getObservers();

    /**
     * Returns a click listener bound to the given action, so a view can trigger it.
     */
    View.OnClickListener getOnActionClickedListener(Action action);

    void handleNotSupported(Context context, Action action);

    void handleNotSupported(Action action);

    boolean isEnabled(IActionListener observer);

    boolean isObserving(IActionListener observer);

    void notify(Action action);

    void removeAllObservers();

    <T> void removeObservers(Class<T> theClass);

    void removeObserver(IActionListener observer);

    void removeObservers(List<IActionListener> observers);

    ActionName translateSystemActionToUserAction(Action action);
}
