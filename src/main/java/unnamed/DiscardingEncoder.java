/*
 * A singleton encoder that discards everything it is given. Every override except a() has an empty
 * body, apart from null checks on object, string and enum-descriptor arguments. a() returns one
 * serializers module that is shared by all calls.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class DiscardingEncoder extends kotlinx.serialization.encoding.b {
    public static final DiscardingEncoder INSTANCE = new DiscardingEncoder();
    /**
     * Created once, when the class initializes, and returned by every call to a().
     */
    private static final EncodingModule serializersModule = EncodingModules.create();

    /**
     * Private, so INSTANCE is the only encoder there is.
     */
    private DiscardingEncoder() {
    }

    @Override
    public void A() {
    }

    @Override
    public void C(char c) {
    }

    @Override
    public void I(Object obj) {
        // A null argument throws here, keyed "value". Any other value is ignored.
        Intrinsics.checkNotNullParameter(obj, "value");
    }

    @Override
    public EncodingModule a() {
        return serializersModule;
    }

    @Override
    public void f(byte b) {
    }

    @Override
    public void g(SerialDescriptor serialDescriptor, int i) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "enumDescriptor");
    }

    @Override
    public void k(short s) {
    }

    @Override
    public void l(boolean z) {
    }

    @Override
    public void m(float f) {
    }

    @Override
    public void r(int i) {
    }

    @Override
    public void u(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
    }

    @Override
    public void w(double d) {
    }

    @Override
    public void z(long j) {
    }
}
