// Stand-in for the PDF SDK's low-memory hook (the SDK can't be had): what the view calls when rendering runs out of memory.
package com.soldebex.pdf;

public interface LowMemoryHandler {

    void onOutOfMemory();
}
