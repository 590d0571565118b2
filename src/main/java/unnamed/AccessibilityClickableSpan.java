/*
 * A ClickableSpan that, when clicked, runs one stored accessibility action on a stored node and
 * passes its span id as an action argument. The constructor fixes all three values, and every
 * click sends the same action.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Performs the given action on the node, passing the span id, when this span is clicked.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;
    public final AccessibilityNodeInfoCompat accessibilityAction;
    public final int actionId;

    public AccessibilityClickableSpan(
            int spanId, AccessibilityNodeInfoCompat accessibilityAction, int actionId) {
        this.spanId = spanId;
        this.accessibilityAction = accessibilityAction;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
      // The clicked View is not used. Each click builds a fresh Bundle holding only the span id
      // under this key, then calls performAction with actionId on the stored node.
      Bundle arguments = new Bundle();
      arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
      accessibilityAction.performAction(actionId, arguments);
    }
}
