/*
 * Rich-text editor base class. The constructor creates one style object per formatting feature,
 * each bound to this editor, and registers them all with the parent AREditText through setStyles.
 * The no-argument apply methods each trigger one of those styles. Font face, size and text color
 * take a value and pass it to their style. An UndoRedoHelper is attached as formatHelper;
 * resetFormatHelper and refreshFormatHelper step it back and forward.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;

import com.soldebex.richeditor.AREditText;
import com.soldebex.richeditor.styles.ARE_Alignment;
import com.soldebex.richeditor.styles.ARE_BackgroundColor;
import com.soldebex.richeditor.styles.ARE_Bold;
import com.soldebex.richeditor.styles.ARE_FontColor;
import com.soldebex.richeditor.styles.ARE_FontSize;
import com.soldebex.richeditor.styles.ARE_Fontface;
import com.soldebex.richeditor.styles.ARE_IndentLeft;
import com.soldebex.richeditor.styles.ARE_IndentRight;
import com.soldebex.richeditor.styles.ARE_Italic;
import com.soldebex.richeditor.styles.ARE_ListBullet;
import com.soldebex.richeditor.styles.ARE_ListNumber;
import com.soldebex.richeditor.styles.ARE_Quote;
import com.soldebex.richeditor.styles.ARE_Strikethrough;
import com.soldebex.richeditor.styles.ARE_Subscript;
import com.soldebex.richeditor.styles.ARE_Superscript;
import com.soldebex.richeditor.styles.ARE_Underline;
import com.soldebex.richeditor.styles.IARE_Style;

import java.util.ArrayList;

public abstract class StyledEditText extends AREditText {
    /**
     * Created in the constructor. Only the reset and refresh methods check it for null before use.
     */
    public UndoRedoHelper formatHelper;
    public ARE_FontSize fontSizeStyle;
    public ARE_Fontface fontFaceStyle;
    public ARE_Bold boldStyle;
    public ARE_Italic italicStyle;
    public ARE_Underline underlineStyle;
    public ARE_Strikethrough strikethroughStyle;
    public ARE_Subscript subscriptStyle;
    public ARE_Superscript superscriptStyle;
    public ARE_Quote quoteStyle;
    public ARE_FontColor fontColorStyle;
    public ARE_BackgroundColor backgroundColorStyle;
    public ARE_ListNumber listNumberStyle;
    public ARE_ListBullet listBulletStyle;
    public ARE_IndentRight indentRightStyle;
    public ARE_IndentLeft indentLeftStyle;
    /**
     * The three alignment fields share one style class and differ only in the Layout.Alignment
     * they are built with: NORMAL for left, CENTER, and OPPOSITE for right. Left and right hold in
     * left-to-right text.
     */
    public ARE_Alignment alignLeftStyle;
    public ARE_Alignment alignCenterStyle;
    public ARE_Alignment alignRightStyle;

    public StyledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styles and the helper are created only after the super constructor returns.
        formatHelper = new UndoRedoHelper(this);

        fontSizeStyle = new ARE_FontSize(this);
        fontFaceStyle = new ARE_Fontface(this);
        boldStyle = new ARE_Bold(this);
        italicStyle = new ARE_Italic(this);
        underlineStyle = new ARE_Underline(this);
        strikethroughStyle = new ARE_Strikethrough(this);
        subscriptStyle = new ARE_Subscript(this);
        superscriptStyle = new ARE_Superscript(this);
        quoteStyle = new ARE_Quote(this);
        fontColorStyle = new ARE_FontColor(this);
        backgroundColorStyle = new ARE_BackgroundColor(this, 0);
        listNumberStyle = new ARE_ListNumber(this);
        listBulletStyle = new ARE_ListBullet(this);
        indentRightStyle = new ARE_IndentRight(this);
        indentLeftStyle = new ARE_IndentLeft(this);
        alignLeftStyle = new ARE_Alignment(this, Layout.Alignment.ALIGN_NORMAL);
        alignCenterStyle = new ARE_Alignment(this, Layout.Alignment.ALIGN_CENTER);
        alignRightStyle = new ARE_Alignment(this, Layout.Alignment.ALIGN_OPPOSITE);

        // Holds every style built above, one entry each, including all three alignments. A new
        // style field must be added here as well as constructed, or it is never passed to
        // setStyles.
        ArrayList<IARE_Style> styles = new ArrayList<>();
        styles.add(fontSizeStyle);
        styles.add(fontFaceStyle);
        styles.add(boldStyle);
        styles.add(italicStyle);
        styles.add(underlineStyle);
        styles.add(strikethroughStyle);
        styles.add(subscriptStyle);
        styles.add(superscriptStyle);
        styles.add(quoteStyle);
        styles.add(fontColorStyle);
        styles.add(backgroundColorStyle);
        styles.add(listNumberStyle);
        styles.add(listBulletStyle);
        styles.add(indentRightStyle);
        styles.add(indentLeftStyle);
        styles.add(alignLeftStyle);
        styles.add(alignCenterStyle);
        styles.add(alignRightStyle);
        setStyles(styles);
    }

    /**
     * Performs one undo through formatHelper, and does nothing if formatHelper is null.
     */
    public void resetFormatHelper() {
        if (formatHelper != null) {
            formatHelper.undo();
        }
    }

    /**
     * These methods each forward to one style's apply() without null checks, so they depend on the
     * constructor having set every field.
     */
    public void applyAlignCenter() {
        alignCenterStyle.apply();
    }

    public void applyAlignLeft() {
        alignLeftStyle.apply();
    }

    public void applyAlignRight() {
        alignRightStyle.apply();
    }

    public void applyQuote() {
        quoteStyle.apply();
    }

    public void applyBold() {
        boldStyle.apply();
    }

    public void applyListBullet() {
        listBulletStyle.apply();
    }

    public void applyIndentRight() {
        indentRightStyle.apply();
    }

    public void applyItalic() {
        italicStyle.apply();
    }

    public void applyListNumber() {
        listNumberStyle.apply();
    }

    public void applyIndentLeft() {
        indentLeftStyle.apply();
    }

    public void applyStrikethrough() {
        strikethroughStyle.apply();
    }

    public void applySubscript() {
        subscriptStyle.apply();
    }

    public void applySuperscript() {
        superscriptStyle.apply();
    }

    public void applyUnderline() {
        underlineStyle.apply();
    }

    /**
     * Performs one redo through formatHelper, and does nothing if formatHelper is null.
     */
    public void refreshFormatHelper() {
        if (formatHelper != null) {
            formatHelper.redo();
        }
    }

    /**
     * Sends the inherited s hook to setFontResource, so both entry points change the font through
     * the same font-face style.
     */
    @Override
    public void s(EditorFont fontResource) {
        setFontResource(fontResource);
    }

    public void setFontResource(EditorFont fontResource) {
        fontFaceStyle.apply(fontResource);
    }

    /**
     * The size goes to the font-size style unchanged; no range check is done here.
     */
    public void setFontSize(int fontSize) {
        fontSizeStyle.apply(fontSize);
    }

    public void setTextBackgroundColor(int color) {
    }

    /**
     * Rebuilds the color from its red, green and blue channels with Color.rgb, which sets alpha to
     * opaque: 0x80FF0000 becomes 0xFFFF0000. The result goes to the font-color style instead of
     * the superclass setTextColor.
     */
    @Override
    public void setTextColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        fontColorStyle.apply(Color.rgb(red, green, blue));
    }
}
