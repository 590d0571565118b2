// Stand-in for the PDF SDK's viewer dialog type (the SDK can't be had): the view only keeps a reference to one.
package com.soldebex.pdf;

public class ViewerDialog {
}
