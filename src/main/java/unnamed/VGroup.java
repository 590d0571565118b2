/*
 * Group node of a vector image tree. It holds ordered children, a transform built from pivot,
 * translation, rotation and scale, an optional clip path, and a tint that stays set only while all
 * children agree on it. Setters store a value, mark the matrix or clip path dirty and call
 * invalidate. draw rebuilds only what is dirty, applies the matrix and clip, draws each child and
 * then undoes its changes to the draw context. Each inserted child gets childInvalidateCallback as
 * its listener, so a change in a child re-checks the group tint and is passed on to this group's
 * own listener.
 */
package unnamed;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.DrawTransform;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.MatrixKt;
import androidx.compose.ui.graphics.vector.VNode;

public final class VGroup extends VNode {
    /**
     * Stays null until updateMatrix first runs, which draw does on its first call because
     * matrixDirty starts true. After that the same array is reset and reused.
     */
    public float[] matrix;
    public Path clipPath;
    public Function1 invalidateListener;
    public float rotation;
    public float pivotX;
    public float pivotY;
    public float translationX;
    public float translationY;
    public final List<VNode> children = new ArrayList<>();
    public boolean tintable = true;
    /**
     * Starts unspecified. The first tinted child sets it, and a child with a different colour
     * clears it.
     */
    public long tintColor = ColorValues.Companion.getUnspecified();
    public List clipPathData = ColorDefaultsKt.getEmptyList();
    /**
     * Starts true so that the first draw runs updateClipPath. With the initial empty data, that
     * call does nothing.
     */
    public boolean clipPathDirty = true;
    public final Function1 childInvalidateCallback;
    public String name;
    public float scaleX;
    public float scaleY;
    public boolean matrixDirty;

    public VGroup() {
        super(null);
        // Re-checks the tint of a changed child and forwards the change to this group's listener
        childInvalidateCallback = node -> {
            applyChildTint((VNode) node);
            Function1 listener = getInvalidateListener();
            if (listener != null) {
                listener.invoke(node);
            }
            return UnitValue.INSTANCE;
        };
        name = "";
        // Scale starts at 1 and matrixDirty at true, so the first draw of an untouched group
        // builds an identity transform.
        scaleX = 1.0F;
        scaleY = 1.0F;
        matrixDirty = true;
    }

    public final void updateClipPath() {
        // With no clip data nothing is rebuilt and any existing Path is left as it is. draw skips
        // clipping in that case because it checks hasClipPath again.
        if (hasClipPath()) {
            Path path = this.clipPath;
            if (path == null) {
                // The Path is created once here and reused as the target of later conversions.
                path = androidx.compose.ui.graphics.e.a();
                this.clipPath = path;
            }
            PathNodeConverter.toPath(this.clipPathData, path);
        }
    }

    public final void updateMatrix() {
        float[] matrix = this.matrix;
        if (matrix == null) {
            matrix = MatrixKt.create(null, 1, null);
            this.matrix = matrix;
        } else {
            MatrixKt.reset(matrix);
        }
        // Order matters: the matrix moves to translation plus pivot, rotates and scales there,
        // then shifts back by the pivot, so rotation and scale happen about the pivot. For
        // example, pivot (10, 10) and scale 2, with no rotation or translation, map (10, 10) to
        // itself and (11, 10) to (12, 10).
        MatrixKt.translate(matrix, this.translationX + this.pivotX, this.translationY + this.pivotY, 0.0F, 4, null);
        MatrixKt.rotateZ(matrix, this.rotation);
        MatrixKt.scale(matrix, this.scaleX, this.scaleY, 1.0F);
        MatrixKt.translate(matrix, -this.pivotX, -this.pivotY, 0.0F, 4, null);
    }

    @Override
    public void draw(DrawScope drawScope) {
        // Only dirty parts are rebuilt, so repeated draws of an unchanged group reuse the previous
        // matrix and path.
        if (this.matrixDirty) {
            updateMatrix();
            this.matrixDirty = false;
        }
        if (this.clipPathDirty) {
            updateClipPath();
            this.clipPathDirty = false;
        }
        DrawContext drawContext = drawScope.R0();
        // The value read here is handed back in the finally block, and the save on the next line
        // is paired with the call made there, so a child that throws still leaves both steps run.
        long previousSize = drawContext.c();
        drawContext.e().save();
        try {
            DrawTransform transform = drawContext.h();
            float[] matrix = this.matrix;
            if (matrix != null) {
                transform.a(MatrixKt.box(matrix).unbox());
            }
            Path path = this.clipPath;
            // Clipping needs both clip data and a built path, so clearing the data turns clipping
            // off even though the old Path object remains.
            if (hasClipPath() && path != null) {
                DrawTransform.i(transform, path, 0, 2, null);
            }
            List<VNode> nodes = children;
            int size = nodes.size();
            // Children draw in list order, so later children paint over earlier ones.
            for (int index = 0; index < size; index++) {
                VNode child = nodes.get(index);
                child.draw(drawScope);
            }
        } finally {
            drawContext.e().m();
            drawContext.f(previousSize);
        }
    }

    @Override
    public Function1 getInvalidateListener() {
        return this.invalidateListener;
    }

    @Override
    public void setInvalidateListener(Function1 function1) {
        this.invalidateListener = function1;
    }

    public final int getChildCount() {
        return children.size();
    }

    public final long getTintColor() {
        return tintColor;
    }

    public final boolean hasClipPath() {
        return !clipPathData.isEmpty();
    }

    public final void insertChild(int index, VNode vNode) {
        // An index inside the list replaces the child there instead of shifting later ones, and
        // any larger index appends. For example, with 3 children, index 1 replaces the second and
        // index 7 adds a fourth. A negative index makes set throw.
        if (index < getChildCount()) {
            children.set(index, vNode);
        } else {
            children.add(vNode);
        }
        // The new child's tint is merged first, then its listener is attached, then the group is
        // invalidated.
        applyChildTint(vNode);
        vNode.setInvalidateListener(this.childInvalidateCallback);
        invalidate();
    }

    public final boolean getTintable() {
        return tintable;
    }

    /**
     * No method here sets tintable back to true, so once cleared the group stays untinted.
     */
    public final void clearTint() {
        this.tintable = false;
        this.tintColor = ColorValues.Companion.getUnspecified();
    }

    public final void applyTintBrush(BaseBrush baseBrush) {
        // A null brush leaves the tint alone, and any brush other than a solid colour turns
        // tinting off.
        if (this.tintable && baseBrush != null) {
            if (baseBrush instanceof SolidColorBrush) {
                long color = ((SolidColorBrush) baseBrush).getColor();
                applyTint(color);
                return;
            }
            clearTint();
        }
    }

    public final void applyTint(long color) {
        // A colour equal to 16L is skipped. While the current tint is 16L, the first other colour
        // is adopted; after that, any colour that colorsEqual rejects clears the tint. For
        // example, tints A then A keep A, while A then B clears it.
        if (this.tintable && color != 16L) {
            long currentTint = this.tintColor;
            if (currentTint == 16L) {
                this.tintColor = color;
                return;
            }
            if (!ColorDefaultsKt.colorsEqual(currentTint, color)) {
                clearTint();
            }
        }
    }

    public final void applyChildTint(VNode vNode) {
        // A path contributes both its fill brush and its stroke brush. A child group passes on its
        // tint only if both it and this group are still tintable; otherwise tinting is cleared.
        // Other node types leave the tint unchanged.
        if (vNode instanceof VPath) {
            BaseBrush fillBrush = ((VPath) vNode).getFillBrush();
            applyTintBrush(fillBrush);
            BaseBrush strokeBrush = ((VPath) vNode).getStrokeBrush();
            applyTintBrush(strokeBrush);
        } else if (vNode instanceof VGroup) {
            if (((VGroup) vNode).getTintable() && this.tintable) {
                long color = ((VGroup) vNode).getTintColor();
                applyTint(color);
            } else {
                clearTint();
            }
        }
    }

    public final void setClipPathData(List value) {
        // The list is stored as given, and the path is rebuilt at the next draw.
        this.clipPathData = value;
        this.clipPathDirty = true;
        invalidate();
    }

    public final void setName(String value) {
        this.name = value;
        invalidate();
    }

    /**
     * Each transform setter marks the matrix dirty and invalidates, even when the value has not
     * changed.
     */
    public final void setPivotX(float value) {
        this.pivotX = value;
        this.matrixDirty = true;
        invalidate();
    }

    public final void setPivotY(float value) {
        this.pivotY = value;
        this.matrixDirty = true;
        invalidate();
    }

    public final void setRotation(float value) {
        this.rotation = value;
        this.matrixDirty = true;
        invalidate();
    }

    public final void setScaleX(float value) {
        this.scaleX = value;
        this.matrixDirty = true;
        invalidate();
    }

    public final void setScaleY(float value) {
        this.scaleY = value;
        this.matrixDirty = true;
        invalidate();
    }

    public final void setTranslationX(float value) {
        this.translationX = value;
        this.matrixDirty = true;
        invalidate();
    }

    public final void setTranslationY(float value) {
        this.translationY = value;
        this.matrixDirty = true;
        invalidate();
    }

    @Override
    public String toString() {
        // Each child line starts with a tab and ends with a newline. The header has no newline, so
        // the first child follows the name on the same line.
        StringBuilder builder = new StringBuilder();
        builder.append("VGroup: " + this.name);
        List<VNode> nodes = children;
        int size = nodes.size();
        for (int index = 0; index < size; index++) {
            VNode child = nodes.get(index);
            builder.append("\t" + child.toString() + "\n");
        }
        return builder.toString();
    }
}
