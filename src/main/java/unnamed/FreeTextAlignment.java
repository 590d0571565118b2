/*
 * Reads and writes a FreeText's horizontal and vertical alignment by mapping Android Gravity
 * constants to and from a semicolon-separated name:value style string kept under the "DS" key of
 * the object from s(). The getters scan that string for the first recognised value and fall back
 * to a default. The setters rebuild the string, either replacing the matching pair or appending a
 * new one. Horizontal alignment also has a numeric form: the getter falls back to k0() and the
 * setter passes the new number to t0, so the two forms move together.
 */
package unnamed;

import android.view.Gravity;

import com.soldebex.pdf.annots.FreeText;
import com.soldebex.sdf.Obj;

public abstract class FreeTextAlignment {
    public static int getHorizontalAlignment(FreeText freeText) {
        Obj o = freeText.s().f("DS");
        // Only a non-null entry for which z() holds is parsed; otherwise the numeric fallback
        // below decides.
        if (o != null && o.z()) {
            String[] split = o.h().split(";");
            for (String style : split) {
                String[] split2 = style.split(":");
                // Segments without exactly one colon are skipped. Names match by contains, so
                // extra spaces around a name still match, but values must match exactly, so an
                // unknown value such as "justify" lets the scan continue with later segments.
                if (split2.length == 2) {
                    String attrName = split2[0];
                    String attrValue = split2[1];
                    if (attrName.contains("text-align")) {
                        switch (attrValue) {
                            case "left":
                                return Gravity.LEFT;
                            case "center":
                                return Gravity.CENTER_HORIZONTAL;
                            case "right":
                                return Gravity.RIGHT;
                        }
                    }
                }
            }
        }
        // 1 = centered, 2 = right, anything else = left
        switch (freeText.k0()) {
            case 1:
                return Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.RIGHT;
            default:
                return Gravity.LEFT;
        }
    }

    public static void setHorizontalAlignment(FreeText freeText, int gravity) {
        String textAlignValue;
        Obj dict = freeText.s();
        Obj entry = dict.f("DS");
        int newAlignment;
        // Unless the entry exists and z() holds, nothing changes, not even the numeric value.
        if (entry != null && entry.z()) {
            // 0 = left, 1 = centered, 2 = right
            switch (gravity) {
                case Gravity.LEFT:
                    newAlignment = 0;
                    textAlignValue = "left";
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    newAlignment = 1;
                    textAlignValue = "center";
                    break;
                case Gravity.RIGHT:
                    newAlignment = 2;
                    textAlignValue = "right";
                    break;
                default:
                    // Any other gravity, for example START, is resolved through
                    // TextDirectionUtils.isRightToLeft on freeText.l(): right-to-left gives right,
                    // anything else gives left.
                    if (TextDirectionUtils.isRightToLeft(freeText.l())) {
                        newAlignment = 2;
                        textAlignValue = "right";
                    } else {
                        newAlignment = 0;
                        textAlignValue = "left";
                    }
                    break;
            }
            freeText.t0(newAlignment);
            String style = entry.h();
            String[] split = style.split(";");
            StringBuilder sb = new StringBuilder();
            boolean found = false;
            // Rebuilds the string from well-formed pairs only, keeping their order and replacing
            // the value of any text-align pair; malformed segments are dropped. For example,
            // "a:1;text-align:left" with CENTER_HORIZONTAL becomes "a:1;text-align:center".
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split(":");
                if (split2.length == 2) {
                    String attrName = split2[0];
                    String attrValue = split2[1];
                    sb.append(attrName);
                    sb.append(":");
                    if (attrName.contains("text-align")) {
                        sb.append(textAlignValue);
                        found = true;
                    } else {
                        sb.append(attrValue);
                    }
                    if (i < split.length - 1) {
                        sb.append(";");
                    }

                }
            }
            // If there was no text-align pair, one is appended after a separator, so "a:1;b:2" set
            // to RIGHT becomes "a:1;b:2;text-align:right".
            if (!found) {
                sb.append(";");
                sb.append("text-align");
                sb.append(":");
                sb.append(textAlignValue);
            }
            dict.P("DS", sb.toString());
        }
    }

    public static int getVerticalAlignment(FreeText freeText) {
        Obj o = freeText.s().f("DS");
        if (o != null && o.z()) {
            String[] split = o.h().split(";");

            for (String style : split) {
                String[] split2 = style.split(":");
                if (split2.length == 2) {
                    String attrName = split2[0];
                    String attrValue = split2[1];
                    if (attrName.contains("text-vertical-align")) {
                        switch (attrValue) {
                            case "top":
                                return Gravity.TOP;
                            case "center":
                                return Gravity.CENTER_VERTICAL;
                            case "bottom":
                                return Gravity.BOTTOM;
                        }
                    }
                }
            }
        }
        // Top is returned when the entry is missing or when no text-vertical-align pair carries a
        // recognised value.
        return Gravity.TOP;
    }

    public static void setVerticalAlignment(FreeText freeText, int gravity) {
        Obj dict = freeText.s();
        Obj entry = dict.f("DS");
        if (entry != null && entry.z()) {
            String textAlignValue;
            // Unlike the horizontal setter, an unknown gravity simply becomes top, with no
            // direction check and no numeric value to update.
            switch (gravity) {
                case Gravity.TOP:
                    textAlignValue = "top";
                    break;
                case Gravity.CENTER_VERTICAL:
                    textAlignValue = "center";
                    break;
                case Gravity.BOTTOM:
                    textAlignValue = "bottom";
                    break;
                default:
                    textAlignValue = "top";
                    break;
            }
            String style = entry.h();
            String[] split = style.split(";");
            StringBuilder sb = new StringBuilder();
            boolean found = false;
            // Uses the same rebuild as the horizontal setter, keyed on text-vertical-align; for
            // example "a:1" with BOTTOM becomes "a:1;text-vertical-align:bottom".
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split(":");
                if (split2.length == 2) {
                    String attrName = split2[0];
                    String attrValue = split2[1];
                    sb.append(attrName);
                    sb.append(":");
                    if (attrName.contains("text-vertical-align")) {
                        sb.append(textAlignValue);
                        found = true;
                    } else {
                        sb.append(attrValue);
                    }
                    if (i < split.length - 1) {
                        sb.append(";");
                    }
                }
            }

            if (!found) {
                sb.append(";");
                sb.append("text-vertical-align");
                sb.append(":");
                sb.append(textAlignValue);
            }
            dict.P("DS", sb.toString());
        }
    }
}
