// Stand-in for the PDF SDK's SDF object (its native core can't be had): a name, string, number, boolean, buffer or dictionary held in memory, found again by its handle.
package com.soldebex.sdf;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Obj {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Obj> HANDLES = new ConcurrentHashMap<>();

    final Map<String, Obj> dict;
    private final Object value;
    private final long handle;

    Obj(Object value, Map<String, Obj> dict) {
        this.value = value;
        this.dict = dict;
        this.handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, this);
    }

    static Obj newDict() {
        return new Obj(null, new LinkedHashMap<>());
    }

    /** The object a handle stands for, or null for an unknown handle. */
    public static Obj __Create(long handle, Object ref) {
        return HANDLES.get(handle);
    }

    public long __GetHandle() {
        return handle;
    }

    public Obj findObj(String key) {
        return dict == null ? null : dict.get(key);
    }

    public String getAsPDFText() {
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value);
    }

    public String getName() {
        return String.valueOf(value);
    }

    public byte[] getBuffer() {
        return value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes(StandardCharsets.UTF_8);
    }

    public Obj putString(String key, String value) {
        return put(key, new Obj(value, null));
    }

    public Obj putString(String key, byte[] value) {
        return put(key, new Obj(value, null));
    }

    public Obj putBool(String key, boolean value) {
        return put(key, new Obj(value, null));
    }

    public Obj putNumber(String key, double value) {
        return put(key, new Obj(value, null));
    }

    public Obj putDict(String key) {
        return put(key, newDict());
    }

    public Obj putName(String key, String name) {
        return put(key, new Obj(name, null));
    }

    /** A rectangle is kept as its four numbers x1, y1, x2, y2. */
    public Obj putRect(String key, double x1, double y1, double x2, double y2) {
        return put(key, new Obj(new double[]{x1, y1, x2, y2}, null));
    }

    public Obj put(String key, Obj obj) {
        dict.put(key, obj);
        return obj;
    }

    public DictIterator getDictIterator() {
        return new DictIterator(dict);
    }
}
