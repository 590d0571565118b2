/*
 * Fills requery attribute metadata by copying values from an AttributeBuilder into the base
 * class's fields, one getter call per field, including cardinality, default value, read-only flag,
 * length and name.
 */
package unnamed;

public final class RelationMetaInitializer extends io.requery.meta.a_2 {
    public RelationMetaInitializer(AttributeBuilder stragegy) {
        // Each getter is called once, here in the constructor, so the fields keep whatever the
        // builder returned at that moment, and later changes to the builder do not reach this
        // object.
        this.a = stragegy.C();
        this.b = stragegy.getCardinality();
        this.c = stragegy.A();
        this.d = stragegy.b();
        this.e = stragegy.H();
        this.f = stragegy.B();
        this.h = stragegy.getDefaultValue();
        this.i = stragegy.Y();
        this.j = stragegy.I();
        this.k = stragegy.S();
        this.l = stragegy.m();
        this.m = stragegy.F();
        this.n = stragegy.V();
        this.p = stragegy.v();
        this.q = stragegy.u();
        this.o = stragegy.g();
        this.r = stragegy.o();
        this.s = stragegy.c();
        this.t = stragegy.isReadOnly();
        this.u = stragegy.W();
        this.v = stragegy.N();
        this.w = stragegy.getLength();
        this.x = stragegy.l0();
        this.y = stragegy.w();
        this.z = stragegy.getName();
        this.B = stragegy.D();
        this.N = stragegy.r();
        this.S = stragegy.U();
        this.X = stragegy.e();
        this.Y = stragegy.m0();
        this.Z = stragegy.E();
        this.e0 = stragegy.R();
        this.f0 = stragegy.n();
        this.g0 = stragegy.K();
    }
}
