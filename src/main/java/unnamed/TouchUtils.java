/*
 * Decides whether a press should be delayed. It gets the View behind a Compose node, then walks
 * that View's ViewGroup ancestors looking for one whose shouldDelayChildPressedState is true. It
 * also caches the platform tap timeout.
 */
package unnamed;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.node.DelegatableNode;

public abstract class TouchUtils {
    public static final long tapTimeout;

    public static final long getTapTimeout() {
        return tapTimeout;
    }

    public static final boolean isPressDelayed(DelegatableNode delegatableNode) {
        return hasDelayingParent(na4.a(delegatableNode));
    }

    // True when any ViewGroup ancestor asks to delay the pressed state of its children.
    public static final boolean hasDelayingParent(View view) {
        ViewGroup group;
        // The walk ends at a null parent or at the first parent that is not a ViewGroup; ancestors
        // beyond that point are never asked.
        for (ViewParent parent = view.getParent(); parent != null && parent instanceof ViewGroup; parent = group.getParent()) {
            group = (ViewGroup) parent;
            if (group.shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    static {
        // ViewConfiguration.getTapTimeout() gives milliseconds as an int; it is read once at class
        // load and widened to long.
        tapTimeout = (long) ViewConfiguration.getTapTimeout();
    }
}
