/*
 * kotlinx.serialization serializer for sets kept as LinkedHashSet. The base class drives decoding
 * through the untyped overrides, which cast and delegate to the typed protected helpers: a new
 * LinkedHashSet is built, elements are added in arrival order, and the builder itself becomes the
 * result. Encoding-side conversion reuses an existing LinkedHashSet and copies any other Set.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class LinkedHashSetSerializer extends CollectionSerializerBase {
    private final SerialDescriptor descriptor;

    public LinkedHashSetSerializer(KSerializer eSerializer) {
        super(eSerializer);
        Intrinsics.checkNotNullParameter(eSerializer, "eSerializer");
        // The descriptor wraps the element serializer's descriptor, describing this set type
        // around that element type.
        this.descriptor = new LinkedHashSetDescriptor(eSerializer.getDescriptor());
    }

    /**
     * The index is ignored; add keeps first-occurrence order and drops a duplicate, so the decoded
     * set can be smaller than the encoded element count.
     */
    protected void insert(LinkedHashSet linkedHashSet, int i, Object obj) {
        Intrinsics.checkNotNullParameter(linkedHashSet, "<this>");
        linkedHashSet.add(obj);
    }

    @Override
    public int sizeOfBuilder(Object obj) {
        return builderSize((LinkedHashSet) obj);
    }

    @Override
    public void ensureBuilderCapacity(Object obj, int i) {
        checkCapacity((LinkedHashSet) obj, i);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Object collectionToBuilder(Object obj) {
        return toBuilder((Set) obj);
    }

    @Override
    public Object builderToCollection(Object obj) {
        return toResult((LinkedHashSet) obj);
    }

    @Override
    public void insertElement(Object obj, int i, Object obj2) {
        insert((LinkedHashSet) obj, i, obj2);
    }

    @Override
    protected LinkedHashSet newBuilder() {
        return new LinkedHashSet();
    }

    protected int builderSize(LinkedHashSet linkedHashSet) {
        Intrinsics.checkNotNullParameter(linkedHashSet, "<this>");
        return linkedHashSet.size();
    }

    protected void checkCapacity(LinkedHashSet linkedHashSet, int i) {
        // Nothing to reserve: LinkedHashSet grows on its own, so the size hint i has no effect.
        Intrinsics.checkNotNullParameter(linkedHashSet, "<this>");
    }

    protected LinkedHashSet toBuilder(Set set) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        // A LinkedHashSet is used as the builder as it stands, so later inserts would change that
        // same set; any other Set is first copied into a new LinkedHashSet, keeping its iteration
        // order.
        LinkedHashSet linkedHashSet = set instanceof LinkedHashSet ? (LinkedHashSet) set : null;
        return linkedHashSet == null ? new LinkedHashSet(set) : linkedHashSet;
    }

    protected Set toResult(LinkedHashSet linkedHashSet) {
        Intrinsics.checkNotNullParameter(linkedHashSet, "<this>");
        // No copy is made; the builder object is the returned set.
        return linkedHashSet;
    }
}
