/*
 * Connects Compose autofill to the platform AutofillManager for one host view. The constructor
 * fetches the manager, marks the view important for autofill and takes its AutofillId from
 * ViewOwners, throwing if either is missing. requestAutofillForNode and cancelAutofillForNode then
 * report a Compose node as a virtual child of that view, entered or exited, identified by the
 * node's id.
 */
package unnamed;

import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

import androidx.compose.ui.autofill.Autofill;
import androidx.compose.ui.autofill.AutofillNode;
import androidx.compose.ui.geometry.Rect;

import kotlin.KotlinNothingValueException;

public final class AndroidAutofill implements Autofill {
    public final AutofillManager autofillManager;
    public AutofillId autofillId;
    public final ResponseCache node;
    public final View view;

    public AndroidAutofill(View view, ResponseCache node) {
        this.view = view;
        this.node = node;
        // Throws here instead of leaving the manager null, since every later call goes through it.
        Object systemService = view.getContext().getSystemService(AutofillManager.class);
        if (systemService == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }
        AutofillManager autofillManager = (AutofillManager) systemService;
        this.autofillManager = autofillManager;
        // 1 is IMPORTANT_FOR_AUTOFILL_YES, so the platform considers this view for autofill.
        this.view.setImportantForAutofill(1);
        AutofillInfo autofillInfo = ViewOwners.getAutofillInfo(view);
        AutofillId id = autofillInfo != null ? autofillInfo.getAutofillId() : null;
        if (id == null) {
            Preconditions2.throwIllegalState("Required value was null.");
            // Reached only if the helper returns, so construction never finishes without an id.
            throw new KotlinNothingValueException();
        }
        this.autofillId = id;
    }

    public final AutofillManager getAutofillManager() {
        return this.autofillManager;
    }

    public final ResponseCache getNode() {
        return this.node;
    }

    public final AutofillId getAutofillId() {
        return this.autofillId;
    }

    public final View getView() {
        return this.view;
    }

    @Override
    public void requestAutofillForNode(AutofillNode autofillNode) {
        Rect boundingBox = autofillNode.getBoundingBox();
        // Casting truncates toward zero: a box from 10.7 to 99.9 becomes 10 to 99.
        android.graphics.Rect bounds = new android.graphics.Rect((int) boundingBox.getLeft(),
                (int) boundingBox.getTop(), (int) boundingBox.getRight(), (int) boundingBox.getBottom());
        this.autofillManager.notifyViewEntered(this.view, autofillNode.getId(), bounds);
    }

    @Override
    public void cancelAutofillForNode(AutofillNode autofillNode) {
        this.autofillManager.notifyViewExited(this.view, autofillNode.getId());
    }
}
