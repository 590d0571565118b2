// Stand-in for the PDF SDK's object set (its native core can't be had): makes in-memory SDF dictionaries.
package com.soldebex.sdf;

import com.soldebex.common.PDFNetException;

public class ObjSet {

    public ObjSet() throws PDFNetException {
    }

    public Obj createDict() throws PDFNetException {
        return Obj.newDict();
    }
}
