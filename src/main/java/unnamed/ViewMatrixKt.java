/*
 * Provides view-hierarchy checks and 4x4 float matrix math on 16-element arrays indexed
 * row*4+column. isDescendant walks the second view's parent chain looking for the first view.
 * multiply replaces the first matrix with the product of the second times the first. translate
 * fills a caller-supplied scratch array with a translation and multiplies it into the target.
 * getViewTransform sets a mode on the view through ContentCaptureViews before returning its
 * helper.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewMatrixKt {
    /**
     * Defaults to the shared IdentityFunction, which returns its input unchanged. getIdentity
     * returns this field.
     */
    private static Function1 identity = IdentityFunction.INSTANCE;

    public static final boolean isDescendant(View view, View view2) {
        // Argument order matters: the first view is the possible ancestor, and the second is the
        // one whose parents are walked.
        return checkParentChain(view, view2);
    }

    public static final ContentCaptureHelper getViewTransform(View view) {
        // Delegates to prepareViewTransform, which changes the view's mode before returning.
        return prepareViewTransform(view);
    }

    public static final void multiply(float[] fArr, float[] fArr2) {
        // The first array is overwritten with the product of the second times the first.
        multiplyMatrix(fArr, fArr2);
    }

    public static final void translate(float[] fArr, float f, float f2, float[] fArr2) {
        // fArr2 is used as scratch and ends up holding the translation matrix. fArr ends up as
        // that matrix times its old value.
        translateMatrix(fArr, f, f2, fArr2);
    }

    /**
     * A view is never its own descendant. Otherwise the walk climbs from view2 through each parent
     * up to the root. For view inside frame inside root, checking (root, view) finds root on the
     * second step and returns true. Parents are compared by reference, while the first test uses
     * areEqual.
     */
    private static final boolean checkParentChain(View view, View view2) {
        if (Intrinsics.areEqual(view2, view)) {
            return false;
        }
        ViewParent parent = view2.getParent();
        while (parent != null) {
            if (parent == view) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    // Row i of the first 4x4 matrix times column i2 of the second.
    private static final float multiplyRowColumn(float[] fArr, int i, float[] fArr2, int i2) {
        // For i 1 and i2 2, this multiplies fArr[4] through fArr[7] by fArr2[2], fArr2[6],
        // fArr2[10] and fArr2[14], then sums.
        int i3 = i * 4;
        return (fArr[i3] * fArr2[i2]) + (fArr[i3 + 1] * fArr2[i2 + 4]) + (fArr[i3 + 2] * fArr2[i2 + 8]) + (fArr[i3 + 3] * fArr2[i2 + 12]);
    }

    private static final ContentCaptureHelper prepareViewTransform(View view) {
        // setMode runs before getHelper on every call, so the mode is set even when the caller
        // only wants the helper.
        ContentCaptureViews.setMode(view, 1);
        return ContentCaptureViews.getHelper(view);
    }

    public static final Function1 getIdentity() {
        return identity;
    }

    private static final void multiplyMatrix(float[] fArr, float[] fArr2) {
        // The entry at row r, column c is row r of fArr2 times column c of fArr, so fArr becomes
        // fArr2 times fArr. All sixteen products are computed before any write, because fArr is
        // both input and output. Writing fArr[0] early would corrupt the products that still read
        // it.
        float multiplyRowColumn = multiplyRowColumn(fArr2, 0, fArr, 0);
        float multiplyRowColumn2 = multiplyRowColumn(fArr2, 0, fArr, 1);
        float multiplyRowColumn3 = multiplyRowColumn(fArr2, 0, fArr, 2);
        float multiplyRowColumn4 = multiplyRowColumn(fArr2, 0, fArr, 3);
        float multiplyRowColumn5 = multiplyRowColumn(fArr2, 1, fArr, 0);
        float multiplyRowColumn6 = multiplyRowColumn(fArr2, 1, fArr, 1);
        float multiplyRowColumn7 = multiplyRowColumn(fArr2, 1, fArr, 2);
        float multiplyRowColumn8 = multiplyRowColumn(fArr2, 1, fArr, 3);
        float multiplyRowColumn9 = multiplyRowColumn(fArr2, 2, fArr, 0);
        float multiplyRowColumn10 = multiplyRowColumn(fArr2, 2, fArr, 1);
        float multiplyRowColumn11 = multiplyRowColumn(fArr2, 2, fArr, 2);
        float multiplyRowColumn12 = multiplyRowColumn(fArr2, 2, fArr, 3);
        float multiplyRowColumn13 = multiplyRowColumn(fArr2, 3, fArr, 0);
        float multiplyRowColumn14 = multiplyRowColumn(fArr2, 3, fArr, 1);
        float multiplyRowColumn15 = multiplyRowColumn(fArr2, 3, fArr, 2);
        float multiplyRowColumn16 = multiplyRowColumn(fArr2, 3, fArr, 3);
        fArr[0] = multiplyRowColumn;
        fArr[1] = multiplyRowColumn2;
        fArr[2] = multiplyRowColumn3;
        fArr[3] = multiplyRowColumn4;
        fArr[4] = multiplyRowColumn5;
        fArr[5] = multiplyRowColumn6;
        fArr[6] = multiplyRowColumn7;
        fArr[7] = multiplyRowColumn8;
        fArr[8] = multiplyRowColumn9;
        fArr[9] = multiplyRowColumn10;
        fArr[10] = multiplyRowColumn11;
        fArr[11] = multiplyRowColumn12;
        fArr[12] = multiplyRowColumn13;
        fArr[13] = multiplyRowColumn14;
        fArr[14] = multiplyRowColumn15;
        fArr[15] = multiplyRowColumn16;
    }

    private static final void translateMatrix(float[] fArr, float f, float f2, float[] fArr2) {
        // fArr2 is reset and translated by (f, f2, 0) before the multiply, so its old contents are
        // discarded.
        Matrices.reset(fArr2);
        Matrices.translate(fArr2, f, f2, 0.0f, 4, null);
        multiplyMatrix(fArr, fArr2);
    }
}
