// Stand-in for the PDF SDK's action (its native core can't be had): reads an action dictionary's type (/S) and next action (/Next) from the in-memory SDF object.
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;

import java.util.Arrays;
import java.util.List;

public class Action {

    // the SDK's action type numbers are the positions in this list; unknown types are 21
    private static final List<String> TYPES = Arrays.asList("GoTo", "GoToR", "GoToE", "Launch", "Thread", "URI",
            "Sound", "Movie", "Hide", "Named", "SubmitForm", "ResetForm", "ImportData", "JavaScript", "SetOCGState",
            "Rendition", "Trans", "GoTo3DView", "RichMediaExecute");
    private static final int UNKNOWN = 21;
    public static final int e_URI = 5;

    private final Obj obj;

    public Action(Obj obj) {
        this.obj = obj;
    }

    public Action(long handle, Object ref) {
        this(Obj.__Create(handle, ref));
    }

    public int getType() throws PDFNetException {
        if (obj == null) {
            throw new PDFNetException("obj != null", 0, "Action.java", "getType()", "no action dictionary");
        }
        Obj type = obj.findObj("S");
        int index = type == null ? -1 : TYPES.indexOf(type.getName());
        return index < 0 ? UNKNOWN : index;
    }

    /** A URI action: a dictionary with /S /URI and the address. */
    public static Action createURI(PDFDoc doc, String uri) {
        Obj action = doc.getSDFDoc().createIndirectDict();
        action.putName("Type", "Action");
        action.putName("S", "URI");
        action.putString("URI", uri);
        return new Action(action);
    }

    public boolean isValid() {
        return obj != null;
    }

    public Obj getSDFObj() {
        return obj;
    }

    public Obj getNext() throws PDFNetException {
        return obj == null ? null : obj.findObj("Next");
    }
}
