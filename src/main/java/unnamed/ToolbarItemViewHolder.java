/*
 * View holder that binds one config item to a toolbar row. For a ToolbarItem, it first sets the
 * state to INACTIVE when the reader is logged in or subscribed, and to DEFAULT otherwise. For
 * every IConfigItem, it then tints both dividers with the current state's tint color and collapses
 * or restores the row height depending on whether that state is enabled. Dividers are found in
 * init, and binding skips any that are null. Exceptions thrown while binding or in init are
 * reported through ReaderManager.reportError and not rethrown.
 */
package unnamed;

import android.view.View;

import com.sollario.configlib.model.ToolbarItem;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.timessdk.sdk.SdkManager;

public class ToolbarItemViewHolder extends BaseItemViewHolder {
    public View dividerLeft;
    public View dividerRight;
    /**
     * The last non-zero height seen before collapsing; it stays null until the first collapse and
     * is kept across rebinds, so a recycled holder can restore it.
     */
    private Integer expandedHeight;

    public ToolbarItemViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        Intrinsics.i(itemView, "itemView");
    }

    @Override
    public void bindDataToViewHolder(Object data, int position) {
        // The base class binds first, and everything after it is wrapped so that a failure is
        // reported instead of crashing the list.
        super.bindDataToViewHolder(data, position);
        try {
            if (data instanceof IConfigItem) {
                if (data instanceof ToolbarItem) {
                    SdkProvider.Companion provider = SdkProvider.Companion;
                    SdkManager manager = provider.getManager();
                    IReaderManager readerManager;
                    ISecurityManager securityManager;
                    // Each chain ends as false at the first null among the manager, reader manager
                    // and security manager, so a missing SDK counts as neither logged in nor
                    // subscribed.
                    boolean loggedIn = manager != null && (readerManager = manager.getReaderManager()) != null
                            && (securityManager = readerManager.getSecurityManager()) != null
                            && securityManager.isLoggedIn();
                    // The manager is fetched again for the subscription check, which follows the
                    // same null-safe chain.
                    SdkManager sdkManager = provider.getManager();
                    IReaderManager subscriptionReaderManager;
                    ISecurityManager subscriptionSecurityManager;
                    boolean subscribed = sdkManager != null
                            && (subscriptionReaderManager = sdkManager.getReaderManager()) != null
                            && (subscriptionSecurityManager = subscriptionReaderManager.getSecurityManager()) != null
                            && subscriptionSecurityManager.hasSubscription();
                    // the item is shown inactive once the reader is logged in or subscribed
                    if (!loggedIn && !subscribed) {
                        ((ToolbarItem) data)
                                .setCurrentState(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.DEFAULT);
                    } else {
                        ((ToolbarItem) data)
                                .setCurrentState(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.INACTIVE);
                    }
                }
                // Runs for any IConfigItem, not only ToolbarItem, so other items keep whatever
                // state they already carry.
                IConfigItem temp = (IConfigItem) data;
                com.sollario.reader_sdk.component.object.config.ConfigItemState configItemState = temp.getCurrentConfigItemState();
                if (configItemState != null) {
                    View left = getDividerLeft();
                    if (left != null) left.setBackgroundColor(configItemState.tintColor);
                    View right = getDividerRight();
                    if (right != null) right.setBackgroundColor(configItemState.tintColor);
                    // A disabled item is collapsed to zero height. The height it had before is
                    // restored when the holder is bound to an enabled item.
                    if (!configItemState.enabled) {
                        // Only a non-zero height is saved, so binding two disabled items in a row
                        // does not overwrite the saved value with 0. Example: a row of height 48
                        // is saved as 48 and set to 0, and a later enabled bind restores 48.
                        if (itemView.getLayoutParams().height != 0)
                            expandedHeight = itemView.getLayoutParams().height;
                        itemView.getLayoutParams().height = 0;
                    } else if (expandedHeight != null) {
                        itemView.getLayoutParams().height = expandedHeight;
                    }
                }
            }
            // The position tag is set for every kind of data, but only if nothing above threw.
            itemView.setTag(ViewIds.tag_metaPosition, position);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
        }
    }

    @Override
    public void init(View rootView) {
        super.init(rootView);
        try {
            // A null rootView leaves both dividers null, and binding then only updates state and
            // height.
            setDividerLeft(rootView != null ? rootView.findViewById(ViewIds2.menu_divider_left) : null);
            setDividerRight(rootView != null ? rootView.findViewById(ViewIds2.menu_divider_right) : null);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
        }
    }

    public View getDividerLeft() {
        return dividerLeft;
    }

    public View getDividerRight() {
        return dividerRight;
    }

    public void setDividerLeft(View view) {
        dividerLeft = view;
    }

    public void setDividerRight(View view) {
        dividerRight = view;
    }
}
