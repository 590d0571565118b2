/*
 * Exposes resource ids for screen views as public static int fields that are not final. Each field
 * is set from com.calbevel.ink.metro.R.id when the class initializes. Because they are not
 * compile-time constants, callers read each field at run time. Any assignment to a field changes
 * that id for every later reader.
 */
package unnamed;

public abstract class ScreenViewIds {
    /**
     * Each right-hand side must name an existing R.id entry, or the class does not compile.
     */
    public static int carousel = com.calbevel.ink.metro.R.id.carousel;
    public static int flContainer = com.calbevel.ink.metro.R.id.flContainer;
    public static int fragment_container_view = com.calbevel.ink.metro.R.id.fragment_container_view;
    public static int grid = com.calbevel.ink.metro.R.id.grid;
    public static int imageView = com.calbevel.ink.metro.R.id.imageView;
    public static int llContainer = com.calbevel.ink.metro.R.id.llContainer;
    public static int mcvRoot = com.calbevel.ink.metro.R.id.mcvRoot;
    public static int progressBar = com.calbevel.ink.metro.R.id.progressBar;
    public static int recycler = com.calbevel.ink.metro.R.id.recycler;
    /**
     * The calbedex_me ids come in left and right sets, each with an arrow, a container and an
     * imageView, plus one progress id.
     */
    public static int calbedex_me_left_arrow = com.calbevel.ink.metro.R.id.calbedex_me_left_arrow;
    public static int calbedex_me_left_container = com.calbevel.ink.metro.R.id.calbedex_me_left_container;
    public static int calbedex_me_left_imageView = com.calbevel.ink.metro.R.id.calbedex_me_left_imageView;
    public static int calbedex_me_progress = com.calbevel.ink.metro.R.id.calbedex_me_progress;
    public static int calbedex_me_right_arrow = com.calbevel.ink.metro.R.id.calbedex_me_right_arrow;
    public static int calbedex_me_right_container = com.calbevel.ink.metro.R.id.calbedex_me_right_container;
    public static int calbedex_me_right_imageView = com.calbevel.ink.metro.R.id.calbedex_me_right_imageView;
    /**
     * From toolbar through webView the fields return to the name order that the calbedex_me group
     * interrupts after recycler.
     */
    public static int toolbar = com.calbevel.ink.metro.R.id.toolbar;
    public static int touchOverlay = com.calbevel.ink.metro.R.id.touchOverlay;
    public static int tvErrorMsg = com.calbevel.ink.metro.R.id.tvErrorMsg;
    public static int tvLiveLabel = com.calbevel.ink.metro.R.id.tvLiveLabel;
    public static int tvName = com.calbevel.ink.metro.R.id.tvName;
    public static int tvTitle = com.calbevel.ink.metro.R.id.tvTitle;
    public static int vHeaderBorder = com.calbevel.ink.metro.R.id.vHeaderBorder;
    public static int viewPager = com.calbevel.ink.metro.R.id.viewPager;
    public static int webView = com.calbevel.ink.metro.R.id.webView;
}
