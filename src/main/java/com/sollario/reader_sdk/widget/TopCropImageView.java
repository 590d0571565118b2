/*
 * An ImageView that, while cropping is on, scales its drawable to cover the view, centres it
 * horizontally and pins it to the top edge through a MATRIX scale type. The matrix is rebuilt from
 * the drawable's intrinsic size and the frame size when the frame changes size in setFrame, and
 * after each image setter given a non-null image. Until the view has a measured size,
 * updateImageMatrix does nothing, and the setFrame pass applies the matrix later.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * ImageView implementation which supports top-cropping drawables or bitmaps. This is achieved by calculating an appropriate
 * {@link Matrix} automatically.
 */
public class TopCropImageView extends AppCompatImageView
{
    public static final String LOG_TAG = TopCropImageView.class.getSimpleName();
    public Matrix matrix;
    public boolean croppingEnabled = true;
    public boolean laidOut = false;


    public TopCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The delegated constructor has already called initMatrix, so this call replaces that
        // matrix with a new one.
        initMatrix();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMatrix();
    }

    /**
     * Initialises the default {@link Matrix} used by this view and its corresponding {@link ImageView.ScaleType}
     */
    public void initMatrix()
    {
        try
        {
            setScaleType(ImageView.ScaleType.MATRIX);
            matrix = new Matrix();
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    public final void updateImageMatrix(int parentWidth, int parentHeight)
    {
        try
        {
            // Before measurement the setters return here; setFrame later supplies the real size.
            if(!croppingEnabled || getMeasuredWidth() == 0 || getMeasuredHeight() == 0)
            {
                return;
            }

            Drawable drawable = getDrawable();

            if(drawable == null)
            {
                return;
            }

            Matrix matrix = this.matrix;

            // Image original dimensions
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            // Scale to fill the view in both dimensions
            float scale = Math.max((float) parentHeight / drawableHeight, (float) parentWidth / drawableWidth);

            // Shifts the drawable so its horizontal centre is at x=0, scales it about the origin,
            // then moves it to the view's horizontal centre; the Y offset stays 0, which keeps the
            // top edge aligned.
            matrix.setTranslate(-drawableWidth / 2f, -0);
            matrix.postScale(scale, scale, 0, 0);
            matrix.postTranslate(parentWidth / 2f, 0);

            setImageMatrix(matrix);
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Sets whether or not top cropping is enabled.
     * @param enabled
     */
    public void setCroppingEnabled(boolean enabled)
    {
        try
        {
            this.croppingEnabled = enabled;

            if (croppingEnabled)
            {
                // Re-enabling restores the MATRIX scale type with a new matrix, but it is not
                // recomputed until the next frame change or image set.
                initMatrix();
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b)
    {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed)
        {
            laidOut = true;
            // Uses the new frame size, because getWidth and getHeight may not reflect it for
            // callers yet.
            updateImageMatrix(r - l, b - t);
        }
        return changed;
    }

    @Override
    public void setImageBitmap(Bitmap bm){
        super.setImageBitmap(bm);

        if(bm == null)
        {
            return;
        }

        updateImageMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if(drawable == null)
        {
            return;
        }

        updateImageMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        if(resId == 0)
        {
            return;
        }

        updateImageMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri imageUri) {
        super.setImageURI(imageUri);

        if(imageUri == null)
        {
            return;
        }

        updateImageMatrix(getWidth(), getHeight());
    }
}
