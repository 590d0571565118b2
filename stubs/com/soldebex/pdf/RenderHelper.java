// Stand-in for the PDF SDK's render helper hook (the SDK can't be had): what the view calls when a page slide ends.
package com.soldebex.pdf;

public interface RenderHelper {

    void onSlideFinished();
}
