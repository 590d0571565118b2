/*
 * Keeps a content fragment registered with the reader manager's action manager for as long as the
 * fragment lives, and lets it answer one kind of action. doPostOnCreate adds the fragment as an
 * observer. doOnPostResume and becoming visible switch observing on, while onPause and becoming
 * hidden switch it off. onDestroyView and onDestroy remove the observer. The destroyed flag links
 * these steps, so a registration hook that runs after onDestroy does not add the fragment back.
 * Failures are wrapped in a ContentException tagged LOG_TAG6 and reported rather than thrown.
 */
package com.sollario.reader_sdk.fragment;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

public abstract class ActionContentFragment<T extends IContent> extends BaseContentFragment<T> implements IActionListener {
    public static final String LOG_TAG6 = "ActionContentFragment";

    /**
     * Set in onDestroy before the observer is removed. Once it is true, doPostOnCreate and
     * doOnPostResume no longer register or enable this fragment.
     */
    public boolean destroyed;

    @Override
    public void doOnPostResume(boolean readerManagerExists) {
        super.doOnPostResume(readerManagerExists);
        try {
            //Re-enable action observing unless this fragment is already destroyed
            if (!destroyed) {
                final IActionManager actionManager = ReaderManagerHolder.getReaderManager().getActionManager();
                // The action manager can be null; then nothing is enabled and no error is
                // reported.
                if (actionManager != null) {
                    actionManager.enableObserver(this);
                }
            }

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG6);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void doPostOnCreate(boolean readerManagerExists) {
        super.doPostOnCreate(readerManagerExists);
        try {
            // Registering needs the fragment to be attached and not yet destroyed. An observer
            // added after onDestroy would stay, because no later call removes it.
            if (isAdded() && !destroyed) {
                final IActionManager actionManager = ReaderManagerHolder.getReaderManager().getActionManager();
                if (actionManager != null) {
                    actionManager.addObserver(this);
                }
            } else {
                // This branch only prints a stack trace: nothing is reported and no observer is
                // added.
                new Exception("OnDestroyAlreadyCalled").printStackTrace();
            }

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG6);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public boolean handleAction(Action actionType) {
        boolean handled = false;

        if (actionType != null) {
            try {
                final Action.ActionName name = actionType.getName();
                actionType.getParams();
                switch (name) {
                    case NOT_SUPPORTED:
                        if (usable()) {
                            ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(getActivity(), actionType);
                            handled = true;
                        }
                        break;
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG6);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        try {
            // The flag is set first, so it is already true even if getting the action manager
            // below throws.
            destroyed = true;
            final IActionManager actionManager = ReaderManagerHolder.getReaderManager().getActionManager();
            if (actionManager != null) {
                actionManager.removeObserver(this);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG6, t));
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The observer is already removed when the view goes; onDestroy repeats the removal later
        // for the same fragment.
        try {
            final IActionManager actionManager = ReaderManagerHolder.getReaderManager().getActionManager();
            if (actionManager != null) {
                actionManager.removeObserver(this);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG6, t));
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        try {
            final IActionManager actionManager = ReaderManagerHolder.getReaderManager().getActionManager();
            if (actionManager != null) {
                actionManager.disableObserver(this);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG6);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        try {
            final IActionManager actionManager = ReaderManagerHolder.getReaderManager().getActionManager();
            if (actionManager != null) {
                if (visible) {
                    actionManager.enableObserver(this);
                } else {
                    actionManager.disableObserver(this);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG6);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
