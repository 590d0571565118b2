/*
 * unzip() runs extract on a new thread named after the tag, so the listener is called off the
 * caller's thread. The listener first gets the entry count twice, through setTotal and
 * progressBarMax. After each entry it gets the running count twice, then finishedEntry. It ends
 * with finishedSuccessfully or, on any exception, unZipError.
 */
package com.sollario.httputils.filemanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip file into a directory on its own thread, telling the listener the number of
 * entries, each entry done, and the end (or the error that stopped it).
 */
public class PS_UnZipper {

    public interface PS_UnZipListener {
        void setTotal(int max);

        void setCurrent(int progress);

        void progressBarUpdate(int progress);

        void progressBarMax(int max);

        void finishedEntry(ZipEntry ze, String path, boolean unzipping);

        void unZipError(Exception e);

        void finishedSuccessfully();
    }

    public final String tag;
    public final String zipFile;
    public final String location;
    public final PS_UnZipListener listener;

    public PS_UnZipper(String tag, String zipFile, String location, PS_UnZipListener listener) {
        this.tag = tag;
        this.zipFile = zipFile;
        this.location = location;
        this.listener = listener;
    }

    public void unzip() {
        new Thread(this::extract, "PS_UnZipper" + tag).start();
    }

    public void extract() {
        try (ZipFile zip = new ZipFile(zipFile)) {
            int total = zip.size();
            listener.setTotal(total);
            listener.progressBarMax(total);
            int current = 0;
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            String base = new File(location).getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(location, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Rejects any entry whose canonical path leaves the target directory, such as one
                // named ../x. Adding the separator stops a sibling such as /data/outX from passing
                // as part of /data/out.
                if (!targetPath.equals(base) && !targetPath.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside extraction directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // The parent directories are made here because a zip need not list a directory
                    // entry before the files in it.
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                current++;
                listener.setCurrent(current);
                listener.progressBarUpdate(current);
                // The flag stays true until the last entry: with 3 entries it is true, true, then
                // false.
                listener.finishedEntry(entry, target.getPath(), current < total);
            }
            listener.finishedSuccessfully();
        } catch (Exception e) {
            listener.unZipError(e);
        }
    }
}
