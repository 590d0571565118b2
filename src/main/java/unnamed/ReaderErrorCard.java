/*
 * Builds an error card inside a parent view for the reader. The constructor stores the parent and
 * the two click listeners, then reads two typefaces from the reader SDK's styling manager.
 * inflate3 then inflates the card into the parent, wires the listeners, fills in localized text
 * and keeps view references for the getters. Either step that fails reports the error through
 * ReaderManager.reportError, wrapped in a ContentException tagged with TAG, instead of throwing.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Error card for the reader.
 */

public class ReaderErrorCard {

    public static final String TAG = "x45";

    public ViewGroup cardRoot;
    public ViewGroup parentView;
    public TextView titleView;
    public TextView descriptionView;
    public View.OnClickListener retryListener;
    public View.OnClickListener clickListener;
    public Typeface titleTypeface, bodyTypeface;
    public ImageView imageView;

    /**
     * The parent and listeners are assigned before the styling-manager calls. If a typeface lookup
     * throws, they stay set and inflate3 can still work, with the typefaces left null.
     */
    public ReaderErrorCard(ViewGroup parentView, View.OnClickListener retryListener, View.OnClickListener clickListener) {
        try {
            this.parentView = parentView;
            this.retryListener = retryListener;
            this.clickListener = clickListener;
            titleTypeface = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
            bodyTypeface = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();
        }catch (Throwable tr){
            ContentException newException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            newException.setInternalException(tr);
            ReaderManager.reportError(newException);
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * inflate3 reads the layout through this method, so a subclass override changes which layout
     * gets inflated.
     */
    public int getLayoutResId() {
        return LayoutIds.reader_errorcard;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void inflate3() {
        try {
            LayoutInflater inflater = LayoutInflater.from(parentView.getContext());

            // With attachToRoot set to true, inflate returns the parent itself rather than the
            // inflated card. The lookups below therefore search the whole parent.
            cardRoot = (ViewGroup) inflater.inflate(getLayoutResId(), parentView, true);

            LocalizedStrings localString = LocalizedStrings.getInstance();

            if (cardRoot != null) {

                CardView container = cardRoot.findViewById(ViewIds.reader_error_cardview);
                if (container != null) {
                    container.setOnClickListener(clickListener);
                }

                // The image reference is replaced only when the view is found; otherwise it keeps
                // its earlier value, which is null before the first inflation.
                ImageView img = cardRoot.findViewById(ViewIds.reader_error_image);
                if (img != null) {
                    imageView = img;
                }

                // titleView is stored even when the lookup returns null. The layout's own text
                // stays in place unless the localized no-internet string is non-empty.
                titleView = cardRoot.findViewById(ViewIds.reader_error_title);
                if (titleView != null && localString != null && ReaderUtils.isNotEmpty(localString.noInternet)) {
                    titleView.setText(localString.noInternet);
                }

                // The description view is only stored here. Its text is left to whoever calls
                // getDescriptionView.
                descriptionView = cardRoot.findViewById(ViewIds.reader_error_description);

                TextView tryAgainButtonView = cardRoot.findViewById(ViewIds.reader_error_refreshbtn);
                if (tryAgainButtonView != null) {
                    if (localString != null && ReaderUtils.isNotEmpty(localString.tryRefresh)) {
                        tryAgainButtonView.setText(localString.tryRefresh);
                    }
                    // The retry listener is attached even when no localized refresh text exists.
                    tryAgainButtonView.setOnClickListener(retryListener);
                }

            }

        } catch (Throwable e) {
            ContentException newException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            newException.setInternalException(e);
            ReaderManager.reportError(newException);
        }

    }
}
