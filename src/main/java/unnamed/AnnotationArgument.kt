/*
 * Wraps a reflected annotation value in one of five argument kinds, picked by its runtime type,
 * each keeping the optional element name.
 */
package unnamed

import java.lang.annotation.Annotation

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument

sealed class AnnotationArgument(
    override val name: JavaElementContext?
) : JavaAnnotationArgument {
    companion object Factory {
        fun create(value: Any, name: JavaElementContext?): AnnotationArgument {
            return when {
                // Tests run in order and the first match wins; any value matching none of them,
                // such as a String or Int, becomes a LiteralArgument.
                ReflectClasses.isEnumClass(value.javaClass) -> EnumArgument(name, value as Enum<*>)
                value is Annotation -> NestedAnnotationArgument(name, value)
                value is Array<*> -> ArrayArgument(name, value)
                value is Class<*> -> ClassArgument(name, value)
                else -> LiteralArgument(name, value)
            }
        }
    }
}
