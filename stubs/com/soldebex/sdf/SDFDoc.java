// Stand-in for the PDF SDK's low-level document options (the SDK's native core can't be had): the save modes.
package com.soldebex.sdf;

public class SDFDoc {

    public enum SaveMode {
        NO_FLAGS, COMPATIBILITY, REMOVE_UNUSED, HEX_STRINGS, OMIT_XREF, LINEARIZED, INCREMENTAL
    }
}
