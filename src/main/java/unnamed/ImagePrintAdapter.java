/*
 * The constructor fixes the page list. onLayout records the print attributes and reports one page
 * per kept image. onWrite then draws each image on its own PDF page of the recorded media size, or
 * A4 when no size was recorded, and writes the PDF to the destination.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Prints page images (page number -> image bytes) in page order, one image per sheet, scaled to
 * fit the sheet and centred.
 */
public class ImagePrintAdapter extends PrintDocumentAdapter {

    /**
     * Values are kept in ascending key order with null values dropped: {3: a, 1: b, 2: null} gives
     * [b, a]. A null key makes the TreeMap copy throw NullPointerException.
     */
    public final List<byte[]> images = new ArrayList<>();
    public PrintAttributes attributes;

    public ImagePrintAdapter(Map<Integer, byte[]> imageMap) {
        for (byte[] bytes : new TreeMap<>(imageMap).values()) {
            if (bytes != null) {
                images.add(bytes);
            }
        }
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("images.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
                .setPageCount(images.size())
                .build();
        // The second argument says whether the layout changed; a null oldAttributes never equals
        // the new ones, so that case counts as changed.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PdfDocument document = new PdfDocument();
        try {
            PrintAttributes.MediaSize mediaSize = attributes != null && attributes.getMediaSize() != null
                    ? attributes.getMediaSize() : PrintAttributes.MediaSize.ISO_A4;
            // Media sizes are in mils (1/1000 inch); PDF pages are in points (1/72 inch).
            int pageWidth = mediaSize.getWidthMils() * 72 / 1000;
            // Integer division drops any fraction: a sheet 8500 mils wide gives 8500 * 72 / 1000 =
            // 612 points.
            int pageHeight = mediaSize.getHeightMils() * 72 / 1000;
            for (int i = 0; i < images.size(); i++) {
                // Cancellation is checked before each page; returning here still runs the finally
                // block, which closes the document.
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(images.get(i), 0, images.get(i).length);
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create());
                // An image that fails to decode still gets a page, left blank, so the page count
                // matches the count given in onLayout.
                if (bitmap != null) {
                    // The smaller ratio keeps the whole image on the page. A 1000x500 bitmap on a
                    // 612x792 page scales by min(0.612, 1.584) = 0.612 to 612x306, and the
                    // translate moves it down by (792 - 306) / 2 = 243 to centre it.
                    float scale = Math.min((float) pageWidth / bitmap.getWidth(), (float) pageHeight / bitmap.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate((pageWidth - bitmap.getWidth() * scale) / 2f, (pageHeight - bitmap.getHeight() * scale) / 2f);
                    page.getCanvas().drawBitmap(bitmap, matrix, null);
                    // Each bitmap is released right after drawing, so at most one decoded image is
                    // held at a time.
                    bitmap.recycle();
                }
                document.finishPage(page);
            }
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                document.writeTo(out);
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Throwable e) {
            // Decode, page and write failures all end here; the message passed on may be null.
            callback.onWriteFailed(e.getMessage());
        } finally {
            document.close();
        }
    }
}
