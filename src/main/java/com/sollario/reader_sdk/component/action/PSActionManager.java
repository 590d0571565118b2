/*
 * Delivers actions to a set of registered listeners and tracks which listeners are enabled.
 * notify(Action) first lets the reader listener add parameters, then passes the action to each
 * observer through notify(observer, action), which calls handleAction only for enabled observers
 * or force-notify actions. While a notification runs, a shared counter makes addObserver and
 * removeObserver queue their changes, and the outermost notification applies them after its loop.
 * An action that allows waiting and that no observer handled is parked; a later enableObserver
 * offers it to that observer and drops it once handled. Most methods catch Throwable and report it
 * as a ContentException instead of throwing.
 */
package com.sollario.reader_sdk.component.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action.ActionName;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ReaderComponent;
import unnamed.ReaderUtils;

public class PSActionManager extends ReaderComponent implements IActionManager
{
    private static final String TAG = "PS_" + PSActionManager.class.getSimpleName();
    /**
     * Depth of notify(Action) calls in progress; a nonzero value means mObservers may be under
     * iteration, so membership changes go to mModifiedObservers instead.
     */
    private final AtomicInteger mActionCount = new AtomicInteger(0);
    /**
     * Gets first look at every notified action so it can add params; holds the last
     * ReaderActionListener added or passed to enableObserver, and is cleared when that same
     * instance is removed.
     */
    private ReaderActionListener mReaderActionObserver;
    /**
     * Insertion ordered, so observers are notified in the order they were first added; adding a
     * listener already present changes nothing.
     */
    private final Set<IActionListener> mObservers = new LinkedHashSet<>();
    /**
     * A listener with no entry counts as disabled, so a newly added observer only receives
     * force-notify actions until enableObserver is called.
     */
    private final HashMap<IActionListener, Boolean> mEnabledObservers = new HashMap<>();
    /**
     * Deferred membership changes, true for add and false for remove; a later change to the same
     * listener during one notification overwrites the earlier one, and HashMap iteration gives the
     * queued changes no fixed order.
     */
    private final HashMap<IActionListener, Boolean> mModifiedObservers = new HashMap<>();
    /**
     * Actions that allowed waiting but were handled by no observer; each stays here until an
     * enabled observer handles it.
     */
    private final List<Action> mWaitingActions = new ArrayList<>();

    public PSActionManager(IReaderManager readerManager)
    {
        super(readerManager);
    }

    //Adds the reader's default parameters to an action
    @Override
    public void addDefaultParams(Action action)
    {
        try
        {
            // With no reader the action is left unchanged.
            if (mReaderManager.getReader() != null)
            {
                mReaderManager.getReader().addDefaultParams(action);
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public synchronized void addObserver(IActionListener actionListener)
    {
        try
        {
            // A nonzero count also covers a listener added from inside its own or another
            // observer's handleAction on the same thread, since synchronized is reentrant.
            if (mActionCount.get() > 0)
            {
                //A notification is currently processing - add this to a queue of items to be added once notifications are done
                mModifiedObservers.put(actionListener, true);
            }
            else if (mObservers != null)
            {
                //Add this immediately
                mObservers.add(actionListener);
            }

            // The reader listener reference is set at once even when the set addition is deferred.
            if (actionListener instanceof ReaderActionListener)
            {
                mReaderActionObserver = (ReaderActionListener) actionListener;
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public synchronized void disableObserver(IActionListener observer)
    {
        try
        {
            enableObserver(observer, false);
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Stores the flag, then, only when enabling, offers each waiting action to this observer; for
     * example with waiting actions X and Y where the observer handles only Y, Y is marked not
     * waiting and removed while X stays.
     */
    @Override
    public synchronized void enableObserver(IActionListener observer, boolean enabled)
    {
        try
        {
            if (observer != null)
            {
                //Assign the new state
                mEnabledObservers.put(observer, enabled);

                //Check if any waiting actions need to be processed
                List<Action> actionsToNotify = new ArrayList<>();
                // Waiting actions are passed to handleAction only when the new state is enabled.
                for(Action action: mWaitingActions)
                {
                    // enabled is tested first, so disabling never calls handleAction; handleAction
                    // is called directly here, so an exception from it ends the loop and goes to
                    // the outer catch.
                    if(enabled && observer.handleAction(action))
                    {
                        //Do this after the loop so that the list can be modified without an error
                        actionsToNotify.add(action);
                    }
                }

                //If this listener handled any of the action: stop it from waiting
                if(!actionsToNotify.isEmpty())
                {
                    // Removal happens in a second pass because removing from mWaitingActions
                    // inside the first for-each would throw a ConcurrentModificationException.
                    for(Action waitingAction: actionsToNotify)
                    {
                        waitingAction.setWaiting(false);
                        mWaitingActions.remove(waitingAction);
                    }
                }

                // This also runs when disabling, so disableObserver on a ReaderActionListener
                // still makes it the reader action observer.
                if (observer instanceof ReaderActionListener)
                {
                    mReaderActionObserver = (ReaderActionListener) observer;
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public Set<IActionListener> getObservers()
    {
        // Returns the live set rather than a copy, so callers see later changes.
        return mObservers;
    }

    /**
     * Returns null for a null action or a null name; otherwise each click adds default params to
     * the same Action object and then notifies it.
     */
    @Override
    public View.OnClickListener getOnActionClickedListener(final Action action)
    {
        try
        {
            if (action != null && action.getName() != null)
            {
                final PSActionManager manager = this;
                return view -> {
                    manager.addDefaultParams(action);
                    manager.notify(action);
                };
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

        return null;
    }

    @Override
    public void handleNotSupported(Context context, Action action)
    {
        if (action != null)
        {
            try
            {
                // A null name throws at getConfigName below and ends up in the catch.
                Action.ActionName ActionName = action.getName();
                // The toast is shown only in debug mode with a context; the log line is written in
                // both cases.
                if (ReaderUtils.isDebugMode() && context != null)
                {
                    ReaderUtils.showToast(context, ActionName.getConfigName() + " not supported");
                }
                Log.d(TAG, "Action not found: " + ActionName.getConfigName());
            }
            catch (Throwable e)
            {
                ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }
    }

    @Override
    public synchronized boolean isEnabled(IActionListener observer)
    {
        try
        {
            // A null observer, or one never passed to enableObserver or disableObserver, counts as
            // disabled.
            if (mEnabledObservers != null && observer != null)
            {
                Boolean isEnabled = mEnabledObservers.get(observer);
                if (isEnabled == null)
                {
                    return false;
                }
                else
                {
                    return isEnabled;
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return false;
    }

    @Override
    public boolean isObserving(IActionListener observer)
    {
        // Reads the set only, so a listener whose addition is queued during a notification returns
        // false until that notification ends.
        return getObservers().contains(observer);
    }

    /**
     * Nested calls on the same thread reenter because the lock is reentrant; the counter then
     * exceeds one and only the outer call applies queued changes.
     */
    @Override
    public synchronized void notify(Action action)
    {
        try
        {
            if (mObservers != null)
            {
                //Mechanism used to disable the ability to add or remove observers while the observers are being notified
                mActionCount.getAndIncrement();

                //Pass this action through the ReaderManager first
                if (mReaderActionObserver != null)
                {
                    mReaderActionObserver.addParams(action);
                }

                //Note: Nothing can be added or removed from mObservers while they're being iterated through or the app will crash
                boolean hasAlwaysBeenHandled = false;
                // Every observer is notified even after one has handled the action; the flag only
                // records whether at least one returned true, as it is never reset to false.
                for (IActionListener observer : mObservers)
                {
                    boolean actionHandledForObserver = notify(observer, action);
                    if (!hasAlwaysBeenHandled)
                    {
                        hasAlwaysBeenHandled = actionHandledForObserver;
                    }
                }

                //Since the notification is complete
                // - if there were any observers to add: add them
                // - if there were any observers to remove: remove them
                // Only the outermost notification applies them, so no outer iteration is disturbed.
                if (mActionCount.get() == 1)
                {
                    for (Map.Entry<IActionListener, Boolean> modifiedObservers : mModifiedObservers.entrySet())
                    {
                        IActionListener observer = modifiedObservers.getKey();
                        boolean isAdding = modifiedObservers.getValue();
                        if (isAdding)
                        {
                            mObservers.add(observer);
                            // A listener added during the notification still receives the current
                            // action here, subject to the same enabled or force-notify check.
                            boolean actionHandledForObserver = notify(observer, action);
                            if (!hasAlwaysBeenHandled)
                            {
                                hasAlwaysBeenHandled = actionHandledForObserver;
                            }
                        }
                        else
                        {
                            mObservers.remove(observer);
                        }
                    }
                    // Cleared so queued changes are applied once only.
                    mModifiedObservers.clear();
                }

                //Add this action to the waiting list if it isn't currently handled by an observer
                if(action.isAllowWaiting() && !hasAlwaysBeenHandled)
                {
                    action.setWaiting(true);
                    mWaitingActions.add(action);
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
            ReaderManager.reportError(ex);
        }
        finally
        {
            // Runs on both success and failure so the count returns to its value before this call
            // and later add or remove calls are not deferred forever.
            mActionCount.getAndDecrement();
        }
    }

    @Override
    public synchronized void removeAllObservers()
    {
        try
        {
            if (mObservers != null)
            {
                //Iterate over a copy, as removeObserver may modify mObservers
                for (IActionListener observer : new ArrayList<>(mObservers))
                {
                    // During a notification each removal is queued, and the enabled flags are
                    // still dropped at once.
                    removeObserver(observer);
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Not synchronized itself; the actual removals go through the synchronized removeObserver.
     * Passing ReaderActionListener.class also clears mReaderActionObserver for the matching
     * instance.
     */
    @Override
    public <T> void removeObservers(Class<T> theClass)
    {
        try
        {
            if (mObservers != null && mObservers.size() > 0)
            {
                List<IActionListener> observersToRemove = new ArrayList<>();

                for (IActionListener observer : mObservers)
                {
                    if (theClass.isInstance(observer))
                    {
                        observersToRemove.add(observer);
                    }
                }

                //Remove the observers now or it causes an error when iterating though.
                if (observersToRemove.size() > 0)
                {
                    removeObservers(observersToRemove);
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public synchronized void removeObserver(IActionListener observer)
    {
        try
        {
            // Queuing false replaces any pending add for the same listener, so an add then remove
            // within one notification leaves it out.
            if (mActionCount.get() > 0)
            {
                //A notification is currently processing - add this to a queue of items to be removed once notifications are done
                mModifiedObservers.put(observer, false);
            }
            else if (mObservers != null)
            {
                //Remove this immediately
                mObservers.remove(observer);
            }
            // The enabled flag and reader reference are dropped at once even when set removal is
            // deferred, so for the rest of the current notification the listener only gets
            // force-notify actions.
            if (mEnabledObservers != null)
            {
                mEnabledObservers.remove(observer);
            }
            removeReaderActionObserver(observer);
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void removeObservers(List<IActionListener> observers)
    {
        try
        {
            for (IActionListener l : observers)
            {
                removeObserver(l);
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    public void removeReaderActionObserver(IActionListener listener)
    {
        try
        {
            // Identity comparison; a different listener leaves the reference unchanged.
            if (listener == mReaderActionObserver)
            {
                mReaderActionObserver = null;
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Maps system event names that have no config name to the user action they belong to, for
     * example BOOKMARK_REMOVED gives ADD_BOOKMARK. Names with a config name or not listed return
     * unchanged; a null action throws and yields null after reporting.
     */
    @Override
    public ActionName translateSystemActionToUserAction(Action action)
    {
        try
        {
            ActionName actionName = action.getName();

            //If ActionNames change this will need updating
            if (TextUtils.isEmpty(actionName.getConfigName()))
            {
                switch (actionName)
                {
                    case DOWNLOAD_EDITION_STARTED:
                    case DOWNLOAD_EDITION_FINISHED:
                    case DOWNLOAD_EDITION_FAILED:
                    case DELETED_EDITION:
                        return ActionName.DOWNLOAD_EDITION;
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                        return ActionName.ADD_BOOKMARK;
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                        return ActionName.DOWNLOAD_PAGE;
                    case UPDATED_FIT_TO_WIDTH:
                        return ActionName.TOGGLE_FIT_TO_WIDTH;
                    case PAGEBROWSER_VISBILITY_CHANGED:
                        return ActionName.TOGGLE_PAGEBROWSER;
                    case TTS_DIALOG_VISIBILITY_CHANGED:
                        return ActionName.TOGGLE_TTS_DIALOG;
                    case FONT_ADJUSTER_VISIBILITY_CHANGED:
                        return ActionName.FONT_ADJUSTER;
                }
            }

            return actionName;
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    @Override
    public void handleNotSupported(Action action)
    {
        try
        {
            // A null context means the action is only logged, never shown as a toast.
            handleNotSupported(null, action);
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public synchronized void enableObserver(IActionListener observer)
    {
        try
        {
            // Enabling also offers every waiting action to this observer.
            enableObserver(observer, true);
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    //A single place to surround handling with a synchronized lock and a try/catch
    public synchronized boolean notify(IActionListener observer, Action action)
    {
        try
        {
            // With a null observer isEnabled is false, and a force-notify action then throws in
            // handleAction, which the catch turns into false.
            if (isEnabled(observer) || action.isForceNotify())
            {
                //Return if this action has been handled by this observer
                return observer.handleAction(action);
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return false;
    }
}
