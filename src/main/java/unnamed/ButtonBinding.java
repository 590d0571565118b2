/*
 * View binding for a layout whose root view is itself the button, so getRoot and the button field
 * return the same object.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {

    public final Button button;

    private final Button rootView;

    private ButtonBinding(Button rootView, Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    public static ButtonBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A null view is rejected above with a NullPointerException naming rootView; a view that
        // is not a Button fails this cast with ClassCastException.
        Button button = (Button) view;
        return new ButtonBinding(button, button);
    }

    @Override // androidx.viewbinding.ViewBinding
    public Button getRoot() {
        return this.rootView;
    }
}
