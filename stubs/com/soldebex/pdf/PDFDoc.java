// Stand-in for the PDF SDK's document (its native core can't be had): pages read with OpenPDF's PdfReader, merged documents written with its PdfCopy.
package com.soldebex.pdf;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfCopy;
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

    /** Writes the pages to a file with OpenPDF's copier: each page as its file holds it, a blank page (made by pageCreate) at its size. */
    public void save(String path, SDFDoc.SaveMode mode, Object progressMonitor) throws PDFNetException {
        com.lowagie.text.Document out = new com.lowagie.text.Document();
        List<PdfReader> readers = new ArrayList<>();
        try (FileOutputStream stream = new FileOutputStream(path)) {
            PdfCopy copy = new PdfCopy(out, stream);
            out.open();
            for (Page page : pages) {
                if (page.file == null) {
                    copy.addPage(new com.lowagie.text.Rectangle((float) page.getPageWidth(), (float) page.getPageHeight()), 0);
                } else {
                    PdfReader reader = new PdfReader(page.file.getPath());
                    readers.add(reader);
                    copy.addPage(copy.getImportedPage(reader, page.index + 1));
                }
            }
            out.close();
        } catch (IOException | com.lowagie.text.DocumentException e) {
            throw new PDFNetException("path", 0, "PDFDoc.java", "save()", e.toString());
        } finally {
            for (PdfReader reader : readers) reader.close();
        }
    }
}
