/*
 * Data-binding implementation for a snackbar layout with a LinearLayout root, an action button, a
 * body text and a subtitle. Each of the three setters stores its value and marks the whole binding
 * dirty. executeBindings runs when the requested rebind is processed. It clears the flag and
 * copies all three values into the views at once. It also hides the subtitle and the button when
 * their value is null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutSnackbarBindingImpl extends SnackbarContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so a fresh binding reports pending work. After that only 1
     * (dirty) and 0 (clean) are written.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        // Slot 0 is the root; slots 1 to 3 the action button, body and subtitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.snackbar_action_button, 1);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.snackbar_body, 2);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.snackbar_subtitle, 3);
    }

    public LayoutSnackbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array, placing each view at the slot the id table above
        // gives it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutSnackbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // The first rebind therefore shows whatever the setters have stored, which is null for
        // every value until a setter is called.
        invalidateAll();
    }

    @Override
    public void setBodyText(CharSequence bodyText) {
        this.mBodyText = bodyText;
        invalidateAll();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
        invalidateAll();
    }

    @Override
    public void setActionText(String actionText) {
        this.mActionText = actionText;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it. Several setter calls in a
        // row can therefore be applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    // The subtitle and the action button show only when they have text.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        bodyText.setText(mBodyText);
        subtitleText.setText(mSubtitle);
        // Only null hides the view. An empty string keeps it visible, showing no text.
        subtitleText.setVisibility(mSubtitle == null ? View.GONE : View.VISIBLE);
        actionButton.setText(mActionText);
        actionButton.setVisibility(mActionText == null ? View.GONE : View.VISIBLE);
    }
}
