// Stand-in for the PDF SDK's low-level document (the SDK's native core can't be had): the save modes, and new dictionaries and streams held in memory.
package com.soldebex.sdf;

public class SDFDoc {

    public enum SaveMode {
        NO_FLAGS, COMPATIBILITY, REMOVE_UNUSED, HEX_STRINGS, OMIT_XREF, LINEARIZED, INCREMENTAL
    }

    public Obj createIndirectDict() {
        return Obj.newDict();
    }

    /** A stream: a dictionary carrying the data, with its /Length. */
    public Obj createIndirectStream(byte[] data) {
        Obj stream = new Obj(data, new java.util.LinkedHashMap<>());
        stream.putNumber("Length", data.length);
        return stream;
    }
}
