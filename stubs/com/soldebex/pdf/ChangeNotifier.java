// Stand-in for the PDF SDK's change-notification hook (the SDK can't be had): what the view calls when its state changes.
package com.soldebex.pdf;

public interface ChangeNotifier {

    void notifyChange();
}
