/*
 * Multiplies and translates 4x4 matrices held as 16-float row-major arrays, and tests whether one
 * view is an ancestor of another by walking parent links. The public wrappers forward to the
 * worker methods, and the matrix workers change their first array in place.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewMatrixUtils {

    /**
     * Public, static and non-final, so any reassignment is seen by every caller of
     * getServiceTransform.
     */
    public static Function1 serviceTransform = ServiceIdentityFunction.instance;

    public static final boolean isViewAncestorOf(View ancestor, View descendant) {
        return isViewAncestor(ancestor, descendant);
    }

    public static final ViewNode getViewNode(View view) {
        return obtainViewNode(view);
    }

    public static final void multiplyMatricesOnto(float[] matrixA, float[] matrixB) {
        multiplyMatrices(matrixA, matrixB);
    }

    public static final void translateMatrix(float[] matrix, float x, float y, float[] tempMatrix) {
        buildTranslationMatrix(matrix, x, y, tempMatrix);
    }

    public static final void multiplyMatrices(float[] matrixA, float[] matrixB) {
        // Entry (i,j) is row i of matrixB dotted with column j of matrixA, so matrixA becomes
        // matrixB times matrixA. All sixteen entries are computed before any write because matrixA
        // feeds every entry, which also keeps the result right when both arguments are the same
        // array.
        float a00 = dotRowColumn(matrixB, 0, matrixA, 0);
        float a01 = dotRowColumn(matrixB, 0, matrixA, 1);
        float a02 = dotRowColumn(matrixB, 0, matrixA, 2);
        float a03 = dotRowColumn(matrixB, 0, matrixA, 3);
        float a10 = dotRowColumn(matrixB, 1, matrixA, 0);
        float a11 = dotRowColumn(matrixB, 1, matrixA, 1);
        float a12 = dotRowColumn(matrixB, 1, matrixA, 2);
        float a13 = dotRowColumn(matrixB, 1, matrixA, 3);
        float a20 = dotRowColumn(matrixB, 2, matrixA, 0);
        float a21 = dotRowColumn(matrixB, 2, matrixA, 1);
        float a22 = dotRowColumn(matrixB, 2, matrixA, 2);
        float a23 = dotRowColumn(matrixB, 2, matrixA, 3);
        float a30 = dotRowColumn(matrixB, 3, matrixA, 0);
        float a31 = dotRowColumn(matrixB, 3, matrixA, 1);
        float a32 = dotRowColumn(matrixB, 3, matrixA, 2);
        float a33 = dotRowColumn(matrixB, 3, matrixA, 3);
        matrixA[0] = a00;
        matrixA[1] = a01;
        matrixA[2] = a02;
        matrixA[3] = a03;
        matrixA[4] = a10;
        matrixA[5] = a11;
        matrixA[6] = a12;
        matrixA[7] = a13;
        matrixA[8] = a20;
        matrixA[9] = a21;
        matrixA[10] = a22;
        matrixA[11] = a23;
        matrixA[12] = a30;
        matrixA[13] = a31;
        matrixA[14] = a32;
        matrixA[15] = a33;
    }

    public static final void buildTranslationMatrix(float[] matrix, float x, float y, float[] tempMatrix) {
        // tempMatrix is scratch: it is passed to the MatrixKt calls and then multiplied onto
        // matrix, which is changed in place.
        MatrixKt.h(tempMatrix);
        MatrixKt.p(tempMatrix, x, y, 0.0f, 4, null);
        multiplyMatrices(matrix, tempMatrix);
    }

    public static final boolean isViewAncestor(View view, View begin) {
        View current = begin;
        // A view is not its own ancestor; otherwise the walk starts at the direct parent of begin
        // and compares by reference until the chain ends.
        if (Intrinsics.areEqual(current, view)) {
            return false;
        }
        for (ViewParent parent = current.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == view) {
                return true;
            }
        }
        return false;
    }

    public static final float dotRowColumn(float[] rowMatrix, int row, float[] colMatrix, int column) {
        // The row uses indices row*4 to row*4+3 and the column uses column, +4, +8 and +12; row 1,
        // column 2 reads rowMatrix[4..7] against colMatrix[2], [6], [10] and [14].
        return (rowMatrix[(row * 4) + 0] * colMatrix[column + 0]) + (rowMatrix[(row * 4) + 1] * colMatrix[column + 4]) + (rowMatrix[(row * 4) + 2] * colMatrix[column + 8]) + (rowMatrix[(row * 4) + 3] * colMatrix[column + 12]);
    }

    public static final ViewNode obtainViewNode(View view) {
        // The mode is set on every lookup, before the node is read, so obtaining a node also
        // changes the view's state.
        ViewOwners.setViewMode(view, 1);
        return ViewOwners.getViewNode(view);
    }

    public static final Function1 getServiceTransform() {
        return serviceTransform;
    }
}
