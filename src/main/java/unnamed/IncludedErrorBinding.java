/*
 * bind casts the root to FrameLayout and looks up the four children with findViewById, with no
 * null check. A missing child therefore leaves its field null instead of throwing, and a root of
 * another type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the error layout included in the splash screen: the message with its retry button, and
 * the progress bar shown while retrying.
 */
public final class IncludedErrorBinding implements ViewBinding {
    public final FrameLayout root;
    /**
     * Typed as a plain View, so its lookup needs no cast and takes any view class.
     */
    public final View errorMessageLayout;
    public final TextView errorMessage;
    public final Button retryButton;
    public final ProgressBar retryProgressBar;

    /**
     * The constructor is public, so callers may build a binding from views they already hold,
     * bypassing bind.
     */
    public IncludedErrorBinding(FrameLayout root, View errorMessageLayout, TextView errorMessage,
                                Button retryButton, ProgressBar retryProgressBar) {
        this.root = root;
        this.errorMessageLayout = errorMessageLayout;
        this.errorMessage = errorMessage;
        this.retryButton = retryButton;
        this.retryProgressBar = retryProgressBar;
    }

    public static IncludedErrorBinding bind(View rootView) {
        // A null rootView fails here with NullPointerException at the first findViewById call; the
        // cast alone would let null through.
        return new IncludedErrorBinding((FrameLayout) rootView,
                rootView.findViewById(com.calbevel.ink.metro.R.id.errorMessageLayout),
                (TextView) rootView.findViewById(com.calbevel.ink.metro.R.id.errorMessage),
                (Button) rootView.findViewById(com.calbevel.ink.metro.R.id.retryButton),
                (ProgressBar) rootView.findViewById(com.calbevel.ink.metro.R.id.retryProgressBar));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
