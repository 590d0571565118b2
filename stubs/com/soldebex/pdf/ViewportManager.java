// Stand-in for the PDF SDK's viewport manager hook (the SDK can't be had): what the view calls when its viewport changes.
package com.soldebex.pdf;

public interface ViewportManager {

    void update();
}
