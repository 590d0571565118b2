/*
 * ViewDelegate variant whose startHandwriting asks the input method manager to start stylus
 * handwriting on the delegate's view.
 */
package unnamed;

import android.view.View;

public class StylusHandwritingDelegate extends ViewDelegate {

  public StylusHandwritingDelegate(View o) {
    super(o);
  }

  @Override
  public void startHandwriting() {
    getInputMethodManager().startStylusHandwriting(getView());
  }
}
