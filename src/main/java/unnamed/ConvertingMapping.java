/*
 * Maps Java types to requery field types and converters so values can be written to a
 * PreparedStatement and read back from a ResultSet. The constructor fills classMappings with a
 * field type for each primitive, wrapper and common JDBC class, registers one sized byte-array
 * type, passes itself to the platform, and then adds default converters only for mapped types that
 * lack a field type of their own. On write (r) and read (t), a converter is taken from the
 * attribute or looked up by class, the field type comes from resolveFieldType or the per-attribute
 * cache, and the converter runs before binding or after reading. The primitive setters and getters
 * delegate to seven cached primitive field types that updateMappings can swap.
 */
package unnamed;

import io.requery.Converter;
import io.requery.meta.Attribute;
import io.requery.query.Expression;
import io.requery.sql.FieldType;
import io.requery.sql.Mapping;
import io.requery.sql.Platform;
import io.requery.sql.type.PrimitiveBooleanType;
import io.requery.sql.type.PrimitiveByteType;
import io.requery.sql.type.PrimitiveDoubleType;
import io.requery.sql.type.PrimitiveFloatType;
import io.requery.sql.type.PrimitiveIntType;
import io.requery.sql.type.PrimitiveLongType;
import io.requery.sql.type.PrimitiveShortType;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import io.requery.converter.LocalDateConverter;
import io.requery.converter.LocalTimeConverter;
import io.requery.converter.OffsetDateTimeConverter;
import io.requery.converter.ZonedDateTimeConverter;

public class ConvertingMapping implements Mapping {

    /**
     * Keyed by object identity, so two equal but distinct attribute objects get separate entries;
     * s() fills it so each attribute object is resolved once.
     */
    public final Map<Attribute<?, ?>, FieldType> fieldTypeCache;
    /**
     * Field type for each Java class; resolveFieldType falls back to it, and o and q rewrite its
     * entries.
     */
    public final ClassKeyedMap classMappings;
    /**
     * Reference mappings registered through p, keyed by the mapped class.
     */
    public final ClassKeyedMap fieldMappings;
    /**
     * Converter for each mapped class; findConverter reads it, with Enum.class as the fallback key
     * for enums.
     */
    public final ClassKeyedMap converters;
    /**
     * Field types used when a converter reports a persisted size; resolveFieldType consults it
     * before classMappings.
     */
    public final ClassKeyedMap sizedMappings;

    /**
     * These seven back the primitive read and write methods; they are separate instances from
     * those registered in classMappings, so replacing a map entry alone does not change them.
     */
    public PrimitiveIntType intType;
    public PrimitiveLongType longType;
    public PrimitiveShortType shortType;
    public PrimitiveBooleanType booleanType;
    public PrimitiveFloatType floatType;
    public PrimitiveDoubleType doubleType;
    public PrimitiveByteType byteType;

    public ConvertingMapping(Platform platform) {
        classMappings = new ClassKeyedMap();
        intType = new IntFieldType(int.class);
        longType = new LongFieldType(long.class);
        shortType = new ShortFieldType(short.class);
        booleanType = new BooleanFieldType(boolean.class);
        floatType = new FloatFieldType(float.class);
        doubleType = new DoubleFieldType(double.class);
        byteType = new ByteFieldType(byte.class);
        // Primitive and wrapper classes need separate entries because int.class and Integer.class
        // are different keys; a lookup for one never finds the other.
        classMappings.register(boolean.class, new BooleanFieldType(boolean.class));
        classMappings.register(Boolean.class, new BooleanFieldType(Boolean.class));
        classMappings.register(int.class, new IntFieldType(int.class));
        classMappings.register(Integer.class, new IntFieldType(Integer.class));
        classMappings.register(short.class, new ShortFieldType(short.class));
        classMappings.register(Short.class, new ShortFieldType(Short.class));
        classMappings.register(byte.class, new ByteFieldType(byte.class));
        classMappings.register(Byte.class, new ByteFieldType(Byte.class));
        classMappings.register(long.class, new LongFieldType(long.class));
        classMappings.register(Long.class, new LongFieldType(Long.class));
        classMappings.register(float.class, new FloatFieldType(float.class));
        classMappings.register(Float.class, new FloatFieldType(Float.class));
        classMappings.register(double.class, new DoubleFieldType(double.class));
        classMappings.register(Double.class, new DoubleFieldType(Double.class));
        classMappings.register(BigDecimal.class, new BigDecimalFieldType());
        classMappings.register(byte[].class, new ByteArrayFieldType());
        classMappings.register(Date.class, new UtilDateFieldType());
        classMappings.register(java.sql.Date.class, new SqlDateFieldType());
        classMappings.register(Time.class, new TimeFieldType());
        classMappings.register(Timestamp.class, new TimestampFieldType());
        classMappings.register(String.class, new StringFieldType());
        classMappings.register(Blob.class, new BlobFieldType());
        classMappings.register(Clob.class, new ClobFieldType());

        // Only byte[] has a sized variant, so a sized type is found only when a converter reports
        // a size and its persisted class is byte[]; any other persisted class falls back to
        // classMappings.
        sizedMappings = new ClassKeyedMap();
        sizedMappings.register(byte[].class, new SizedByteArrayFieldType());

        fieldMappings = new ClassKeyedMap();
        converters = new ClassKeyedMap();
        fieldTypeCache = new IdentityHashMap<>();

        // register default converters
        Set<Converter> toRegister = new HashSet<>();
        // HashSet iteration order is unspecified, so the order in which these converters are
        // registered below is not fixed.
        toRegister.add(new EnumConverter(Enum.class));
        toRegister.add(new UuidConverter());
        toRegister.add(new UriConverter());
        toRegister.add(new LocaleConverter());
        toRegister.add(new StandardTypeConverter());
        // The java.time converters are added only when the running platform reports at least Java
        // 8.
        if (PlatformVersion.current().isAtLeast(PlatformVersion.JAVA_1_8)) {
            toRegister.add(new InstantConverter());
            toRegister.add(new LocalDateConverter());
            toRegister.add(new LocalTimeConverter());
            toRegister.add(new ZonedDateTimeConverter());
            toRegister.add(new OffsetDateTimeConverter());
        }
        // The platform gets this mapping before the defaults are registered, so any classMappings
        // entry it adds is seen by the containsKey check below and keeps the matching default
        // converter out.
        platform.j(this);
        // finally register mappings
        for (Converter converter : toRegister) {
            Class<?> mapped = converter.getMappedType();
            // Example: a converter mapped to a class that already has an entry, such as String, is
            // dropped; one mapped to a class without an entry is kept.
            if (!classMappings.containsKey(mapped)) {
                // don't override FieldType defaults
                converters.register(mapped, converter);
            }
        }
    }

    /**
     * Replaces, in both classMappings and sizedMappings, every field type whose o() equals
     * precision with fieldType, and also swaps the matching cached primitive type; returns this
     * for chaining.
     */
    @Override
    public Mapping o(int precision, FieldType fieldType) {
        FieldTypeChecker.checkNotNull(fieldType);
        updateMappings(classMappings, precision, fieldType);
        updateMappings(sizedMappings, precision, fieldType);
        return this;
    }

    /**
     * Registers the reference mapping under the mapped class and returns this.
     */
    @Override
    public Mapping p(ReferenceTypes.ReferenceMapping referenceMapping, Class mapped) {
        fieldMappings.register(mapped, referenceMapping);
        return this;
    }

    /**
     * A null type or field type throws IllegalArgumentException with no message. Unlike o, this
     * does not touch the cached primitive types, so registering int.class here leaves e() and n()
     * using the previous int type.
     */
    @Override
    public Mapping q(Class type, FieldType fieldType) {
        if (type == null) {
            throw new IllegalArgumentException();
        }
        if (fieldType == null) {
            throw new IllegalArgumentException();
        }
        classMappings.register(type, fieldType);
        return this;
    }

    /**
     * Registers under the converter's own mapped type and under each extra class given; unlike the
     * constructor, it does not skip classes that already have a field type.
     */
    public void registerConverter(Converter<?, ?> converter, Class<?>... types) {
        converters.register(converter.getMappedType(), converter);
        for (Class<?> type : types) {
            converters.register(type, converter);
        }
    }

    /**
     * Exact class lookup first; an enum class with no converter of its own falls back to the
     * Enum.class one. Example: for an enum Color with no entry, get(Color.class) misses and the
     * Enum.class converter is returned. Returns null when neither exists.
     */
    public Converter findConverter(Class<?> value) {
        Converter converter = (Converter) converters.get(value);
        if (converter == null && value.isEnum()) {
            converter = (Converter) converters.get(Enum.class);
        }
        return converter;
    }

    /**
     * Binds one value at index. For an attribute the converter comes from B() and the field type
     * from the s() cache, and when M() is true the class is taken from the attribute R() yields;
     * for any other expression its own class picks the field type. A class-based converter is
     * looked up only when none was given and the class is not primitive, and the converted value
     * is what the field type binds.
     */
    @Override
    public void r(Expression expression, PreparedStatement statement, int index, Object value) throws SQLException {
        Converter converter = null;
        Class<?> attributeType;
        FieldType fieldType;
        if (expression.x() == ExpressionKind.ATTRIBUTE) {
            Attribute<?, ?> attribute = (Attribute<?, ?>) expression;
            converter = attribute.B();
            fieldType = s(attribute);
            if (attribute.M()) {
                Attribute<?, ?> foreignKey = (Attribute<?, ?>) attribute.R().get();
                attributeType = foreignKey.b();
            } else {
                attributeType = attribute.b();
            }
        } else {
            attributeType = expression.b();
            fieldType = resolveFieldType(attributeType);
        }
        if (converter == null && !attributeType.isPrimitive()) {
            converter = findConverter(attributeType);
        }
        if (converter != null) {
            value = converter.convertToPersisted(value);
        }
        fieldType.r(statement, index, value);
    }

    /**
     * The starting class is the attribute's own, or that of the attribute from R() when M() is
     * true and R() is non-null; an attribute converter then replaces it with its persisted class
     * before resolveFieldType runs. Nothing in this class removes entries, so later changes
     * through o or q do not reach attributes already cached.
     */
    @Override
    public FieldType s(Attribute attribute) {
        FieldType fieldType = fieldTypeCache.get(attribute);
        if (fieldType != null) {
            return fieldType;
        }
        Class<?> type = attribute.b();
        if (attribute.M() && attribute.R() != null) {
            Attribute<?, ?> foreignKey = (Attribute<?, ?>) attribute.R().get();
            type = foreignKey.b();
        }
        Converter converter = attribute.B();
        if (converter != null) {
            type = converter.getPersistedType();
        }
        fieldType = resolveFieldType(type);
        fieldTypeCache.put(attribute, fieldType);
        return fieldType;
    }

    /**
     * Reads the column at index in the expression's Java class, choosing converter and field type
     * as r does, except that the attribute's own class is used even when M() is true.
     * Non-primitive results pass through Class.cast, so a converter returning another type throws
     * ClassCastException; any Throwable, checked SQLException included, is rethrown unchanged
     * through sneakyThrow.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object t(Expression expression, ResultSet results, int index) {
        try {
            Converter converter = null;
            FieldType fieldType;
            Class<?> elementClass;

            if (expression.x() == ExpressionKind.ATTRIBUTE) {
                Attribute<?, ?> attribute = (Attribute<?, ?>) expression;
                converter = attribute.B();
                elementClass = attribute.b();
                fieldType = s(attribute);
            } else {
                elementClass = expression.b();
                fieldType = resolveFieldType(elementClass);
            }
            boolean primitive = elementClass.isPrimitive();
            if (converter == null && !primitive) {
                converter = findConverter(elementClass);
            }
            Object value = fieldType.p(results, index);
            // A primitive read cannot carry null, so wasNull() is checked after the read and the
            // value replaced by null when the column held SQL NULL.
            if (primitive && results.wasNull()) {
                value = null;
            }
            if (converter != null) {
                value = applyConverter(converter, elementClass, value);
            }
            if (!primitive) {
                return elementClass.cast(value);
            }
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The target class is passed along so the converter can build that exact type, such as a
     * particular enum class.
     */
    public static Object applyConverter(Converter converter, Class type, Object value) {
        return converter.convertToMapped(type, value);
    }

    /**
     * A converter with a persisted size takes the sized type for its persisted class; otherwise
     * classMappings is searched with the persisted class, or with the original class when there is
     * no converter. With no match a new StringFieldType is returned on each call, so an unmapped
     * class is stored as text.
     */
    public final FieldType resolveFieldType(Class<?> type) {
        Converter converter = findConverter(type);
        FieldType fieldType = null;

        if (converter != null) {
            Integer precision = converter.getPersistedSize();
            if (precision != null) {
                fieldType = (FieldType) sizedMappings.get(converter.getPersistedType());
            }
            type = converter.getPersistedType();
        }

        if (fieldType == null) {
            fieldType = (FieldType) classMappings.get(type);
        }
        if (fieldType == null) {
            return new StringFieldType();
        }
        return fieldType;
    }

    public final void updateMappings(ClassKeyedMap map, int precision, FieldType fieldType) {
        // Keys are collected first and registered afterwards so the map is not modified while its
        // entry set is being iterated; every entry whose o() equals precision is replaced,
        // whatever its Java class.
        Set<Class<?>> update = new LinkedHashSet<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (((FieldType) entry.getValue()).o() == precision) {
                update.add((Class<?>) entry.getKey());
            }
        }
        for (Class<?> type : update) {
            map.register(type, fieldType);
        }

        // At most one cached primitive type is swapped: the first in the order int, long, short,
        // boolean, float, double, byte whose o() equals precision and whose kind matches
        // fieldType.
        if (precision == intType.o() && fieldType instanceof PrimitiveIntType) {
            intType = (PrimitiveIntType) fieldType;
        } else if (precision == longType.o() && fieldType instanceof PrimitiveLongType) {
            longType = (PrimitiveLongType) fieldType;
        } else if (precision == shortType.o() && fieldType instanceof PrimitiveShortType) {
            shortType = (PrimitiveShortType) fieldType;
        } else if (precision == booleanType.o() && fieldType instanceof PrimitiveBooleanType) {
            booleanType = (PrimitiveBooleanType) fieldType;
        } else if (precision == floatType.o() && fieldType instanceof PrimitiveFloatType) {
            floatType = (PrimitiveFloatType) fieldType;
        } else if (precision == doubleType.o() && fieldType instanceof PrimitiveDoubleType) {
            doubleType = (PrimitiveDoubleType) fieldType;
        } else if (precision == byteType.o() && fieldType instanceof PrimitiveByteType) {
            byteType = (PrimitiveByteType) fieldType;
        }
    }

    /**
     * Each primitive read and write method below forwards to the matching cached field type, so a
     * swap made by updateMappings applies to later calls.
     */
    @Override
    public void a(PreparedStatement s, int p, long l) throws SQLException {
        longType.a(s, p, l);
    }

    @Override
    public long b(ResultSet r, int c) {
        return longType.b(r, c);
    }

    @Override
    public boolean c(ResultSet r, int c) {
        return booleanType.c(r, c);
    }

    @Override
    public void d(PreparedStatement s, int p, float f) throws SQLException {
        floatType.d(s, p, f);
    }

    @Override
    public void e(PreparedStatement s, int p, int i) throws SQLException {
        intType.e(s, p, i);
    }

    @Override
    public void f(PreparedStatement s, int p, boolean b) throws SQLException {
        booleanType.f(s, p, b);
    }

    @Override
    public double g(ResultSet r, int c) {
        return doubleType.g(r, c);
    }

    @Override
    public byte h(ResultSet r, int c) {
        return byteType.h(r, c);
    }

    @Override
    public void i(PreparedStatement s, int p, short x) throws SQLException {
        shortType.i(s, p, x);
    }

    @Override
    public void j(PreparedStatement s, int p, byte y) throws SQLException {
        byteType.j(s, p, y);
    }

    @Override
    public void k(PreparedStatement s, int p, double d) throws SQLException {
        doubleType.k(s, p, d);
    }

    @Override
    public short l(ResultSet r, int c) {
        return shortType.l(r, c);
    }

    @Override
    public float m(ResultSet r, int c) {
        return floatType.m(r, c);
    }

    @Override
    public int n(ResultSet r, int c) {
        return intType.n(r, c);
    }

    // rethrows checked exceptions from the result set without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
