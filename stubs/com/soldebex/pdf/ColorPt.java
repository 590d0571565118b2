// Stand-in for the PDF SDK's colour point (its native core can't be had): up to four colour components, found again by their handle.
package com.soldebex.pdf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ColorPt {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, ColorPt> HANDLES = new ConcurrentHashMap<>();

    private final double x, y, z, w;
    private final long handle;

    public ColorPt(double x, double y, double z) {
        this(x, y, z, 0);
    }

    public ColorPt(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, this);
    }

    /** The colour a handle stands for; an unknown handle gives black. */
    public ColorPt(long handle) {
        ColorPt known = HANDLES.get(handle);
        this.x = known == null ? 0 : known.x;
        this.y = known == null ? 0 : known.y;
        this.z = known == null ? 0 : known.z;
        this.w = known == null ? 0 : known.w;
        this.handle = known == null ? 0 : handle;
    }

    public long __GetHandle() {
        return handle;
    }

    public double get(int index) {
        return index == 0 ? x : index == 1 ? y : index == 2 ? z : w;
    }
}
