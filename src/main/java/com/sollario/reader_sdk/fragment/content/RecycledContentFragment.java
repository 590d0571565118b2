/*
 * Abstract base for list screens that show content in a RecyclerView. Subclasses supply the
 * adapter and style, and may override the layout manager and two hooks. setupViews attaches the
 * adapter and a fresh layout manager, and styles the empty-state view. setItems stores a list that
 * refreshAdapter then pushes to the adapter before showing or hiding the empty-state view on that
 * view's message queue. handleAction handles the selection and cancel actions and passes all other
 * actions to the parent class.
 */
package com.sollario.reader_sdk.fragment.content;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.ActionContentFragment;

import java.util.HashMap;
import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.LayoutStyle;
import unnamed.ViewIds;

/**
 * Base fragment for content shown in a RecyclerView, with an empty-state
 * view and selection actions.
 */
public abstract class RecycledContentFragment<T extends IContent, S extends RecyclerView.ViewHolder> extends ActionContentFragment<T> {

    public static final String TAG = "PS_" + RecycledContentFragment.class.getSimpleName();

    public BaseItemAdapter adapter;

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Called during field initialization, which runs before any subclass constructor body or
     * subclass field initializer. An implementation therefore must not depend on its own instance
     * fields.
     */
    public LayoutStyle styleConfig = createStyleConfig();
    public View.OnClickListener clickListener;
    /**
     * Held until refreshAdapter copies it into the adapter. Storing it alone changes nothing on
     * screen.
     */
    public List items;
    public View noneAvailableView;
    /**
     * Only cleared here by cancelSelectionMode.
     */
    public boolean actionModeActive = false;
    /**
     * Compared with the TAB_NUM parameter of selection actions, so only the fragment whose tab
     * matches acts on them.
     */
    public int tabNumber = 0;

    public abstract BaseItemAdapter createAdapter();

    /**
     * Default vertical, non-reversed list. Subclasses override this for other arrangements.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    public abstract LayoutStyle createStyleConfig();

    /**
     * Called once the RecyclerView has been found but before the adapter and layout manager are
     * attached.
     */
    public void onRecyclerViewReady(){
        //override to do things...
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            loadContent();

        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if(adapter != null) {
                // Copies the visibility hint to the adapter. If the adapter does not exist yet,
                // nothing is copied here.
                adapter.mIsVisible = getUserVisibleHint();
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        try {
            recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerView);
            //Callback when recycler view is ready. Typically set adapter after
            onRecyclerViewReady();

            // The adapter is created only while it is null, so on later setups the existing adapter
            // is kept; each new RecyclerView gets a layout manager and the adapter.
            if (adapter == null) {
                adapter = createAdapter();
                try {
                    if (styleConfig != null) {
                        // A colour of 0 is treated as not configured and is never applied, so a
                        // fully transparent colour cannot be set this way.
                        if (styleConfig.selectionColour != 0) {
                            adapter.setSelectionColour(styleConfig.selectionColour);
                        }
                        if (styleConfig.textColor != 0) {
                            adapter.setTextColour(styleConfig.textColor);
                        }
                    }
                }catch (Throwable exc){
                    ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    contentException.setInternalException(exc);
                    ReaderManager.reportError(contentException);
                }
            }
            // A new layout manager is created on every setup, because a LayoutManager cannot be
            // attached to more than one RecyclerView.
            layoutManager = createLayoutManager();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Styling the empty-state view has its own try block, so a missing or non-TextView
            // view is reported without undoing the adapter setup above.
            noneAvailableView = view.findViewById(ViewIds.noneAvailable);
            try {
                TextView textView = (TextView)noneAvailableView;
                if (this.mPrimaryFont != null) {
                    textView.setTypeface(this.mPrimaryFont);
                }
                if (styleConfig != null) {
                    if (styleConfig.textColor != 0) {
                        textView.setTextColor(styleConfig.textColor);
                    }
                }
            }catch (Throwable exc){
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(exc);
                ReaderManager.reportError(contentException);
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }


    public void setItems(List items) {
        this.items = items;
    }

    public void showNoneAvailableDelayed() {
        try {
            if (noneAvailableView != null) {
                // Posting runs the change later on the UI thread, after the current work finishes.
                // With no empty-state view, nothing happens.
                noneAvailableView.post(RecycledContentFragment.this::showNoneAvailable);
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    public void hideNoneAvailableDelayed() {
        try {
            if (noneAvailableView != null) {
                noneAvailableView.post(RecycledContentFragment.this::hideNoneAvailable);
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * No null check here. The view is checked only in the delayed wrappers that post this method.
     */
    public final void showNoneAvailable() {
        noneAvailableView.setVisibility(View.VISIBLE);
    }

    public final void hideNoneAvailable() {
        noneAvailableView.setVisibility(View.GONE);
    }

    public void updateNoneAvailable() {
        try {
            // A missing adapter counts as empty, so the empty-state view is shown. For example,
            // zero items shows it and one item hides it.
            if (adapter != null && (adapter.getItemCount() > 0)) {
                hideNoneAvailableDelayed();
            } else {
                showNoneAvailableDelayed();
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    public void refreshAdapter() {
        try {
            // Requires setupViews to have created the adapter first. Otherwise the failure is
            // reported and the empty-state view is not updated.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            updateNoneAvailable();
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    public void cancelSelectionMode(List selectedItems){
        try {
            actionModeActive = false;
            if (adapter != null) {
                adapter.cancelSelections();
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Receives the adapter's current selection when a selection action for this fragment's tab
     * arrives.
     */
    public void onSelectionAction(List selectedItems){
        //override to do something with selections...
    }

    @Override
    public boolean handleAction(Action action) {
        boolean actionHandled = false;
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();

                switch (actionName) {
                    case ACT_ON_SELECTION:

                        if (adapter != null) {
                            // Acts only when TAB_NUM is an Integer equal to tabNumber. For
                            // example, a fragment on tab 1 ignores an action sent for tab 0. The
                            // action is still counted as handled, so the parent class never
                            // receives it.
                            Object tabValue = params.get(Action.ActionParam.TAB_NUM);
                            if (tabValue instanceof Integer && (int)tabValue == tabNumber) {
                                onSelectionAction(adapter.getSelection());
                            }
                        }
                        actionHandled = true;
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case CANCEL_ACTION_MODE:
                        if (adapter != null) {
                            // Cancelling clears the flag and the adapter's selections, even when
                            // the adapter is null.
                            cancelSelectionMode(adapter.getSelection());
                        }
                        actionHandled = true;
                        Log.d(TAG, "Action: " + actionName);
                        break;
                }
            } catch (Throwable exc) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(exc);
                ReaderManager.reportError(contentException);
            }
        }
        // The parent class receives a null action, any other action name, and any action whose
        // handling threw before the handled flag was set.
        if (!actionHandled) {
            actionHandled = super.handleAction(action);
        }
        return actionHandled;
    }


}
