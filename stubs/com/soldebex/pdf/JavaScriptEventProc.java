// Stand-in for the PDF SDK's JavaScript event callback type (the SDK can't be had): the object the view registers for the core's JavaScript events.
package com.soldebex.pdf;

public interface JavaScriptEventProc {
}
