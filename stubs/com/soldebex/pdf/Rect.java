// Stand-in for the PDF SDK's rectangle (its native core can't be had): two corners in page coordinates, found again by its handle.
package com.soldebex.pdf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Rect {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Rect> HANDLES = new ConcurrentHashMap<>();

    private double x1, y1, x2, y2;
    public final long handle;

    public Rect() {
        this(0, 0, 0, 0);
    }

    public Rect(double x1, double y1, double x2, double y2) {
        set(x1, y1, x2, y2);
        this.handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, this);
    }

    /** The rectangle a handle stands for; an unknown handle gives an empty one. */
    public Rect(long handle) {
        Rect known = HANDLES.get(handle);
        if (known != null) {
            set(known.x1, known.y1, known.x2, known.y2);
        }
        this.handle = known != null ? handle : 0;
    }

    public void set(double x1, double y1, double x2, double y2) {
        this.x1 = Math.min(x1, x2);
        this.y1 = Math.min(y1, y2);
        this.x2 = Math.max(x1, x2);
        this.y2 = Math.max(y1, y2);
    }

    public double getX1() { return x1; }

    public double getY1() { return y1; }

    public double getX2() { return x2; }

    public double getY2() { return y2; }

    public double getWidth() { return x2 - x1; }

    public double getHeight() { return y2 - y1; }

    public boolean contains(double x, double y) {
        return x >= x1 && x <= x2 && y >= y1 && y <= y2;
    }
}
