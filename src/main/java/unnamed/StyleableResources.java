/*
 * For five custom views, holds the attribute array that obtainStyledAttributes takes and the index
 * of each attribute within that array. A view reads its XML attributes by passing the array in,
 * then looks each attribute up by its index in the returned TypedArray. The int[] fields refer to
 * the same array objects as R, not copies. Any code may reassign these fields, so a reassigned
 * array and its indexes have to change together.
 */
package unnamed;

/**
 * Styleable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class StyleableResources {
    /**
     * InkButton has two attributes. For example, with TypedArray a =
     * context.obtainStyledAttributes(attrs, InkButton), a.getString(InkButton_buttonText) reads
     * the buttonText value, or null when the XML sets none.
     */
    public static int[] InkButton = com.calbevel.ink.metro.R.styleable.InkButton;
    public static int InkButton_buttonText = com.calbevel.ink.metro.R.styleable.InkButton_buttonText;
    public static int InkButton_buttonVariant = com.calbevel.ink.metro.R.styleable.InkButton_buttonVariant;
    /**
     * InlineImageView has eight caption and image attributes. Each index is only meaningful
     * against a TypedArray obtained with this array, not with another view's array.
     */
    public static int[] InlineImageView = com.calbevel.ink.metro.R.styleable.InlineImageView;
    public static int InlineImageView_captionBackground = com.calbevel.ink.metro.R.styleable.InlineImageView_captionBackground;
    public static int InlineImageView_captionColor = com.calbevel.ink.metro.R.styleable.InlineImageView_captionColor;
    public static int InlineImageView_captionFont = com.calbevel.ink.metro.R.styleable.InlineImageView_captionFont;
    public static int InlineImageView_captionLineSpace = com.calbevel.ink.metro.R.styleable.InlineImageView_captionLineSpace;
    public static int InlineImageView_captionSize = com.calbevel.ink.metro.R.styleable.InlineImageView_captionSize;
    public static int InlineImageView_imageHeight = com.calbevel.ink.metro.R.styleable.InlineImageView_imageHeight;
    public static int InlineImageView_imageWidth = com.calbevel.ink.metro.R.styleable.InlineImageView_imageWidth;
    public static int InlineImageView_sourceFont = com.calbevel.ink.metro.R.styleable.InlineImageView_sourceFont;
    /**
     * PSDownloadButton has eleven attributes: drawables and paddings for its icon, cancel and
     * complete states, plus its selector, its layout and three tint colours.
     */
    public static int[] PSDownloadButton = com.calbevel.ink.metro.R.styleable.PSDownloadButton;
    public static int PSDownloadButton_buttonSelectorDrawable = com.calbevel.ink.metro.R.styleable.PSDownloadButton_buttonSelectorDrawable;
    public static int PSDownloadButton_cancelIconDrawable = com.calbevel.ink.metro.R.styleable.PSDownloadButton_cancelIconDrawable;
    public static int PSDownloadButton_cancelIconPadding = com.calbevel.ink.metro.R.styleable.PSDownloadButton_cancelIconPadding;
    public static int PSDownloadButton_completeIconDrawable = com.calbevel.ink.metro.R.styleable.PSDownloadButton_completeIconDrawable;
    public static int PSDownloadButton_completeIconPadding = com.calbevel.ink.metro.R.styleable.PSDownloadButton_completeIconPadding;
    public static int PSDownloadButton_downloadButtonLayout = com.calbevel.ink.metro.R.styleable.PSDownloadButton_downloadButtonLayout;
    public static int PSDownloadButton_iconDrawable = com.calbevel.ink.metro.R.styleable.PSDownloadButton_iconDrawable;
    public static int PSDownloadButton_iconPadding = com.calbevel.ink.metro.R.styleable.PSDownloadButton_iconPadding;
    public static int PSDownloadButton_iconTintColour = com.calbevel.ink.metro.R.styleable.PSDownloadButton_iconTintColour;
    public static int PSDownloadButton_spinnerTintColour = com.calbevel.ink.metro.R.styleable.PSDownloadButton_spinnerTintColour;
    public static int PSDownloadButton_tintColour = com.calbevel.ink.metro.R.styleable.PSDownloadButton_tintColour;
    /**
     * PSLeadEditionView has a single attribute, leadEditionLayout, so its index is the only valid
     * position in the TypedArray.
     */
    public static int[] PSLeadEditionView = com.calbevel.ink.metro.R.styleable.PSLeadEditionView;
    public static int PSLeadEditionView_leadEditionLayout = com.calbevel.ink.metro.R.styleable.PSLeadEditionView_leadEditionLayout;
    /**
     * PSTitledContentRecycler has four attributes: a custom layout, a grid flag, a title and the
     * title's text colour.
     */
    public static int[] PSTitledContentRecycler = com.calbevel.ink.metro.R.styleable.PSTitledContentRecycler;
    public static int PSTitledContentRecycler_customLayout = com.calbevel.ink.metro.R.styleable.PSTitledContentRecycler_customLayout;
    public static int PSTitledContentRecycler_isGrid = com.calbevel.ink.metro.R.styleable.PSTitledContentRecycler_isGrid;
    public static int PSTitledContentRecycler_title = com.calbevel.ink.metro.R.styleable.PSTitledContentRecycler_title;
    public static int PSTitledContentRecycler_titleTextColor = com.calbevel.ink.metro.R.styleable.PSTitledContentRecycler_titleTextColor;
}
