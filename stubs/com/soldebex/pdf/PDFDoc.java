// Stand-in for the PDF SDK's document (its native core can't be had): pages read with OpenPDF's PdfReader, merged documents rendered with Android's PdfRenderer and written with PdfDocument.
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.SDFDoc;
import com.soldebex.sdf.SecurityHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFDoc {

    public enum InsertBookmarkMode {
        NONE, INSERT, INSERT_GOTO_ONLY
    }

    private final List<Page> pages = new ArrayList<>();
    private boolean readable = true;
    private String name = "memory";
    private final SDFDoc sdfDoc = new SDFDoc();
    private final java.util.concurrent.locks.ReentrantReadWriteLock lock = new java.util.concurrent.locks.ReentrantReadWriteLock();

    private static final java.util.concurrent.atomic.AtomicLong NEXT_HANDLE = new java.util.concurrent.atomic.AtomicLong(1);
    private static final java.util.Map<Long, PDFDoc> HANDLES = new java.util.concurrent.ConcurrentHashMap<>();
    private final long handle = register(this);

    private static long register(PDFDoc doc) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, doc);
        return handle;
    }

    public long __GetHandle() {
        return handle;
    }

    /** The document a handle stands for, or null for an unknown handle. */
    public static PDFDoc createFromHandle(long handle) {
        return HANDLES.get(handle);
    }

    public PDFDoc() {
    }

    public PDFDoc(String path) throws PDFNetException {
        name = path;
        open(new File(path));
    }

    public PDFDoc(byte[] data) throws PDFNetException {
        try {
            File file = File.createTempFile("pdfdoc", ".pdf");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            open(file);
        } catch (IOException e) {
            throw new PDFNetException("data", 0, "PDFDoc.java", "PDFDoc(byte[])", e.toString());
        }
    }

    /** Reads each page's size (its crop box, turned by its rotation, as PdfRenderer renders it) with OpenPDF's reader. */
    private void open(File file) throws PDFNetException {
        try {
            PdfReader reader = new PdfReader(file.getPath());
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                com.lowagie.text.Rectangle box = reader.getCropBox(i);
                if (reader.getPageRotation(i) % 180 != 0) box = box.rotate();
                pages.add(new Page(file, i - 1, box.getWidth(), box.getHeight()));
            }
            reader.close();
        } catch (BadPasswordException e) {
            // password-protected: it cannot be opened without its password
            readable = false;
        } catch (IOException e) {
            throw new PDFNetException("file", 0, "PDFDoc.java", "PDFDoc(String)", e.toString());
        }
    }

    public String getDebugName() {
        return name;
    }

    /** Password-protected files (which PdfRenderer cannot open) get a handler granting nothing; others have none. */
    public SecurityHandler getSecurityHandler() {
        return readable ? null : new SecurityHandler(0);
    }

    public boolean isAccessible() {
        return readable;
    }

    public boolean initSecurityHandler() {
        return readable;
    }

    public boolean initStdSecurityHandler(String password) {
        return readable;
    }

    public SDFDoc getSDFDoc() {
        return sdfDoc;
    }

    public boolean tryLock() {
        return lock.writeLock().tryLock();
    }

    /** Releases a lock this thread holds; with none held it fails, naming "unlock". */
    public void unlock() throws PDFNetException {
        if (!lock.isWriteLockedByCurrentThread()) {
            throw new PDFNetException("locked", 0, "PDFDoc.java", "unlock", "the document is not locked by this thread");
        }
        lock.writeLock().unlock();
    }

    public void lockRead() {
        lock.readLock().lock();
    }

    public void unlockRead() {
        lock.readLock().unlock();
    }

    public int getPageCount() {
        return pages.size();
    }

    /** Pages are numbered from 1. */
    public Page getPage(int pageNumber) {
        return pageNumber >= 1 && pageNumber <= pages.size() ? pages.get(pageNumber - 1) : null;
    }

    /** A blank page of the rectangle's size, not yet in the document. */
    public Page pageCreate(Rect mediaBox) {
        return new Page(null, -1, mediaBox.getWidth(), mediaBox.getHeight());
    }

    public void pagePushBack(Page page) {
        pages.add(page);
    }

    /** The document lets go of its pages; documents they were inserted into keep them. */
    public void close() {
        pages.clear();
    }

    public void insertPages(int insertBeforePage, PDFDoc source, int startPage, int endPage,
                            InsertBookmarkMode mode, Object progressMonitor) {
        int at = Math.max(0, Math.min(insertBeforePage - 1, pages.size()));
        pages.addAll(at, new ArrayList<>(source.pages.subList(startPage - 1, endPage)));
    }

    public void save(String path, SDFDoc.SaveMode mode, Object progressMonitor) throws PDFNetException {
        PdfDocument out = new PdfDocument();
        try {
            for (int i = 0; i < pages.size(); i++) {
                Page page = pages.get(i);
                int width = (int) Math.ceil(page.getPageWidth());
                int height = (int) Math.ceil(page.getPageHeight());
                PdfDocument.Page target = out.startPage(new PdfDocument.PageInfo.Builder(width, height, i + 1).create());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                // a blank page (made by pageCreate) has no file and stays white
                if (page.file != null) try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(page.file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(fd);
                     PdfRenderer.Page source = renderer.openPage(page.index)) {
                    source.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                }
                target.getCanvas().drawBitmap(bitmap, 0, 0, null);
                bitmap.recycle();
                out.finishPage(target);
            }
            try (FileOutputStream stream = new FileOutputStream(path)) {
                out.writeTo(stream);
            }
        } catch (IOException e) {
            throw new PDFNetException("path", 0, "PDFDoc.java", "save()", e.toString());
        } finally {
            out.close();
        }
    }
}
