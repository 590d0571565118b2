/*
 * Root Glance container that holds a modifier and a list of child emittables. copy builds a new
 * root with the same id and modifier, plus a copy of each child made by that child's own copy, so
 * the whole tree is duplicated recursively.
 */
package unnamed;

import androidx.glance.Emittable;
import androidx.glance.GlanceModifier;

import java.util.ArrayList;
import java.util.List;

public final class RemoteViewsRoot extends EmittableContainer {
    private final int rootId;
    /**
     * Starts as GlanceModifier.Companion until setModifier replaces it.
     */
    private GlanceModifier modifier = GlanceModifier.Companion;

    public RemoteViewsRoot(int i) {
        super(i, false, 2, null);
        this.rootId = i;
    }

    @Override // androidx.glance.Emittable
    public void setModifier(GlanceModifier glanceModifier) {
        this.modifier = glanceModifier;
    }

    @Override // androidx.glance.Emittable
    public GlanceModifier getModifier() {
        return this.modifier;
    }

    @Override // androidx.glance.Emittable
    public Emittable copy() {
        RemoteViewsRoot remoteViewsRoot = new RemoteViewsRoot(this.rootId);
        remoteViewsRoot.setModifier(getModifier());
        // The copied children are added to the list that getChildren returns for the new root.
        List children = remoteViewsRoot.getChildren();
        Iterable<Emittable> iterable = (Iterable) getChildren();
        ArrayList arrayList = new ArrayList(kotlin.collections.m.w(iterable, 10));
        for (Emittable emittable : iterable) {
            arrayList.add(emittable.copy());
        }
        children.addAll(arrayList);
        return remoteViewsRoot;
    }

    public String toString() {
        return "RemoteViewsRoot(modifier=" + getModifier() + ", children=[\n" + childrenToString() + "\n])";
    }
}
