/*
 * Forwards content-capture notices and id creation for one view to a ContentCaptureSession. Every
 * public method first checks that the device runs API 29 or newer, the level where
 * ContentCaptureSession exists. Below that level, each method does nothing or returns null. The
 * session is held as a plain Object and cast back at each use, and every call on it goes through
 * the nested class after the version check. The root-level notice and new autofill ids take their
 * parent id from the stored view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.Objects;

public class ContentCaptureHelper {
    /**
     * Declared as Object, so the field's type does not name ContentCaptureSession. Each use casts
     * it only after the version check.
     */
    private final Object session;
    private final View view;

    /**
     * Static pass-throughs to ContentCaptureSession, called only from branches that have passed
     * the API 29 check.
     */
    private static abstract class ContentCaptureSessionApi {
        static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId parentId, long[] virtualIds) {
            session.notifyViewsDisappeared(parentId, virtualIds);
        }

        static ViewStructure newVirtualViewStructure(ContentCaptureSession session, AutofillId parentId, long virtualId) {
            return session.newVirtualViewStructure(parentId, virtualId);
        }

        static AutofillId newAutofillId(ContentCaptureSession session, AutofillId parentId, long virtualId) {
            return session.newAutofillId(parentId, virtualId);
        }

        public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId autofillId, CharSequence text) {
            session.notifyViewTextChanged(autofillId, text);
        }

        static void notifyViewDisappeared(ContentCaptureSession session, AutofillId id) {
            session.notifyViewDisappeared(id);
        }
    }

    private ContentCaptureHelper(ContentCaptureSession session2, View view2) {
        this.session = session2;
        this.view = view2;
    }

    public static ContentCaptureHelper of(ContentCaptureSession session2, View view2) {
        return new ContentCaptureHelper(session2, view2);
    }

    public void notifyViewAppeared(ViewStructure structure) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionApi.notifyViewAppeared((ContentCaptureSession) this.session, structure);
        }
    }

    public void notifyViewDisappeared(AutofillId id) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionApi.notifyViewDisappeared((ContentCaptureSession) this.session, id);
        }
    }

    public void notifyViewTextChanged(AutofillId autofillId, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionApi.notifyViewTextChanged((ContentCaptureSession) this.session, autofillId, text);
        }
    }

    public void notifyRootViewDisappeared() {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession contentCaptureSession = (ContentCaptureSession) this.session;
            // Objects.requireNonNull throws NullPointerException when the view has no autofill id,
            // so this notice needs the view to have one.
            AutofillIdWrapper composeContentCaptureNode = ViewAutofillIds.getAutofillId(this.view);
            Objects.requireNonNull(composeContentCaptureNode);
            // Reports one virtual id, Long.MIN_VALUE, as disappeared under the view's autofill id.
            ContentCaptureSessionApi.notifyViewsDisappeared(contentCaptureSession, composeContentCaptureNode.toAutofillId(), new long[]{Long.MIN_VALUE});
        }
    }

    /**
     * Returns null below API 29, so callers must check for null before using the structure.
     */
    public ViewStructureWrapper createVirtualViewStructure(AutofillId parentId, long virtualId) {
        if (Build.VERSION.SDK_INT >= 29) {
            return ViewStructureWrapper.wrap(ContentCaptureSessionApi.newVirtualViewStructure((ContentCaptureSession) this.session, parentId, virtualId));
        }
        return null;
    }

    public AutofillId createAutofillId(long semanticsId) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession contentCaptureSession = (ContentCaptureSession) this.session;
            // As with the root notice, this throws NullPointerException if the view has no
            // autofill id. The new id combines that parent with semanticsId.
            AutofillIdWrapper composeContentCaptureNode = ViewAutofillIds.getAutofillId(this.view);
            Objects.requireNonNull(composeContentCaptureNode);
            return ContentCaptureSessionApi.newAutofillId(contentCaptureSession, composeContentCaptureNode.toAutofillId(), semanticsId);
        }
        return null;
    }
}
