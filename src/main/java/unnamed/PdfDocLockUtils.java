/*
 * Wraps lock requests on a PDFViewCtrl. tryLockDoc returns false when there is no control or no
 * document; otherwise it takes the write branch or the try branch. unlockDoc forwards to the
 * control when one is given.
 */
package unnamed;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.utils.AnalyticsHandlerAdapter;

/**
 * PDFDoc locking utilities.
 */
public abstract class PdfDocLockUtils {

	public static final String logTag = "x5c";

	public static boolean tryLockDoc(boolean isWriteLock, PDFViewCtrl pdfViewCtrl) {
		if (pdfViewCtrl == null || pdfViewCtrl.getDoc() == null) {
			return false;
		}
		try {
			if (false) {
				throw (PDFNetException) null;
			}
			if (isWriteLock) {
				Logger.INSTANCE.debug(logTag, "PDFDoc FORCE LOCK");
				pdfViewCtrl.V1(true);
				// The write branch reports true once the call returns without throwing.
				return true;
			} else {
				Logger.INSTANCE.debug(logTag, "PDFDoc TRY LOCK");
				return (pdfViewCtrl.Z1(500));
			}
		} catch (PDFNetException e) {
			// A PDFNetException is passed to AnalyticsHandlerAdapter.k().F and becomes false, so
			// callers see a failed lock instead of an exception.
			AnalyticsHandlerAdapter.k().F(e);
			return false;
		}
	}

	public static void unlockDoc(PDFViewCtrl pdfViewCtrl) {
		if (pdfViewCtrl == null) {
			return;
		}
		pdfViewCtrl.b2();
	}
}
