/*
 * Base RecyclerView view holder that loads primary and secondary typefaces from the reader SDK
 * styling manager and attaches the stored click listener to the item view when constructed. Clicks
 * routed to onClick go to that listener, and an ItemClickListener is also given the adapter
 * position. Any Throwable from setup or click handling is wrapped in a ContentException and
 * reported through ReaderManager instead of propagating. Subclasses fill in the empty bind,
 * recycle and refresh hooks.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class ReaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    //------------------------------------------
    // Constants.
    //------------------------------------------
    private static final String TAG = "jz0";

    //------------------------------------------
    // Members.
    //------------------------------------------
    protected Typeface             mPrimaryFont;
    protected Typeface             mSecondaryFont;
    protected View.OnClickListener mClickListener;

    public ReaderViewHolder(View view)
    {
        super(view);
        // No listener is stored on this path, so init passes null to setOnClickListener.
        init(view);
    }

    public ReaderViewHolder(View view, View.OnClickListener clickListener)
    {
        super(view);
        // The listener is assigned before init because init attaches mClickListener to the view.
        this.mClickListener = clickListener;
        init(view);
    }

    public void init(View view)
    {
        try
        {
            mPrimaryFont = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
            mSecondaryFont = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();

            view.setOnClickListener(mClickListener);
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void bindDataToViewHolder(Object object, int position)
    {
        // Subclasses override to bind their data.
    }

    public void recycleViewHolder()
    {
        // Subclasses override to release their views.
    }

    public void refreshViews()
    {
        // Subclasses override to refresh their views.
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            View.OnClickListener clickListener = this.mClickListener;
            // An ItemClickListener receives the adapter position instead of onClick; with a null
            // listener the click does nothing.
            if (clickListener instanceof ItemClickListener)
            {
                ((ItemClickListener)clickListener).onItemClick(view, this.getAdapterPosition());
            }
            else if (clickListener != null)
            {
                clickListener.onClick(view);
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
