/*
 * Hosts a single fragment whose class name arrives in the launching intent, and listens to the
 * reader's action manager so that a close-view action backs out of the screen. setupArguments
 * reads the intent extras and builds the header bar config, adding an optional back button, an
 * optional title and default settings. setupComponents adds this activity as an observer. onStart
 * reuses a fragment restored by the fragment manager, or else creates one by reflection and adds
 * it to the holder container. The observer is enabled in doPostOnResume, disabled in onPause and
 * removed in onDestroy, while fragments that implement ActivityInterface get this activity back so
 * they can drive the header progress bar through reportProgress.
 */
package com.sollario.reader_sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.ActivityInterface;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.object.config.ConfigItem;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.UUID;

import unnamed.ActionConfig;
import unnamed.EmptyNavBarConfig;
import unnamed.LayoutIds;
import unnamed.NavigationBarSettings;
import unnamed.ViewIds;

/**
 * Generic activity used for holding a single Fragment, provides overridable callback methods for lifecycle events.
 */
public class FragmentHolderActivity extends CustomToolbarActivity implements IActionListener, FragmentInterface {

    public static final String LOG_TAG = "PS_" + FragmentHolderActivity.class.getSimpleName();
    /**
     * Set in onStart, either from the fragment manager or by createFragment; while it is null,
     * attachFragment does nothing.
     */
    public Fragment fragment;
    /**
     * Fully qualified class name taken from the "fragment_class" extra in setupArguments; when it
     * is null or empty, onStart creates no fragment.
     */
    public String fragmentClassName;
    public ViewGroup fragmentContainer;
    /**
     * Taken from the header nav bar in setupViews, so it stays null when there is no header bar,
     * and reportProgress then ignores calls.
     */
    public ProgressBar progressBar;

    /**
     * Built in setupArguments from the intent's courier item, or from an EmptyNavBarConfig when
     * the intent carries none, then extended with the back button, title and settings.
     */
    public IConfigNavigationBar headerNavBarConfig;
    /**
     * Not assigned in this class, so setupFooter hides the footer bar unless a subclass or caller
     * sets it.
     */
    public IConfigNavigationBar footerNavBarConfig;

    @Override
    public void doPostOnResume(boolean updateStyling) {
        super.doPostOnResume(updateStyling);
        try{
            // Re-enables action delivery after onPause disabled it; the observer itself is added
            // only once, in setupComponents.
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(this);
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }

    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        return footerNavBarConfig;
    }

    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        return this.headerNavBarConfig;
    }

    @Override
    public int getLayout() {
        return LayoutIds.activity_fragmentholder;
    }

    @Override
    public boolean handleAction(Action action) {
        try {
            Log.d(LOG_TAG, "Action: " + action.getName());
            switch (action.getName()) {
                case CLOSE_VIEW:
                    onBackPressed();
                    return true;
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Unregister this activity from the ActionManager
        try {
            // Removal pairs with the addObserver call in setupComponents, so the action manager no
            // longer holds this destroyed activity.
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Stop receiving actions while paused
        try {
            // Disabling instead of removing keeps the registration, so doPostOnResume can turn
            // delivery back on.
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(this);
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Reuse a fragment restored by the fragment manager after recreation
            if (this.fragment == null) {
                // After recreation the restored fragment is a new instance without a link to this
                // activity, so the interface has to be set again here.
                this.fragment = getSupportFragmentManager().findFragmentById(ViewIds.layout_fragmentHolder);
                if (this.fragment instanceof ActivityInterface)
                    ((ActivityInterface) this.fragment).setFragmentInterface(this);
            }

            // Check fragment class name populated and fragment object not created
            if (!TextUtils.isEmpty(fragmentClassName) && this.fragment == null) {

                //Create the fragment taking into account the provided bundle
                createFragment(fragmentClassName, getIntentExtras());

                //Attach the fragment to the relevant container for this activity
                attachFragment(false);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }

    }

    /**
     * Obtains the bundle from the incoming intent
     */
    public Bundle getIntentExtras() {
        // Returns null when the intent has no extras; createFragment then sets null arguments on
        // the fragment.
        return getIntent().getExtras();
    }

    /**
     * Meant to run on the view's thread through reportProgress. With hide false the bar is shown
     * first and then set; with hide true the value is set and then the bar is hidden. For example,
     * updateProgress(false, 40) shows the bar at 40 of the maximum of 100 set in setupViews.
     */
    public final void updateProgress(boolean hide, int progress) {
        try {
            if (!hide && progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setProgress(progress);

            if (hide && progressBar.getVisibility() != View.GONE) progressBar.setVisibility(View.GONE);

        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }

    /**
     * Class.forName plus newInstance needs an accessible no-argument constructor. A missing class
     * or constructor is reported through reportError, while a class that is not a Fragment is
     * skipped without a report and leaves the fragment field unchanged.
     */
    public void createFragment(String className, Bundle bundle) {
        try {
            Class clazz = Class.forName(className);
            Object obj = clazz.newInstance();

            if (obj instanceof Fragment) {
                fragment = (Fragment) obj;
                fragment.setArguments(bundle);

                //Lets the fragment talk back to this activity
                if (fragment instanceof ActivityInterface)
                    ((ActivityInterface) fragment).setFragmentInterface(this);
            }

        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
    }

    @Override
    public void reportProgress(final int progress, final boolean hide) {
        if (progressBar != null) {
            // The two arguments swap order here: reportProgress(progress, hide) becomes
            // updateProgress(hide, progress). Posting lets fragments report progress from a
            // background thread.
            progressBar.post(() -> updateProgress(hide, progress));
        }
    }

    /**
     * @param replace - Sets whether to use replace or add operation
     */
    public void attachFragment(boolean replace) {
        // Commits are asynchronous; a commit made after the state is saved throws
        // IllegalStateException, which is caught and reported here. onStart passes false because
        // the container is still empty at that point.
        try {
            if (fragment != null) {
                FragmentManager mgr = getSupportFragmentManager();
                if (replace) {
                    mgr.beginTransaction().replace(ViewIds.layout_fragmentHolder, fragment).commit();
                } else {
                    mgr.beginTransaction().add(ViewIds.layout_fragmentHolder, fragment).commit();
                }
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();

        try {
            Intent intent = getIntent();

            Bundle extras = intent.getExtras();
            String fragmentTitle = null;
            boolean addBackButton = false;
            if (extras != null) {
                // Every key is optional, and a missing key keeps the null or false default.
                if (extras.containsKey("fragment_class")) {
                    this.fragmentClassName = extras.getString("fragment_class");
                }

                if (extras.containsKey("fragment_title")) {
                    fragmentTitle = extras.getString("fragment_title");
                }


                if (extras.containsKey("add_back_btn")) {
                    addBackButton = extras.getBoolean("add_back_btn");
                }
            }

            //Attempt to update the nav bar
            Object courierItem = ReaderManagerHolder.getReaderManager().getCourierManager().extractFromIntent(intent);
            // The courier item is used as the header config only when it is an
            // IConfigNavigationBar; any other type is ignored.
            if(courierItem instanceof IConfigNavigationBar) {
                this.headerNavBarConfig = (IConfigNavigationBar) courierItem;
            }

            //Fall back to an empty nav bar config
            if(headerNavBarConfig == null) {
                this.headerNavBarConfig = new EmptyNavBarConfig();
            }

            //Add a back button
            if (addBackButton) {
                //Add swipe back button
                ConfigItem item = new ConfigItem();
                item.setType("image");
                // Each generated item gets a fresh random GUID, so the back button and the title
                // never share an identifier.
                item.setGuid(UUID.randomUUID().toString());

                ConfigItemState state = new ConfigItemState();
                state.enabled = true;
                state.url = "swipe_back";
                state.isSquare = true;
                state.heightPercentage = 100;

                ActionConfig actionConfig = new ActionConfig();
                // Uses the same action name that handleAction answers with onBackPressed, so
                // tapping the image closes the screen.
                actionConfig.name = Action.ActionName.CLOSE_VIEW.getConfigName();
                state.action = actionConfig;
                item.setDefaultState(state);
                // Inserted at index 0 of the left group so it comes before the title, which is
                // appended afterwards at the end of the same group.
                headerNavBarConfig.addItem(headerNavBarConfig.getItems().left, item, 0);

            }

            if(!TextUtils.isEmpty(fragmentTitle)){

                ConfigItem item = new ConfigItem();
                item.setType("text");
                item.setGuid(UUID.randomUUID().toString());

                ConfigItemState state = new ConfigItemState();
                state.enabled = true;
                state.label = fragmentTitle;
                state.heightPercentage = 100;
                item.setDefaultState(state);

                headerNavBarConfig.addItem(headerNavBarConfig.getItems().left, item);
            }

            //Default header settings using the primary reader colour
            if(headerNavBarConfig.getSettings() == null){
                // Only applied when the courier config brought no settings, so settings supplied
                // with the intent are kept.
                NavigationBarSettings navigationBarSettings = new NavigationBarSettings();
                navigationBarSettings.exists = true;
                navigationBarSettings.isHeader = true;
                navigationBarSettings.backgroundColor = ReaderManagerHolder.getReaderManager().getStylingManager().getColor2("reader_primary");
                headerNavBarConfig.setSettings(navigationBarSettings);
            }

        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            // Registration happens here, while delivery is switched on later in doPostOnResume.
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(this);
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }

    @Override
    public void setupFooter(boolean updateStyling) {

        try {
            // Without a footer config, the footer view is looked up if needed and hidden instead
            // of being set up by the parent.
            if(footerNavBarConfig == null){
                if(mFooterNavBar == null) mFooterNavBar = findViewById(ViewIds.footerNavigationBar);
                if(mFooterNavBar != null) mFooterNavBar.setVisibility(View.GONE);
            }else {
                super.setupFooter(updateStyling);
            }
        }catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }

    }

    @Override
    public void setupHeaderNavBar(IConfigNavigationBar psNavigationBar, boolean enabled, boolean forceUpdate) {
        // Ignores the incoming forceUpdate flag and always calls the four-argument overload with
        // false and true as its last two arguments.
        setupHeaderNavBar(psNavigationBar, enabled, false, true);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        try {
            fragmentContainer = findViewById(ViewIds.layout_fragmentHolder_container);

            if(mHeaderNavBar != null) {
                progressBar = mHeaderNavBar.getProgressBar();
                // Puts progress values on a 0 to 100 scale; the bar stays hidden until
                // updateProgress is called with hide set to false.
                progressBar.setMax(100);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }
    }
}
