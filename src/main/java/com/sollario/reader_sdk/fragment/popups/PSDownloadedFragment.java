/*
 * Shared base for popups that list downloaded content, giving subclasses the common layout, the
 * downloads style from the config, and row click handling. onRecyclerViewReady wires the click and
 * long-click listeners that subclasses hand to their adapters, and these route through private
 * wrappers to onItemClick and onItemLongClick. A tap on an edition opens it in the reader, a tap
 * on a saved page asks the action manager to open that page, and once a long press has switched on
 * action mode taps only select rows. Failures are wrapped in ContentException and reported.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.fragment.content.RecycledContentFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewIds;
import unnamed.LayoutStyle;
import unnamed.LayoutIds;

/**
 * Subclasses such as PSDownloadedEditionsFragment supply the adapter and the content loading; this
 * class fixes layout, style and item interaction.
 */
public abstract class PSDownloadedFragment<T extends IContent, V extends RecyclerView.ViewHolder> extends RecycledContentFragment<T , V> {

    public static final String logTag = "PS_"+PSDownloadedFragment.class.getSimpleName();
    /**
     * Set in onRecyclerViewReady; subclasses read it when building their adapter, so it is null
     * before that call.
     */
    public View.OnLongClickListener longClickListener;

    @Override
    public int getLayout() {
        //Use shared layout for popup downloads.
        return LayoutIds.pspopups_saved_fragment;
    }

    /**
     * A failure anywhere in the config getter chain is reported and yields null instead of a
     * style.
     */
    @Override
    public LayoutStyle createStyleConfig() {
        try {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getConfig().getDownloads().getStyle();
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    /**
     * Installs the listeners that subclasses pass to their adapters; both lambdas go through the
     * private wrappers below, so overriding onItemClick or onItemLongClick changes what a tap
     * does.
     */
    @Override
    public void onRecyclerViewReady() {

        try {
            clickListener = v -> onClick(v);
            longClickListener = v -> onLongClick(v);
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Keeps only IContent elements in a new list and returns null for a null or empty input; for
     * example [edition, null, page] gives [edition, page], since null fails instanceof.
     */
    public List filterContents(List contents){
      try {
          if (contents != null && contents.size() > 0) {
              List<IContent> filteredList = new ArrayList<>();
              for (Object o : contents) {
                  //Only adds in instances of IContent and ignores any others.
                  if (o instanceof IContent) {
                      IContent content = (IContent) o;
                      filteredList.add(content);
                  }
              }
              return filteredList;
          }
      }catch(Throwable t){
          ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
          exception.setInternalException(t);
          ReaderManager.reportError(exception);
      }
      return null;
    }

  private void onClick(View view) {
        onItemClick(view);
    }

    /**
     * Outside action mode the row's item tag decides the result: an edition opens in the reader, a
     * page becomes an OPEN_SAVED_PAGE action, and anything else is ignored; in action mode the tap
     * selects the row at its stored position.
     */
    public void onItemClick(View view) {

        try {
            if (!actionModeActive) {
                Object tag = view.getTag(ViewIds.tag_metaItem);
                if (tag instanceof ReaderEdition) {

                    ReaderEdition edn = (ReaderEdition) tag;
                    // Loading runs only while the fragment is usable and uses default
                    // ContentOptions.
                    if(usable()){
                        //Launch into reader view w/ passed in edition.
                        ReaderManagerHolder.getReaderManager().loadReader(getContext(), null , edn, new ContentOptions(), new ReaderLoadListener() {
                            // Both callbacks are empty, so this fragment does nothing when the
                            // reader finishes loading or fails.
                            @Override
                            public void loaded() {

                            }

                            @Override
                            public void failed(ContentException exception) {

                            }
                        });
                    }

                } else if (tag instanceof ReaderPage) {

                    ReaderPage page  = (ReaderPage) tag;
                    //Just launch to the given page on this edition.
                    if(usable()){
                        // The page is identified by its id as PAGE_GUID, together with its type,
                        // edition GUID and page number.
                        Action action = new Action(Action.ActionName.OPEN_SAVED_PAGE, logTag);
                        action.addParam(Action.ActionParam.PAGE_GUID, page.getId());
                        action.addParam(Action.ActionParam.PAGE_TYPE, page.getPageType());
                        action.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                        action.addParam(Action.ActionParam.PAGE_NUM, page.getPageNum());
                        ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                    }
                }
            } else {
                Object tag = view.getTag(ViewIds.tag_metaPosition);
                if (tag instanceof Integer) {
                    int position = (int) tag;
                    adapter.selectItem(position);
                }
            }
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    private boolean onLongClick(View view) {
        return onItemLongClick(view);
    }

    /**
     * Action mode is switched on before the tag is inspected, so after any long press later taps
     * select rows; the press is consumed only for an edition or a page.
     */
    public boolean onItemLongClick(View view) {

        try {
            actionModeActive = true;
            Object tag = view.getTag(ViewIds.tag_metaItem);
            if (tag instanceof ReaderEdition) {
                // For an edition only its own id is sent, as EDITION_GUID, with no POPUP_ID.
                BaseContent content = (ReaderEdition) tag;
                Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, logTag);
                action.addParam(Action.ActionParam.EDITION_GUID, content.getId());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                //Dont allow the click to proceed.
                return true;
            }else if (tag instanceof ReaderPage) {
                ReaderPage page = (ReaderPage) tag;
                Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, logTag);
                // For a page the page id goes in POPUP_ID and the edition comes from the page's
                // edition GUID.
                action.addParam(Action.ActionParam.POPUP_ID, page.getId());
                action.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                //Dont allow the click to proceed.
                return true;
            }
        }catch(Throwable t) {
            // A failure leaves action mode on and the method returns false.
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return false;
    }
}
