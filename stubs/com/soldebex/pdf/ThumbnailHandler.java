// Stand-in for the PDF SDK's thumbnail handler type (the SDK can't be had): the view only keeps a reference to one.
package com.soldebex.pdf;

public class ThumbnailHandler {
}
