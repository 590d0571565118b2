/*
 * Base for wrappers that present a java.lang.reflect.Type as a JavaType. Equality and hashing
 * follow the wrapped type, and create chooses the subclass.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType
import kotlin.reflect.jvm.internal.impl.name.FqName

abstract class ReflectJavaType : JavaType {
    abstract val reflectType: Type

    override fun findAnnotation(fqName: FqName): JavaAnnotation? =
        annotations.firstOrNull { it.classId?.asSingleFqName() == fqName }

    override fun equals(other: Any?): Boolean = other is ReflectJavaType && reflectType == other.reflectType

    override fun hashCode(): Int = reflectType.hashCode()

    override fun toString(): String = "${javaClass.name}: $reflectType"

    companion object {
        /**
         * Checks run in order: primitive classes, then generic arrays or array classes, then
         * wildcards. Everything else, such as plain classes or parameterized types, becomes a
         * classifier type.
         */
        fun create(type: Type): ReflectJavaType {
            if (type is Class<*> && type.isPrimitive) return ReflectJavaPrimitiveType(type)
            if (type is GenericArrayType || (type is Class<*> && type.isArray)) return ReflectJavaArrayType(type)
            if (type is WildcardType) return ReflectJavaWildcardType(type)
            return ReflectJavaClassifierType(type)
        }
    }
}
