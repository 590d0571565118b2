/*
 * Maps Kotlin reflection objects to their Java reflection counterparts, returning null when no
 * match of the requested kind exists. Functions are resolved through the runtime's callable
 * implementation and its caller's Member. That member is returned only when it has the requested
 * Java type. Getters and setters reuse getJavaMethod on the property's accessor function.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty;
import kotlin.reflect.KType;
import kotlin.reflect.jvm.internal.calls.Caller;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReflectionHelper {
    public static final Constructor getJavaConstructor(KFunction kFunction) {
        Intrinsics.checkNotNullParameter(kFunction, "<this>");
        kotlin.reflect.jvm.internal.d callable = KotlinReflectBridge.asCallableImpl(kFunction);
        Caller caller;
        Member member;
        // A function not backed by the runtime's callable implementation, or one with no caller,
        // yields no member and so returns null.
        if (callable != null && (caller = callable.A()) != null) {
            member = caller.b();
        } else {
            member = null;
        }
        // A Method or Field member also yields null here, since only constructors are accepted.
        if (member instanceof Constructor) {
            return (Constructor) member;
        }
        return null;
    }

    public static final Field getJavaField(KProperty kProperty) {
        Intrinsics.checkNotNullParameter(kProperty, "<this>");
        kotlin.reflect.jvm.internal.q property = KotlinReflectBridge.asPropertyImpl(kProperty);
        if (property != null) {
            return property.L();
        }
        return null;
    }

    public static final Method getJavaGetter(KProperty kProperty) {
        Intrinsics.checkNotNullParameter(kProperty, "<this>");
        return getJavaMethod(kProperty.getGetter());
    }

    public static final Method getJavaMethod(KFunction kFunction) {
        Intrinsics.checkNotNullParameter(kFunction, "<this>");
        kotlin.reflect.jvm.internal.d callable = KotlinReflectBridge.asCallableImpl(kFunction);
        Caller caller;
        Member member;
        if (callable != null && (caller = callable.A()) != null) {
            member = caller.b();
        } else {
            member = null;
        }
        // Here a constructor member yields null, the mirror of getJavaConstructor.
        if (member instanceof Method) {
            return (Method) member;
        }
        return null;
    }

    public static final Method getJavaSetter(KMutableProperty kMutableProperty) {
        Intrinsics.checkNotNullParameter(kMutableProperty, "<this>");
        return getJavaMethod(kMutableProperty.getSetter());
    }

    public static final Type getJavaType(KType kType) {
        Intrinsics.checkNotNullParameter(kType, "<this>");
        Type javaType = ((kotlin.reflect.jvm.internal.s) kType).c();
        // When the type carries no Java type of its own, the result falls back to a Type computed
        // from the KType itself.
        return javaType == null ? kotlin.reflect.d.g(kType) : javaType;
    }
}
