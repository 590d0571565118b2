package com.soldebex.pdf;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.OverScroller;
import android.widget.TextView;
import android.widget.Toast;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.RenderEngine;

//@formatter:off
public class PDFViewCtrl extends ViewGroup
{
    public float maxZoomLimit;
    public boolean isPaused;
    public RenderEngine annotManager;
    public ExternalAnnotManager externalAnnotManager;
    public CopyOnWriteArrayList listeners;
    public ArrayList pendingTasks;
    public float startX;
    public float startY;
    public float startScale;
    public int animDuration;
    public final Lock lock = new ReentrantLock();
    public int canvasWidth = 0;
    public int firstVisiblePage = 0;
    public int canvasOffsetX = 0;
    public int contentHeight = 0;
    public RectF pageBounds = new RectF();
    public RectF visibleRect = new RectF();
    public SparseArray pageBitmapCache = new SparseArray<>();
    public SparseArray pageCache = new SparseArray<>();
    public android.graphics.Rect contentRect = new android.graphics.Rect();
    public android.graphics.Rect annotRect = new android.graphics.Rect();
    public final StringMessageHandler errorReportHandler;
    public boolean isInitialized;
    public boolean reversed;
    public boolean atMinZoom;
    public int currentPageIndex;
    public int pageCount;
    public ProgressState pageChangeState;
    public PageViewMode pageViewMode;
    public List pageList;
    public int offsetX;
    public int offsetY;
    public Paint pagePaint;
    public Paint bluePaint;
    public Paint debugPaint;
    public Paint outlinePaint;
    public Paint greenAltPaint;
    public Paint fieldPaint;
    public Paint hoverPaint;
    public Paint highlightPaint;
    public PDFDoc doc;
    public OverScroller scroller;
    public android.graphics.Rect clipRect;
    public int lastPage;
    public int renderPriority;

    public interface UniversalDocumentConversionListener
    {
        void onConversionEvent(ConversionStatus status, int value);
    }

    public enum ZoomLimitMode
    {
        ABSOLUTE(1), RELATIVE(2), NONE(3);

        private final int value;

        ZoomLimitMode(int value)
        {
            this.value = value;
        }
    }

    /**
     * Holds the view only weakly, so a queued message does not keep it alive; a message arriving
     * after the view is collected is dropped. Any message, whatever its content, triggers a
     * deferred update.
     */
    public static final class DeferredUpdateHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public DeferredUpdateHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null)
            {
                ctrl.performDeferredUpdate();
            }
        }
    }

    public static class HttpRequestOptions
    {
        public ObjSet objSet;
        public Obj options;

        public HttpRequestOptions()
        {
            try
            {
                if (false)
                {
                    throw (PDFNetException) null;
                }
                // If creating the set fails, only a message is printed and both fields stay null.
                options = (objSet = new ObjSet()).f();
                return;
            } catch (PDFNetException e)
            {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
                return;
            }
        }

        public void setHeader(String key, String value)
        {
            options.P(key, value);
        }

        public void setMinimalDownload(boolean minimalDownload)
        {
            options.H("MINIMAL_DOWNLOAD", minimalDownload);
        }
    }

    public interface DocumentDownloadListener
    {
        void onDocumentDownloadEvent2(DownloadEventType event, int pageIndex, int pagesAvailable, int pageCount, String error);
    }

    public enum DownloadEventType
    {
        PAGE(0), THUMB(1), NAMED_DESTS(2), OUTLINE(3), FINISHED(4), FAILED(5), OPENED(6);

        /**
         * Filled once when the enum class loads. fromValue returns null for any code not listed.
         */
        public static SparseArray valueMap = new SparseArray<>(7);
        private final int value;

        static
        {
            DownloadEventType[] types = values();
            for (DownloadEventType type : types)
            {
                valueMap.put(type.value, type);
            }
        }

        DownloadEventType(int value)
        {
            this.value = value;
        }

        public static DownloadEventType fromValue(int value)
        {
            return (DownloadEventType) valueMap.get(value);
        }
    }

    public enum SelectionShape
    {
        STRUCTURAL(0), RECTANGULAR(1);

        private final int value;

        SelectionShape(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return this.value;
        }
    }

    public enum SearchResult
    {
        NOT_FOUND(0), FOUND(1), CANCELED(-1), INVALID_INPUT(2);

        private final int value;

        SearchResult(int value)
        {
            this.value = value;
        }
    }

    public interface PageChangeListener
    {
        void onPageChange(int oldPage, int newPage, ProgressState state);
    }

    public interface ThumbAsyncListener
    {
        void onThumbLoaded(int viewIndex, int[] pixels, int width, int height);
    }

    public enum ConversionStatus
    {
        FINISHED(0), PROGRESS(1), FAILED(2);

        private final int value;

        ConversionStatus(int value)
        {
            this.value = value;
        }
    }

    private static native boolean SelectByHighlights(long impl, long highlights);

    private static native boolean SelectByRect(long impl, double x1, double y1, double x2, double y2);

    private static native boolean SelectBySelection(long impl, long selection);

    private static native boolean SelectByStructWithSmartSnapping(long impl, double x1, double y1, double x2, double y2);

    private static native String SelectionGetAsUnicode(long selection);

    private static native double[] SelectionGetQuads(long selection);

    private static native void SetAntiAliasing(long impl, boolean enabled);

    /**
     * Java bytes are signed, so a component above 127 arrives as a negative byte; for example, 200
     * is passed as -56.
     */
    private static native void SetBackgroundColor(long impl, byte red, byte green, byte blue, byte alpha);

    private static native void SetCaching(long impl, boolean enabled);

    private static native void SetColorPostProcessColors(long impl, int whiteColor, int blackColor);

    private static native void SetColorPostProcessMapFile(long impl, long mapFile);

    private static native void SetColorPostProcessMode(long impl, int mode);

    private static native boolean SetCurrentPage(long impl, int pageNum);

    private static native void SetDefaultPageColor(long impl, byte red, byte green, byte blue);

    private static native void SetDevicePixelDensity(long impl, double dpi, double scaleFactor);

    private static native void SetDoc(long impl, long doc);

    private static native void SetDrawAnnotations(long impl, boolean drawAnnotations);

    private static native void SetFieldHighlightColor(long impl, long color);

    private static native void SetGamma(long impl, double gamma);

    private static native void SetHighlightFields(long impl, boolean highlightFields);

    private static native void SetHorizontalAlign(long impl, int align);

    private static native void SetImageSmoothing(long impl, boolean smoothingEnabled);

    private static native long SetJavaScriptEventCallback(long impl, JavaScriptEventProc proc, Object data);

    private static native void SetMemInfo(long impl, double totalMem, double availableMem);

    private static native void SetOCGContext(long impl, long context);

    private static native void SetOverprint(long impl, int mode);

    private static native void SetPageBorderVisibility(long impl, boolean visible);

    private static native void SetPageBox(long impl, int box);

    private static native void SetPagePresentationMode(long impl, int mode);

    private static native void SetPageRefViewMode(long impl, int mode);

    private static native void SetPageSpacing(long impl, int horizontalColumn, int verticalColumn, int horizontalPadding, int verticalPadding);

    private static native void SetPageTransparencyGrid(long impl, boolean enabled);

    private static native void SetPageViewMode(long impl, int mode);

    private static native void SetPathHinting(long impl, boolean enabled);

    private static native void SetRequiredFieldBorderColor(long impl, long color);

    private static native void SetRightToLeftLanguage(long impl, boolean rightToLeft);

    private static native void SetSignatureHighlightColor(long impl, long color);

    private static native void SetSnappingMode(long impl, int mode);

    private static native void SetTextSelectionMode(long impl, int mode);

    private static native void SetUrlExtraction(long impl, boolean extractUrls);

    private static native void SetVerticalAlign(long impl, int align);

    private static native boolean SetZoom(long impl, double zoom, boolean reflow);

    private static native boolean SetZoom(long impl, int x, int y, double zoom, boolean reflow);

    private static native void SetupThumbnails(long impl, boolean useEmbedded, boolean generateAtRuntime, boolean useDiskCache, int thumbMaxSideLength, long maxAbsoluteCacheSize, double maxPercentageCacheSize);

    private static native void ShowAnnotation(long impl, long annot);

    private static native boolean SmartZoom(long impl, int x, int y);

    private static native double[] SnapToNearestInDoc(long impl, double x, double y);

    private static native void TakeSnapshot(long impl, String fileName);

    private static native String Undo(long impl);

    private static native void Update(long impl, long rect);

    private static native void Update(long impl, long annot, int pageNum);

    private static native void Update(long impl, boolean flushCache);

    private static native void UpdateField(long impl, long field);

    private static native void UpdatePageLayout(long impl);

    private static native boolean WereAnnotsForMousePrepared(long impl, int pageNum);

    private static native boolean WereWordsPrepared(long impl, int pageNum);

    /**
     * Throws any Throwable, checked or not, without declaring it. The cast to T is erased, so it
     * is not checked at run time. The RuntimeException return type only lets callers write "throw
     * rethrow(e)" so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Turns page-change messages into listener events using a BEGIN, ONGOING, END, SILENT cycle.
     * The message content itself is never read; state comes from the control.
     */
    public static final class PageChangeHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public PageChangeHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getPageChangeListeners(ctrl) != null)
            {
                PDFViewCtrl.setCurrentPageNumber(ctrl, ctrl.getCurrentPage());
                // Listeners hear of a page only when it differs from the last one reported, or
                // when a BEGIN or END is pending. A SILENT or ONGOING state with an unchanged page
                // sends nothing.
                if (PDFViewCtrl.getLastReportedPage(ctrl) != PDFViewCtrl.getCurrentPageNumber(ctrl) || PDFViewCtrl.getPageChangeState(ctrl) == ProgressState.BEGIN
                        || PDFViewCtrl.getPageChangeState(ctrl) == ProgressState.END)
                {
                    // A page change that arrives outside a begin/end pair is promoted to END, so
                    // it still reaches listeners once. For example, with last reported 3, current
                    // 5 and state SILENT: the state becomes END, the last reported page becomes 5,
                    // and listeners get (5, 5, END).
                    if (PDFViewCtrl.getLastReportedPage(ctrl) != PDFViewCtrl.getCurrentPageNumber(ctrl) && PDFViewCtrl.getPageChangeState(ctrl) == ProgressState.SILENT)
                    {
                        PDFViewCtrl.setPageChangeState(ctrl, ProgressState.END);
                    }
                    int previousPage = PDFViewCtrl.getLastReportedPage(ctrl);
                    PDFViewCtrl.setLastReportedPage(ctrl, PDFViewCtrl.getCurrentPageNumber(ctrl));
                    ProgressState state = PDFViewCtrl.getPageChangeState(ctrl);
                    // BEGIN reports the previous page as both old and new, then returns. The last
                    // reported page was already advanced above, so the new page shows up only in a
                    // later END event or the next change.
                    if (state == ProgressState.BEGIN)
                    {
                        for (PageChangeListener listener : (CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl))
                        {
                            listener.onPageChange(previousPage, previousPage, ProgressState.BEGIN);
                        }
                        PDFViewCtrl.setPageChangeState(ctrl, ProgressState.ONGOING);
                        return;
                    }
                    // ONGOING keeps its state, so each further page during the change produces one
                    // (old, new, ONGOING) event.
                    if (state == ProgressState.ONGOING)
                    {
                        for (PageChangeListener listener : (CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl))
                        {
                            listener.onPageChange(previousPage, PDFViewCtrl.getCurrentPageNumber(ctrl), ProgressState.ONGOING);
                        }
                    } else if (state == ProgressState.END)
                    {
                        // The state drops back to SILENT before listeners run. Left at END, every
                        // later message would pass the check above and repeat the END event.
                        PDFViewCtrl.setPageChangeState(ctrl, ProgressState.SILENT);
                        for (PageChangeListener listener : (CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl))
                        {
                            listener.onPageChange(PDFViewCtrl.getCurrentPageNumber(ctrl), PDFViewCtrl.getCurrentPageNumber(ctrl), ProgressState.END);
                        }
                    }
                }
            }
        }
    }

    public enum PagePresentationMode
    {
        SINGLE(1), SINGLE_CONT(2), FACING(3), FACING_CONT(4), FACING_COVER(5), FACING_COVER_CONT(6), SINGLE_VERT(7), FACING_VERT(8), FACING_COVER_VERT(9);

        /**
         * Maps codes 1 to 9 back to modes. fromValue returns null for 0 or any other unlisted
         * code.
         */
        public static SparseArray valueMap = new SparseArray<>(9);
        private final int value;

        static
        {
            PagePresentationMode[] modes = values();
            for (PagePresentationMode mode : modes)
            {
                valueMap.put(mode.value, mode);
            }
        }

        PagePresentationMode(int value)
        {
            this.value = value;
        }

        public static PagePresentationMode fromValue(int value)
        {
            return (PagePresentationMode) valueMap.get(value);
        }

        public final int getValue()
        {
            return this.value;
        }
    }

    public final class PasswordDialog extends AlertDialog
    {
        public int attemptCount = 0;
        public PDFDoc document = null;
        public EditText passwordField;

        public PasswordDialog(Context context)
        {
            super(context);
            setTitle("Password");
            passwordField = new EditText(context);
            passwordField.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            passwordField.setSingleLine();
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
                {
                    // submit on IME_NULL, IME_ACTION_DONE or the enter key
                    if (actionId != 0 && actionId != 6 && (event == null || event.getKeyCode() != 66))
                    {
                        return false;
                    }
                    PasswordDialog.submitPassword(PasswordDialog.this);
                    return true;
                }
            });
            setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    // the OK button checks the password instead of closing the dialog right away
                    getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            PasswordDialog.submitPassword(PasswordDialog.this);
                        }
                    });
                }
            });
            setView(passwordField, 8, 8, 8, 8);
            // This listener does nothing because onShow replaces the positive button's click
            // handling. OK then runs submitPassword and the dialog stays open after a wrong
            // password.
            setButton(-1, "OK", new DialogInterface.OnClickListener()
            {
                @Override
                public final void onClick(DialogInterface dialog, int which) {}
            });
            // Cancel adds no behaviour of its own; the dialog closes by the default button
            // handling.
            setButton(-2, "Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public final void onClick(DialogInterface dialog, int which) {}
            });
        }

        /**
         * Counts the attempt before checking it. A correct password dismisses the dialog and hands
         * the document to the view with false. A wrong one clears the field. With no document set,
         * the dialog only dismisses.
         */
        public static void submitPassword(PasswordDialog dialog)
        {
            dialog.attemptCount++;
            String password = dialog.passwordField.getText().toString();
            try
            {
                PDFDoc pendingDoc = dialog.document;
                if (pendingDoc != null)
                {
                    if (pendingDoc.i0(password))
                    {
                        dialog.dismiss();
                        PDFViewCtrl.setDocInternal(dialog.getViewCtrl(), dialog.document, false);
                        return;
                    }
                    // The count is compared with exactly 3, so the third wrong password closes the
                    // dialog with a toast. setDocument resets the count, giving each new document
                    // three tries.
                    dialog.passwordField.setText("");
                    // give up after three wrong attempts
                    if (dialog.attemptCount == 3)
                    {
                        dialog.dismiss();
                        Toast toast = Toast.makeText(dialog.getContext(), "Opening document failed - incorrect password.",
                                0);
                        toast.setGravity(17, 0, 0);
                        toast.show();
                    }
                    return;
                }
                dialog.dismiss();
                return;
            } catch (Exception e)
            {
                // Any exception from the check or from setDocInternal closes the dialog with a
                // generic failure toast.
                dialog.dismiss();
                Toast toast = Toast.makeText(dialog.getContext(), "Opening document failed - unknown reason.", 0);
                toast.setGravity(17, 0, 0);
                toast.show();
                return;
            }
        }

        /**
         * Resets the attempt count so a new document starts with no tries used.
         */
        public final void setDocument(PDFDoc pendingDoc)
        {
            document = pendingDoc;
            attemptCount = 0;
        }

        @Override
        public final void show()
        {
            // The field is cleared on every show, so text from an earlier attempt is never
            // resubmitted.
            passwordField.setText("");
            super.show();
        }

        private PDFViewCtrl getViewCtrl()
        {
            return PDFViewCtrl.this;
        }
    }

    public interface ActionCompletedListener
    {
        void onActionCompleted(Action action);
    }

    public interface ErrorReportListener
    {
        void onErrorReported(String message);
    }

    public interface TextSearchListener
    {
        void onTextSearchProgress(int progress);

        void onTextSearchEnd(SearchResult result);

        void onTextSearchStart();
    }

    public enum ProgressState
    {
        /**
         * ONGOING and SILENT share the value 0, so the two cannot be told apart by number. The
         * shown handlers compare the constants themselves.
         */
        BEGIN(-1), ONGOING(0), END(1), SILENT(0);

        private final int value;

        ProgressState(int value)
        {
            this.value = value;
        }
    }

    public static final class ActionCompletedHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public ActionCompletedHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getActionCompletedListener(ctrl) != null)
            {
                Object obj = message.obj;
                // Only a Vector payload is accepted, and element 0 must be the completed Action.
                if (obj instanceof Vector)
                {
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionCompletedListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

    public static final class ThumbHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public ThumbHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getThumbAsyncListeners(ctrl) != null)
            {
                Object obj = message.obj;
                // Element order is view index, pixel array, width, height. The integers are
                // unboxed, so a null element throws.
                if (obj instanceof Vector)
                {
                    Vector vect = (Vector) obj;
                    int viewIndex = (Integer) vect.elementAt(0);
                    int[] pixels = (int[]) vect.elementAt(1);
                    int width = (Integer) vect.elementAt(2);
                    int height = (Integer) vect.elementAt(3);
                    for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) PDFViewCtrl.getThumbAsyncListeners(ctrl))
                    {
                        listener.onThumbLoaded(viewIndex, pixels, width, height);
                    }
                }
            }
        }
    }

    public static final class StringMessageHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public StringMessageHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null)
            {
                Object obj = message.obj;
                // Element 0 must be the error text; any other payload is ignored.
                if (obj instanceof Vector)
                {
                    String errorMessage = (String) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getErrorReportListener(ctrl).onErrorReported(errorMessage);
                }
            }
        }
    }

    public static final class ConversionEventHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public ConversionEventHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null)
            {
                Object obj = msg.obj;
                if (obj instanceof Vector)
                {
                    // The vector holds, in order: event type code, page tag, downloaded count,
                    // total page count, message text and sequence number. Each element is cast or
                    // unboxed without a check, so a missing or null element throws.
                    Vector vect = (Vector) obj;
                    // fromValue returns null for a code outside 0 to 6, and a null event matches
                    // none of the branches below.
                    DownloadEventType event = DownloadEventType.fromValue((Integer) vect.elementAt(0));
                    Long pageTag = (Long) vect.elementAt(1);
                    Integer totalDownloaded = (Integer) vect.elementAt(2);
                    Integer totalPageCount = (Integer) vect.elementAt(3);
                    String message = (String) vect.elementAt(4);
                    // Events whose sequence number differs from the control's current one are
                    // logged and dropped before any state changes.
                    if (((Integer) vect.elementAt(5)).intValue() != PDFViewCtrl.getConversionSequence(ctrl))
                    {
                        Log.i("UNIVERSAL", "Got Event for conversion but sequence number doesn't match");
                        return;
                    }
                    DownloadEventType failed = DownloadEventType.FAILED;
                    // FAILED is handled even when renderRequested is false for its tag; every
                    // other event needs it to be true.
                    if (event == failed || PDFViewCtrl.renderRequested(ctrl, pageTag))
                    {
                        if (event == DownloadEventType.PAGE)
                        {
                            PDFViewCtrl.getDocumentHolder(ctrl).enqueue(pageTag, totalDownloaded, totalPageCount, message);
                            // Queued pages are processed right away only when no scroll animation
                            // runs and isInitializedFlag is false; otherwise they stay in the
                            // queue.
                            if (!ScrollAnimator.isAnimating(PDFViewCtrl.getScrollAnimator(ctrl)) && !PDFViewCtrl.isInitializedFlag(ctrl))
                            {
                                PDFViewCtrl.getDocumentHolder(ctrl).processQueue();
                            }
                            // The render counter advances only while no conversion is active and
                            // is capped at the total page count. With a total of 10, an eleventh
                            // PAGE event leaves it at 10.
                            if (PDFViewCtrl.getDocumentHolder(ctrl).conversion == null)
                            {
                                PDFViewCtrl.incrementRenderCounter(ctrl);
                                if (PDFViewCtrl.getRenderCounter(ctrl) > PDFViewCtrl.getTotalPageCount(ctrl))
                                {
                                    PDFViewCtrl.setRenderCounter(ctrl, PDFViewCtrl.getTotalPageCount(ctrl));
                                }
                            }
                        } else if (event == DownloadEventType.THUMB)
                        {
                            PDFViewCtrl.updateThumbFromNative(ctrl, pageTag, totalDownloaded, totalPageCount);
                        } else if (event == DownloadEventType.OUTLINE)
                        {
                            PDFViewCtrl.updateOutlineFromNative(ctrl, pageTag);
                        } else if (event == DownloadEventType.FINISHED)
                        {
                            PageConverter.setPendingOffset(PDFViewCtrl.getDocumentHolder(ctrl), pageTag);
                            // Same condition as for PAGE: the flush waits while a scroll animation
                            // runs or the flag is set.
                            if (!ScrollAnimator.isAnimating(PDFViewCtrl.getScrollAnimator(ctrl)) && !PDFViewCtrl.isInitializedFlag(ctrl))
                            {
                                PageConverter.flush(PDFViewCtrl.getDocumentHolder(ctrl));
                            }
                        } else if (event == failed)
                        {
                            if (PDFViewCtrl.getDocumentHolder(ctrl).conversion != null)
                            {
                                PDFViewCtrl.getDocumentHolder(ctrl).stopIndicator();
                                if (PDFViewCtrl.getConversionListeners(ctrl) != null)
                                {
                                    for (UniversalDocumentConversionListener listener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getConversionListeners(ctrl))
                                    {
                                        listener.onConversionEvent(ConversionStatus.FAILED, 0);
                                    }
                                }
                            }
                        } else if (event == DownloadEventType.OPENED)
                        {
                            PDFViewCtrl.startDownloaderOpened(ctrl, pageTag);
                            try
                            {
                                if (false)
                                {
                                    throw (PDFNetException) null;
                                }
                                PDFViewCtrl.openDocument(ctrl, pageTag);
                            } catch (PDFNetException e)
                            {
                                // A failure to open is only printed; the event still goes on to
                                // the checks below.
                                e.printStackTrace();
                            }
                        }
                        DownloadEventType finished = DownloadEventType.FINISHED;
                        if (event == finished || event == DownloadEventType.FAILED)
                        {
                            // Both ending events, FINISHED and FAILED, clear the pending layout,
                            // passing false.
                            PDFViewCtrl.clearLayoutPending(ctrl, false);
                        }
                        if (PDFViewCtrl.getDocumentHolder(ctrl).conversion == null)
                        {
                            // Every event type except OPENED is forwarded to the download
                            // listeners and the tool manager, and only while no conversion is
                            // active.
                            if (event == DownloadEventType.PAGE || event == finished || event == DownloadEventType.NAMED_DESTS || event == DownloadEventType.THUMB || event == DownloadEventType.OUTLINE
                                    || event == DownloadEventType.FAILED)
                            {
                                if (PDFViewCtrl.getDownloadListeners(ctrl) != null)
                                {
                                    for (DocumentDownloadListener listener : (CopyOnWriteArrayList<DocumentDownloadListener>) PDFViewCtrl.getDownloadListeners(ctrl))
                                    {
                                        // The downloaded count is passed as pageIndex and the
                                        // render counter as pagesAvailable.
                                        listener.onDocumentDownloadEvent2(event, totalDownloaded, PDFViewCtrl.getRenderCounter(ctrl), PDFViewCtrl.getTotalPageCount(ctrl), message);
                                    }
                                }
                                if (PDFViewCtrl.getToolManager(ctrl) != null)
                                {
                                    PDFViewCtrl.getToolManager(ctrl)
                                            .onDocumentDownloadEvent(event, totalDownloaded, PDFViewCtrl.getRenderCounter(ctrl),
                                            PDFViewCtrl.getTotalPageCount(ctrl), message);
                                }
                            }
                            // At most one delayed message 0 is queued at a time, so a burst of
                            // events within 200 ms reaches the finish handler as a single message.
                            if (!PDFViewCtrl.getFinishHandler(ctrl).hasMessages(0))
                            {
                                PDFViewCtrl.getFinishHandler(ctrl).sendEmptyMessageDelayed(0, 200L);
                            }
                        }
                    }
                }
            }
        }
    }
}
