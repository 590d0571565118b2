/*
 * Kotlin reference to a property read without a receiver: invoke reads it through get, while
 * getDelegate and getGetter forward to the KProperty0 from getReflected, and computeReflected
 * returns gvd.f(this).
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

public abstract class ReflectedProperty0 extends PropertyReferenceBase implements KProperty0 {
    public ReflectedProperty0(Object obj, Class owner, String name, String signature, int flags) {
        super(obj, owner, name, signature, flags);
    }

    @Override
    @SinceKotlin
    public Object getDelegate() {
        return ((KProperty0) getReflected()).getDelegate();
    }

    @Override
    public Object invoke() {
        return get();
    }

    @Override
    public KProperty0.Getter getGetter() {
        return ((KProperty0) getReflected()).getGetter();
    }

    @Override
    public KCallable computeReflected() {
        return gvd.f(this);
    }
}
