// Stand-in for the PDF SDK's action helper (its native core can't be had): holds the callback that gets the first say on a tapped PDF action.
package com.soldebex.pdf.utils;

import com.soldebex.pdf.ActionParameter;
import com.soldebex.pdf.PDFViewCtrl;

public class ActionUtils {

    public interface ActionInterceptCallback {
        boolean onInterceptAction(ActionParameter actionParameter, PDFViewCtrl pdfViewCtrl);
    }

    private static final ActionUtils INSTANCE = new ActionUtils();

    private ActionInterceptCallback mActionInterceptCallback;

    public static ActionUtils getInstance() {
        return INSTANCE;
    }

    public void setActionInterceptCallback(ActionInterceptCallback callback) {
        mActionInterceptCallback = callback;
    }

    public ActionInterceptCallback getActionInterceptCallback() {
        return mActionInterceptCallback;
    }
}
