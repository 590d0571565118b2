/*
 * Holds styleable ids for four styleables. Each int[] field refers to the same attribute array
 * object as its R.styleable source. Each int field after an array is an index into the TypedArray
 * obtained with that array.
 */
package unnamed;

/**
 * Styleable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class StyleableIds {
    /**
     * obtainStyledAttributes takes this array. The CircleProgressBar_ ints that follow index the
     * TypedArray it returns; for example, CircleProgressBar_max reads the max attribute.
     */
    public static int[] CircleProgressBar = com.calbevel.ink.metro.R.styleable.CircleProgressBar;
    public static int CircleProgressBar_max = com.calbevel.ink.metro.R.styleable.CircleProgressBar_max;
    public static int CircleProgressBar_min = com.calbevel.ink.metro.R.styleable.CircleProgressBar_min;
    public static int CircleProgressBar_progress = com.calbevel.ink.metro.R.styleable.CircleProgressBar_progress;
    public static int CircleProgressBar_progressBarThickness = com.calbevel.ink.metro.R.styleable.CircleProgressBar_progressBarThickness;
    public static int CircleProgressBar_progressbarColor = com.calbevel.ink.metro.R.styleable.CircleProgressBar_progressbarColor;
    public static int[] CrosswordGridView = com.calbevel.ink.metro.R.styleable.CrosswordGridView;
    public static int CrosswordGridView_border_color = com.calbevel.ink.metro.R.styleable.CrosswordGridView_border_color;
    public static int CrosswordGridView_border_width = com.calbevel.ink.metro.R.styleable.CrosswordGridView_border_width;
    public static int CrosswordGridView_grid_background = com.calbevel.ink.metro.R.styleable.CrosswordGridView_grid_background;
    public static int CrosswordGridView_min_padding = com.calbevel.ink.metro.R.styleable.CrosswordGridView_min_padding;
    public static int CrosswordGridView_resolution_upscale = com.calbevel.ink.metro.R.styleable.CrosswordGridView_resolution_upscale;
    public static int[] CustomSeekBar = com.calbevel.ink.metro.R.styleable.CustomSeekBar;
    public static int CustomSeekBar_tickMarkFixed = com.calbevel.ink.metro.R.styleable.CustomSeekBar_tickMarkFixed;
    /**
     * An index is valid only against a TypedArray from its own array. Using
     * DotProgressBar_dotColour with CircleProgressBar's array would read a different slot.
     */
    public static int[] DotProgressBar = com.calbevel.ink.metro.R.styleable.DotProgressBar;
    public static int DotProgressBar_backgroundDrawable = com.calbevel.ink.metro.R.styleable.DotProgressBar_backgroundDrawable;
    public static int DotProgressBar_dotBaseImage = com.calbevel.ink.metro.R.styleable.DotProgressBar_dotBaseImage;
    public static int DotProgressBar_dotColour = com.calbevel.ink.metro.R.styleable.DotProgressBar_dotColour;
}
