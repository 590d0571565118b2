/*
 * Binds a layout whose root view is itself the Button, exposing it as both the root and button2.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

public final class DualButtonBinding implements ViewBinding {
  public final Button rootView;

  public final Button button2;

  public DualButtonBinding(Button rootView, Button button2) {
    this.rootView = rootView;
    this.button2 = button2;
  }

  @Override
  public Button getRoot() {
    return rootView;
  }

  public static DualButtonBinding bind(View rootView) {
    // Null is rejected with an exception that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException; both fields end up pointing at the
    // same view.
    Button button2 = (Button) rootView;

    return new DualButtonBinding((Button) rootView, button2);
  }
}
