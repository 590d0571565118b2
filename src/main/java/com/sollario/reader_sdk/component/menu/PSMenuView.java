/*
 * A RelativeLayout shell for the drawer's menu: it inflates the layout from getLayout into itself,
 * except in the layout editor. It holds the presenter, menu config, loading callback and loaded
 * flag handed in by bind. PSMenuDrawer reads that flag through isLoaded to answer isMenuShowing.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.LayoutIds5;

public class PSMenuView extends RelativeLayout
{
    public MenuPresenter menuHelper;
    public final static String TAG = "PS_" + PSMenuView.class.getSimpleName();
    public IConfigMenu menuConfig;
    public LoadingCallback loadingCallback;
    public boolean loaded;


    public PSMenuView(Context context)
    {
        super(context);
        inflateLayout(context);
    }

    public PSMenuView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(context);
    }

    public void inflateLayout(Context context)
    {
        try
        {
            if(!isInEditMode())
            {
                // getLayout is called from the constructor, so an override runs before the
                // subclass's own fields are initialized and must not depend on them.
                View.inflate(context, getLayout(), this);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void bind(MenuPresenter menuHelper, LoadingCallback loadingCallback)
    {
        // Each bind resets loaded to false. menuHelper must not be null, since its config is read
        // right away.
        this.loaded = false;
        this.menuHelper = menuHelper;
        this.menuConfig = menuHelper.getConfigMenu();
        this.loadingCallback = loadingCallback;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void setLoaded(boolean isLoaded)
    {
        this.loaded = isLoaded;
    }

    public MenuPresenter getMenuHelper()
    {
        return menuHelper;
    }

    /**
     * Override to return a custom Menu Layout
     */
    public int getLayout()
    {
        return LayoutIds5.menu_layout;
    }

}
