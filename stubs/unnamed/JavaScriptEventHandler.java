// Stand-in for the PDF SDK's JavaScript event handler (the SDK can't be had): the callback object the view registers with the core, bound to the view's context.
package unnamed;

import android.content.Context;

import com.soldebex.pdf.JavaScriptEventProc;

public class JavaScriptEventHandler implements JavaScriptEventProc {

    private final Context context;

    public JavaScriptEventHandler(Context context) {
        this.context = context;
    }
}
