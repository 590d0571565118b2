// Stand-in for the PDF SDK's print helper (its native core can't be had): hands the document to Android's print framework.
package com.soldebex.pdf;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Print {

    /**
     * This stub ignores printContent and isRtlMode and prints the saved document whole, unlike the
     * SDK, where printContent chooses what is printed, such as annotations.
     */
    public static void startPrintJob(Context context, String jobName, PDFDoc doc, int printContent, Boolean isRtlMode) throws Exception {
        File file = File.createTempFile("print", ".pdf", context.getCacheDir());
        doc.save(file.getAbsolutePath(), SDFDoc.SaveMode.REMOVE_UNUSED, null);
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(jobName + ".pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(doc.getPageCount())
                        .build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                // The requested page ranges are ignored: the whole file is copied and reported as
                // all pages.
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (Exception e) {
                    callback.onWriteFailed(e.toString());
                }
            }

            @Override
            public void onFinish() {
                file.delete();
            }
        }, null);
    }
}
