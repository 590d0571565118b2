/*
 * Glance emittable for a row: it holds a modifier, horizontal and vertical alignment codes, and
 * the child list inherited from EmittableContainer. Alignments start from Alignments.DEFAULTS, and
 * toString renders them through Alignments' describe helpers. copy builds an independent tree by
 * copying each child in turn.
 */
package unnamed;

import androidx.glance.Emittable;
import androidx.glance.GlanceModifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EmittableRowLayout extends EmittableContainer {
    /**
     * Starts as the empty GlanceModifier.Companion until setModifier replaces it.
     */
    public GlanceModifier modifier = GlanceModifier.Companion;
    /**
     * Alignment values are plain ints; their meaning is given by Alignments, which also turns them
     * into text in toString.
     */
    public int horizontalAlignment;
    public int verticalAlignment;

    public EmittableRowLayout() {
        super(0, false, 3, null);
        Alignments.Defaults defaults = Alignments.DEFAULTS;
        this.horizontalAlignment = defaults.getDefaultHorizontal();
        this.verticalAlignment = defaults.getDefaultVertical();
    }

    @Override
    public void setModifier(GlanceModifier glanceModifier) {
        this.modifier = glanceModifier;
    }

    @Override
    public GlanceModifier getModifier() {
        return this.modifier;
    }

    public final int getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public final int getVerticalAlignment() {
        return this.verticalAlignment;
    }

    public final void setHorizontalAlignment(int i) {
        this.horizontalAlignment = i;
    }

    public final void setVerticalAlignment(int i) {
        this.verticalAlignment = i;
    }

    @Override
    public String toString() {
        // Children are rendered by the inherited childrenToString between bracket lines.
        return "EmittableRow(modifier=" + getModifier() + ", horizontalAlignment=" + Alignments.Horizontal.describe(this.horizontalAlignment) + ", verticalAlignment=" + Alignments.Vertical.describe(this.verticalAlignment) + ", children=[\n" + childrenToString() + "\n])";
    }

    /**
     * Makes a deep copy: the row's own fields are copied by value, and every child is copied
     * through its own copy(), so changing the copy's children leaves this row's children
     * untouched.
     */
    @Override
    public Emittable copy() {
        EmittableRowLayout copy = new EmittableRowLayout();
        // The modifier object is shared between original and copy rather than duplicated.
        copy.setModifier(getModifier());
        // The fields are assigned directly, so the copy keeps this row's alignments rather than
        // the defaults set by its constructor.
        copy.horizontalAlignment = this.horizontalAlignment;
        copy.verticalAlignment = this.verticalAlignment;
        List copyChildren = copy.getChildren();
        Iterable sourceChildren = getChildren();
        // The copied children are collected first, then added in one addAll, keeping their
        // original order.
        Collection copiedChildren = new ArrayList(IterableUtils.sizeOrDefault(sourceChildren, 10));
        for (Object child : sourceChildren) {
            copiedChildren.add(((Emittable) child).copy());
        }
        copyChildren.addAll(copiedChildren);
        return copy;
    }
}
