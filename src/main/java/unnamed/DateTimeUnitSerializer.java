/*
 * A polymorphic serializer for DateTimeUnit that passes every lookup to a sealed-hierarchy
 * serializer built on first use. findSerializer, findDeserializer and getDescriptor all go through
 * getSerializer, so none of them build anything themselves. The delegate is created from two
 * parallel arrays: three subclasses and three serializers.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.reflect.KClass;

import kotlinx.datetime.DateTimeUnit;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.jvm.internal.Intrinsics;

public final class DateTimeUnitSerializer extends BasePolymorphicSerializer {
    public static final DateTimeUnitSerializer INSTANCE = new DateTimeUnitSerializer();

    /**
     * The delegate is built on the first getSerializer call, not when the class loads.
     */
    public static final Lazy serializerDelegate = LazyFactory.lazy(LazyInitMode.PUBLICATION, () -> createSerializer());

    public SerializationStrategy getSerializationStrategy(Encoder encoder, DateTimeUnit value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        return getSerializer().findSerializer(encoder, value);
    }

    @Override
    public SerializationStrategy findSerializer(Encoder encoder, Object obj) {
        // Casts the untyped argument to DateTimeUnit. An argument of any other type throws
        // ClassCastException here.
        return getSerializationStrategy(encoder, (DateTimeUnit) obj);
    }

    @Override
    public DeserializationStrategy findDeserializer(CompositeDecoder decoder, String str) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return getSerializer().findDeserializer(decoder, str);
    }

    @Override
    public KClass getBaseClass() {
        return ClassReferences.getOrCreateKotlinClass(DateTimeUnit.class);
    }

    private final SealedHierarchySerializer getSerializer() {
        return (SealedHierarchySerializer) serializerDelegate.getValue();
    }

    private static final SealedHierarchySerializer createSerializer() {
        // The subclass references and the serializers are listed in matching order. A change to
        // one array needs the same change at the same index in the other.
        return new SealedHierarchySerializer("kotlinx.datetime.DateTimeUnit", ClassReferences.getOrCreateKotlinClass(DateTimeUnit.class), new KClass[]{ClassReferences.getOrCreateKotlinClass(DateTimeUnit.c.class), ClassReferences.getOrCreateKotlinClass(DateTimeUnit.d.class), ClassReferences.getOrCreateKotlinClass(DateTimeUnit.e.class)}, new KSerializer[]{DayBasedSerializer.INSTANCE, MonthBasedSerializer.INSTANCE, TimeBasedSerializer.INSTANCE});
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return getSerializer().getDescriptor();
    }
}
