/*
 * Owns an ObjSet and a root Obj made by objSet.f() or, given a string, by objSet.g(str); putEntry
 * calls P on that root.
 */
package unnamed;

import com.soldebex.pdf.ColorPt;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;

public abstract class SdfObjectWrapper {
    public Obj rootObj;
    public ObjSet objSet;

    public SdfObjectWrapper() {
        ObjSet objSet = new ObjSet();
        this.objSet = objSet;
        this.rootObj = objSet.f();
    }

    public static double colorPointToArgb(ColorPt colorPt) {
        // Each of h(0), h(1) and h(2) is scaled by 255, truncated to 8 bits and packed at bits 16,
        // 8 and 0 under alpha 0xff; 1.0, 0.5, 0.0 gives 0xFFFF7F00, returned widened to a double.
        return ((((long) (colorPt.h(0) * 255.0d)) & 255) << 16) | 0xff000000L | ((((long) (colorPt.h(1) * 255.0d)) & 255) << 8) | ((((long) (colorPt.h(2) * 255.0d)) & 255) << 0);
    }

    public abstract long computeLength();

    public void putEntry(String str, String str2) {
        this.rootObj.P(str, str2);
    }

    public SdfObjectWrapper(String str) {
        ObjSet objSet = new ObjSet();
        this.objSet = objSet;
        this.rootObj = objSet.g(str);
    }
}
