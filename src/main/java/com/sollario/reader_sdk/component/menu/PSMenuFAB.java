/*
 * A draggable floating action button that remembers a home position and glides back to it, tells a
 * listener when it is dropped, and styles itself from a config item. savePosition records the
 * current x and y, and animateToInitialPosition later animates back to them over the platform's
 * long animation time, which init reads. setup reads the item's current state to tint the
 * background, color-filter the icon and load an image by URL through the reader's image manager.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.DraggableFloatingActionButton;
import unnamed.ViewIds;

public class PSMenuFAB extends DraggableFloatingActionButton
{
    /**
     * Zero until savePosition runs, so animating back before then moves the button to its parent's
     * top-left corner.
     */
    public float initialX;
    public float initialY;
    public int animDuration;
    public DragListener dragListener;
    public IConfigItem configItem;


    public static final String TAG = "PSMenuFAB";

    public PSMenuFAB(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void init(Context context)
    {
        super.init(context);

        try
        {
            // If this lookup fails the duration stays 0, and animateToInitialPosition moves the
            // button at once.
            animDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onDrop()
    {
        // The base drop handling runs first, then the listener if one is set.
        super.onDrop();

        try
        {
            if(this.dragListener != null)
            {
                this.dragListener.onDropped();
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void savePosition()
    {
        this.initialX = getX();
        this.initialY = getY();
    }

    public void animateToInitialPosition()
    {
        try
        {
            animate().x(initialX).y(initialY).setDuration(animDuration).start();
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public float[] getInitialPosition()
    {
        // Returns a new two-element array on each call, with x first.
        return new float[]{this.initialX, this.initialY};
    }

    public interface DragListener
    {
        void onDropped();
    }

    public void setup(IConfigItem item)
    {
        if(item != null)
        {
            try
            {
                this.configItem = item;
                ConfigItemState state = item.getCurrentConfigItemState();

                if(state != null)
                {
                    // Zero counts as unset here, so a fully transparent black can never be applied
                    // as a tint; tintColor follows the same rule.
                    if(state.backgroundColor != 0)
                    {
                        setBackgroundTintList(ColorStateList.valueOf(state.backgroundColor));
                    }

                    if(state.tintColor != 0)
                    {
                        // SRC_ATOP colors only the drawable's opaque pixels, so the icon keeps its
                        // shape.
                        setColorFilter(state.tintColor, PorterDuff.Mode.SRC_ATOP);
                    }

                    if(!TextUtils.isEmpty(state.url))
                    {
                        loadImage(state.url);
                    }
                }
            }
            catch (Throwable e)
            {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    public void loadImage(String imageUrl)
    {
        try
        {
            if(!TextUtils.isEmpty(imageUrl))
            {
                // The URL is stored in the view's tag before the image manager is called.
                setTag(ViewIds.tag_imageUrl, imageUrl);
                ReaderManagerHolder.getReaderManager().getImageManager().setImage(this, imageUrl);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
