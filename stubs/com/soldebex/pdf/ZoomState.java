// Stand-in for the PDF SDK's saved zoom state type (the SDK can't be had): the view only keeps a reference to one.
package com.soldebex.pdf;

public class ZoomState {
}
