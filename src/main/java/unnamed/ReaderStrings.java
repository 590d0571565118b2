package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ReaderStrings {
    public static int error_no_audio_app = com.calbevel.ink.metro.R.string.error_no_audio_app;
    public static int reader_popups_downloading = com.calbevel.ink.metro.R.string.reader_popups_downloading;
    public static int reader_popups_unavailable = com.calbevel.ink.metro.R.string.reader_popups_unavailable;
    public static int urls_vimeo = com.calbevel.ink.metro.R.string.urls_vimeo;
}
