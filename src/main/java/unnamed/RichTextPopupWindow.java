/*
 * Popup window that hosts a rich-text toolbar inflated from a layout. It forwards the tool manager
 * and format changes to that toolbar and runs a toolbar hook after it is dismissed.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.widget.richtext.RCToolbar;
import com.soldebex.richeditor.AREditText;

public class RichTextPopupWindow extends PopupWindow {
    public RCToolbar toolbar;

    public RichTextPopupWindow(Context context) {
        super(context);
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.rc_container_popupwindow, null, false);
        setContentView(viewInflate);
        // Uses the adjust-resize soft input mode and the input-method-needed mode. The window
        // spans the full width, wraps its content height and has a transparent background.
        setSoftInputMode(16);
        setInputMethodMode(1);
        setWidth(-1);
        setHeight(-2);
        setBackgroundDrawable(new ColorDrawable(0));
        this.toolbar = (RCToolbar) viewInflate.findViewById(R.id.rc_toolbar);
    }

    public void setToolManager(ToolManager toolManager) {
        this.toolbar.setToolManager(toolManager);
    }

    public void applyFormat(AREditText.b bVar, boolean z) {
        this.toolbar.i(bVar, z);
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        super.dismiss();
        this.toolbar.d();
    }
}
