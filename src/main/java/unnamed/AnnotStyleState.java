/*
 * Mutable, observable holder for one kind of annotation-style payload: a style with a mode, a
 * bitmap, an index or a file. Each static factory starts from an empty state and sets only its own
 * fields, leaving the rest null or zero, so a reader must know which factory built a state before
 * trusting a getter.
 */
package unnamed;

import android.graphics.Bitmap;

import com.soldebex.pdf.model.AnnotStyle;
import com.soldebex.pdf.widget.base.BaseObservable;

import java.io.File;

public class AnnotStyleState extends BaseObservable {
    private Bitmap bitmap;
    private File file;
    /**
     * Stays zero unless createWithIndex or setIndex assigns it, so a zero index looks the same as
     * an unset one.
     */
    private int index;
    /**
     * Only createWithStyle sets this; the other factories leave it at zero.
     */
    private int mode;
    private AnnotStyle style;

    public static AnnotStyleState createWithStyle(AnnotStyle annotStyle, int i) {
        AnnotStyleState annotStyleState = new AnnotStyleState();
        annotStyleState.setMode(i);
        annotStyleState.setStyle(annotStyle);
        return annotStyleState;
    }

    public static AnnotStyleState createWithBitmap(Bitmap bitmap) {
        AnnotStyleState annotStyleState = new AnnotStyleState();
        annotStyleState.setBitmap(bitmap);
        return annotStyleState;
    }

    public static AnnotStyleState createWithIndex(int i) {
        AnnotStyleState annotStyleState = new AnnotStyleState();
        annotStyleState.setIndex(i);
        return annotStyleState;
    }

    public static AnnotStyleState createWithFile(File file) {
        AnnotStyleState annotStyleState = new AnnotStyleState();
        annotStyleState.setFile(file);
        return annotStyleState;
    }

    public AnnotStyle getStyle() {
        return this.style;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getIndex() {
        return this.index;
    }

    public int getMode() {
        return this.mode;
    }

    public File getFile() {
        return this.file;
    }

    public void setStyle(AnnotStyle annotStyle) {
        this.style = annotStyle;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIndex(int n) {
        this.index = n;
    }

    public void setMode(int n) {
        this.mode = n;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
