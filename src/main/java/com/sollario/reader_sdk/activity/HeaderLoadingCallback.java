/*
 * Receives the result of applying the header nav bar configuration. It reports the result through
 * onNavBarLoaded and has the activity wire its toggle for the same config. It then either passes
 * the header's visibility to the NavBarController, or shows the header when it has items and hides
 * it otherwise. Failures are forwarded to the activity's load listener while that listener is
 * still set.
 */
package com.sollario.reader_sdk.activity;

import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.navigation.NavBarController;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.ConfigSettings;
import unnamed.LayoutStyle;

public class HeaderLoadingCallback implements LoadingCallback
{
    /*===========================================================================================*/
    /* Declarations                                                                              */
    /*===========================================================================================*/

    final CustomToolbarActivity activity;
    /**
     * Kept so setupNavBarToggle receives the exact config that was applied, after both success and
     * failure.
     */
    final IConfigNavigationBar config;
    /**
     * Taken from setupHeaderNavBar, where it is true only for a non-null config whose items report
     * a count above 0.
     */
    final boolean hasItems;

    /*===========================================================================================*/
    /* Constructors                                                                              */
    /*===========================================================================================*/

    public HeaderLoadingCallback(CustomToolbarActivity activity, IConfigNavigationBar config, boolean hasItems)
    {
        this.activity = activity;
        this.config = config;
        this.hasItems = hasItems;
    }

    /*===========================================================================================*/
    /* Public Methods                                                                            */
    /*===========================================================================================*/

    @Override
    public void failed(ContentException exception)
    {
        try
        {
            activity.onNavBarLoaded(false);
            // Toggle wiring runs even after a failed load, before the listener is told of the
            // failure.
            activity.setupNavBarToggle(config);
            if (activity.mLoadListener != null)
            {
                activity.mLoadListener.failed(exception);
            }
        }
        catch (Throwable e)
        {
             activity.onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, CustomToolbarActivity.getLogTag(), e));
        }
    }

    @Override
    public void loaded(boolean success)
    {
        try
        {
            activity.onNavBarLoaded(success);
            activity.setupNavBarToggle(config);
            LayoutStyle configSettings = activity.getConfigSettings();
            ConfigSettings settings = null;
            // Any value that is not a ConfigSettings, including null, leaves settings null.
            if (configSettings instanceof ConfigSettings)
            {
                settings = (ConfigSettings)configSettings;
            }
            NavBarController navBarCoordinator = activity.mNavBarCoordinator;
            if (navBarCoordinator != null)
            {
                // The header passes true as the first argument, where the footer passes false,
                // together with the hasItems value from setup time.
                navBarCoordinator.onSetupComplete(true, hasItems);
            } else
            {
                boolean shouldShowNavBarWhenDisplayed = settings != null && settings.shouldShowNavBarWhenDisplayed();
                if (hasItems)
                {
                    activity.showNavBar();
                } else
                {
                    // With no settings the hide gets false; otherwise the
                    // shouldShowNavBarWhenDisplayed flag becomes the immediately argument.
                    activity.hideNavBar(shouldShowNavBarWhenDisplayed);
                }
            }
        }
        catch (Throwable e)
        {
             activity.onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, CustomToolbarActivity.getLogTag(), e));
        }
    }
}
