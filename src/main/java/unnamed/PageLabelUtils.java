/*
 * Reads and edits PDF page labels through a PDFViewCtrl. The read helpers call X1 before touching
 * the document and pair it with c2 in a finally. applyPageLabels instead pairs V1(true) with b2,
 * replaces the labels over a page range, and then restarts the old numbering on the page after the
 * range. The methods that touch the document catch any Exception, report it through
 * AnalyticsHandlerAdapter, and fall back to null, -1, false or the plain range text.
 */
package unnamed;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.PageLabel;
import com.soldebex.pdf.dialog.pagelabel.PageLabelSetting;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.AnalyticsHandlerAdapter;

import java.text.Collator;

public abstract class PageLabelUtils {

    public static String getLabelPrefix(PDFViewCtrl pdfViewCtrl, int pageNum) {
        // locked is set only once X1 has returned, so c2 runs in the finally only after a
        // successful X1 and is skipped if X1 throws.
        boolean locked = false;
        try {
            try {
                pdfViewCtrl.X1();
                locked = true;
                // The try-with-resources closes the PageLabel on every path, including both early
                // returns below.
                try (PageLabel label = pdfViewCtrl.getDoc().N(pageNum)) {
                    // When n() is false the caller gets null, which is the same result as a caught
                    // exception, so null alone does not say which case happened.
                    if (label.n()) {
                        return label.k();
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                AnalyticsHandlerAdapter.k().F(e);
            }
        } finally {
            if (locked) {
                pdfViewCtrl.c2();
            }
        }
        // Reached only when an exception was caught and reported.
        return null;
    }

    public static String getPageLabel(PDFViewCtrl pdfViewCtrl, int pageNum) {
        boolean locked = false;
        try {
            try {
                pdfViewCtrl.X1();
                locked = true;
                try (PageLabel label = pdfViewCtrl.getDoc().N(pageNum)) {
                    if (label.n()) {
                        // Unlike getLabelPrefix, this passes the page number to h.
                        return label.h(pageNum);
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                AnalyticsHandlerAdapter.k().F(e);
            }
        } finally {
            if (locked) {
                pdfViewCtrl.c2();
            }
        }
        return null;
    }

    public static int findPageByLabel(PDFViewCtrl pdfViewCtrl, String matchLabel) {
        // Collator.equals compares by the default locale's collation rules, not by exact
        // characters as String.equals does.
        Collator c = Collator.getInstance();
        boolean locked = false;
        try {
            try {
                pdfViewCtrl.X1();
                locked = true;
                int pageCount = pdfViewCtrl.getDoc().E();
                // Pages are 1-based and scanned in order, so with duplicate labels the lowest page
                // wins; -1 means no match, no pages, or a caught exception.
                for (int pageNum = 1; pageNum <= pageCount; pageNum++) {
                    try (PageLabel label = pdfViewCtrl.getDoc().N(pageNum)) {
                        if (label.n()) {
                            if (c.equals(label.h(pageNum), matchLabel)) {
                                return pageNum;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AnalyticsHandlerAdapter.k().F(e);
            }
        } finally {
            if (locked) {
                pdfViewCtrl.c2();
            }
        }
        return -1;
    }

    public static String getPageRangeText(PDFViewCtrl viewCtrl, int pageNumber) {
        // The range end is the viewer's total page count; for example, page 3 of a 10-page
        // document formats with 3 and 10.
        return getPageRangeLabelText(viewCtrl, pageNumber, viewCtrl.getPageCount());
    }

    public static String getPageRangeLabelText(PDFViewCtrl viewCtrl, int startPage, int endPage) {
        // The plain page_range text is built first, so it is what gets returned if the label
        // lookup yields null or throws.
        String pageRangeText = String.format(
                viewCtrl.getContext().getResources().getString(R.string.page_range),
                startPage, endPage);
        boolean locked = false;
        try {
            try {
                viewCtrl.X1();
                locked = true;
                // getPageLabel makes its own X1/c2 pair, nested inside the pair opened just above.
                String pageLabelText = PageLabelUtils.getPageLabel(viewCtrl, startPage);
                if (pageLabelText != null) {
                    pageRangeText = String.format(
                            viewCtrl.getContext().getResources().getString(R.string.page_label_range),
                            pageLabelText, startPage, endPage);
                }
            } catch (Exception e) {
                AnalyticsHandlerAdapter.k().F(e);
            }
        } finally {
            if (locked) {
                viewCtrl.c2();
            }
        }
        return pageRangeText;
    }

    /**
     * Note that this compares only style, prefix, and first page number.
     */
    public static boolean isSameLabelStyle(PageLabel label1, PageLabel label2) {
        return label1.k().equals(label2.k()) && label1.g() == label2.g() && label1.m() == label2.m();
    }

    /**
     * Despite the names, toPage is the first page of the range and fromPage the last; the check
     * below requires 1 <= toPage <= fromPage <= page count.
     */
    public static boolean applyPageLabels(PDFViewCtrl viewCtrl, int style, String prefix, int start, int toPage,
                                          int fromPage) {
        boolean locked = false;
        PageLabel oldLabel = null;
        try {
            viewCtrl.V1(true);
            locked = true;

            PDFDoc pdfDoc = viewCtrl.getDoc();
            int pageCount = pdfDoc.E();

            // check valid range
            if (toPage < 1 || fromPage > pageCount || fromPage < toPage) {
                throw new IndexOutOfBoundsException("Invalid to and from pages. Was given from page %d to page %d");
            }

            // remove the previous page labels if necessary
            for (int pageIndex = toPage; pageIndex <= fromPage; pageIndex++) {
                try (PageLabel currentLabel = pdfDoc.N(pageIndex)) {
                    if (currentLabel.n()) {
                        // Cleanup the old label copy before creating a new one
                        DisplayUtils2.closeQuietly(oldLabel);

                        // make a copy of the old label
                        oldLabel = pdfDoc.N(pageIndex);

                        if (currentLabel.g() >= toPage) { // only remove labels in this newly created range
                            // remove old
                            pdfDoc.S0(pageIndex);
                        }
                    }
                }
            }

            // add new page label
            try (PageLabel newLabel = PageLabel.e(pdfDoc, style, prefix, start)) {
                // The new label is attached at toPage, the start of the range.
                pdfDoc.m1(toPage, newLabel);
            }
            // Reads back the label now in force at toPage so it can be compared with the label at
            // the page after the range.
            try (PageLabel fromPageLabel = pdfDoc.N(toPage);) {

                // only resume old label if fromPage is not the last page
                if (fromPage + 1 <= pageCount) {
                    try (PageLabel nextPageLabel = pdfDoc.N(fromPage + 1)) {
                        // Going by the note on isSameLabelStyle, a match means fromPage + 1 still
                        // falls under the label just added, so a separate label is set there to
                        // end the new range.
                        if (isSameLabelStyle(nextPageLabel, fromPageLabel)) {
                            if (oldLabel != null && oldLabel.n()) {
                                // Resume the old numbering where it stood at the start of the new range
                                int newStart = oldLabel.l() + (toPage - oldLabel.g());
                                try (PageLabel newLabel = PageLabel.e(pdfDoc, oldLabel.m(), oldLabel.k(), newStart)) {
                                    pdfDoc.m1(fromPage + 1, newLabel);
                                }
                            } else {
                                try (PageLabel newLabel = PageLabel.e(pdfDoc, 0, "", toPage)) {
                                    pdfDoc.m1(fromPage + 1, newLabel);
                                }
                            }
                        }
                    }
                }
            }

            // true only when every step above finished; any exception goes to the catch, and the
            // method returns false.
            return true;
        } catch (Exception e) {
            AnalyticsHandlerAdapter.k().F(e);
        } finally {
            // Closed here because oldLabel may still hold the last copy taken in the loop, on both
            // the success and the failure path.
            DisplayUtils2.closeQuietly(oldLabel);
            if (locked) {
                viewCtrl.b2();
            }
        }
        return false;
    }

    public static boolean setPageLabels(PDFViewCtrl viewCtrl, int style, String prefix, int start, int toPage,
                                        int fromPage) {
        // Pure delegation with the same toPage-first, fromPage-last order.
        return applyPageLabels(viewCtrl, style, prefix, start, toPage, fromPage);
    }

    public static boolean applyPageLabelSetting(PDFViewCtrl viewCtrl, PageLabelSetting settings) {
        // Maps the setting's accessors in order: b to style, c to prefix, d to start, a to the
        // range start and f to the range end.
        return setPageLabels(viewCtrl, settings.b(), settings.c(), settings.d(), settings.a(), settings.f());
    }
}
