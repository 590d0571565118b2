// Stand-in for the PDF SDK's view listener type (the SDK can't be had): the view only keeps a reference to one.
package com.soldebex.pdf;

public interface PDFViewCtrlListener {
}
