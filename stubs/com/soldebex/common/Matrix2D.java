// Stand-in for the PDF SDK's 2D matrix (its native core can't be had): the six affine coefficients, found again by their handle.
package com.soldebex.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Matrix2D {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Matrix2D> HANDLES = new ConcurrentHashMap<>();

    public double a, b, c, d, h, v;
    private final long handle;

    public Matrix2D() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix2D(double a, double b, double c, double d, double h, double v) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.h = h;
        this.v = v;
        this.handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, this);
    }

    /** The matrix a handle stands for; an unknown handle gives the identity. */
    public static Matrix2D __Create(long handle) {
        Matrix2D known = HANDLES.get(handle);
        return known != null ? known : new Matrix2D();
    }
}
