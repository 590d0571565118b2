/*
 * Holds a mutable list of annotation styles and an enabled flag. Each new style is built by the
 * StylePreferences singleton from a type, color and opacity string, then appended, so the list
 * keeps call order.
 */
package unnamed;

import android.content.Context;

import com.soldebex.pdf.model.AnnotStyle;

import java.util.ArrayList;

public class AnnotStyleManager {
    public ArrayList styles;
    public boolean enabled;

    public ArrayList getStyles() {
        return this.styles;
    }

    public void setStyles(ArrayList styles) {
        this.styles = styles;
    }

    public void addStyle(Context context, int type, int color, String pdfOpacity) {
        // The list is created on the first add, and again if setStyles stored null, so adding
        // never meets a null list.
        if (styles == null) {
            styles = new ArrayList<AnnotStyle>();
        }

        StylePreferences pref = StylePreferences.getInstance();
        AnnotStyle style = pref.createStyle(context, type, color, pdfOpacity);
        styles.add(style);
    }

    public void appendStyle(Context context, int type, int color, String pdfOpacity) {
        // Only delegates to addStyle.
        addStyle(context, type, color, pdfOpacity);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
