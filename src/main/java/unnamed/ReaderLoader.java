/*
 * Routes requests to show an edition in a reader. showReader, loadEdition by id and loadFromJson
 * all funnel into the main loadEdition. That method either commits a new reader fragment into a
 * host activity, reuses or updates the reader held by an IReaderContainer host, or, when there is
 * no host activity, starts contentOptions.pageClass with the collection and options packed into an
 * Intent. createReader instantiates the reader from contentOptions.downloadClass and binds the
 * collection to it. loadPages separately starts PSReaderContainerActivity with a list of page
 * strings. Outcomes go to the ReaderLoadListener when one is given, and thrown errors are wrapped
 * as ContentException and passed to ReaderManager.reportError. mReaderManager supplies the
 * courier, class and parser managers and the parent activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.reader.IReaderLoader;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ReaderLoader extends ReaderComponent implements IReaderLoader {
    /**
     * Tag attached to every ContentException raised in this class and to the Log.wtf warning.
     */
    public static final String TAG = "PS_" + ReaderLoader.class.getSimpleName();

    public ReaderLoader(IReaderManager inReaderManager) {
        super(inReaderManager);
    }

    @Override
    public void showReader(Context context, AppCompatActivity activity, FragmentManager fragmentManager, PageCollection pageCollection, ContentOptions contentOptions, ReaderLoadListener listener){
        try{
            // A null collection or null options ends the call silently, with no listener callback;
            // only an empty edition GUID reports INVALID_EDITION.
            if(pageCollection != null && contentOptions != null){
                if(!TextUtils.isEmpty(pageCollection.getEditionGuid())){
                    loadEdition(context, activity, fragmentManager, pageCollection, contentOptions, listener);
                }else{
                    if(listener != null) {
                        ContentException error = new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG);
                        listener.failed(error);
                    }
                }
            }
        }catch(Throwable throwable){
            // Errors caught here are reported to ReaderManager only; the listener is not told.
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    @Override
    public void loadEdition(Context context, String editionId, ContentOptions contentOptions, ReaderLoadListener listener) {
        try {
            // Builds an edition holding just the GUID and routes it through showReader with no
            // parent activity, so a non-empty id ends in loadEdition's activity-launch branch.
            ReaderEdition edition = new ReaderEdition();
            edition.setEditionGuid(editionId);
            loadEditionWithoutManager(context, null, edition, contentOptions, listener);
        } catch(Throwable throwable){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Shows the collection in the parent activity's reader, or starts the reader activity when there is no parent activity.
     */
    public void loadEdition(Context context, AppCompatActivity parentActivity, FragmentManager fragmentManager,
                               PageCollection pageCollection, ContentOptions contentOptions, ReaderLoadListener listener){
        try{
            if(contentOptions != null){
                if(parentActivity != null){
                    // A host that is not an IReaderContainer gets a new fragment committed into
                    // it. contentOptions.addToBackStack decides the back-stack entry.
                    if(!(parentActivity instanceof IReaderContainer)){
                        IReader fragment = createReader(pageCollection, contentOptions, listener);
                        // createReader has already sent loaded or failed to the listener, so this
                        // branch adds no callback of its own.
                        attachReaderFragment(parentActivity, contentOptions.containerId, contentOptions.addToBackStack, fragment);
                        return;
                    }else{
                        IReaderContainer readerContainer = (IReaderContainer) parentActivity;
                        // When there is no reader yet, a new one is created, stored on the
                        // container and committed without a back-stack entry; a null
                        // fragmentManager is resolved in commitReaderFragment.
                        IReader reader = readerContainer.getReader();
                        if(reader == null){
                            IReader inReader = createReader(pageCollection, contentOptions, listener);
                            attachReaderToContainer(readerContainer, fragmentManager, contentOptions.containerId, inReader);
                            return;
                        }else if(reader != null && pageCollection != null){
                            // if existing collection matches new collection
                            BaseContent existingCollection = reader.getPageCollection();
                            // Diagnostic logging only, enabled by ReaderUtils.isDebugMode(); it
                            // changes no state.
                            if (ReaderUtils.isDebugMode()) {
                                android.util.Log.d("PS_NavBar", "loadCompleteEdition: existing=" + (existingCollection != null ? existingCollection.getId() : "null")
                                        + " new=" + pageCollection.getId()
                                        + " pageType=" + contentOptions.displayType
                                        + " pageId=" + contentOptions.contentId
                                        + " sameId=" + (existingCollection != null && existingCollection.getId().equals(pageCollection.getId())));
                            }
                            // Collections match by getId(). A null id on the existing collection
                            // throws into the catch at the end, which reports it and fails the
                            // listener with UNKNOWN.
                            if(existingCollection != null && existingCollection.getId().equals(pageCollection.getId())) {
                                // collections match
                                if(reader.getCurrentPage() != null){
                                    BaseReaderPage currentPage = reader.getCurrentPage();
                                    // a requested page number takes precedence over the page id
                                    if (contentOptions.pageNum > -1) {
                                        // Example: pageNum 5 while page 5 is showing does nothing,
                                        // and while page 3 is showing it calls goToPage(5).
                                        // Neither case reloads the collection.
                                        if (currentPage.getPageNum() != contentOptions.pageNum) {
                                            reader.goToPage(contentOptions.pageNum);
                                        }
                                    }else if (!currentPage.getId().equals(contentOptions.contentId)) {
                                        // With no page number (contentOptions.pageNum is -1 or lower),
                                        // the page is matched by the id in contentOptions.contentId. If no
                                        // page has that id, the whole collection is reloaded.
                                        BaseReaderPage pageToCheckPrior = reader.getPageGroups().findPageById(contentOptions.contentId);
                                        // findPageById searches the reader's page groups; a hit
                                        // only navigates and keeps the loaded collection.
                                        if (pageToCheckPrior != null) {
                                            reader.goToPage(pageToCheckPrior.getPageNum());
                                        } else {
                                            //didn't find page, so reaload from source
                                            reader.setBlockReaderLoad(true);
                                            // As in the other reload paths here, the block flag is
                                            // set before updateCollection is called.
                                            reader.updateCollection(pageCollection, contentOptions);
                                        }
                                    }
                                }else{
                                    // no current page, so reload
                                    reader.setBlockReaderLoad(true);
                                    reader.updateCollection(pageCollection, contentOptions);
                                }
                            }else{
                                //new collection, so reload
                                reader.setBlockReaderLoad(true);
                                reader.updateCollection(pageCollection, contentOptions);
                            }
                            // loaded() is sent as soon as the navigation or update calls return,
                            // including when the requested page was already showing.
                            if(listener != null){
                                listener.loaded();
                            }
                            return;
                        }else{
                            // pageCollection is null — cannot load reader without a collection
                            if(listener != null){
                                ContentException error = new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG);
                                listener.failed(error);
                            }
                            return;
                        }
                    }
                }else{
                    // No parent activity: the reader is started as its own activity, using the
                    // class in contentOptions.pageClass.
                    Intent intent = new Intent(context, contentOptions.pageClass);
                    if(pageCollection != null){
                        // When a courier manager exists, it receives the intent, the collection
                        // and the edition GUID as the job id.
                        if(mReaderManager.getCourierManager() != null){
                            String courierJobId = pageCollection.getEditionGuid();
                            mReaderManager.getCourierManager().putIntoIntent(intent, pageCollection, courierJobId);
                        }
                        //put new args into intent
                        intent.putExtra("arg_content_options", contentOptions);
                        // A null downloadClass reports UNKNOWN but does not stop the launch; the
                        // activity still starts, only without arg_fragment_type.
                        if(contentOptions.downloadClass != null){
                            intent.putExtra("arg_fragment_type", contentOptions.downloadClass.getCanonicalName());
                        }else{
                            if(listener != null){
                                ContentException error = new ContentException(ContentException.ErrorType2.UNKNOWN, TAG);
                                listener.failed(error);
                            }
                        }
                        intent.putExtra("arg_loadedFromReader", contentOptions.loadedFromReader);
                        intent.putExtra("arg_viewId", contentOptions.containerId);
                        intent.putExtra("arg_pagenum", contentOptions.pageNum);
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a context that is not an Activity.
                        if(!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        //load activity
                        int requestCode = -1;
                        // requestCode is the class manager's index for pageClass. If it is -1, if
                        // there is no class manager, or if the context is not an Activity, a plain
                        // startActivity is used and no result comes back.
                        if(mReaderManager.getClassManager() != null){
                            requestCode = mReaderManager.getClassManager().getClassIndex(contentOptions.pageClass.getName());
                        }
                        if(requestCode != -1 && context instanceof Activity){
                            ((Activity) context).startActivityForResult(intent, requestCode);
                        }else{
                            context.startActivity(intent);
                        }
                        // The first launching Activity becomes the manager's parent. A different
                        // activity, in single-reader mode with contentOptions.loadedFromReader false, hands the
                        // intent back as its result and finishes.
                        if(context instanceof Activity){
                            Activity activity = (Activity) context;
                            // Only the first Activity to launch a reader is recorded as parent;
                            // later launches from that same activity change nothing here.
                            if(mReaderManager.getParent() == null){
                                mReaderManager.setParent(activity);
                            }else if(context != mReaderManager.getParent()){
                                if(mReaderManager.getUseSingleReaderInstance() && !contentOptions.loadedFromReader){
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                }
                            }
                        }
                        // This branch never calls listener.loaded(); starting the activity is the
                        // only sign of success.
                        return;
                    }else{
                        if(listener != null){
                            ContentException error = new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG);
                            listener.failed(error);
                        }
                        return;
                    }
                }
            }else{
                // Both the fragment path and the activity path need the options, so a null value
                // ends here with CANT_RECOVER.
                if(listener != null){
                    ContentException error = new ContentException(ContentException.ErrorType2.CANT_RECOVER, TAG);
                    listener.failed(error);
                }
                return;
            }
        }catch(Throwable throwable){
            // Here a caught error is both reported and sent to the listener as UNKNOWN, whereas
            // the catches in showReader, loadFromJson and loadPages only report.
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
            if(listener != null){
                listener.failed(new ContentException(ContentException.ErrorType2.UNKNOWN, TAG));
            }
        }
    }

    /**
     * With a null parentActivity, loadEdition takes the activity-launch branch. On the fragment
     * paths, the null FragmentManager is later replaced by the activity's support fragment manager
     * in commitReaderFragment.
     */
    public void loadEditionWithoutManager(Context context, AppCompatActivity parentActivity, PageCollection edition, ContentOptions contentOptions, ReaderLoadListener listener) {
        try {
            showReader(context, parentActivity, null, edition, contentOptions, listener);
        } catch(Throwable t) {
            ContentException contentError = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentError.setInternalException(t);
            ReaderManager.reportError(contentError);
        }
    }

    /**
     * addToBackStackWith serves both as the fragment tag and, when isVisible is true, as the
     * back-stack name.
     */
    public void showReaderFragment(AppCompatActivity parentActivity, int viewId, String addToBackStackWith, boolean isVisible, IReader fragment){
        try {
            commitReaderFragment(parentActivity, null, viewId, addToBackStackWith, isVisible, fragment);
        } catch (Throwable throwable) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    @Override
    public void loadFromJson(Context context, JSONObject jsonObject, ContentOptions contentOptions, ReaderLoadListener listener) {
        // Null options make the whole call a no-op, with no listener callback.
        if(contentOptions != null) {
            try {
                Bundle parserArgs = new Bundle();
                // The edition parser is requested with an empty argument Bundle. The parse result
                // is cast to ReaderEdition, so any other content type throws into the catch below,
                // which does not notify the listener.
                IParser parser = mReaderManager.getParserManager().getEditionParser(parserArgs);
                ReaderEdition edition = (ReaderEdition) mReaderManager.getParserManager().parseWithListener(parser, jsonObject, null);

                if(edition != null) {
                    loadEditionWithoutManager(context, null, edition, contentOptions, listener);
                } else {
                    if(listener != null) {
                        ContentException contentError = new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG);
                        listener.failed(contentError);
                    }
                }
            } catch(Throwable t) {
                ContentException contentError = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentError.setInternalException(t);
                ReaderManager.reportError(contentError);
            }
        }
    }

    /**
     * Uses the fixed tag arg_reader_fragment. When called from loadEdition, isVisible carries
     * contentOptions.addToBackStack, so it decides only whether a back-stack entry is added.
     */
    public void attachReaderFragment(AppCompatActivity parentActivity, int viewId, boolean isVisible, IReader fragment){
        try {
            showReaderFragment(parentActivity, viewId, "arg_reader_fragment", isVisible, fragment);
        } catch (Throwable throwable) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    public void commitReaderFragment(AppCompatActivity parentActivity, FragmentManager fragmentManager, int viewId, String addToBackStackWith, boolean isVisible, IReader fragment) {
        try {
            Fragment baseFragment = ((Fragment) fragment);
            // showReaderFragment always passes null here; attachReaderToContainer forwards
            // whatever loadEdition received.
            if (fragmentManager == null) {
                fragmentManager = parentActivity.getSupportFragmentManager();
            }
            // Committing after state is saved throws IllegalStateException, and a dying or
            // reconfiguring activity cannot host the fragment. These cases only log with Log.wtf:
            // no fragment is shown and no listener hears of it.
            if(parentActivity.isDestroyed() || parentActivity.isChangingConfigurations() || parentActivity.isFinishing() || fragmentManager.isStateSaved()) {
                Log.wtf(TAG, "Invalid activity state. You are attempting to load the reader fragment while the activity is in a state which does not allow for it. isDestroyed=" + parentActivity.isDestroyed() + ", isChangingConfigurations=" + parentActivity.isChangingConfigurations() + ", isFinishing=" + parentActivity.isFinishing() + ", isStateSaved=" + fragmentManager.isStateSaved());
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Any negative viewId means no container was given, so the fragment replaces the
                // window content view. Example: containerId -1 uses android.R.id.content, while 42
                // uses view 42.
                if (viewId <= -1) {
                    viewId = android.R.id.content;
                }
                // replace removes the fragments already in that container before adding this one.
                transaction.replace(viewId, baseFragment, addToBackStackWith);
                if (isVisible) {
                    transaction.addToBackStack(addToBackStackWith);
                }
                transaction.commit();
            }
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    public void attachReaderToContainer(IReaderContainer readerContainer, FragmentManager fragmentManager, int viewId, IReader fragment) {
        try {
            if (readerContainer != null) {
                // The reader is stored on the container first, even if it is null or the container
                // is not an AppCompatActivity; in those cases nothing is committed.
                readerContainer.setReader(fragment);

                if (readerContainer instanceof AppCompatActivity && fragment instanceof Fragment) {
                    AppCompatActivity parentActivity = (AppCompatActivity) readerContainer;
                    commitReaderFragment(parentActivity, fragmentManager, viewId, "arg_reader_fragment", false, fragment);
                }
            }
        } catch (Throwable throwable) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Returns null when the options or downloadClass are missing or when instantiation fails. If a
     * setter throws after instantiation, the partly set-up instance is still returned, after
     * EXCEPTION has been reported and sent to the listener.
     */
    @Override
    public IReader createReader(PageCollection edition, ContentOptions contentOptions, ReaderLoadListener listener) {
        IReader fragment = null;
        if (contentOptions != null) {
            try {
                if(contentOptions.downloadClass != null) {
                    try {
                        // downloadClass must name an IReader with an accessible no-argument
                        // constructor, or this throws into the catch below.
                        fragment = (IReader) contentOptions.downloadClass.newInstance();

                        // With a null edition, INVALID_PAGES goes to the listener, but the
                        // unconfigured instance is still returned and attached by loadEdition.
                        if(edition != null) {
                            fragment.setContentOptions(contentOptions);
                            fragment.setPageType(contentOptions.displayType);
                            fragment.setPageCollection(edition);
                            if(listener != null) {
                                // loaded() here means the reader was built and bound, before it is
                                // attached; loadEdition's fragment paths do not call it again.
                                listener.loaded();
                            }
                        } else {
                            if(listener != null) {
                                ContentException error = new ContentException(ContentException.ErrorType2.INVALID_PAGES, TAG);
                                error.setInternalException(new Exception("edition is null"));
                                listener.failed(error);
                            }
                        }
                        return fragment;
                    } catch (Throwable t) {
                        ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        error.setInternalException(t);
                        ReaderManager.reportError(error);
                        if(listener != null) {
                            listener.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                        }
                    }
                } else {
                    // A null downloadClass sends UNKNOWN to the listener and leaves the result
                    // null.
                    if(listener != null) {
                        ContentException error = new ContentException(ContentException.ErrorType2.UNKNOWN, TAG);
                        listener.failed(error);
                    }
                }
            } catch (Throwable t) {
                ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                error.setInternalException(t);
                ReaderManager.reportError(error);
            }
        }
        return fragment;
    }

    @Override
    public void loadPages(Context context, List pages, ContentOptions contentOptions, ReaderLoadListener listener) {
        if(contentOptions != null) {
            try {
                // Unlike loadEdition, this always launches PSReaderContainerActivity, ignores
                // contentOptions.pageClass and never calls the listener.
                Intent intent = new Intent(context, PSReaderContainerActivity.class);
                // A List that is not an ArrayList throws ClassCastException here.
                intent.putStringArrayListExtra("arg_use_pages", (ArrayList<String>) pages);
                intent.putExtra("arg_pagenum", contentOptions.pageNum);
                // A null downloadClass throws NullPointerException here, so no activity starts and
                // the error is only reported.
                intent.putExtra("arg_fragment_type", contentOptions.downloadClass.getCanonicalName());
                if(!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Throwable throwable) {
                ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                error.setInternalException(throwable);
                ReaderManager.reportError(error);
            }
        }
    }

}
