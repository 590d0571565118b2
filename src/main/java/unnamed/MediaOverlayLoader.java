/*
 * Turns a page's media objects into PDF annotations and Android views layered over a PDF viewer.
 * Objects are stored per page with storeObjects or setPageObjects. loadPageObjects then fetches a
 * thumbnail for each one, either directly, through YouTube's thumbnail path or through Vimeo's
 * JSON feed, and each outcome leads to onObjectLoaded, which counts down pendingCount; once the
 * whole page is ready, its objects move from pendingByPage onto the shared queue. processQueue
 * takes one object per call under the document lock and draws it through renderObject as a link
 * plus a stamp, square, play icon, embedded player or live web view, reposting itself while work
 * remains and then refreshing the viewer on the UI thread. The paused flag and a null document or
 * viewer make most entry points return early, and reset and onDestroy drop pending work, the
 * document, the viewer and the caches.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Action;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.Element;
import com.soldebex.pdf.ElementBuilder;
import com.soldebex.pdf.ElementWriter;
import com.soldebex.pdf.Image;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.Link;
import com.soldebex.pdf.annots.RubberStamp;
import com.soldebex.pdf.annots.Square;
import com.soldebex.pdf.tools.CustomRelativeLayout;
import com.soldebex.sdf.Obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Most methods wrap their bodies in a catch that reports any Throwable through
 * ReaderManager.reportError, so a failure shows up as a missing overlay rather than as an
 * exception reaching the caller.
 */
public class MediaOverlayLoader implements IOverlayLoader
{
    public static final String TAG = "PS_" + MediaOverlayLoader.class.getSimpleName();
    /**
     * Page number to the ArrayList of objects renderObject has finished with, including IMAGE
     * objects skipped while renderImages is off; every write locks on this array.
     */
    public final SparseArray renderedByPage = new SparseArray();
    public String defaultColor = "#000000";
    public String defaultText = "";
    public Context context;
    public ImageLoader2 imageManager;
    public IEmbeddingManager embeddingManager;
    public PDFViewCtrl viewCtrl;
    public PDFDoc document;
    /**
     * Timestamp passed to getMediaObjectUrl when loadPageObjects resolves media urls; drawPlayIcon
     * uses each object's own getLastModified() instead.
     */
    public long modifiedTime;
    public SparseArray sparseMap = new SparseArray();
    /**
     * Checked at the start of most loading and rendering steps; resume() clears it.
     */
    public boolean paused = false;
    public int renderScale = 1;
    public float displayDensity;
    /**
     * Notified each time processQueue finds the queue empty, which can happen more than once per
     * page.
     */
    public RenderingFinishedListener renderingListener;
    /**
     * Live-advert web views, added once their script injection reports back; pauseMedia calls into
     * each, and reset clears the list.
     */
    public List webViews;
    /**
     * Page number to that page's object list as given to storeObjects or setPageObjects;
     * loadPageObjects locks it while reading, and renderAll replays every entry.
     */
    public final SparseArray objectsByPage = new SparseArray();
    /**
     * MediaObject hashCode to Boolean true, set by renderObject when the object's URI action is
     * valid or when an IMAGE is skipped, so processQueue drops the object if it is queued again.
     * reset leaves it; onDestroy clears it.
     */
    public HashMap renderedFlags = new HashMap();
    /**
     * Set when processQueue has work and cleared when it posts the refresh after the queue drains,
     * so refreshView is posted once per drained batch rather than on every empty check.
     */
    public boolean rendering = false;
    /**
     * When null, processQueue handles one object per call and does not reschedule itself; a later
     * enqueuePage call drives it on.
     */
    public Handler handler;
    /**
     * Page number to a LinkedList of that page's objects waiting for all thumbnails; enqueuePage
     * empties it into queue, taking this lock before the queue lock.
     */
    public final SparseArray pendingByPage = new SparseArray();
    /**
     * Objects ready to draw, taken one at a time from the front by processQueue.
     */
    public final LinkedList<MediaObject> queue = new LinkedList<MediaObject>();
    /**
     * ThreadTask handles that reset cancels and then clears.
     */
    public final List tasks = new ArrayList();
    /**
     * These four flags are read from boolean resources in the constructor: redLinks forces every
     * parsed colour to dark red, renderImages false stops IMAGE drawing and makes isSupportedType
     * reject every type, constrainImages false sizes stamps from bitmap pixels, and
     * removeOLinkBackgrounds makes white pixels of OLINK bitmaps transparent.
     */
    public boolean redLinks = false;
    public boolean renderImages = true;
    public boolean constrainImages = true;
    public boolean removeOLinkBackgrounds = true;
    /**
     * Decoded thumbnails keyed by the delivered content url. renderObject reads this cache using
     * getBitmapFile().
     */
    public HashMap bitmapCache;
    /**
     * Objects of the page being loaded that have not yet reached onObjectLoaded; loadPageObjects
     * sets it to the page's object count and allLoaded decrements it. It is one value for the
     * whole loader, so starting another page replaces the count.
     */
    public int pendingCount = 0;
    /**
     * When true, pauseMedia skips the players, and onDestroy neither releases them nor hands
     * embeddedObjects to the embedding manager.
     */
    public boolean hidden = false;
    /**
     * Embedded players created by addVideoOverlay, paused by pauseMedia and released by onDestroy.
     */
    public ArrayList videoViews;
    /**
     * Objects that were offered to the embedding manager for a view, handed to its setMediaObjects
     * in onDestroy.
     */
    public ArrayList embeddedObjects;

    /**
     * Reads the flags from resources and the managers from the SDK. An exception at any step is
     * reported and ends construction there, so fields assigned after that step, such as the lists
     * and bitmapCache, keep their initial values.
     */
    public MediaOverlayLoader(Context context)
    {
        super();
        try
        {
            this.context = context;
            if (context != null) {
                this.redLinks = context.getResources().getBoolean(ResIds.mediaObjects_useRedLinks);
            }
            IImageManager sdkImageManager = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getImageManager();
            // The cast is made only for an ImageLoader2; for any other image manager, imageManager
            // stays null.
            if(sdkImageManager instanceof ImageLoader2)
            {
                this.imageManager = (ImageLoader2) sdkImageManager;
            }
            this.embeddingManager = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEmbeddingManager();
            this.displayDensity = DisplayUtils.getDensity(context);
            this.webViews = new ArrayList();
            this.bitmapCache = new HashMap();
            this.videoViews = new ArrayList();
            this.embeddedObjects = new ArrayList();
            this.renderImages = context.getResources().getBoolean(ResIds.mediaObjects_renderImages);
            this.removeOLinkBackgrounds = context.getResources().getBoolean(ResIds.mediaObjects_removeOLinkBackgrounds);
            this.constrainImages = context.getResources().getBoolean(ResIds.mediaObjects_constrainImages);
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Static accessor for TAG, used by the anonymous listeners in loadThumbnail, loadPageObjects
     * and addLiveAdvert when they build their ContentExceptions.
     */
    public static String getTag()
    {
        return TAG;
    }

    public static void onObjectQueued(Context context, MediaObject mediaObject)
    {
    }

    /**
     * Wraps image in a form XObject that can serve as an annotation appearance: the image is
     * written as one placed element at full fill opacity, and the stream returned by end() is
     * given the element's bounding box and the Form subtype. Returns null when doc is null or any
     * step throws; a failure while reporting is itself reported once more.
     */
    public static Obj createImageForm(PDFDoc doc, Image image)
    {
        Obj result = null;
        if(doc!=null)
        {
            try
            {
                ElementBuilder eb = new ElementBuilder();
                ElementWriter writer = new ElementWriter();
                writer.begin(doc);
                // A PDF image drawn with the identity matrix fills the unit square, so imgBBox is
                // that square and the appearance is scaled to the stamp's rectangle whatever the
                // bitmap's pixel size.
                Element element = eb.createImage(image, new Matrix2D());
                Rect imgBBox = element.getBBox();
                element.getGState().setFillOpacity(1.0);
                writer.writePlacedElement(element);
                result = writer.end();
                writer.destroy();
                eb.destroy();
                // The BBox and Subtype entries are what let RubberStamp.setAppearance take the
                // returned stream as a form.
                result.putRect("BBox", imgBBox.getX1(), imgBBox.getY1(), imgBBox.getX2(), imgBBox.getY2());
                result.putName("Subtype", "Form");
            }
            catch(Throwable throwable)
            {
                result = null;
                try
                {
                    ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    contentException.setInternalException(throwable);
                    ReaderManager.reportError(contentException);
                }
                catch(Throwable reportFailure)
                {
                    ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    contentException.setInternalException(reportFailure);
                    ReaderManager.reportError(contentException);
                }
            }
        }
        return result;
    }

    /**
     * Returns a mutable ARGB_8888 copy of image in which each pixel exactly equal to
     * colorToTransparent, alpha included, becomes fully transparent. Near matches are kept, so
     * with Color.WHITE (0xFFFFFFFF) a pixel of 0xFFFEFEFE stays. The pixel array holds width times
     * height ints, 480000 for an 800 x 600 bitmap. Any failure, including a null image, is
     * reported and gives null.
     */
    public static Bitmap makeColorTransparent(Bitmap image, int colorToTransparent)
    {
        Bitmap result = null;
        try
        {
            int width = image.getWidth();
            int height = image.getHeight();
            // copy with mutable true yields a bitmap that setPixels can write to, and setHasAlpha
            // marks it as carrying transparency.
            result = image.copy(Bitmap.Config.ARGB_8888, true);
            result.setHasAlpha(true);
            int[] pixels = new int[width * height];
            // Pixels are read from the source and written into the copy, so image itself is left
            // unchanged.
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            for(int i = 0; i < pixels.length; ++i)
            {
                if(pixels[i] == colorToTransparent)
                {
                    pixels[i] = Color.TRANSPARENT;
                }
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        catch(Throwable throwable)
        {
            result = null;
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
        return result;
    }

    /**
     * Asks the embedding manager for a player view for mediaObject and, when one comes back,
     * schedules it onto the viewer over r. VideoPlayerView instances are also kept in videoViews
     * so pauseMedia and onDestroy can reach them, and the object is recorded in embeddedObjects
     * even when no view is returned.
     */
    public void addVideoOverlay(String url, MediaObject mediaObject, Page page, Rect r)
    {
        try
        {
            View view = embeddingManager.getEmbeddingView(context, mediaObject);
            if(view != null)
            {
                addViewOnUiThread(mediaObject, page, r, view);
                if(view instanceof VideoPlayerView)
                {
                    videoViews.add((VideoPlayerView) view);
                }
            }
            // Each object is kept once, so onDestroy passes each to setMediaObjects only once.
            if(!embeddedObjects.contains(mediaObject))
            {
                embeddedObjects.add(mediaObject);
            }
        }
        catch(Throwable throwable)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Converts a hex colour string into a 0 to 1 RGB ColorPt. Strings under six characters are
     * left-padded with zeros and a missing # is added, so "FF" becomes "#0000FF" and yields (0, 0,
     * 1), and "80A0" becomes "#0080A0", about (0, 0.502, 0.627). While redLinks is set every call
     * returns (0.7, 0, 0) instead, and a null input gives null.
     */
    public ColorPt parseColour(String intColour)
    {
        String hash = "#";
        try
        {
            if(context != null && redLinks)
            {
                return new ColorPt(0.7d, 0d, 0d);
            }
            if(intColour != null)
            {
                StringBuilder stringBuilder = new StringBuilder(intColour);
                while (stringBuilder.length() < 6)
                {
                    stringBuilder.insert(0, "0");
                }
                String raw = stringBuilder.toString();
                if(!raw.startsWith("#"))
                {
                    raw = hash + raw;
                }
                int colour;
                try
                {
                    // Text that parseColor rejects with NumberFormatException is only logged; any
                    // other exception from it reaches the outer catch and is reported. Either way
                    // the result is null, which drawSquare treats as no colour.
                    colour = Color.parseColor(raw);
                }
                catch(NumberFormatException e)
                {
                    Log.w(TAG,"Unable to parse colour: ["+raw+"]");
                    return null;
                }
                double red = (double) Color.red(colour);
                double green = (double) Color.green(colour);
                double blue = (double) Color.blue(colour);
                return new ColorPt(red / 255d, green / 255d, blue / 255d);
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Draws one media object onto its page. It turns the object's percentage box into a PDF
     * rectangle, creates a URI link over it and then, by type, adds a preview view, a thumbnail
     * stamp with a play icon or player, a live advert, or a coloured square; last it pushes the
     * link and records the object in renderedFlags and renderedByPage. It returns without
     * recording anything when paused, when the document, viewer or context is null, or when the
     * page is missing or invalid.
     */
    public void renderObject(MediaObject mediaObject)
    {
        try
        {
            if (paused)
            {
                return;
            }
            if (document == null || viewCtrl == null || context == null)
            {
                return;
            }
            int pageNum = mediaObject.getPageNumber();
            Page page = document.getPage(pageNum);
            if (page == null || !page.isValid())
            {
                return;
            }

            // consider only images
            if(!renderImages && "IMAGE".equalsIgnoreCase(mediaObject.getMediaType()))
            {
                // With renderImages off, IMAGE objects are marked done and recorded for the page
                // without drawing anything, not even a link.
                renderedFlags.put(mediaObject.hashCode(), true);
                if (!paused)
                {
                    synchronized (renderedByPage)
                    {
                        ArrayList<MediaObject> mediaObjects = (ArrayList<MediaObject>) renderedByPage.get(mediaObject.getPageNumber());
                        if (mediaObjects == null)
                        {
                            mediaObjects = new ArrayList<MediaObject>();
                            renderedByPage.put(mediaObject.getPageNumber(), mediaObjects);
                        }
                        mediaObjects.add(mediaObject);
                        onObjectQueued(context, mediaObject);
                    }
                }
            }
            else
            {
                final double pageWidth = page.getPageWidth();
                final double pageHeight = page.getPageHeight();
                double x = (mediaObject.getX());
                // getX(), getY(), getWidth() and getHeight() are taken as percentages of the page. getY() plus getHeight() is
                // subtracted from 100 so that an offset measured down from the top becomes the
                // lower edge in PDF space, whose origin is at the bottom left. For a 612 x 792
                // page with x=10, y=20, width=30 and height=10: x = 61.2, y = 70% of 792 = 554.4, width =
                // 183.6, height = 79.2.
                double y = 100 - (mediaObject.getY() + mediaObject.getHeight());
                x = (pageWidth / 100) * x;
                y = (pageHeight / 100) * y;
                double width = (pageWidth / 100) * mediaObject.getWidth();
                double height = (pageHeight / 100) * mediaObject.getHeight();
                // r runs from the lower-left corner (x, y) to (x + width, y + height), so the
                // example gives Rect(61.2, 554.4, 244.8, 633.6).
                Rect r = new Rect(x, y, x + width, y + height);
                // The link's target is the object's toString(). When the action is invalid nothing
                // is drawn and the object is not flagged, but it is still added to renderedByPage
                // below.
                Action action = Action.createURI(document, mediaObject.toString());
                if (action.isValid())
                {
                    if (document != null)
                    {
                        Link link = Link.create(document, r, action);
                        if (link.isValid())
                        {
                            link.setHighlightingMode(0);
                            View view;
                            // A BRIGHTCOVE object whose embedding manager returns a preview gets
                            // that view and no stamp; without one it falls through to the
                            // supported-type branch and draws its thumbnail. createPreview is only
                            // called for BRIGHTCOVE objects.
                            if ("BRIGHTCOVE".equalsIgnoreCase(mediaObject.getMediaType()) && (view = embeddingManager.createPreview(context, mediaObject)) != null)
                            {
                                addViewOnUiThread(mediaObject, page, r, view);
                            }
                            else if (isSupportedType(mediaObject))
                            {
                                // getBitmapFile() holds the url passed to onObjectLoaded, or null
                                // when no thumbnail was fetched, and an empty value goes straight
                                // to the square. Lookup tries the local cache first and the image
                                // manager's cache second.
                                if (!TextUtils.isEmpty(mediaObject.getBitmapFile()))
                                {
                                    Bitmap bitmap = (Bitmap) bitmapCache.get(mediaObject.getBitmapFile());
                                    if (bitmap == null)
                                    {
                                        bitmap = imageManager.getCachedBitmap(mediaObject.getBitmapFile());
                                    }
                                    if (bitmap != null)
                                    {
                                        // OVIDEO stamps are never constrained; other types follow
                                        // constrainImages.
                                        boolean constrainThis = constrainImages;
                                        if(Objects.equals(mediaObject.getMediaType(), "OVIDEO")) {
                                            constrainThis = false;
                                        }
                                        if (!constrainThis)
                                        {
                                            // Unconstrained stamps take their size from the bitmap
                                            // at 200 pixels per 72 points, anchored at the same
                                            // lower-left corner: a 400 x 300 bitmap becomes 144 x
                                            // 108 points.
                                            width = ((double) bitmap.getWidth() / 200) * 72;
                                            height = (((double) bitmap.getHeight() / 200) * 72);
                                            r = new Rect(x, y, x + width, y + height);
                                        }
                                        if ("BRIGHTCOVE".equalsIgnoreCase(mediaObject.getMediaType()))
                                        {
                                            // The stamp is narrowed to the bitmap's aspect ratio
                                            // at the box height and centred horizontally, after a
                                            // square is drawn over the full box. A 1600 x 900
                                            // bitmap in a 200 x 90 box gives newWidth 160 and
                                            // xOffset 20.
                                            double newWidth = ((double) bitmap.getWidth() / (double) bitmap.getHeight()) * height;
                                            double xOffset = (width - newWidth) / 2;
                                            drawSquare(mediaObject, page, r);
                                            x += xOffset;
                                            r = new Rect(x, y, x + newWidth, y + height);
                                        }
                                        if ("OLINK".equalsIgnoreCase(mediaObject.getMediaType()) && removeOLinkBackgrounds)
                                        {
                                            // makeColorTransparent returns a new bitmap, or null
                                            // on failure, which the next check sends to
                                            // drawSquare.
                                            bitmap = makeColorTransparent(bitmap, Color.WHITE);
                                        }
                                        if (bitmap != null)
                                        {
                                            // For IMAGE objects, isBlank() being true suppresses the
                                            // stamp. The play icon step below still runs, but
                                            // draws nothing for IMAGE.
                                            if(!Objects.equals(mediaObject.getMediaType(), "IMAGE") || ! mediaObject.isBlank()) {
                                                addBitmapStamp(bitmap, r, page, mediaObject.getTarget());
                                            }
                                        }
                                        else
                                        {
                                            drawSquare(mediaObject, page, r);
                                        }
                                    }
                                    else
                                    {
                                        drawSquare(mediaObject, page, r);
                                    }
                                }
                                else
                                {
                                    drawSquare(mediaObject, page, r);
                                }
                                // Runs for each supported type whatever happened above, using r as
                                // it stands after any resizing or narrowing, so the icon or player
                                // sits over the drawn stamp.
                                drawPlayIcon(mediaObject, page, r);
                            }
                            else if ("LINK".equalsIgnoreCase(mediaObject.getMediaType()))
                            {
                                // Only LINK objects whose getTarget() contains "liveadvert=yes" get a live
                                // web view. Other links get a square.
                                if (mediaObject.getTarget() != null && mediaObject.getTarget().contains("liveadvert=yes"))
                                {
                                    addLiveAdvert(mediaObject, page, r);
                                }
                                else
                                {
                                    drawSquare(mediaObject, page, r);
                                }
                            }
                            else if ("ARTICLE".equalsIgnoreCase(mediaObject.getMediaType()))
                            {
                                drawArticleOverlay(mediaObject, page, r);
                            }
                            else
                            {
                                drawSquare(mediaObject, page, r);
                            }
                            // A border width of 0 keeps the link rectangle from being outlined.
                            Annot.BorderStyle annotBorderStyle = link.getBorderStyle();
                            annotBorderStyle.setWidth(0.0);
                            link.setBorderStyle(annotBorderStyle);
                            // The link is pushed only while the page, document and viewer are
                            // still present; because it is pushed after the stamps and squares, it
                            // comes later than they do in the page's annotation list.
                            if (!(!page.isValid() || document == null || viewCtrl == null))
                            {
                                page.annotPushBack(link);
                            }
                        }
                        // Set even when the link itself was invalid and not pushed, so
                        // processQueue will not retry this object.
                        renderedFlags.put(mediaObject.hashCode(), true);
                    }
                }
                // Recording is skipped when the loader was paused while this object was being
                // drawn.
                if (!paused)
                {
                    synchronized (renderedByPage)
                    {
                        ArrayList<MediaObject> mediaObjects = (ArrayList<MediaObject>) renderedByPage.get(mediaObject.getPageNumber());
                        if (mediaObjects == null)
                        {
                            mediaObjects = new ArrayList<MediaObject>();
                            renderedByPage.put(mediaObject.getPageNumber(), mediaObjects);
                        }
                        mediaObjects.add(mediaObject);
                        onObjectQueued(context, mediaObject);
                    }
                }
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Moves each pending object for pageNumber onto the render queue and then calls processQueue,
     * which also runs when the page has nothing pending. It holds pendingByPage and then queue,
     * and processQueue takes the loader's own monitor inside them.
     */
    public void enqueuePage(int pageNumber)
    {
        try
        {
            if (paused)
            {
                return;
            }
            if (document == null)
            {
                return;
            }
            synchronized (pendingByPage)
            {
                LinkedList<MediaObject> pending = (LinkedList<MediaObject>) pendingByPage.get(pageNumber);
                synchronized (queue)
                {
                    if (pending != null)
                    {
                        while (pending.size() > 0)
                        {
                            if (!paused)
                            {
                                queue.add(pending.removeFirst());
                            }
                        }
                    }
                    processQueue();
                }
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Chooses an icon for the object's target or type and stamps it centred in r; a non-LIGHTBOX
     * VIDEO with a media url gets an embedded player instead and no icon. Types not checked below,
     * such as IMAGE, OLINK, OGALLERY and BRIGHTCOVE, get nothing unless their target contains
     * youtube. getMediaType() is compared case-sensitively here, and a null target throws into the
     * catch with nothing drawn.
     */
    public void drawPlayIcon(final MediaObject mediaObject, final Page page, final Rect r)
    {
        try
        {
            Bitmap image = null;

            // A url containing "youtube" gets the YouTube icon whatever getMediaType() is, and this check is
            // made before the type checks.
            if (mediaObject.getTarget().contains("youtube"))
            {
                image = BitmapFactory.decodeResource(context.getResources(), DrawableIds4.youtube_play);
            }
            else if (mediaObject.getMediaType().equals("VIMEO"))
            {
                image = BitmapFactory.decodeResource(context.getResources(), DrawableIds4.vimeo_play);
            }
            else if (mediaObject.getMediaType().equals("AUDIO"))
            {
                image = BitmapFactory.decodeResource(context.getResources(), DrawableIds4.ic_reader_play);
            }
            else if (mediaObject.getMediaType().equals("VIDEO"))
            {
                boolean localMedia = false;
                // The url is resolved from the object's own getLastModified(), not from the
                // loader's modifiedTime.
                Uri mediaUri = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEndpointManager().getMediaObjectUrl(mediaObject, mediaObject.getLastModified());
                String mediaFile = null;
                if (mediaUri != null)
                {
                    mediaFile = mediaUri.toString();
                    // A VIDEO whose media uri resolves to a non-empty string, and whose getParam3() is not
                    // LIGHTBOX, gets an embedded player instead of an icon.
                    if (!TextUtils.isEmpty(mediaFile) && !"LIGHTBOX".equalsIgnoreCase(mediaObject.getParam3()))
                    {
                        addVideoOverlay(mediaFile, mediaObject, page, r);
                        localMedia = true;
                    }
                }
                if (!localMedia)
                {
                    image = BitmapFactory.decodeResource(context.getResources(), DrawableIds4.ic_reader_play);
                }
            }
            else if (mediaObject.getMediaType().equals("OVIDEO"))
            {
                image = BitmapFactory.decodeResource(context.getResources(), DrawableIds4.ic_reader_play);
            }

            //if image resource loaded, centre it over the object
            if (image != null)
            {
                final Bitmap bitmap = image;
                final double density = context.getResources().getDisplayMetrics().density;
                // The icon is sized from pixels over density, not from r, so it keeps the same
                // size on small and large boxes; a box smaller than the icon gives negative
                // offsets and the icon overhangs it.
                double width = (double) (bitmap.getWidth()) / density;
                double height = (double) (bitmap.getHeight()) / density;
                // Centres the icon inside r. An icon 96 px wide at density 2.0 is 48 units wide;
                // with r.getWidth() of 200, it starts 76 units after r.getX1().
                final double centerX = (r.getWidth() - width) / 2;
                // The vertical rule is the same: an icon 48 units tall in a box 100 high starts 26
                // units above r.getY1().
                final double centerY = (r.getHeight() - height) / 2;

                double overlayX = r.getX1() + centerX;
                double overlayY = r.getY1() + centerY;
                double overlayX2 = overlayX + width;
                double overlayY2 = overlayY + height;

                Rect overlayR = new Rect(overlayX, overlayY, overlayX2, overlayY2);
                // The icon stamp carries the same target text as the thumbnail stamp beneath it.
                addBitmapStamp(bitmap, overlayR, page, mediaObject.getTarget());
            }
        }
        catch(Throwable throwable)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Draws at most one queued object per call: when the document lock is taken, the head object
     * is removed and rendered unless renderedFlags already marks it, and while the queue is
     * non-empty the method reposts itself 100 ms later through handler. Once it finds the queue
     * empty it posts refreshView to the UI thread if work was seen since the last refresh, and
     * notifies renderingListener. Being synchronized on the loader, concurrent callers take turns.
     */
    public synchronized void processQueue()
    {
        try
        {
            if (paused)
            {
                return;
            }
            if (document == null || viewCtrl == null)
            {
                return;
            }
            if (queue.size() > 0)
            {
                // Set as soon as the queue has items, even when the lock is not obtained, so the
                // refresh after draining still happens.
                rendering = true;
                if (document.tryLock())
                {
                    MediaObject mediaObject = queue.removeFirst();
                    // Lookup is by hashCode, so an object whose hash code is already flagged true
                    // is removed without drawing.
                    Boolean renderingFlag = (Boolean) renderedFlags.get(mediaObject.hashCode());
                    if (renderingFlag == null || !renderingFlag.booleanValue())
                    {
                        renderObject(mediaObject);
                    }
                    // unlock() runs only after tryLock() returned true, and after renderObject,
                    // which catches its own errors. When tryLock() is false, the object stays in
                    // the queue and nothing is drawn on this call.
                    document.unlock();
                }
                if (handler != null)
                {
                    // Reposting also follows a failed tryLock, so a locked document only delays
                    // the head object by 100 ms per attempt.
                    handler.postDelayed(this::processQueue, 100);
                }
            }
            else
            {
                if (rendering)
                {
                    Runnable runnable = this::refreshView;
                    com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().postToUi(runnable);
                    rendering = false;
                }
                // Called on every empty check, including those from enqueuePage for a page with
                // nothing pending.
                if (renderingListener != null)
                {
                    renderingListener.renderingFinished();
                }
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Completion point for each object's load, successful or not: file is the cache key of the
     * fetched thumbnail, or null when none was fetched, which later makes renderObject draw a
     * square. After marking the object ready it calls allLoaded, which uses up one pendingCount
     * step, and when that reports the page ready, the page is enqueued. While paused it returns
     * before using up a step.
     */
    public void onObjectLoaded(MediaObject mediaObject, List<MediaObject> pageObjects, String file)
    {
        try
        {
            if (paused)
            {
                return;
            }
            mediaObject.setBitmapFile(file);
            mediaObject.setReadyToRender(true);
            if (allLoaded(pageObjects))
            {
                enqueuePage(mediaObject.getPageNumber());
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Records a page's objects without loading them, stamping each with pageNumber so later
     * loading, rendering and view placement use that page; renderAll or setPageObjects start the
     * loading. The list itself is stored, so later changes to it are seen here.
     */
    public void storeObjects(final int pageNumber, final List<MediaObject> pageObjects)
    {
        try
        {
            for(MediaObject mediaObject : pageObjects)
            {
                //ensure page number set
                mediaObject.setPageNumber(pageNumber);
            }
            objectsByPage.put(pageNumber, pageObjects);
        }
        catch (Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Decodes data once per cacheKey and stores the bitmap both locally and in the image manager.
     * A key already in bitmapCache returns the cached bitmap without decoding, while a null decode
     * result is returned but not cached, so a later call with the same key decodes again. inScaled
     * false keeps the decoded size equal to the image's own pixel size, which the unconstrained
     * stamp sizing in renderObject uses.
     */
    public Bitmap decodeAndCacheBitmap(byte[] data, String cacheKey)
    {
        try
        {
            //don't unnecessarily load/set
            if (bitmapCache.containsKey(cacheKey))
            {
                return (Bitmap) bitmapCache.get(cacheKey);
            }
            else
            {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                options.inDither = true;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (bitmap != null)
                {
                    imageManager.cacheBitmap(cacheKey, bitmap);
                    bitmapCache.put(cacheKey, bitmap);
                }
                return bitmap;
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Unless paused, it removes handler callbacks, cancels tasks and clears webViews,
     * objectsByPage, pendingByPage and queue before unlocking the document. Whatever happens,
     * paused included, the finally block drops document and viewCtrl and empties bitmapCache, so
     * each entry point that checks for a null document does nothing until a new one is assigned.
     * renderedFlags and the video lists are left for onDestroy, and renderedByPage is not cleared
     * here.
     */
    public void reset()
    {
        try
        {
            if (!paused)
            {
                rendering = false;
                if (handler != null)
                {
                    // removeCallbacksAndMessages(null) removes every pending callback on the
                    // handler, including the processQueue reposts.
                    handler.removeCallbacksAndMessages(null);
                }
                if (com.sollario.reader_sdk.component.threading.ThreadManager.getInstance() != null)
                {
                    for (com.sollario.reader_sdk.component.threading.ThreadTask task : (List<com.sollario.reader_sdk.component.threading.ThreadTask>) tasks)
                    {
                        com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().cancel(task);
                    }
                    tasks.clear();
                }
                // Only the list is cleared; the web views themselves are not removed from the
                // viewer here.
                webViews.clear();
                objectsByPage.clear();
                pendingByPage.clear();
                queue.clear();
                if (document != null)
                {
                    document.unlock();
                }
            }
        }
        catch(PDFNetException e)
        {
            try
            {
                // A PDFNetException raised by unlock drops the document at once; the finally
                // blocks here and below null it in every case anyway.
                if (e.getFunction().equals("unlock"))
                {
                    document = null;
                }
            }
            finally
            {
                if (document != null)
                {
                    document = null;
                }
                if (viewCtrl != null)
                {
                    viewCtrl = null;
                }
                if (bitmapCache != null)
                {
                    bitmapCache.clear();
                }
            }
        }
        catch(Throwable throwable)
        {
            try
            {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }
            finally
            {
                if (document != null)
                {
                    document = null;
                }
                if (viewCtrl != null)
                {
                    viewCtrl = null;
                }
                if (bitmapCache != null)
                {
                    bitmapCache.clear();
                }
            }
        }
        finally
        {
            if (document != null)
            {
                document = null;
            }
            if (viewCtrl != null)
            {
                viewCtrl = null;
            }
            if (bitmapCache != null)
            {
                bitmapCache.clear();
            }
        }
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    /**
     * Fetches thumbnailUrl through the content manager and, on delivery, decodes the bytes into
     * the caches before reporting the object loaded. A fetch failure, an exception while handling
     * the bytes, or an empty url each report the object loaded with a null file, so the page count
     * still advances. Bytes arriving while paused, or for a null object, are dropped without
     * reporting.
     */
    public void loadThumbnail(final String thumbnailUrl, final MediaObject mediaObject, final List<MediaObject> pageObjects)
    {
        try
        {
            if (!TextUtils.isEmpty(thumbnailUrl))
            {
                com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getContentManager().fetchEdition(thumbnailUrl, new ContentOptions(), new IContentManager.IContentListener() {
                    public void onByteContent(ByteContent byteContent)
                    {
                        try
                        {
                            if (!paused && mediaObject != null)
                            {
                                // The delivered url is used as both cache key and bitmap file, so
                                // renderObject looks the bitmap up under the same string.
                                final byte[] data = (byte[]) byteContent.getContent();
                                // If decoding yields null the url is still recorded, and
                                // renderObject then relies on the image manager's cache and draws
                                // a square when that has nothing either.
                                decodeAndCacheBitmap(data, byteContent.getUrl());
                                onObjectLoaded(mediaObject, pageObjects, byteContent.getUrl());
                            }
                        }
                        catch(Throwable e)
                        {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag());
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                            onObjectLoaded(mediaObject, pageObjects, null);
                        }

                    }

                    @Override
                    public void failed(ContentException e)
                    {
                        try
                        {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag());
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                            onObjectLoaded(mediaObject, pageObjects, null);
                        }
                        catch(Throwable throwable)
                        {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag());
                            contentException.setInternalException(throwable);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void deliverContent(IContent content)
                    {
                        // A content of another type fails this cast before onByteContent's own
                        // catch is reached.
                        onByteContent((ByteContent) content);
                    }
                });
            }
            else
            {
                onObjectLoaded(mediaObject, pageObjects, null);
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Adds a rubber-stamp annotation over r whose appearance is bitmap and whose contents text is
     * targetUri. Nothing is added when there is no document or the form cannot be built.
     */
    public void addBitmapStamp(Bitmap bitmap, Rect r, Page page, String targetUri)
    {
        try
        {
            if (document != null)
            {
                Image image = Image.create(document, bitmap);
                if (image != null)
                {
                    Obj imageXObject = createImageForm(document, image);
                    if (imageXObject != null)
                    {
                        Annot stamp = RubberStamp.create(document, r);
                        stamp.setAppearance(imageXObject);
                        stamp.setContents(targetUri);
                        page.annotPushBack(stamp);
                    }
                }
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Traced for three objects: pendingCount starts at 3 and the three completions leave it at 2,
     * 1 and 0, so only the last call returns true, provided all three are marked ready by then.
     */
    public boolean allLoaded(List<MediaObject> pageObjects)
    {
        boolean result = true;
        // The decrement happens on every call, so call this exactly once per finished object. It
        // returns true only when every object reports isReadyToRender() and the count is at or below zero. If
        // iterating throws, the result so far is returned without the count check.
        pendingCount--;
        try
        {
            for (MediaObject mediaObject : pageObjects)
            {
                if (!mediaObject.isReadyToRender())
                {
                    result = false;
                    break;
                }
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
            return result;
        }
        if(pendingCount>0)
        {
            result = false;
        }
        return result;
    }

    /**
     * Called through addViewOnUiThread. It inflates a container, positions it over r on the
     * object's page with setRect, adds it to viewCtrl and moves view into it, centred. A
     * VideoPlayerView that is attached elsewhere and currently fullscreen is not moved; the new
     * container is only recorded on it under tag_metaItem.
     */
    public final void addViewToPage(View view, final MediaObject mediaObject, final Rect r)
    {
        try
        {
            if (context != null && viewCtrl != null && view != null)
            {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CustomRelativeLayout viewLayout = (CustomRelativeLayout) layoutInflater.inflate(LayoutIds5.view_reader_customembed, viewCtrl, false);
                // The id is the rounded sum of the four position values, so x=10, y=20, width=30 and
                // height=10 give id 70. Objects whose sums round the same share an id.
                int id = (int) Math.round(mediaObject.getX() + mediaObject.getY() + mediaObject.getWidth() + mediaObject.getHeight());
                viewLayout.setId(id);
                viewLayout.setRect(viewCtrl, r, mediaObject.getPageNumber());
                viewCtrl.addView(viewLayout);
                if ((view instanceof VideoPlayerView))
                {
                    VideoPlayerView videoView = (VideoPlayerView) view;
                    if (view.getParent() != null && videoView.getMediaControls() != null && videoView.getMediaControls().isFullscreen())
                    {
                        view.setTag(ViewIds.tag_metaItem, viewLayout);
                    }
                    else
                    {
                        // A view can have only one parent, so it is detached from any earlier
                        // container before being added.
                        if (view.getParent() != null)
                        {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        viewLayout.addView(view);
                        ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    }
                }
                else
                {
                    if (view.getParent() != null)
                    {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    viewLayout.addView(view);
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                }
            }
        }
        catch(Throwable throwable)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Forces viewCtrl to redraw so newly pushed annotations and added views appear; processQueue
     * posts it to the UI thread when a batch drains.
     */
    public final void refreshView()
    {
        try
        {
            if (paused)
            {
                return;
            }
            if (viewCtrl != null)
            {
                viewCtrl.update(true);
                viewCtrl.invalidate();
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Calls reset first, which also drops the document and viewer, then clears renderedFlags,
     * releases the players and hands embeddedObjects to the embedding manager unless hidden, and
     * drops the context. videoViews is emptied even when hidden, so those players are no longer
     * reachable from this loader.
     */
    @Override
    public void onDestroy()
    {
        reset();
        try
        {
            if (renderedFlags != null)
            {
                renderedFlags.clear();
            }
            if (videoViews != null)
            {
                if(!hidden)
                {
                    for (VideoPlayerView videoPlayerView : (ArrayList<VideoPlayerView>) videoViews)
                    {
                        videoPlayerView.release();
                    }
                }
                videoViews.clear();
            }
            if (!hidden && embeddedObjects.size() > 0)
            {
                embeddingManager.setMediaObjects(embeddedObjects);
            }
            if (context != null)
            {
                context = null;
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Replays each stored page through setPageObjects, which stores the same list again and
     * reloads it. Putting an existing key does not change the array's size or order, so the index
     * loop stays valid; each page's own errors are reported inside setPageObjects.
     */
    public void renderAll()
    {
        try
        {
            for (int i = 0; i < objectsByPage.size(); i++)
            {
                int pageNumber = objectsByPage.keyAt(i);
                List<MediaObject> objects = (List<MediaObject>) objectsByPage.get(pageNumber);
                setPageObjects(pageNumber, objects);
            }
        }
        catch(Exception e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager();
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Stores the page's list, replacing any earlier one, and starts loading it at once; unlike
     * storeObjects, it does not set each object's page number.
     */
    public void setPageObjects(int pageIndex, List<MediaObject> pageObjects)
    {
        try
        {
            objectsByPage.put(pageIndex, pageObjects);
            loadPageObjects(pageIndex);
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * ARTICLE objects get the same square as unsupported types.
     */
    public void drawArticleOverlay(final MediaObject mediaObject, final Page page, final Rect r)
    {
        drawSquare(mediaObject, page, r);
    }

    public void addViewOnUiThread(final MediaObject mediaObject, final Page page, final Rect r, final View view)
    {
        // Adding the view is deferred through postToUi(), the same route refreshView and addLiveAdvert
        // use. page is not used.
        Runnable runnable = () -> addViewToPage(view, mediaObject, r);
        com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().postToUi(runnable);
    }

    /**
     * Types that fetch a thumbnail in loadPageObjects and take the stamp path in renderObject;
     * everything is rejected while renderImages is off. The switch is case-sensitive, unlike the
     * equalsIgnoreCase checks elsewhere, and a null media type throws NullPointerException into
     * the calling method's catch.
     */
    public boolean isSupportedType(MediaObject mediaObject)
    {
        if(!renderImages)
        {
            return false;
        }
        switch(mediaObject.getMediaType())
        {
            case "IMAGE":
            case "VIDEO":
            case "OVIDEO":
            case "VIMEO":
            case "AUDIO":
            case "OLINK":
            case "BRIGHTCOVE":
            case "OGALLERY":
                return true;
            default:
                return false;
        }
    }

    /**
     * Pauses each embedded player unless hidden, then asks every registered live-advert page to
     * run its pauseVideos() function. A web view only enters webViews once its script injection
     * has reported back, so pages still loading are not reached.
     */
    public void pauseMedia()
    {
        try
        {
            if (!hidden && videoViews != null)
            {
                for (VideoPlayerView videoView : (ArrayList<VideoPlayerView>) videoViews)
                {
                    videoView.pause();
                }
            }
            if (webViews != null)
            {
                //globally pause all videos
                for (WebView webview : (List<WebView>) webViews)
                {
                    // Loading a javascript: url runs the script in the current page rather than
                    // navigating away.
                    webview.loadUrl("javascript:pauseVideos();");
                }
            }
        }
        catch(Throwable throwable)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Draws the object's background and border as square annotations over r from string alphas and
     * hex colours, where an empty alpha counts as 0 and an empty colour as none. With different
     * alphas the two are separate squares: fill 0.3 and border 1 give a filled square at 0.3 and,
     * if isBorder() is true, an outline at 1. With equal positive alphas one square carries both
     * colours at that opacity and isBorder() is not consulted; both 0 draws nothing.
     */
    public void drawSquare(final MediaObject mediaObject, final Page page, final Rect r)
    {
        try
        {
            double borderAlpha = 0.0d;
            if (!TextUtils.isEmpty(mediaObject.getBorderAlpha()))
            {
                // A value Double.parseDouble rejects throws here, and the catch reports it before
                // any square is drawn.
                borderAlpha = Double.parseDouble(mediaObject.getBorderAlpha());
            }
            double fillAlpha = 0.0d;
            if (!TextUtils.isEmpty(mediaObject.getBgAlpha()))
            {
                fillAlpha = Double.parseDouble(mediaObject.getBgAlpha());
            }
            ColorPt fillColour = null;
            if (!TextUtils.isEmpty(mediaObject.getBgColour()))
            {
                fillColour = parseColour(mediaObject.getBgColour());
            }
            ColorPt borderColour = null;
            if (!TextUtils.isEmpty(mediaObject.getBorderColour()))
            {
                borderColour = parseColour(mediaObject.getBorderColour());
            }
            Square square;
            if (fillAlpha != borderAlpha)
            {
                //if we have to show them separately
                if (fillColour != null && fillAlpha > 0)
                {
                    if (document != null && viewCtrl != null)
                    {
                        square = Square.create(document, r);
                        if (square.isValid())
                        {
                            square.setInteriorColor(fillColour, 3);
                            square.setOpacity(fillAlpha);
                            if (page.isValid())
                            {
                                page.annotPushBack(square);
                            }
                        }
                    }
                }
                // The border square is drawn only when isBorder() is true, as well as having a colour and
                // a positive alpha.
                if (borderColour != null && borderAlpha > 0 && mediaObject.isBorder())
                {
                    if (document != null && viewCtrl != null)
                    {
                        square = Square.create(document, r);
                        if (square.isValid())
                        {
                            square.setColor(borderColour, 3);
                            square.setOpacity(borderAlpha);
                            if (page.isValid())
                            {
                                page.annotPushBack(square);
                            }
                        }
                    }
                }
            }
            else if (fillAlpha > 0)
            {
                if (document != null && viewCtrl != null)
                {
                    square = Square.create(document, r);
                    if (square.isValid())
                    {
                        if (fillColour != null)
                        {
                            square.setInteriorColor(fillColour, 3);
                        }
                        if (borderColour != null)
                        {
                            square.setColor(borderColour, 3);
                        }
                        square.setOpacity(fillAlpha);
                        if (page.isValid())
                        {
                            page.annotPushBack(square);
                        }
                    }
                }
            }
        }
        catch(Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Clears paused so loading and rendering calls proceed again; it does not itself reload pages
     * or restart processQueue.
     */
    public void resume()
    {
        try
        {
            paused = false;
            if (videoViews != null)
            {
                for (VideoPlayerView videoView : (ArrayList<VideoPlayerView>) videoViews)
                {
                }
            }
        }
        catch(Throwable throwable)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Starts thumbnail loading for one stored page: it gives the page a fresh pending list, sets
     * pendingCount to the object count and adds each object to the list. Each object then reaches
     * onObjectLoaded either at once (unsupported types, AUDIO, BRIGHTCOVE without a needed
     * thumbnail, or paused) or from a fetch callback, and the last one enqueues the page. A page
     * with an empty list is enqueued directly, and a page never stored does nothing.
     */
    public void loadPageObjects(final int pageNumber)
    {
        try
        {
            if (paused)
            {
                return;
            }
            if (document == null)
            {
                return;
            }
            synchronized(objectsByPage)
            {
                if (objectsByPage.get(pageNumber) != null)
                {
                    final List<MediaObject> pageObjects = (List<MediaObject>) objectsByPage.get(pageNumber);
                    if (pageObjects.size() == 0)
                    {
                        // An empty page bypasses the counter, so pendingCount is left as it was.
                        enqueuePage(pageNumber);
                    }
                    else
                    {
                        pendingByPage.put(pageNumber, new LinkedList<MediaObject>());
                        pendingCount = pageObjects.size();
                        LinkedList<MediaObject> pending = (LinkedList<MediaObject>) pendingByPage.get(pageNumber);
                        for (final MediaObject mediaObject : pageObjects)
                        {
                            // Each object is added before its load starts, so even when every load
                            // finishes synchronously the last onObjectLoaded finds all of them in
                            // the pending list.
                            pending.add(mediaObject);
                            // AUDIO and unsupported types have nothing to fetch and complete at
                            // once with no bitmap file; in renderObject AUDIO then gets a square
                            // and a play icon.
                            if (!isSupportedType(mediaObject) || "AUDIO".equalsIgnoreCase(mediaObject.getMediaType()))
                            {
                                onObjectLoaded(mediaObject, pageObjects, null);
                            }
                            else
                            {
                                String mediaUrl = null;
                                // mediaUrl is only used by the final branch; VIDEO, VIMEO and
                                // BRIGHTCOVE build their thumbnail urls from the object's target
                                // or params.
                                Uri mediaUri = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEndpointManager().getMediaObjectUrl(mediaObject, modifiedTime);
                                if (mediaUri != null)
                                {
                                    mediaUrl = mediaUri.toString();
                                }
                                if (!paused)
                                {
                                    if ("VIDEO".equalsIgnoreCase(mediaObject.getMediaType()))
                                    {
                                        String thumbUrl = "videoPlaceHolderImage";//default thumbnail url for when none can be found
                                        String url = mediaObject.getTarget();
                                        // The thumbnail is treated as a jpg whatever its source.
                                        mediaObject.setFileExt("jpg");
                                        // An empty target or "none" in any case keeps the
                                        // placeholder key, which loadThumbnail then fetches like
                                        // any other url.
                                        if (!TextUtils.isEmpty(url) && !"none".equalsIgnoreCase(url))
                                        {
                                            String videoId = "";
                                            if (url.contains("youtube"))
                                            {
                                                videoId = ReaderUtils.extractYoutubeId(mediaObject.getTarget());
                                            }
                                            // For a target containing youtube, the extracted id is
                                            // placed between the vi/ segment and /0.jpg of
                                            // YouTube's thumbnail path.
                                            thumbUrl = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
                                        }
                                        loadThumbnail(thumbUrl, mediaObject, pageObjects);
                                    }
                                    else if ("VIMEO".equalsIgnoreCase(mediaObject.getMediaType()))
                                    {
                                        // A VIMEO object with getParam5() set uses it directly as
                                        // the thumbnail url; otherwise Vimeo's JSON API is asked
                                        // for one, and setDownloadedAsync records which path was
                                        // taken.
                                        if (TextUtils.isEmpty(mediaObject.getParam5()))
                                        {
                                            mediaObject.setDownloadedAsync(true);
                                            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getContentManager().fetchContent("https://vimeo.com/api/v2/video/" + mediaObject.getTarget().replace("http://", "").replace("tel://", "").replace("https://", "") + ".json", new ContentOptions(), new IContentManager.IContentListener() {
                                                public void onFeed(Feed feed)
                                                {
                                                    try {
                                                        if (feed != null)
                                                        {
                                                            String json = null;
                                                            if (!TextUtils.isEmpty(json = (String) feed.getContent())) {
                                                                JSONArray jsonArray = new JSONArray(json);
                                                                // Only the first element's thumbnail_large is used.
                                                                // An empty array makes optJSONObject(0) return null,
                                                                // and the resulting exception is reported and ends
                                                                // the load with a null file.
                                                                String thumbUrl = jsonArray.optJSONObject(0).optString("thumbnail_large");
                                                                loadThumbnail(thumbUrl, mediaObject, pageObjects);
                                                            }
                                                            else
                                                            {
                                                                onObjectLoaded(mediaObject, pageObjects, null);
                                                            }
                                                        }
                                                        else
                                                        {
                                                            onObjectLoaded(mediaObject, pageObjects, null);
                                                        }
                                                    }
                                                    catch(Throwable e)
                                                    {
                                                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag());
                                                        contentException.setInternalException(e);
                                                        ReaderManager.reportError(contentException);
                                                        onObjectLoaded(mediaObject, pageObjects, null);
                                                    }
                                                }
                                                @Override
                                                public void failed(ContentException e)
                                                {
                                                    onObjectLoaded(mediaObject, pageObjects, null);
                                                }
                                                @Override
                                                public void deliverContent(IContent content)
                                                {
                                                    onFeed((Feed)content);
                                                }
                                            });
                                        }
                                        else
                                        {
                                            mediaObject.setDownloadedAsync(false);
                                            loadThumbnail(mediaObject.getParam5(), mediaObject, pageObjects);
                                        }
                                    }
                                    else if ("BRIGHTCOVE".equalsIgnoreCase(mediaObject.getMediaType()))
                                    {
                                        View view = embeddingManager.createPreview(context, mediaObject);
                                        // When the embedding manager supplies a view, no thumbnail
                                        // is needed. Without one, only LIGHTBOX objects load getParam5()
                                        // as their thumbnail.
                                        if (view == null)
                                        {
                                            if ("LIGHTBOX".equalsIgnoreCase(mediaObject.getParam3()))
                                            {
                                                String thumbUrl = mediaObject.getParam5();
                                                loadThumbnail(thumbUrl, mediaObject, pageObjects);
                                            }
                                            else
                                            {
                                                onObjectLoaded(mediaObject, pageObjects, null);
                                            }
                                        }
                                        else
                                        {
                                            onObjectLoaded(mediaObject, pageObjects, null);
                                        }
                                    }
                                    else
                                    {
                                        //OGALLERY or other media type
                                        loadThumbnail(mediaUrl, mediaObject, pageObjects);
                                    }
                                }
                                else
                                {
                                    // Reached only when paused changes during this loop;
                                    // onObjectLoaded then returns at once as well.
                                    onObjectLoaded(mediaObject, pageObjects, null);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Throwable throwable)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Posts to the UI thread the creation of a web view container over r that loads the object's
     * target. After each page load the asset liveadvert-injct.js is read off the UI thread and
     * injected as a script element back on it, and the view joins webViews once evaluation reports
     * back. A close button removes the container, unless the target contains hideclose=true, which
     * hides the button.
     */
    public void addLiveAdvert(final MediaObject mediaObject, final Page page, final Rect r)
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    if (context != null && viewCtrl != null)
                    {
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        if(layoutInflater != null) {
                            final CustomRelativeLayout viewLayout = (CustomRelativeLayout) layoutInflater.inflate(LayoutIds5.view_reader_webview, viewCtrl, false);
                            final WebView webView = (WebView) viewLayout.findViewById(ViewIds.reader_webview);
                            if (webView != null)
                            {
                                webView.setWebChromeClient(new WebChromeClient());
                                webView.setWebViewClient(new WebViewClient() {
                                    private void registerWebView(final WebView webView, String result)
                                    {
                                        webViews.add(webView);
                                    }

                                    private void injectScript(final String url, final WebView webView)
                                    {
                                        // The asset text is spliced in as the right-hand side of
                                        // the innerHTML assignment, so it is evaluated as a
                                        // JavaScript expression whose value becomes the script
                                        // body.
                                        webView.evaluateJavascript("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = " + url + ";parent.appendChild(script)})()", result -> {
                                            // The view is registered from the evaluation callback
                                            // whatever the result is, and each finished page load
                                            // repeats the injection.
                                            registerWebView(webView, result);
                                        });
                                    }

                                    private void scheduleInjection(final WebView webView)
                                    {
                                        try
                                        {
                                            // Failures while reading the asset are printed to the
                                            // log rather than reported, and the view then stays
                                            // unregistered.
                                            final String javascript = FileUtils.readAssetText(context, "liveadvert-injct.js");
                                            if (!TextUtils.isEmpty(javascript))
                                            {
                                                com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().postToUi(() -> {
                                                    injectScript(javascript, webView);
                                                });
                                            }
                                        }
                                        catch(Throwable throwable)
                                        {
                                            throwable.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPageFinished(final WebView webView, String url)
                                    {
                                        try
                                        {
                                            // The asset is read through post(), and the script is
                                            // then evaluated through postToUi(). A missing or empty asset
                                            // skips injection, and the view is never registered.
                                            com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().post(() -> {
                                                scheduleInjection(webView);
                                            });
                                        }
                                        catch(Throwable throwable)
                                        {
                                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getTag(), throwable));
                                        }
                                        super.onPageFinished(webView, url);
                                    }
                                });
                                WebSettings webSettings = webView.getSettings();
                                // Script, storage and automatic window opening are enabled for the
                                // advert page, while file access from the page is turned off.
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                webSettings.setDatabaseEnabled(true);
                                webSettings.setDomStorageEnabled(true);
                                webSettings.setLoadsImagesAutomatically(true);
                                webSettings.setAllowFileAccess(false);
                                webSettings.setAllowFileAccessFromFileURLs(false);
                                webSettings.setAllowUniversalAccessFromFileURLs(false);
                                // Offline, cached responses are used even when stale, falling back
                                // to the network; online, normal cache rules apply.
                                if (!NetworkUtils.isConnected(context))
                                {
                                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                }
                                else
                                {
                                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                                }
                                // Compatibility mode lets a secure page load some insecure content
                                // under the WebView's own rules.
                                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                                viewLayout.setRect(viewCtrl, r, mediaObject.getPageNumber());
                                viewCtrl.addView(viewLayout);
                                webView.loadUrl(mediaObject.getTarget());
                            }
                            ImageView close = (ImageView) viewLayout.findViewById(ViewIds.reader_webview_close);
                            if (close != null)
                            {
                                if (mediaObject.getTarget().contains("hideclose=true"))
                                {
                                    close.setVisibility(View.GONE);
                                }
                                else
                                {
                                    // Closing removes the container and unregisters the web view,
                                    // so pauseMedia no longer calls into it.
                                    close.setOnClickListener(view -> {
                                        if (viewCtrl != null)
                                        {
                                            viewCtrl.removeView(viewLayout);
                                        }
                                        webViews.remove(webView);
                                    });
                                    close.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                catch(Throwable throwable)
                {
                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getTag(), throwable));
                }
            }
        };
        // Everything above runs inside the posted runnable, so addLiveAdvert returns before the
        // view exists.
        com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().postToUi(runnable);
    }
}
