// Stand-in for the PDF SDK's page tracker type (the SDK can't be had): the view only hands out its reference.
package com.soldebex.pdf;

public class PageTracker {
}
