package com.soldebex.pdf;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.BitmapPool;
import unnamed.RectPools;
import unnamed.RenderEngine;
import unnamed.TileBitmap;

public class PDFViewCtrl extends ViewGroup {

    /**
     * A class for downloading options, specifying request header and set minimal download
     */
    public static class HttpRequestOptions {
        public ObjSet objSet;
        public Obj options;

        /**
         * Constructor
         */
        public HttpRequestOptions() {
            // If ObjSet creation or createDict throws PDFNetException, the error is only printed
            // and objSet or options stays null; the setters below use options directly.
            try {
                objSet = new ObjSet();
                options = objSet.createDict();
            } catch (PDFNetException e) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        /**
         * Add request header key and value.
         * @param key The key
         * @param value The value to the key
         */
        public void setHeader(String key, String value) {
            options.putString(key, value);
        }

        /**
         * Set the option to enable minimal download.
         * @param minimal Boolean value indicating whether to enable minimal download
         */
        public void setMinimalDownload(boolean minimal) {
            // The MINIMAL_DOWNLOAD flag goes into the same dictionary as the request headers, so a
            // header named MINIMAL_DOWNLOAD and this flag overwrite each other.
            options.putBool("MINIMAL_DOWNLOAD", minimal);
        }

    }

    /**
     * A Handler for document loading
     */
    public static final class DocumentLoadHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding the view alive. A message handled
         * after the view has been collected does nothing.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // Listeners are told only when a listener list exists and isReversed holds. The
                // pending-load state is cleared before any listener runs, so a listener sees it
                // already cleared.
                if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null &&
                    PDFViewCtrl.isReversed(ctrl)) {
                    PDFViewCtrl.clearLoadPending(ctrl, false);
                    // CopyOnWriteArrayList iterates over a snapshot, so a listener may add or
                    // remove listeners during onDocumentLoaded without a
                    // ConcurrentModificationException.
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
                        listener.onDocumentLoaded();
                    }
                }

                // This runs for every message while the view is alive, whether or not listeners
                // were notified.
                PDFViewCtrl.getDocumentHolder(ctrl).update();
            }
        }
    }

    public static boolean MEMORY_LOG_ENABLED;
    public static boolean debugLogging;

    public final Lock lock = new ReentrantLock();

    public final Lock annotLock = new ReentrantLock();

    public class RenderCallback {

        // supported operation type
        private static final int COMMAND_ANNOTATION_BITMAP = 128;
        private static final int COMMAND_ANNOTATION_BITMAP2 = 131;
        private static final int COMMAND_ANNOTATION_TILE_CLEAR = 130;
        private static final int COMMAND_ANNOTATION_TILE_FINISH = 132;
        private static final int COMMAND_ANNOTATION_TILE_DELETE = 129;

        private void CreateTileProc(PDFViewCtrl ctrl, int[] bmp, int width, int height, int out_buf_size, int channel_num, int image_format, long demod, boolean is_last, boolean is_lowest, int page_height, boolean is_thumb, int no_cache, int page_num, int id, int x, int y, int sequence) {
        }

        /**
         * Called from native code with a rendered bitmap tile.
         */
        @SuppressLint("InlinedApi")
        private void DeluxeCreateTileProc(PDFViewCtrl ctrl, int[] bmp, int width, int height, int out_buf_size,
                 int page_num, long x_offset, long y_offset, int id, int x, int y, int zoom_level, int remaining,
                 int tile_type, int sequence) {

            // While the dirty flag is set, every tile is dropped before any bitmap is allocated.
            // The log text ties this state to running out of memory.
            if (PDFViewCtrl.isDirtyFlag(PDFViewCtrl.this)) {
                if (MEMORY_LOG_ENABLED) {
                    PDFViewCtrl.logWrapper(4, String.format( "Ignore Tile %d due to out of memory", id), PDFViewCtrl.getCallerLineNumber(false));
                }
                else {
                    Log.e("PDFNet", String.format("Ignore Tile %d due to out of memory", id));
                }
                return;
            }

            // Thumbnail tiles (type 3) always pass this gate. A tile that fails it reaches the end
            // of the method and is dropped without logging.
            if (!PDFViewCtrl.isZoomFitted(PDFViewCtrl.this) || tile_type == 3 ||
                !(page_num >= PDFViewCtrl.getCachedRotation(PDFViewCtrl.this) && page_num <= PDFViewCtrl.getCachedPageCount(PDFViewCtrl.this))) {
                // An empty or null pixel buffer never reaches the cache. A refresh is scheduled
                // instead, and the tile is lost.
                if (bmp == null || bmp.length == 0) {
                    if (MEMORY_LOG_ENABLED) {
                        PDFViewCtrl.logWrapper(4, String.format( "Null buffer, will invoke purge memory", id), PDFViewCtrl.getCallerLineNumber(false));
                    }
                    else {
                        Log.e("PDFNet", "not enough memory to allocate the bitmap");
                    }
                    // notify the UI thread to purge the cache
                    PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                    return;
                }

                Rect pageCropRect = null;
                Rect pageRectRot = null;

                // A pooled bitmap is reused by overwriting its pixels, and a new one is created
                // only when the pool has none. Both paths need bmp to hold at least width * height
                // ints; a 256 x 256 tile needs 65,536.
                Bitmap bitmap = BitmapPool.getInstance().obtain(width, height);
                if (bitmap == null) {
                    try {
                        // Only OutOfMemoryError is caught here. Returning at this point leaves the
                        // page cache untouched, because the page lock is not yet held.
                        bitmap = Bitmap.createBitmap(bmp, width, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.logWrapper(4, "Can't create bitmap due to out of memory:" + id, PDFViewCtrl.getCallerLineNumber(false));
                        }
                        else {
                            Log.e("PDFNet", "Can't create bitmap due to out of memory:" + id);
                        }

                        // notify the UI thread to purge the cache
                        PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                        return;
                    }
                }
                else {
                    bitmap.setPixels(bmp, 0, width, 0, 0, width, height);
                }

                //Extract page boxes here
                if(tile_type == 3) {
                    Page page;
                    boolean docLocked = false;
                    // Box lookup for thumbnails runs under the document read lock. If getPage or a
                    // box call throws, the thumbnail is still stored, using whatever boxes were
                    // assigned before the failure (the empty Rects if getPage failed).
                    try {
                        pageCropRect = new Rect();
                        pageRectRot = new Rect();

                        lockDocumentRead();
                        docLocked = true;
                        page = getDoc().getPage(page_num);
                        pageCropRect = page.getCropBox();
                        pageRectRot = page.getBox(getPageBox());

                    } catch (Exception e) {
                        // keep the boxes obtained so far
                    } finally {
                        // Unlock only when lockDocumentRead returned; otherwise a failure inside
                        // lockDocumentRead would lead to an unlock that was never matched.
                        if(docLocked) {
                            unlockDocumentRead();
                        }
                    }

                }

                // must lock to update cache data
                final Lock pageLock = PDFViewCtrl.getPageLock(PDFViewCtrl.this);
                // The page lock guards all page-cache state and is released in the finally block
                // below. Keep any new cache access between this lock and that unlock.
                pageLock.lock();
                if ( debugLogging ) {
                    Log.i("TILES", String.format( "Got tile: page %d - id %d - sequence %d", page_num, id, sequence ));
                }

                // The first tile ever received fixes the starting sequence one below its own. For
                // example, a first tile with sequence 5 sets startSequence to 4.
                if (!PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).initialized) {
                    PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).initialized = true;
                    PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).startSequence = sequence - 1;
                }

                try {
                    if (tile_type != 3) {
                        // Each zoom level gets its own page cache, created lazily by the first
                        // tile at that level.
                        if (PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).getPageCache(zoom_level) == null) {
                            PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).createPageCache(zoom_level);
                        }
                        // Type flag 0 marks a page-content tile. Annotation tiles use 1 with a
                        // TileBitmap and an annotation index, while this call passes null and -1.
                        PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).addTile(id, page_num, x_offset, y_offset, x, y, width, height, bitmap, null, sequence, 0, false, -1);
                    } else {
                        PDFViewCtrl.getPageLayout(PDFViewCtrl.this).updateThumbnail(page_num, bitmap, pageCropRect, pageRectRot);

                        if (debugLogging) Log.d(PDFViewCtrl.getClassName(), "received thumbnails for page: " + page_num);
                    }
                } catch (Exception ex) {
                    if (debugLogging) ex.printStackTrace();
                } catch (OutOfMemoryError ex) {
                    // to be handled when batch of tiles is done.
                    if (MEMORY_LOG_ENABLED) {
                        PDFViewCtrl.logWrapper(4, "Will invoke purge memory when batch of tiles is done", PDFViewCtrl.getCallerLineNumber(false));
                    }
                    else {
                        Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                    }

                    // try to alleviate the low-memory situation
                    PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                } finally {
                    pageLock.unlock();
                }

                // Thumbnails only trigger a redraw. Other tiles do the finishing work only when
                // remaining is 0, which is the last tile of a batch.
                if (tile_type == 3) {

                    postInvalidate();

                } else if (remaining == 0) {
                    // The render lock covers the open flag, the handler map and the page list.
                    // Keep it separate from the page lock, which was already released above.
                    PDFViewCtrl.getRenderLock(PDFViewCtrl.this).lock();
                    try {
                        PDFViewCtrl.setDocumentOpen(PDFViewCtrl.this, true);

                        // While the document helper exists and is not ready, the page number is
                        // queued in the page list and its Rect stays in the map. Otherwise the
                        // Rect goes back to the pool and the entry is removed, and the page list
                        // is cleared once the map is empty.
                        android.graphics.Rect prev_rect = (android.graphics.Rect) PDFViewCtrl.getHandlerMap(PDFViewCtrl.this).get(page_num);
                        if (prev_rect != null) {
                            if ((PDFViewCtrl.getDocumentHelper(PDFViewCtrl.this) != null) && !PDFViewCtrl.getDocumentHelper(PDFViewCtrl.this).isReady()) {
                                PDFViewCtrl.getPageList(PDFViewCtrl.this).add(page_num);
                            } else {
                                RectPools.RectPool.getInstance().recycle(prev_rect);
                                PDFViewCtrl.getHandlerMap(PDFViewCtrl.this).remove(page_num);
                                if (PDFViewCtrl.getHandlerMap(PDFViewCtrl.this).size() == 0) {
                                    PDFViewCtrl.getPageList(PDFViewCtrl.this).clear();
                                }
                            }
                        }
                    } finally {
                        PDFViewCtrl.getRenderLock(PDFViewCtrl.this).unlock();
                    }

                    // Only tile type 0 sends message 1 to the render-finished handler.
                    if (tile_type == 0)
                        PDFViewCtrl.getRenderFinishedHandler(PDFViewCtrl.this).sendEmptyMessage(1);

                    postInvalidate();
                }

                // Dividing by 1048576 converts bytes to whole MiB, truncating; 1,610,612,736 bytes
                // prints as 1536MB.
                if (MEMORY_LOG_ENABLED || debugLogging) {
                    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    // Without an ActivityManager, getMemoryInfo is skipped and availMem keeps its
                    // initial 0 in the debug output below.
                    if (activityManager != null) {
                        activityManager.getMemoryInfo(memInfo);
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.logWrapper(1, "available memory size: "
                                    + memInfo.availMem / 1048576L + "MB, native heap allocated size: "
                                    + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB", PDFViewCtrl.getCallerLineNumber(false));
                        }
                    }

                    if (debugLogging) {
                        Log.v("MemorySize", "available memory size: " + (memInfo.availMem / 1048576L) + "MB");
                        Log.v("MemorySize", "native heap allocated size: " + (Debug.getNativeHeapAllocatedSize() / 1048576L) + "MB");
                    }
                }
            } // else ignore
        }

        /**
         * Handle the bitmap for the annotation layer
         */
        @SuppressLint("InlinedApi")
        private void AnnotBitmapProc(PDFViewCtrl ctrl, int command, int[] bmp, int width, int height, int out_buf_size,
                int page_num, int annot_index, long key, long x, long y, int x_offset, int y_offset, int reserved,
                int sequence) {

            if (debugLogging) {
                Log.d("annotlayer", "operation: " + command);
                Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", width, height, page_num));
                Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d", annot_index, key, x, y, x_offset, y_offset));
            }

            // The five control commands are handled before the dirty-flag check, so they still run
            // while tiles are being dropped.
            if (command == COMMAND_ANNOTATION_BITMAP) {
                // Updates and removals apply only to a sequence the page cache accepts as valid.
                // Tiles from other sequences are ignored without logging.
                if (PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).isValidSequence(sequence)) {
                    PDFViewCtrl.getPageLock(PDFViewCtrl.this).lock();
                    try {
                        PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).updateAnnotTile(key, page_num, x_offset, y_offset, (int) x, (int) y, width, height);
                    } catch (Exception ex) {
                        if (debugLogging) ex.printStackTrace();
                    } finally {
                        PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
                    }
                }
            } else if (command == COMMAND_ANNOTATION_TILE_FINISH) {
                if (PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).isValidSequence(sequence)) {
                    PDFViewCtrl.getPageLock(PDFViewCtrl.this).lock();

                    try {
                        PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).removeAnnotTile(key, page_num, width);
                    } catch (Exception ex) {
                        if (debugLogging) ex.printStackTrace();
                    } finally {
                        PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
                    }
                }

            } else if (command == COMMAND_ANNOTATION_TILE_CLEAR) {
                // -1 for the key and page widens the removal to every annotation tile of this
                // sequence, whereas the delete command below passes a specific key and page.
                removeTileProc(-1, -1L, -1, sequence, 1);
            } else if (command == COMMAND_ANNOTATION_BITMAP2) {
                // Message 0 is sent to the render-finished handler, while page-content tiles send
                // message 1.
                PDFViewCtrl.getRenderFinishedHandler(PDFViewCtrl.this).sendEmptyMessage(0);
                postInvalidate();
            } else if (command == COMMAND_ANNOTATION_TILE_DELETE) {
                removeTileProc(-1, key, page_num, sequence, 1);
            } else {
                if (PDFViewCtrl.isDirtyFlag(PDFViewCtrl.this)) {
                    if (MEMORY_LOG_ENABLED) {
                        PDFViewCtrl.logWrapper(4, String.format( "Ignore annotation %d due to out of memory", annot_index), PDFViewCtrl.getCallerLineNumber(false));
                    }
                    else {
                        Log.e("PDFNet", String.format("Ignore annotation %d due to out of memory", annot_index));
                    }
                    return;
                }

                if (!PDFViewCtrl.isZoomFitted(PDFViewCtrl.this) || !(page_num >= PDFViewCtrl.getCachedRotation(PDFViewCtrl.this) && page_num <= PDFViewCtrl.getCachedPageCount(PDFViewCtrl.this))) {
                    if (bmp == null || bmp.length == 0) {
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.logWrapper(4, String.format( "Null buffer, will invoke purge memory", annot_index), PDFViewCtrl.getCallerLineNumber(false));
                        }
                        else {
                            Log.e("PDFNet", "not enough memory to allocate the bitmap");
                        }
                        // notify the UI thread to purge the cache
                        PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                        return;
                    }

                    Object annotPaint = null;
                    Bitmap bitmap = null;

                    // Commands 1 to 4 carry pixels. Any other value leaves both bitmap and
                    // annotPaint null, and those nulls are still passed to addTile.
                    switch (command) {
                        case 1:
                        case 2:
                            // Commands 1 and 2 copy the pixels into a Bitmap. The bounds start at
                            // the offsets and span the tile size; x_offset 10 and width 256 give
                            // left 10 and right 266.
                            bitmap = BitmapPool.getInstance().obtain(width, height);
                            if (bitmap == null) {
                                try {
                                    bitmap = Bitmap.createBitmap(bmp, width, height, Bitmap.Config.ARGB_8888);
                                } catch (OutOfMemoryError ex) {
                                    if (MEMORY_LOG_ENABLED) {
                                        PDFViewCtrl.logWrapper(4, "Can't create bitmap due to out of memory:" + annot_index, PDFViewCtrl.getCallerLineNumber(false));
                                    }
                                    else {
                                        Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                                    }
                                    // notify the UI thread to purge the cache
                                    PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                                    return;
                                }
                            } else {
                                bitmap.setPixels(bmp, 0, width, 0, 0, width, height);
                            }
                            annotPaint = new TileBitmap(bitmap);
                            ((TileBitmap) annotPaint).setBounds(new android.graphics.Rect((int) (0 + x_offset + 0.5), (int) (0 + y_offset + 0.5), (int) (0 + x_offset + width + 0.5), (int) (0 + y_offset + height + 0.5)));
                            break;

                        // Commands 3 and 4 wrap the raw int array without creating a Bitmap, so
                        // bitmap stays null. Here x and y are the left and top edges, and the
                        // offsets are added as extents; x 100 and x_offset 50 give left 100 and
                        // right 150.
                        case 3:
                        case 4:
                            annotPaint = new TileBitmap(bmp);
                            ((TileBitmap) annotPaint).setAlphaEnabled(command == 4);
                            ((TileBitmap) annotPaint).setBounds(new android.graphics.Rect((int) x, (int) y, (int) (x_offset + x), (int) (y + y_offset)));
                            break;

                        default:
                            break;
                    }

                    // must lock to update cache data
                    final Lock pageLock = PDFViewCtrl.getPageLock(PDFViewCtrl.this);
                    pageLock.lock();

                    if (debugLogging) {
                        Log.i("annotlayer", String.format("Got tile: page %d - index %d - sequence %d", page_num, annot_index, sequence));
                    }

                    try {
                        Log.d("annotlayer", "addTile core w: " + width + " h:" + height);
                        // Commands 2 and 4, the second of each pair, are stored as PNG.
                        boolean isPng = (command == 2 || command == 4);
                        PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).addTile(key, page_num, x_offset, y_offset, (int) x, (int) y, width, height, bitmap, (TileBitmap) annotPaint, sequence, 1, isPng, annot_index);
                    } catch (Exception ex) {
                        if (debugLogging) ex.printStackTrace();
                    } catch (OutOfMemoryError ex) {
                        // to be handled when batch of tiles is done.
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.logWrapper(4, "Will invoke purge memory when batch of tiles is done", PDFViewCtrl.getCallerLineNumber(false));
                        }
                        else {
                            Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                        }

                        // try to alleviate the low-memory situation
                        PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                    } finally {
                        pageLock.unlock();
                    }


                    // pass in event to ToolManager
                    if (PDFViewCtrl.getToolManager(PDFViewCtrl.this) != null) {
                        PDFViewCtrl.getToolManager(PDFViewCtrl.this).onAnnotPainterUpdated(page_num, key, TileBitmap.extractData((TileBitmap) annotPaint));
                    }
                } // else ignore
            }
        }
    }

    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        /**
         * Get enum from integer value
         * @param value int value
         * @return {@link #PagePresentationMode} value
         */
        public static PagePresentationMode fromValue(int value) {
            // SparseArray.get returns null for an unknown value, so any int outside 1 to 9 yields
            // null.
            return valueMap.get(value);
        }

        private final int value;

        PagePresentationMode(int value) {
            this.value = value;
        }

        /**
         * Get enum value as int value
         * @return Value of this enum
         */
        public final int getValue() {
            return value;
        }

        /**
         * Static initializers run in textual order, so this declaration must stay above the static
         * block that fills it. If the order were reversed, this assignment would replace the
         * filled map with an empty one.
         */
        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<PagePresentationMode>(PagePresentationMode.values().length);

        static {
            for (PagePresentationMode type : PagePresentationMode.values())
                valueMap.put(type.getValue(), type);
        }
    }

    public enum PdfxMode {

        OFF(0),

        ON(1),

        PDFX(2);

        private final int value;
        PdfxMode(int value) {
            this.value = value;
        }

        /**
         * Get enum value as int value
         *
         * @return Value of this enum
         */
        public final int getValue() {
            return value;
        }
    }

    /**
     * Gesture type
     */
    public enum GestureType {
        /**
         * Scrolling
         */
        SCROLLING(1),

        /**
         * Pinch gesture
         */
        PINCH(2),

        /**
         * Flinging
         */
        FLING(3),

        /**
         * Double tap
         */
        DOUBLE_TAP(4),

        PAGE_SLIDING(5),

        OTHER(0);

        private final int value;
        GestureType(int value) {
            this.value = value;
        }
    }

    public enum GestureMode {
        SCALE, VERTICAL_SCROLL, HORIZONTAL_SCROLL, UNKNOWN
    }

    public enum SelectionShape {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int value;

        SelectionShape(int value) {
            this.value = value;
        }
        /**
         * Get enum value as int value
         *
         * @return Value of this enum
         */
        public final int getValue() {
            return value;
        }
    }

    public enum AdminUndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private final int value;

        AdminUndoMode(int value) {
            this.value = value;
        }

        /**
         * Get enum value as int value
         *
         * @return Value of this enum
         */
        public final int getValue() {
            return value;
        }

        public static final SparseArray<AdminUndoMode> valueMap = new SparseArray<AdminUndoMode>(AdminUndoMode.values().length);

        static {
            for (AdminUndoMode type : AdminUndoMode.values())
                valueMap.put(type.getValue(), type);
        }
    }

    /**
     * Conversion status of the document.
     */
    public enum ConversionStatus {
        /**
         * Loading (successfully) finished.
         */
        FINISHED(0),

        /**
         * Loading still in progress.
         */
        PROGRESS(1),

        /**
         * Loading failed
         */
        FAILED(2);

        private final int value;
        ConversionStatus(int value) {
            this.value = value;
        }
    }

    /**
     * Zoom limit mode
     */
    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        /**
         * No limit to zoom
         */
        NONE(3);

        private final int value;

        ZoomLimitMode(int value) {
            this.value = value;
        }
    }

    /**
     * Different states of download event
     */
    public enum DownloadEventType
    {
        PAGE(0),

        THUMB(1),

        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        private final int value;

        DownloadEventType(int value)
        {
            this.value = value;
        }

        /**
         * Get enum from integer value
         * @param value int value
         * @return {@link #DownloadEventType} value
         */
        public static DownloadEventType fromValue(int value)
        {
            // Returns null for any value outside 0 to 6.
            return valueMap.get(value);
        }

        public static SparseArray<DownloadEventType> valueMap = new SparseArray<DownloadEventType>(DownloadEventType.values().length);

        static
        {
            for (DownloadEventType type : DownloadEventType.values())
            {
                valueMap.put(type.value, type);
            }
        }
    }

    public CopyOnWriteArrayList renderListeners;

    public android.graphics.Rect clipBounds = new android.graphics.Rect();

    public int currentCanvasId = 0;

    public CopyOnWriteArrayList documentLoadListeners;

    public RenderEngine annotManager;
    public ExternalAnnotManager externalAnnotManager;

    public int currentPage = 0;

    public android.graphics.Rect contentRect = new android.graphics.Rect();

    public RectF pageRectF = new RectF();

    public final FinishHandler finishHandler;
    public final SearchHandler searchHandler;
    public final LayoutHandler layoutHandler;

    public float zoom;
    public boolean enabled;
    public int pageCount;
    public int viewMode;
    public PDFDoc doc;
    public OverScroller scroller;
    public OverScroller flingScroller;
}
