// Stand-in for the PDF SDK's per-page thumbnail store (the SDK can't be had): each page's thumbnail pixels, their size and the page box they were drawn for.
package unnamed;

import android.graphics.Bitmap;

import com.soldebex.pdf.Rect;

import java.util.Map;
import java.util.TreeMap;

public class PageLayout {

    public static class Entry {
        public Rect box;
        public int[] data;
        public int width;
        public int height;
    }

    private final Map<Integer, Entry> entries = new TreeMap<>();

    public synchronized void clear() {
        entries.clear();
    }

    /** The page's entry, or null when no thumbnail was stored for it. */
    public synchronized Entry getEntry(int page) {
        return entries.get(page);
    }

    public synchronized int[] getPageNumbers() {
        int[] pages = new int[entries.size()];
        int i = 0;
        for (int page : entries.keySet()) {
            pages[i++] = page;
        }
        return pages;
    }

    public synchronized void updateThumbnail(int page, Bitmap bitmap, Rect cropBox, Rect box) {
        Entry entry = new Entry();
        entry.width = bitmap.getWidth();
        entry.height = bitmap.getHeight();
        entry.data = new int[entry.width * entry.height];
        bitmap.getPixels(entry.data, 0, entry.width, 0, 0, entry.width, entry.height);
        entry.box = box;
        entries.put(page, entry);
    }

    public synchronized void removeThumb(int page) {
        entries.remove(page);
    }

    public synchronized int getThumbCount() {
        return entries.size();
    }
}
