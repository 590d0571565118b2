package com.soldebex.pdf;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PDFViewCtrl extends ViewGroup
{

    /**
     * Page view modes, each with its numeric value.
     */
    public enum PageViewMode
    {
        FIT_PAGE        (0),
        FIT_WIDTH       (1),
        FIT_HEIGHT      (2),
        ZOOM            (3),
        NOT_DEFINED     (-1);

        /**
         * Keyed by each constant's numeric value. fromValue returns null for a number that has no
         * constant.
         */
        public static SparseArray valueMap = new SparseArray(5);

        private final int value;

        static {
            PageViewMode[] enumValues = PageViewMode.values();
            for(PageViewMode type: enumValues) {
                valueMap.put(type.getValue(), type);
            }
        }

        private PageViewMode(int value)
        {
            this.value = value;
        }

        public static PageViewMode fromValue(int value) { return (PageViewMode) valueMap.get(value); }
        public final int getValue()
        {
            return value;
        }
    }

    /**
     * Public interface used as a callback for document load completion events.
     *
     */
    public interface DocumentLoadListener
    {
        /**
         * Called after the document has been loaded.
         */
        void onDocumentLoaded();
    }

    /**
     * Progress state passed along with page change callbacks.
     */
    public enum ProgressState
    {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT shares the value 0 with ONGOING. This enum has no lookup by value, so the shared
         * number does not clash.
         */
        SILENT(0);

        private final int value;
        private ProgressState(int value)
        {
            this.value = value;
        }
    }

    public interface PageChangeListener
    {
        /**
         * Called when current page of this PDFViewCtrl changes.<br>
         * @param oldPage0Ind The previous page.
         * @param newPage0Ind The current page.
         * @param progress The progress state associated with this invocation.
         */
        void onPageChanged(int oldPage0Ind, int newPage0Ind, ProgressState progress);
    }

    /**
     * Public interface is used as a callback for asynchronous thumbnail creation events.
     *
     */
    public interface ThumbAsyncListener
    {
        /**
         * Called when the asynchronous load of a thumbnail image completes.<br>
         *
         * @param page0 corresponding page for the newly loaded thumbnail.
         * @param data the pixel buffer of the thumbnail.
         * @param width the width of the image.
         * @param height the height of the image.
         */
        void onThumbLoaded(int page0, int[] data, int width, int height);
    }

    /**
     * A text search result backed by a native handle.
     *
     */
    public class FindTextResult {
        /**
         * Native handle of this result. getText and getQuads both read through it.
         */
        public long handle;

        /**
         * Initialization
         *
         * @param handle handle of result
         * @param owner unused
         */
        public FindTextResult(long handle, Object owner) {
            this.handle = handle;
        }

        /**
         * Getter of handle
         *
         * @param result your result
         * @return handle
         */
        public static long getHandle(FindTextResult result) {
            // Throws NullPointerException when result is null.
            return result.handle;
        }

        /**
         * get the string of matched result.
         * @return string of result.
         */
        public String getText() {
            return PDFViewCtrl.getSelectionText(handle);
        }

        /**
         * get the quad list of matched result.
         * @return quad list
         */
        public double[] getQuads() {
            return PDFViewCtrl.getSelectionQuads(handle);
        }
    }

    /**
     * An enumeration representing various download event types.
     *
     */
    public enum DownloadEventType
    {
        PAGE            (0),
        THUMB           (1),
        NAMED_DESTS     (2),
        OUTLINE         (3),
        FINISHED       (4),
        FAILED         (5),
        OPENED          (6);

        public static SparseArray valueMap = new SparseArray(7);

        private final int value;

        static {
            DownloadEventType[] enumValues = DownloadEventType.values();
            for(DownloadEventType type: enumValues) {
                valueMap.put(type.value, type);
            }
        }
        private DownloadEventType(int value)
        {
            this.value = value;
        }

        /**
         * Returns null for a value outside 0 to 6.
         */
        public static DownloadEventType fromValue(int value) { return (DownloadEventType) valueMap.get(value); }
    }

    public enum AdminUndoPermission
    {
        /**
         * Values start at 1, so 0 has no entry in valueMap.
         */
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        public static final SparseArray valueMap = new SparseArray(2);

        private final int value;

        static {
            AdminUndoPermission[] enumValues = AdminUndoPermission.values();
            for (AdminUndoPermission type : enumValues) {
                valueMap.put(type.value, type);
            }
        }

        private AdminUndoPermission(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    public enum TaskState
    {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int value;

        private TaskState(int value)
        {
            this.value = value;
        }
    }

    /**
     * Notifies the tool manager that a single tap has been confirmed.
     */
    public static final class PostSingleTapHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public PostSingleTapHandler(PDFViewCtrl ctrl)
        {
            // A weak reference lets the view be collected while messages are still queued. A
            // message that arrives after that is ignored.
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            // The tap is forwarded only while the view still exists and has a tool manager.
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                PDFViewCtrl.getToolManager2(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    /**
     * Performs an HTTP request described by the request object and stores the result
     * in the response object.
     *
     */
    public static class PrivateDownloader
    {
        public static void partDownloadRequested(long request_handle, long response_handle)
        {
            // With either handle zero there is nothing to read from or write to, so the call
            // returns without setting any status.
            if (request_handle == 0 || response_handle == 0)
                return;

            Boolean need_response = Boolean.FALSE;
            Obj request = Obj.a(request_handle, null);
            Obj response = Obj.a(response_handle, null);

        	HttpURLConnection urlConnection = null;
            String error_msg = "";

        	try
            {
        		Obj url_obj = request.f("url");
        		if (url_obj == null)
        			return;
        		String url_str = url_obj.h();
        		String verb = request.f("method").h();
        		URL url = new URL(url_str);

        		urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        		// The verb is matched case-insensitively. HEAD never stores a body. GET and POST
        		// set need_response so a 200 or 206 body is copied back.
        		if (verb.equalsIgnoreCase("head"))
        		{
        			urlConnection.setRequestMethod("HEAD");
        		}
        		else if (verb.equalsIgnoreCase("get"))
        		{
        			urlConnection.setRequestMethod("GET");
        			need_response = Boolean.TRUE;
        		}
        		else
        		 if(verb.equalsIgnoreCase("post"))
                {
                    urlConnection.setRequestMethod("POST");
                    // POST enables output so a request body can be streamed below.
                    urlConnection.setDoOutput(true);
                    need_response = Boolean.TRUE;
                }
        		else
                {
                    // This return still runs the finally block, so the connection is closed.
                    // error_msg stays empty, so the later status-400 step is skipped.
                    response.N("message", "Unsupported HTTP Method called");
                    return;
                }

        		Obj header = request.f("headers");
        		if (header != null)
        		{
					DictIterator i = header.m();
					while (i.f())
					{
						urlConnection.setRequestProperty(i.g().o(), i.k().h());
						i.h();
					}
        		}


                Obj body_obj = request.f("body");
                if(body_obj!=null)
                {
                    byte[] body_buf = body_obj.k();
                    // Send the request body
                    urlConnection.setFixedLengthStreamingMode(body_buf.length);
                    try (BufferedOutputStream os = new BufferedOutputStream(urlConnection.getOutputStream()))
                    {
                        os.write(body_buf);
                        os.flush();
                    }
                }

        		// Reading the response code completes the exchange, so it must come after the body
        		// has been written.
        		int resp_code = urlConnection.getResponseCode();
        		response.L("status", resp_code);

        		Obj headers = response.I("headers");

        		// getHeaderField(key) returns the last value of a repeated header, so only that
        		// value is kept for each name.
        		for(Map.Entry<String, List<String>> entry: urlConnection.getHeaderFields().entrySet())
                {
        			String key = entry.getKey();
        			headers.N(key, urlConnection.getHeaderField(key));
        		}

        		// Bodies of other status codes are not copied, even for GET or POST.
        		if(need_response &&  (resp_code == HttpURLConnection.HTTP_OK || resp_code == HttpURLConnection.HTTP_PARTIAL))
        		{
        			byte[] body = null;
        			// getContentLength returns -1 when the length is unknown. That case takes the
        			// else branch and reads until end of stream.
        			int bodylen = urlConnection.getContentLength();

        			if (bodylen > 0)
        			{
        				body = new byte[bodylen];
        				try(DataInputStream dis = new DataInputStream(urlConnection.getInputStream()))
        				{
        					// readFully throws EOFException, an IOException, if the stream ends
        					// before bodylen bytes. That failure is handled by the IOException
        					// branch.
        					dis.readFully(body);
        				}
        			}
        			else
        			{
        				try (InputStream inputStream = urlConnection.getInputStream();)
        				{
        					body = readStream(inputStream);
        				}
        			}

        			if(body != null)
        			{
        				response.O("response_body", body);
        				response.L("response_length", body.length);
        			}
                }
        	}
        	catch (IOException e)
        	{
        		// urlConnection is null only if the failure came before the connection was opened.
        		// In that case no error text is collected.
        		if(urlConnection != null)
                {
        			InputStream err = urlConnection.getErrorStream();
        			error_msg = readStream2(err);
        			Log.e("PDFNet", error_msg);
        		}
            }
            catch(Exception e)
            {
                String err = e.getMessage();
                if(null!=err)
                {
                    error_msg = err;
                    Log.e("PDFNet",error_msg);
                }
            }
            finally
            {
                if(null!=urlConnection)
                    urlConnection.disconnect();
            }

            try
            {
                // Any recorded error replaces the status stored earlier with 400 and adds the text
                // under "message".
                if(error_msg!=null && error_msg.length()>0)
                {
                    response.L("status", 400);
                    response.N("message", error_msg);
                }
            }
            catch(Exception e)
            {
                String err = e.getMessage();
                if(null!=err)
                {
                    Log.e("PDFNet",e.getMessage() + "\n" + err);
                }
            }
        }
    };

    public CopyOnWriteArrayList listeners;

    public float currentScale;
    public float maxZoom;
    public float minZoom;

    public int currentPage = 0;

    public SparseArray pageLockMap = new SparseArray();

    public int firstVisiblePage = 0;
    public int minPageNumber = 0;
    public int maxPageNumber = 0;
    public int offsetConstant = 0;

    public android.graphics.Rect clipBounds = new android.graphics.Rect();
    public RectF pageRectF = new RectF();

    public final AtomicInteger lockCount;

    public UniversalDocumentProgressIndicatorListener progressListener;

    public boolean documentLoaded;

    public PDFDoc doc;

    public OverScroller scroller;

    public android.graphics.Rect viewRect;

    public int lastVisiblePage;
}
