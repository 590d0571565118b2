package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

/**
 * Button whose background takes a single colour, as the comment button's theme colours.
 */
public class ColorButton extends AppCompatButton {

    public int color;

    public ColorButton(Context context) {
        super(context);
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }
}
